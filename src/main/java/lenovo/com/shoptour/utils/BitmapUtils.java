package lenovo.com.shoptour.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a snapshot as a PNG file.
 */
public class BitmapUtils {

    /** Writes the bitmap to path/fileName, making the folder when it is missing. */
    public static void saveBitmap(Bitmap bitmap, String path, String fileName) throws IOException {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + path);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
