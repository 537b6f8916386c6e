/*
 * Gathers static helpers for external-storage paths, asset reading, HTTP download to a file,
 * recursive directory creation and deletion, audio length in whole seconds, file URIs and URL
 * detection in text. The album directory is built from the storage root plus an app folder name,
 * and image files are placed inside it. Several helpers catch their own I/O errors, print them and
 * return a fallback value instead of throwing.
 */
package com.lenovo.smart.retailer.mutils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lenovo.smart.retailer.config.SConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 文件读写工具 **/
public class IOUtils {

  /**
   * Returns the external storage root with a trailing slash, so callers can append a relative name
   * directly, or an empty string when storage is not mounted.
   */
  public static String getSDPath() {
    if (hasSDCard()) {
      return Environment.getExternalStorageDirectory().toString() + "/";
    }

    return "";
  }

  /**
   * Only the fully mounted state counts, so a read-only mount or a missing card gives false.
   */
  public static boolean hasSDCard() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }

  public static String readAssetsTxt(Context context, String filepath) {
    try {
      InputStream is = context.getAssets().open(filepath);

      // The buffer is sized from available() and filled by a single read, and the bytes are then
      // decoded as UTF-8.
      int size = is.available();
      // Read the entire asset into a local byte buffer.
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      // Convert the buffer into a string.
      return new String(buffer, "utf-8");
    } catch (IOException ex) {
      ex.printStackTrace();
      // On failure a fixed message text is returned instead of null, so callers get a string
      // either way.
      return "读取错误，请检查文件名";
    }
  }

  /**
   * Streams the URL body into the file at path in 1 KB chunks; any failure is only printed, so the
   * caller gets no signal and may be left with a partly written file.
   */
  public static void downloadFile(String urlStr, String path) {
    OutputStream fos = null;
    InputStream is = null;
    try {
      URL url = new URL(urlStr);
      URLConnection conn = url.openConnection();
      is = conn.getInputStream();
      int len = 0;
      byte[] buf = new byte[1024];
      File file = new File(path);
      // An existing file is removed first; otherwise missing parent directories are created so
      // that the output stream can open.
      if (file.exists()) { // 有就删除
        file.delete();
      } else { // 没有则创建
        File parentFile = new File(file.getParent());
        if (!parentFile.exists()) {
          parentFile.mkdirs();
        }
      }
      fos = new FileOutputStream(path);
      while ((len = is.read(buf)) != -1) {
        fos.write(buf, 0, len);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Each stream is closed in its own try, so a failing close on one does not skip the other.
      try {
        if (fos != null) fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (is != null) is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 检查文件是否存在
   * 创建文件夹
   * @return 文件夹已存在或创建成功时为 true
   */
  public static boolean createDirectory(String directoryName) {
    // A path that already exists counts as success; otherwise the result is that of mkdirs, which
    // also creates missing parents.
    if (directoryName == null) return false;

    File directory = new File(directoryName);
    if (directory.exists()) {
      return true;
    } else {
      return directory.mkdirs();
    }
  }

  /** 删除目录 */
  public static boolean deleteDirectory(String directoryName) {
    if (directoryName == null) {
      return false;
    }
    File folder = new File(directoryName);

    if (!folder.exists()) {
      return false;
    }

    // Children are removed depth first, because a directory can only be deleted once it is empty.
    if (folder.isDirectory()) {
      File[] files = folder.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          deleteDirectory(files[i].getAbsolutePath());
        } else {
          files[i].delete();
        }
      }
    }

    // The result is true whenever the path existed, whatever the individual delete calls returned.
    folder.delete();
    return true;
  }

  /**
   * Returns the playback length rounded up to whole seconds, falls back to the bundled default.amr
   * asset when the file does not exist, and returns 0 on any error.
   */
  public static int getDuration(String filePath, final boolean defaultMic, Context context) {
    MediaPlayer player = new MediaPlayer();
    File file = new File(filePath);
    int duration = 0;
    FileInputStream fis = null;
    AssetFileDescriptor aFD = null;
    try {
      if (file.exists()) {
        fis = new FileInputStream(file);

        player.setDataSource(fis.getFD());
        player.prepare();
        // Rounds up: 2500 ms gives 2500 % 1000 = 500 > 0, so 2 + 1 = 3, while exactly 3000 ms
        // gives 3.
        duration =
            (player.getDuration() % 1000 > 0) ? player.getDuration() / 1000 + 1
                : player.getDuration() / 1000;

      } else {
        aFD = context.getAssets().openFd("default.amr");

        // The asset descriptor points into the packaged file, so its start offset and length are
        // needed to select just this entry.
        player.setDataSource(aFD.getFileDescriptor(), aFD.getStartOffset(), aFD.getLength());
        player.prepare();
        duration =
            (player.getDuration() % 1000 > 0) ? player.getDuration() / 1000 + 1
                : player.getDuration() / 1000;
      }

      player.stop();
      player.reset();
    } catch (Exception e) {
      Log.e("getDurationError", e.getMessage());
      return 0;
    } finally {
      // The player is released and both descriptors are closed here, also after the early return
      // in the catch.
      player.release();
      try {
        if (fis != null) fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (aFD != null) aFD.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return duration;
  }

  /**
   * Creates the app folder under the storage root on first use and returns it in every case.
   */
  public static File getAlbumDir() {
    File mediaStorageDir = new File(getSDPath() , SConstants.App_Directory);
    if (!mediaStorageDir.exists()) {
      mediaStorageDir.mkdirs();
    }
    return mediaStorageDir;
  }

  /**
   * Only builds the File object inside the album directory; nothing is created on disk.
   */
  public static File createImageFile(String fileName) throws IOException {
    // Create an image file name
    File image = new File(getAlbumDir(), fileName);
    image.getPath();
    return image;
  }

  /**
   * inputStream -> ByteArrayInputStream 是为了流的重复使用，inputStream没有reset()方法
   */
  public static InputStream getInputStream(FileInputStream fileInputStream) {
    // Copies the whole file into memory in 4 KB steps, so the returned stream can be reset and
    // read again.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n = 0;
    try {
      while ((n = fileInputStream.read(buffer)) != -1) {
        bos.write(buffer, 0, n);
      }
      byte[] bytes = bos.toByteArray();
      InputStream inputStream = new ByteArrayInputStream(bytes);
      try {
        // Closing a ByteArrayInputStream has no effect, so the returned stream is still readable.
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return inputStream;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }



  // 匹配网址
  public static boolean containsUrl(String msg) {
    String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?"; //设置正则表达式
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(msg);
    if (matcher.find()) {
      return true;
    }
    return false;
  }



  // 判断Android版本决定返回哪种Uri格式
  public static Uri getUriForFile(Context context, File file) {
    // Null input fails at once with a NullPointerException rather than returning a null Uri.
    if (context == null || file == null) {
      throw new NullPointerException();
    }
    Uri uri;
    // From Android 7 on, a content URI from FileProvider is returned, and the authority string
    // must match the provider declared in the manifest; older versions get a plain file URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.lenovo.retailer.home.fileProvider", file);
    } else {
      uri = Uri.fromFile(file);
    }
    return uri;
  }


}
