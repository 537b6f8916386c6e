/*
 * Shows an inflated layout as a full-width, wrap-height dialog on a transparent window. Its
 * gravity, animation and cancel-on-outside-touch come from the Builder, whose builder() is the
 * only way to construct it. getView finds controls inside the layout, and close dismisses the
 * dialog.
 */
package com.lenovo.card_cancellation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog around a given layout (manual code entry), placed and animated as the Builder says.
 */
public class ChargeoffHomeDialog extends Dialog {

    private final View view;

    private ChargeoffHomeDialog(Builder builder) {
        super(builder.context);
        // viewId must be set on the Builder before builder(), because the layout is inflated here
        // at once.
        this.view = LayoutInflater.from(builder.context).inflate(builder.viewId, null);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(builder.touchCanceled);
        Window window = getWindow();
        if (window != null) {
            // With a transparent window background, only the layout's own background shows around
            // its content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(builder.gravity);
            // An animation of 0 means none was set, and the window keeps its default animations.
            if (builder.animation != 0) {
                window.setWindowAnimations(builder.animation);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is forced to fill the screen after setContentView, so the layout spans the
            // full width at the set gravity.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * A view of the dialog's layout by id.
     */
    public View getView(int viewId) {
        return view.findViewById(viewId);
    }

    public void close() {
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private int viewId;
        private int gravity;
        private int animation;
        /**
         * Outside touches cancel the dialog unless isOnTouchCanceled(false) is called.
         */
        private boolean touchCanceled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimation(int animation) {
            this.animation = animation;
            return this;
        }

        public Builder isOnTouchCanceled(boolean touchCanceled) {
            this.touchCanceled = touchCanceled;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings. It does not show it.
         */
        public ChargeoffHomeDialog builder() {
            return new ChargeoffHomeDialog(this);
        }
    }
}
