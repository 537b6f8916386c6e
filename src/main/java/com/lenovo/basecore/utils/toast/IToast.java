/*
 * Shows a short text message, or a view the caller supplies, in a container inflated into the
 * current activity's content frame, fading it in and then fading it out after a timeout. makeText
 * keeps one shared static instance and resets its per-call settings. It builds a new instance when
 * the given context is not the bound activity, or, when nothing is showing, when the toast layout
 * can no longer be found. Callers may chain setGravity or setCustomView and then call show. show
 * builds the content, places it and posts mHideRunnable, whose fade-out clears the static isShow
 * flag.
 */
package com.lenovo.basecore.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lenovo.basecore.R;
import com.lenovo.basecore.utils.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * Singleton in-window toast that inflates a layout into the activity's content view. One instance
 * is shared, and it is rebuilt when the calling activity changes.
 */
public class IToast {

    /**
     * LENGTH_LONG maps to a 2500 ms timeout; any other value, LENGTH_SHORT included, maps to 1500
     * ms.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Shared instance returned by makeText and by the chained setters; reset and the content
     * view's detach listener set it to null.
     */
    private static IToast mInstance;

    private View mView;

    private AlphaAnimation mFadeInAnimation;
    private AlphaAnimation mFadeOutAnimation;

    /**
     * Milliseconds from show until the fade-out starts; show also uses it to ignore repeated
     * calls.
     */
    private long mDuration = SHORT_DURATION_TIMEOUT;

    private LinearLayout mContainer;

    private String message;

    /**
     * Built on the thread that creates the instance, so that thread needs a Looper; the hide
     * timeout is posted here.
     */
    private Handler mHandler = new Handler();
    private View customView;
    /**
     * Written by isSoftShowing and used as the bottom margin while the keyboard appears open.
     */
    private int softHeight = 0;
    /**
     * Zero means keep the layout's own gravity; makeText sets it back to zero on every call.
     */
    private int gravity = 0;
    /**
     * Captured from the layout params on the first show, so later shows can restore it after a
     * custom gravity was used.
     */
    private Integer defaultGravity;

    /**
     * Start time of the latest show, used to drop repeat calls that come within mDuration.
     */
    private long lastShowTime = 0L;

    private static final long SHORT_DURATION_TIMEOUT = 1500L;
    private static final long LONG_DURATION_TIMEOUT = 2500L;


    /**
     * Only starts the fade-out; the animation listener built in show hides the container and
     * clears isShow.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mContainer.startAnimation(mFadeOutAnimation);


        }
    };
    WeakReference<Activity> activityWeakReference;
    private ViewGroup container;

    /**
     * Static, so it is shared across instances. show sets it; the start of the fade-out, cancel,
     * reset and a change of activity in makeText clear it.
     */
    private static boolean isShow = false;


