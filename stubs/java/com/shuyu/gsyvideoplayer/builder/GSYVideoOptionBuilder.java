// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): collects player options and applies them to
// a player with build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoOptionBuilder {

    private View thumbImageView;
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private String url;
    private boolean cacheWithPlay;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    /** Seek speed of the touch gestures, which the stand-in player does not have. */
    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Applies the options to the player; returns this builder, to build again later. */
    public GSYVideoOptionBuilder build(GSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setIsTouchWiget(isTouchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setVideoAllCallBack(callBack);
        // The title handed to the player is always empty, since this builder has no title setter;
        // the SDK's builder passes the title set on it.
        player.setUp(url, cacheWithPlay, "");
        return this;
    }
}
