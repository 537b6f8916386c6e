package lenovo.com.bbs.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lenovo.basecore.utils.GlideUtils;

public class CUtils {

    /** Loads url into imageView, with defRes while it loads and when it fails. */
    public static void showImg(Context context, String url, ImageView imageView, int defRes) {
        if (imageView == null) {
            return;
        }
        GlideUtils.getInstance().showImg(context, url, imageView, defRes);
    }

    /** A count, from 10000 on in 万 with one decimal ("12345" gives "1.2万"). */
    public static String formatBigNum(String num) {
        long n = Long.parseLong(num);
        if (n < 10000) {
            return String.valueOf(n);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", n / 10000.0);
    }
}
