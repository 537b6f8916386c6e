// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): leaves the full-window player, if one is
// shown over the activity (a player laid directly on the window's decor view).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    /** true when a full-window player was shown and is now closed. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof GSYVideoPlayer) {
                // the full-window copy's back button closes it
                ((GSYVideoPlayer) decor.getChildAt(i)).getBackButton().performClick();
                return true;
            }
        }
        return false;
    }
}
