/*
 * Supplies a title bar fragment. init receives the inflated layout, binds the back image and the
 * title text, and makes the back image finish the hosting activity. setTitle, setTitleColor and
 * setLeftImg then change that bar. setTitleColor and setLeftImg use the fields that init fills, so
 * init must run before either is called.
 */
package com.lenovo.selfchecking.base.components;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseFragment;

public class TitleFragment extends BaseFragment {

    public static final int BACK_IMG_ID = R.id.components_title_titlefragment_imageview_back;
    ImageView mBackImageView;
    TextView mTitleTextView;

    @Override
    protected void init(Bundle savedInstanceState, final View view) {
        mBackImageView = (ImageView) view.findViewById(R.id.components_title_titlefragment_imageview_back);
        mTitleTextView = (TextView) view.findViewById(R.id.components_title_titlefragment_textview_title);
        view.findViewById(R.id.components_title_titlefragment_imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when getBaseActivity returns an activity; otherwise the click does
                // nothing.
                if (getBaseActivity() != null)
                    getBaseActivity().finish();
            }

        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.components_title_fragment_title;
    }

    public void setTitle(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(title);
        } else {
            // Before init has bound the field, the title view is looked up here; this path sets
            // the text but leaves its visibility as the layout has it.
            mTitleTextView = (TextView) findViewById(R.id.components_title_titlefragment_textview_title);
            mTitleTextView.setText(title);
        }
    }

    /**
     * set the color of the fragment`s title
     */
    public void setTitleColor(int colorId) {
        mTitleTextView.setTextColor(colorId);
    }

    public void setLeftImg(boolean isVisible) {
        if (isVisible) {
            mBackImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            mBackImageView.setVisibility(View.INVISIBLE);
        }
    }
}
