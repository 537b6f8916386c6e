/*
 * Both methods create the folder, open the target file (replacing any file of that name) and
 * report success as a boolean, printing and swallowing any IOException.
 */
package com.lenovo.shop_home.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a picture into a folder (made if missing) under a file name.
 */
public class BitmapUtils {

    public static boolean saveBitmapToSD(String dir, String name, Bitmap bitmap) {
        // The result of mkdirs is ignored; if the folder still does not exist, opening the stream
        // fails and false is returned.
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            // Always JPEG at quality 90, whatever the name's extension; the result is compress's
            // own.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveFileToSD(String dir, String name, File file) {
        new File(dir).mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the file.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
