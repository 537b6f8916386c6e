// Stand-in for the ImageSelector SDK fork (com.donkingliang.imageselector): builds the picker
// request; the paths picked come back in the result under "select_result".
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera = true;
        private boolean single;
        private int maxSelectCount;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** The stand-in picker has no preview of its own, so this changes nothing. */
        public Builder canPreview(boolean canPreview) {
            return this;
        }

        /** 0 or less means no limit. */
        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX, single ? 1 : maxSelectCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
