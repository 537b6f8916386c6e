/*
 * Stores small text files under one root directory in the app's private file area and keeps flat
 * JSON objects in them as key/value caches. Every public operation resolves its name through
 * getFilePath, which creates the root directory and an empty file when they are absent, so reading
 * a name that was never written gives an empty string. saveFileCatch reads the current JSON, adds
 * new keys and rewrites the whole file, and getFileCatch reads one key back. All calls share the
 * one context captured when the class loads.
 */
package com.belnevex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belnevex.common.overall.GetContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    private static Context context;

    static {
        // Runs once, when the class loads, so GetContext must already hold a context before
        // FileUtils is first touched; the value is never refreshed.
        context = GetContext.getInstance().getContext();
    }

    /**
     * Name of the directory that holds every file handled here; each fileName is resolved inside
     * it.
     */
    private static final String ROOTFILENAME = "madp";
    /**
     * File names offered to callers as the fileName argument; each one resolves under the root
     * directory like any other name.
     */
    public static final String FILENAMETYPE = "type_config";
    public static final String FILENAMETENANT = "tenant";

    public static final String FILENAMEMADP = "madp";

    /**
     * 获取对应文件文档
     *
     * @throws IOException
     */
    public static String getFileContent(String fileName) throws IOException {
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            reader = new FileReader(getFilePath(fileName));
            bufferedReader = new BufferedReader(reader);
            // Lines are appended without separators, so a file holding a line "a" and then a line
            // "b" comes back as "ab".
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
            return content.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 保存或者覆写对应文件内容
     *
     * @throws IOException
     */
    private static void saveFileContent(String fileName, String content) throws IOException {
        String filePath = getFilePath(fileName);
        BufferedWriter bw = null;
        try {
            // FileWriter without the append flag truncates the file first, so the new content
            // replaces the old rather than being added to it.
            bw = new BufferedWriter(new FileWriter(new File(filePath)));
            bw.write(content);
        } finally {
            if (bw != null) {
                // Flushing before close makes sure buffered characters reach the file even when
                // write threw partway through.
                bw.flush();
                bw.close();
            }
        }
    }

    /**
     * @param fileName 文件名
     * @param infoMap  保存内容
     * @throws IOException
     * @throws JSONException
     */
    public static void saveFileCatch(String fileName, Map<String, String> infoMap) throws IOException, JSONException {
        String content = getFileContent(fileName);
        JSONObject info;
        // An empty or freshly created file starts a new object instead of failing to parse.
        if (!TextUtils.isEmpty(content)) {
            info = new JSONObject(content);
        } else {
            info = new JSONObject();
        }
        if (null != infoMap && !infoMap.isEmpty()) {
            for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                // Only keys that are missing or hold JSON null are written, so existing values are
                // never overwritten; for example, saving {a:"2"} over a file with {"a":"1"} leaves
                // "1" in place.
                if (info.isNull(entry.getKey())) {
                    // Each new value goes through EncodeHtml.encodeHtml before it is stored.
                    info.put(entry.getKey(), EncodeHtml.encodeHtml(entry.getValue()));
                }
            }
        }
        // The whole object is written back, which replaces the file's previous text.
        saveFileContent(fileName, info.toString());
    }

    /**
     * 清空文档内容
     *
     * @throws IOException
     */
    public static void cleanFileContent(String fileName) throws IOException {
        // Writing an empty string leaves the file in place but empty, so the next saveFileCatch
        // starts from a new object and getFileCatch returns "".
        saveFileContent(fileName, "");
    }


    /**
     * 判断文件是否存在
     *
     * @throws IOException
     */
    public static boolean fileIsExists(String fileName) throws IOException {
        // getFilePath tries to create the file before this check runs.
        return new File(getFilePath(fileName)).exists();
    }

    /**
     * 初始化获取文件存储路径
     *
     * @throws IOException
     */
    private static String getFilePath(String fileName) throws IOException {
        // The root is a directory path, so it is created with mkdirs rather than as a file.
        String path = getRootPath();
        File rootPath = new File(path);
        File file = new File(path, fileName);
        // The two branches differ only in whether the root directory has to be made first; every
        // path returns the same absolute path. If mkdirs or createNewFile fails, the path is still
        // returned, and a later FileReader on it throws FileNotFoundException.
        if (!rootPath.exists()) {
            if (rootPath.mkdirs()) {
                if (!file.exists() && file.createNewFile()) {
                    return file.getAbsolutePath();
                }
            }
        } else {
            if (!file.exists() && file.createNewFile()) {
                return file.getAbsolutePath();
            }
        }
        return file.getAbsolutePath();
    }


    /**
     * @return 返回Root存储路径
     */
    private static String getRootPath() {
        // getFileStreamPath resolves the name inside the app's private files directory; that
        // location is used here as a directory.
        return context
                .getFileStreamPath(ROOTFILENAME)
                .getAbsolutePath();
    }


    /**
     * @param fileName 文件名
     * @param key      key值
     * @throws IOException
     * @throws JSONException
     */
    public static String getFileCatch(String fileName, String key) throws IOException, JSONException {
        String content = getFileContent(fileName);
        if (!TextUtils.isEmpty(content)) {
            // The key counts as present only in the exact form "key": in the raw text. Otherwise
            // an empty string is returned without parsing. The value was escaped once when saved.
            if (content.indexOf("\"" + key + "\":") != -1) {
                // The whole file is read and parsed again on each call; nothing is cached between
                // lookups.
                return new JSONObject(content).getString(key);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 删除路径下所有文件
     *
     * @throws IOException
     */
    public static void deleteFolder(String fileName) throws IOException {
        File file = new File(getFilePath(fileName));
        if (!file.exists()) {
            return;
        }
//        判断是否是文件夹
        if (file.isDirectory()) {
            // Children are removed before the directory itself because File.delete does not remove
            // a directory that still has entries.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
//                递归删除目录中的子目录下
                deleteFolder(fileName + File.separator + files[i].getName());
            }
        }
//        删除文件夹
        file.delete();

    }
}
