/*
 * Extends the standard GSY player with two overlays added by each constructor: a hidden full-size
 * error label, and a top-end label that flips biteRate between 0 and 1 and reports the new value
 * to the switch listener. When the player goes full window, startWindowFullscreen copies biteRate
 * and the switch listener into the full-window player. It also gives that player a bottom time
 * ruler and a right-side capture button, wired to the listeners stored here.
 * resolveNormalVideoShow copies biteRate back on return, and getRuler_view reads the ruler of the
 * player currently showing.
 */
package lenovo.com.shoptour.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdl.ruler.RulerView;
import com.hdl.ruler.bean.OnBarMoveListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import lenovo.com.shoptour.R;

/**
 * The detail screen's player: an error label the screen turns into a retry, and a bitrate switch
 * (0 main stream, 1 sub stream) that asks the screen for a stream at the new rate. Its full-window
 * copy also has a time ruler and a snapshot button, which report to the listeners set here.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public TextView tv_error;
    private final TextView tv_switch;
    private RulerView ruler_view;
    /**
     * Only ever 0 or 1: it starts at 0 and changes only through 1 - biteRate or by copying another
     * instance's value.
     */
    private int biteRate;
    private OnSwitchDefinitionListener onSwitchListener;
    private OnBarMoveListener onBarMoveListener;
    private View.OnClickListener onCVClickListener;

    public interface OnSwitchDefinitionListener {
        void onSwitchDefinition(int definition);
    }

    public LandLayoutVideo(Context context) {
        this(context, (AttributeSet) null);
    }

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // tv_switch is final, so each constructor must create it before addOverlays, which styles
        // it and adds it to the view.
        tv_switch = new TextView(context);
        addOverlays(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        tv_switch = new TextView(context);
        addOverlays(context);
    }

    private void addOverlays(Context context) {
        tv_error = new TextView(context);
        tv_error.setText(R.string.shoptour_play_error);
        tv_error.setTextColor(Color.WHITE);
        tv_error.setBackgroundColor(Color.BLACK);
        tv_error.setGravity(Gravity.CENTER);
        tv_error.setVisibility(GONE);
        addView(tv_error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_switch.setTextColor(Color.WHITE);
        tv_switch.setPadding(24, 24, 24, 24);
        tv_switch.setText(R.string.shoptour_rate_main);
        tv_switch.setOnClickListener(v -> {
            // Toggles between the two rates, 0 to 1 and 1 to 0; the label and the listener then
            // follow the new value.
            biteRate = 1 - biteRate;
            tv_switch.setText(biteRate == 0 ? R.string.shoptour_rate_main : R.string.shoptour_rate_sub);
            if (onSwitchListener != null) {
                onSwitchListener.onSwitchDefinition(biteRate);
            }
        });
        addView(tv_switch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public int getBiteRate() {
        return biteRate;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // On the way back from the full window, the normal player takes over the rate chosen
        // there, so a switch made in full screen is kept.
        if (gsyVideoPlayer instanceof LandLayoutVideo) {
            biteRate = ((LandLayoutVideo) gsyVideoPlayer).biteRate;
            tv_switch.setText(biteRate == 0 ? R.string.shoptour_rate_main : R.string.shoptour_rate_sub);
        }
    }

    /** The full window's time ruler while it is shown, else null. */
    public RulerView getRuler_view() {
        GSYVideoPlayer full = getFullWindowPlayer();
        // While a full-window player of this class exists, its ruler is returned. Otherwise this
        // player's own field is returned, and only startWindowFullscreen ever sets that field on a
        // full-window copy.
        return full instanceof LandLayoutVideo ? ((LandLayoutVideo) full).ruler_view : ruler_view;
    }

    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        this.onBarMoveListener = onBarMoveListener;
    }

    public void setOnCVClickListener(View.OnClickListener onCVClickListener) {
        this.onCVClickListener = onCVClickListener;
    }

    public void setOnSwitchListener(OnSwitchDefinitionListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        GSYVideoPlayer full = super.startWindowFullscreen(context, hideActionBar, hideStatusBar);
        // The null-ruler check keeps the ruler and capture button from being added a second time
        // when super hands back a player that already has them.
        if (full instanceof LandLayoutVideo && ((LandLayoutVideo) full).ruler_view == null) {
            LandLayoutVideo land = (LandLayoutVideo) full;
            land.biteRate = biteRate;
            land.tv_switch.setText(biteRate == 0 ? R.string.shoptour_rate_main : R.string.shoptour_rate_sub);
            // Listeners are handed over by reference at this moment, so one set on this player
            // later does not reach an already open full window.
            land.onSwitchListener = onSwitchListener;
            land.ruler_view = new RulerView(context);
            land.ruler_view.setOnBarMoveListener(onBarMoveListener);
            // Converts 60 dp to pixels: at density 2.0 the ruler is 120 px high.
            int height = (int) (60 * getResources().getDisplayMetrics().density);
            land.addView(land.ruler_view, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            ImageView capture = new ImageView(context);
            capture.setId(R.id.iv_capture);
            capture.setImageResource(android.R.drawable.ic_menu_camera);
            // onCVClickListener may still be null here, in which case the capture button gets no
            // click action.
            capture.setOnClickListener(onCVClickListener);
            land.addView(capture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        }
        return full;
    }
}
