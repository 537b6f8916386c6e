package lenovo.com.shoptour.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import lenovo.com.shoptour.view.video.manager.CustomManager;

/**
 * A camera tile of the multi-video screen. Each tile plays on its own; CustomManager knows them
 * all by key (play tag and position).
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {

    public MultiSampleVideo(Context context) {
        this(context, null);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomManager.add(this);
    }

    public String getKey() {
        return getPlayTag() + getPlayPosition();
    }
}
