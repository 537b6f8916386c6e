// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): receives a snapshot of the current frame
// (null when there is none).
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
