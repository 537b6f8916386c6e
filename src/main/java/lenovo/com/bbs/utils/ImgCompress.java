package lenovo.com.bbs.utils;

import android.content.Context;

import com.lenovo.smart.retailer.utils.ImgUtils;

/**
 * Scales a picked image down before it is uploaded; the listener gets the new file on the main
 * thread (the original one when it cannot be read).
 */
public class ImgCompress {

    public static void imgCompress(Context context, String path, ImgUtils.CompressCallBack listener) {
        ImgUtils.getInstance().imgCompress(context, path, listener);
    }
}
