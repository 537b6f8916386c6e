// Stand-in for the ImagePreviewLibrary SDK (com.previewlibrary): starts the preview screen (a
// GPreviewActivity, or the class given to to()) with the images to show.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

public class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final Intent intent = new Intent();
    private Class<?> target = GPreviewActivity.class;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        target = className;
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T data) {
        ArrayList<IThumbViewInfo> list = new ArrayList<>();
        list.add(data);
        intent.putParcelableArrayListExtra(GPreviewActivity.EXTRA_IMAGES, list);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.EXTRA_POSITION, index);
        return this;
    }

    /** Fling-to-close on a single image: the stand-in preview has no gestures but a tap. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    /** Drag-down-to-close: the stand-in preview has no gestures but a tap. */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.EXTRA_TYPE, type);
        return this;
    }

    public void start() {
        if (activity == null) {
            return;
        }
        intent.setClass(activity, target);
        activity.startActivity(intent);
    }
}
