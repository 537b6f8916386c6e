/*
 * Sizes an ImageView so its box follows the source image's aspect ratio at a fixed display width:
 * sources narrower than tall become 80 dp wide, all others 150 dp, and the height scales to match
 * before both are turned into pixels.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hyphenate.util.DensityUtil;

import java.math.BigDecimal;

public class ImageViewUtils {

    /**
     * height must be non-zero, since the ratio step divides by it.
     */
    public static void setImageViewParams(Context context, ImageView imageView, int width, int height) {

        int ratio = 0;
        int imageWidth = 0;
        int imageHeight = 0;
        Log.d("params", "" +width +"dsad"+height);
        // Integer division, so ratio is 0 only when width < height. For example, 300x600 gives
        // 80x160.
        ratio = width / height;
         if (ratio < 1) {
            imageWidth = 80;
            imageHeight = (80 * height) / width;
        } else if (ratio >= 1) {
            imageWidth = 150;
            // Example: 400x300 gives 150*300/400 = 112.5, which becomes 112.50 after rounding to
            // two places and 112 after the int cast.
            Float newHeight = (float) (150 * height) / width;
            BigDecimal bigDecimal = new BigDecimal(newHeight);
            //保留两位小数
            imageHeight = (int) bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            Log.i("width + height", "150wh" + imageHeight);
        }


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, imageWidth), DensityUtil.dip2px(context, imageHeight));
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the bitmap to fill the box, and the box already keeps the source ratio,
        // so the stretch is at most a rounding pixel.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

    }
}
