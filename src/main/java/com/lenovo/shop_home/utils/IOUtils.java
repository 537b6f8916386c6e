/*
 * Static helpers for external-storage paths, reading assets, HTTP download, creating and deleting
 * directories, audio duration, buffering a file into memory and URL detection. The path helpers
 * depend on hasSDCard: when storage is not mounted, getSDPath and getImagePath return an empty
 * string rather than null. Several methods catch their own exceptions, print or log them, and
 * return an empty list, null or 0 instead of throwing. closeQuietly releases streams in finally
 * blocks.
 */
package com.lenovo.shop_home.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.lenovo.shop_home.base.SamConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtils {

    // sdcard路径
    public static String getSDPath() {
        String SDdir = "";
        if (hasSDCard()) {
            // The trailing slash lets callers append a file name directly.
            SDdir = Environment.getExternalStorageDirectory().toString() + "/";
        } else {
            SDdir = "";
        }
        return SDdir;
    }

    // 获取照相机图片路径
    public static String getImagePath() {

        if (hasSDCard()) {
          return Environment.
                getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator;
        } else {
            // Callers get an empty string, not null, when storage is absent.
            return "";
        }
    }

    // 检测是否插入sdcard
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false.
        if (status.equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    /**
     * Reads the asset emoji1 as UTF-8 and returns one entry per line, with line terminators
     * stripped. On an IOException it returns the lines read so far, which may be none.
     */
    public static List<String> getEmojiFile(Context context) {
        List<String> list = new ArrayList<String>();
        InputStream in = null;
        try {
            in = context.getResources().getAssets()
                    .open("emoji1");
                BufferedReader br = new BufferedReader(new InputStreamReader(in,
                        "UTF-8"));
                String str = "";
                while ((str = br.readLine()) != null) {
                    list.add(str);
                }
                return list;
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            // Closing the asset stream also releases the reader built on it.
            closeQuietly(in);
        }
        return list;
    }

    /**
     * 下载文件
     *
     * @param urlStr
     * @param path
     */
    public static void downloadFile(String urlStr, String path) {
        InputStream is = null;
        OutputStream os = null;
        // Copies the URL's response body to path in 1 KB chunks. Any failure, whether network or
        // file, is only printed, so callers cannot tell success from failure and may be left with
        // a partial file.
        try {
            is = new URL(urlStr).openConnection()
                    .getInputStream();
            byte[] buf = new byte[1024];
            int count;

            File file = new File(path);
            // An existing file is deleted before it is rewritten. Otherwise the parent directories
            // are created so that FileOutputStream can open the path.
            if (file.exists()) {
                file.delete();
            } else {
                File f = new File(file.getParent());
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
            os = new FileOutputStream(path);
            while ((count = is.read(buf)) != -1) {
                os.write(buf, 0, count);
            }
            // The streams are closed here and again in finally, and closing an already closed
            // stream again is harmless.
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
    }

    /**
     * 创建指定路径的文件夹
     *
     * @param directoryPath 文件夹路径
     * @return 如果文件夹创建成功或已存在，则返回true;否则返回false
     */
    public static boolean createDirectory(String directoryPath) {
        if (directoryPath == null) {
            return false;
        }

        // Starts true, so an existing path, even a plain file, counts as success. The result of
        // mkdirs decides only when the path is missing.
        boolean flag = true;
        File dirFile = new File(directoryPath);
        if (!dirFile.exists()) {
            flag = dirFile.mkdirs();
        }
        return flag;
    }

    /**
     * 递归删除文件夹
     *
     * @param directoryPath 文件夹路径
     * @return 如果文件夹存在，则返回true；否则，返回false;
     */
    public static boolean deleteDirectory(String directoryPath) {
        if (directoryPath == null) {
            return false;
        }
        // Deletes children depth-first before the directory itself. The true result reports only
        // that the path existed, not that every delete succeeded.
        boolean flag = false;

        File dirFile = new File(directoryPath);
        if (!dirFile.exists()) {
            return flag;
        }

        if (dirFile.isDirectory()) {
            File[] fileArr = dirFile.listFiles();
            for (int i = 0; i < fileArr.length; i++) {
                if (fileArr[i].isDirectory()) {
                    // 递归删除文件夹
                    deleteDirectory(fileArr[i].getAbsolutePath());
                } else {
                    // 删除文件
                    fileArr[i].delete();
                }
            }
        }
        // When directoryPath is a plain file rather than a directory, this removes the file.
        dirFile.delete();
        return true;
    }

    /**
     * 获取音频文件长度
     *
     * @param audiopath
     * @param b
     * @param context
     * @return
     */
    public static int getDuration(String audiopath, boolean b, Context context) {
        // Returns the clip length in whole seconds, rounded up. It reads the file at audiopath if
        // it exists and otherwise the bundled asset default.amr. On any exception the player is
        // released, the error is logged and 0 is returned.
        MediaPlayer mediaplayer = new MediaPlayer();
        File file = new File(audiopath);

        FileInputStream fis = null;
        AssetFileDescriptor audioAssetFileDescriptor = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                mediaplayer.setDataSource(fis.getFD());
                mediaplayer.prepare();
                // Rounds up: 2500 ms gives 2 with a remainder of 500, so the result is 3; exactly
                // 3000 ms stays 3.
                int i = mediaplayer.getDuration() / 1000;
                int j = mediaplayer.getDuration() % 1000;
                if (j > 0)
                    i++;
                fis.close();
                // The player is stopped, reset and released before returning, so its native
                // resources do not outlive the call.
                mediaplayer.stop();
                mediaplayer.reset();
                mediaplayer.release();
                return i;
            } else {
                audioAssetFileDescriptor = context
                        .getAssets().openFd("default.amr");
                // An asset descriptor needs an offset and a length because assets sit inside the
                // packaged APK file.
                mediaplayer
                        .setDataSource(audioAssetFileDescriptor
                                        .getFileDescriptor(),
                                audioAssetFileDescriptor.getStartOffset(),
                                audioAssetFileDescriptor.getLength());
                mediaplayer.prepare();
                int i = mediaplayer.getDuration() / 1000;
                int j = mediaplayer.getDuration() % 1000;
                if (j > 0)
                    i++;
                mediaplayer.stop();
                mediaplayer.reset();
                mediaplayer.release();
                return i;
            }
        } catch (Exception e) {
            mediaplayer.release();
            Log.e("getDurationError", e.getMessage());
        } finally {
            // The finally block runs after the return value is computed and closes whichever of
            // the file stream or asset descriptor was opened.
            closeQuietly(fis);
            if (audioAssetFileDescriptor != null) {
                try {
                    audioAssetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public static File getAlbumDir() {
        // Relies on getSDPath for the parent directory. A failed mkdirs is ignored and the File is
        // returned anyway.
        File storageDir = new File(getSDPath(), SamConstants.App_Directory);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    public static File createImageFile(String picName) throws IOException {
        // 创建要存储照片内容的File类
        File image = new File(IOUtils.getAlbumDir(), picName);
        // Only the path is built here and nothing is written to disk, so the caller must create
        // the file.
        image.getPath();
        return image;
    }

    /**
     * Reads the whole file into memory in 4 KB chunks and returns it as a ByteArrayInputStream, or
     * null on a read error. The given FileInputStream is read to its end and left open.
     */
    public static InputStream getInputStream(FileInputStream fileInputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is;
        try {
            byte[] b = new byte[1024 * 4];//每次读取4k的缓存
            int length = 0;
            while ((length = fileInputStream.read(b)) != -1) {//read(b)读取正常返回读取到的字节数，否则返回-1
                bos.write(b, 0, length);//write(b,0,len)把读到的字节从第1位开始写到第length位
            }
            byte[] buf = bos.toByteArray();//把数据写入字节数组
            is = new ByteArrayInputStream(buf);//将字节数组放入输入流
        } catch (FileNotFoundException e) {//找不到文件
            e.printStackTrace();
            return null;
        } catch (IOException e) {//读取异常
            e.printStackTrace();
            return null;
        }
        try {
            // Closing a ByteArrayInputStream has no effect, so the returned stream stays readable.
            is.close();//关闭流
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * @param cont input check string
     * @return true if contains url
     */
    public static boolean containsUrl(String cont) {
        String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(cont);
        return m.find();
    }

    /**
     * A null-tolerant close that prints an IOException instead of throwing it, so it can run
     * inside finally blocks.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
