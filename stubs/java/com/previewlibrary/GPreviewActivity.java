// Stand-in for the ImagePreviewLibrary SDK (com.previewlibrary): the full-screen preview. It shows
// the current image, a "n/total" indicator for IndicatorType.Number, and closes on a tap.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

/**
 * Shows only the image at the given position, with no swiping to the others or zooming as the
 * SDK's pager allows; a tap closes it.
 */
public class GPreviewActivity extends FragmentActivity {

    static final String EXTRA_IMAGES = "imagePaths";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IThumbViewInfo> images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (images != null && position >= 0 && position < images.size()) {
            Glide.with(this).load(images.get(position).getUrl()).into(image);
            // A Dot indicator shows nothing here, though the SDK draws dots.
            if (getIntent().getSerializableExtra(EXTRA_TYPE) == GPreviewBuilder.IndicatorType.Number) {
                TextView indicator = new TextView(this);
                indicator.setTextColor(Color.WHITE);
                indicator.setText((position + 1) + "/" + images.size());
                root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }
}
