// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a video view built in code, with
// android.media.MediaPlayer on a TextureView in place of the ijkplayer kernel. It has a thumb, a
// title bar with back button, a start/pause button and a full-screen button; full screen is a copy
// of the player laid over the window (GSYVideoManager.backFromWindowFull leaves it). The touch
// gestures, rotation and caching the SDK offers are not there: their setters change nothing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public class GSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * There is no buffering state (3 in the SDK), so the player goes straight from PREPARING to
     * PLAYING and isInPlayingState never sees buffering.
     */
    private static final int NORMAL = 0, PREPARING = 1, PLAYING = 2, PAUSE = 5, AUTO_COMPLETE = 6, ERROR = 7;

    private final TextureView textureView;
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private Surface surface;

    // playback state; a full-window copy uses the state of the player it was made from
    private MediaPlayer mediaPlayer;
    private int state = NORMAL;
    private String url;
    private String title;
    private Map<String, String> headers;
    private VideoAllCallBack callback;
    private LockClickListener lockClickListener;
    private boolean needLockFull;
    private boolean locked;
    private String playTag = "";
    private int playPosition = -22;
    private GSYVideoPlayer normalPlayer;
    private GSYVideoPlayer fullWindowPlayer;

    public GSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    /** fullFlag: made as a full-window copy. */
    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = button(android.R.drawable.ic_menu_revert);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = button(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = button(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        lockButton = button(android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoPlayer owner = owner();
                if (owner.state == PLAYING) {
                    owner.onVideoPause();
                } else if (owner.state == PAUSE) {
                    owner.onVideoResume();
                } else {
                    owner.startPlayLogic();
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                int visibility = locked ? GONE : VISIBLE;
                startButton.setVisibility(visibility);
                fullscreenButton.setVisibility(visibility);
                backButton.setVisibility(visibility);
                if (owner().lockClickListener != null) {
                    owner().lockClickListener.onClick(v, locked);
                }
            }
        });
    }

    private ImageView button(int icon) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private GSYVideoPlayer owner() {
        return normalPlayer != null ? normalPlayer : this;
    }

    /** The view the video is shown in now: the full-window copy while there is one. */
    private GSYVideoPlayer display() {
        return fullWindowPlayer != null ? fullWindowPlayer : this;
    }

    // ---- set-up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    /** cachePath: the stand-in does not cache; mapHeadData: request headers for the stream. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        headers = mapHeadData;
        return setUp(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callback) {
        this.callback = callback;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    /** Shows the lock button in full screen. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /**
     * No animation runs on entering or leaving full screen, whatever is passed.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    // ---- views ----

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return display();
    }

    // ---- playback ----

    public void startPlayLogic() {
        GSYVideoPlayer owner = owner();
        if (owner != this) {
            owner.startPlayLogic();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onClickStartError(url, title, this);
            }
            return;
        }
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                mp.start();
                setState(PLAYING);
                if (callback != null) {
                    callback.onPrepared(url, title, display());
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(AUTO_COMPLETE);
                if (callback != null) {
                    callback.onAutoComplete(url, title, display());
                }
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url), headers);
            if (display().surface != null) {
                player.setSurface(display().surface);
            }
            setState(PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    private void fail() {
        releasePlayer();
        setState(ERROR);
        if (callback != null) {
            callback.onPlayError(url, title, display());
        }
    }

    private void setState(int state) {
        this.state = state;
        int icon = state == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        startButton.setImageResource(icon);
        thumbContainer.setVisibility(state == PLAYING || state == PAUSE ? GONE : VISIBLE);
        if (fullWindowPlayer != null) {
            fullWindowPlayer.startButton.setImageResource(icon);
            fullWindowPlayer.thumbContainer.setVisibility(GONE);
        }
    }

    public boolean isInPlayingState() {
        int s = owner().state;
        return s == PREPARING || s == PLAYING || s == PAUSE;
    }

    public void onVideoPause() {
        GSYVideoPlayer owner = owner();
        if (owner.state == PLAYING && owner.mediaPlayer != null) {
            owner.mediaPlayer.pause();
            owner.setState(PAUSE);
        }
    }

    public void onVideoResume() {
        GSYVideoPlayer owner = owner();
        if (owner.state == PAUSE && owner.mediaPlayer != null) {
            owner.mediaPlayer.start();
            owner.setState(PLAYING);
        }
    }

    public void release() {
        GSYVideoPlayer owner = owner();
        owner.releasePlayer();
        owner.setState(NORMAL);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    public void taskShotPic(GSYVideoShotListener listener) {
        if (listener != null) {
            listener.getBitmap(display().textureView.getBitmap());
        }
    }

    // ---- full window ----

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** hideActionBar: the copy covers the whole window anyway; hideStatusBar: goes full screen. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        final Activity activity = activityOf(context);
        if (activity == null || fullWindowPlayer != null) {
            return fullWindowPlayer;
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            try {
                full = getClass().getConstructor(Context.class).newInstance(activity);
            } catch (ReflectiveOperationException e2) {
                full = new GSYVideoPlayer(activity);
            }
        }
        full.normalPlayer = this;
        full.titleTextView.setText(title);
        full.thumbContainer.setVisibility(GONE);
        full.startButton.setImageResource(state == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        full.fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitFullscreen(activity);
            }
        });
        full.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitFullscreen(activity);
            }
        });
        if (hideStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullWindowPlayer = full;
        if (callback != null) {
            callback.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    void quitFullscreen(Activity activity) {
        GSYVideoPlayer full = fullWindowPlayer;
        if (full == null) {
            return;
        }
        fullWindowPlayer = null;
        resolveNormalVideoShow(null, (ViewGroup) activity.getWindow().getDecorView(), full);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        if (callback != null) {
            callback.onQuitFullscreen(url, title, this);
        }
    }

    /** Takes the full-window copy gsyVideoPlayer out of vp as the normal player shows again. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Only detaches the copy, where the SDK's version also restores the normal player's state.
        // quitFullscreen rebinds the surface and clears the full-screen flag itself, so an
        // override that skips super leaves the copy on the window.
        vp.removeView(gsyVideoPlayer);
    }

    // ---- surface ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        GSYVideoPlayer owner = owner();
        if (owner.mediaPlayer != null && owner.display() == this) {
            owner.mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        GSYVideoPlayer owner = owner();
        if (owner.mediaPlayer != null && owner.display() == this) {
            owner.mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
