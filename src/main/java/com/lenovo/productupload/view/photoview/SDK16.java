/*
 * Posts a Runnable to run on the view's next animation frame.
 */
package com.lenovo.productupload.view.photoview;

import android.view.View;

public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