    /**
     * With a non-Activity context nothing is inflated, so mContainer stays null and show returns
     * without displaying anything.
     */
    private IToast(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityWeakReference = new WeakReference<>(activity);
            container = activity.findViewById(android.R.id.content);
            // With a root given, inflate attaches the layout to the content frame and returns that
            // root, so mView is the content frame itself.
            mView = activity.getLayoutInflater().inflate(R.layout.toast_custom, container);
            // The content view leaves the window when the activity is destroyed: drop the shared
            // instance then, so it no longer holds that activity's views.
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The check keeps the detach of an older activity's view from dropping a newer
                    // shared instance.
                    if (mInstance == IToast.this) reset();
                }
            });
        }
    }

    public static IToast makeText(Context context, String text, int duration) {
        // This branch runs while a toast is marked as showing; it refreshes the text and duration,
        // and show then skips it until the timeout has passed.
        if (isShow && null != mInstance) {
            Activity boundActivity = mInstance.activityWeakReference == null ? null : mInstance.activityWeakReference.get();
            // Activities are matched by instance, so a different or recreated activity gets a
            // fresh instance bound to its own window.
            if (boundActivity != context) {
                mInstance = new IToast(context);
                if (mInstance.customView == null) {
                    mInstance.initLayout();
                }

                isShow = false;
            }
            // isShow is false here only if the instance was just rebuilt, so only a new container
            // is hidden again.
            if (!isShow) {
                if (mInstance.customView == null) {
                    mInstance.initParam(duration);
                }
            }
            if (null != mInstance.container) {
                System.out.println("=========" + mInstance.container.findViewById(R.id.ll_toast_container));
            }


            mInstance.mDuration = (duration == LENGTH_LONG ? LONG_DURATION_TIMEOUT : SHORT_DURATION_TIMEOUT);

            // Clears the custom view and gravity from the previous call, so builder settings never
            // carry over to the next toast.
            mInstance.customView = null;
            mInstance.gravity = 0;
            mInstance.message = text;
        } else {
            if (null == mInstance) {
                mInstance = new IToast(context);
            } else {
                // Rebuilds if the bound activity was collected or is a different one.
                if (mInstance.activityWeakReference == null || mInstance.activityWeakReference.get() != context) {
                    mInstance = new IToast(context);
                    isShow = false;
                }
                if (null != mInstance.container) {
                    // Rebuilds when the toast layout is no longer found under the content view.
                    View view = mInstance.container.findViewById(R.id.ll_toast_container);
                    if (null == view) {
                        mInstance = new IToast(context);

                        isShow = false;
                    }
                }
            }

            mInstance.customView = null;
            mInstance.gravity = 0;
            // Always true, since customView was just cleared, so the layout and params are set up
            // on every call down this path.
            if (mInstance.customView == null) {
                mInstance.initLayout();
                mInstance.initParam(duration);
            }
            mInstance.message = text;
        }
        return mInstance;
    }

    private void initLayout() {
        if (null != mInstance.mView) {
            mInstance.mContainer = (LinearLayout) mInstance.mView.findViewById(R.id.ll_toast_container);
        }
    }

    /**
     * Keeps the container hidden until show makes it visible.
     */
    private void initParam(int duration) {
        mInstance.mDuration = (duration == LENGTH_LONG ? LONG_DURATION_TIMEOUT : SHORT_DURATION_TIMEOUT);

        if (mInstance.mContainer != null) {
            mInstance.mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A missing resource gives an empty string, and show keeps an empty message hidden.
     */
    public static IToast makeText(Context context, int resId, int duration) {
        String mText = "";
        try {
            mText = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            mText = "";
        }
        return makeText(context, mText, duration);
    }


    public void show() {
        // Example: a short toast shown at t=0 and called again at t=1000 returns here; at t=1600
        // it goes ahead, since 1600 > 1500, even if isShow is still true.
        if (isShow && System.currentTimeMillis() - lastShowTime <= mDuration) {
            return;
        }
        if (null == mContainer) return;
        isShow = true;

        // The animations are rebuilt on each show, so the listener acts on this instance's
        // container.
        mFadeInAnimation = new AlphaAnimation(0, 1);
        mFadeOutAnimation = new AlphaAnimation(1, 0);
        mFadeOutAnimation.setDuration(activityWeakReference.get().getResources()
                .getInteger(android.R.integer.config_shortAnimTime));
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Clearing the flag when the fade starts lets a new show get through during the
                // fade.
                isShow = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContainer.setVisibility(View.GONE);
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContainer.setVisibility(View.VISIBLE);
        if (customView != null) {
            // A custom view is shown without the toast frame background.
            mContainer.setBackground(null);
            mContainer.removeAllViews();
            mContainer.addView(customView);
        } else {
            mContainer.setBackground(ContextCompat.getDrawable(activityWeakReference.get(), R.drawable.toast_frame));
            mContainer.removeAllViews();
            TextView tv = getToastTextView();
            tv.setText(message);
            // For a null or empty message the container stays gone, but the fade-in and the hide
            // timer still run.
            if (TextUtils.isEmpty(message)) {
                mContainer.setVisibility(View.GONE);
            }

            mContainer.addView(tv);
        }

        // The cast needs the container to sit in a FrameLayout, which the content frame provides.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (defaultGravity == null) defaultGravity = params.gravity;
        params.gravity = defaultGravity;
        // A custom gravity drops the bottom margin. Otherwise the margin is the keyboard height
        // while the keyboard appears open, and 64dp when it is not.
        if (gravity != 0) {
            params.gravity = gravity;
            params.bottomMargin = 0;
        } else if (isSoftShowing()) {
            params.bottomMargin = (softHeight);
        } else {
            params.bottomMargin = DensityUtils.dp2px(activityWeakReference.get(), 64);

        }
        mFadeInAnimation.setDuration(activityWeakReference.get().getResources()
                .getInteger(android.R.integer.config_shortAnimTime));
        lastShowTime = System.currentTimeMillis();
        mContainer.startAnimation(mFadeInAnimation);
        // The fade-in and the fade-out both use the system's short animation time; the timer
        // starts after the fade-in begins.
        mHandler.postDelayed(mHideRunnable, mDuration);

    }

    /**
     * Example: decor height 2000 and visible bottom 1200 give softHeight 800, and since 2000*2/3 =
     * 1333 > 1200 this returns true. softHeight is updated even when the result is false.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = activityWeakReference.get().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        activityWeakReference.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //判断窗口可见区域大小跟当前屏幕的3分之2大小来判断键盘是否被弹出
        softHeight = screenHeight - rect.bottom;
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Hides the container at once, without a fade. Once the fade-out has begun isShow is false, so
     * this does nothing.
     */
    public void cancel() {
        if (isShow) {
            isShow = false;
            mContainer.setVisibility(View.GONE);
            mHandler.removeCallbacks(mHideRunnable);
        }
    }

    /**
     * Forgets the shared instance, so the next makeText builds a new one; the views already
     * inflated stay in place.
     */
    public static void reset() {
        mInstance = null;
        isShow = false;
    }

    /**
     * Stores the message for the next show and updates the text view built by an earlier show; it
     * throws if no such view exists yet under the content view.
     */
    public void setText(CharSequence s) {
        if(mInstance ==null)return;
        message = s == null ? null : s.toString();
        TextView tv = (TextView) mView.findViewById(R.id.tv_toast_message);
        if (tv == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }

    public void setText(int resId) {
        setText(activityWeakReference.get().getText(resId));
    }

    /**
     * Returns the shared instance, which is this object when it was reached through makeText.
     */
    public IToast setGravity(int gravity) {
        this.gravity = gravity;

        return mInstance;
    }

    public IToast setCustomView(View view) {
        this.customView = view;
        return mInstance;
    }

    /**
     * A new view on every text show. The id lets setText find it later.
     */
    private TextView getToastTextView() {
        TextView textView = new TextView(activityWeakReference.get());
        textView.setId(R.id.tv_toast_message);
        textView.setTextColor(ContextCompat.getColor(activityWeakReference.get(), android.R.color.white));
        return textView;
    }
}
