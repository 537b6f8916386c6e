package lenovo.com.shoptour.view.video.manager;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import lenovo.com.shoptour.view.video.MultiSampleVideo;

/**
 * The multi-video tiles alive now: pauses them all, and leaves the full window of the one with a
 * key.
 */
public class CustomManager {

    private static final Set<MultiSampleVideo> players = Collections.newSetFromMap(new WeakHashMap<>());

    public static void add(MultiSampleVideo player) {
        players.add(player);
    }

    public static void onPauseAll() {
        for (MultiSampleVideo player : new ArrayList<>(players)) {
            player.onVideoPause();
        }
    }

    /** true when the tile with this key was in its full window and has left it. */
    public static boolean backFromWindowFull(Activity activity, String key) {
        for (MultiSampleVideo player : new ArrayList<>(players)) {
            if (player.getKey().equals(key) && player.getFullWindowPlayer() != null) {
                return GSYVideoManager.backFromWindowFull(activity);
            }
        }
        return false;
    }
}
