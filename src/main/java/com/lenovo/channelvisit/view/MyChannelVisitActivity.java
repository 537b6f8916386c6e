/*
 * Hosts the visit list screen: it sets the title, reads the channel type from the launching
 * intent, and gives a list fragment the search box text and a refresh hook. The fragment registers
 * a DataRefreshListener through setRefreshDataListener. When a screen started from here returns a
 * matching result, the activity calls that listener so the list reloads.
 */
package com.lenovo.channelvisit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

public class MyChannelVisitActivity extends BaseActivity {

    /**
     * Package-private because the fragment attaches its search listener to this field directly. It
     * stays null until init runs initSearchView.
     */
    EditText etSearch;
    private TitleFragment titleFragment;
    private DataRefreshListener mListener;
    /**
     * init overwrites this default with the CHANNEL_TYPE extra, which getStringExtra returns as
     * null when the extra is absent.
     */
    public String mChannelType = "0";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_channel_visit_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("我的拜访");
        mChannelType = getIntent().getStringExtra("CHANNEL_TYPE");
        initSearchView();

        View addChannelBtn = rootView.findViewById(R.id.iv_addchannel);
        addChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddVisitActivity.start(MyChannelVisitActivity.this, 0, null, mChannelType);
            }
        });
    }

    private void initSearchView() {
        etSearch = (EditText) findViewById(R.id.et_search);
    }

    /**
     * Returns an empty string before the box is bound, so query builders never get null.
     */
    public String getSearchContent() {
        if (etSearch != null) {
            return etSearch.getText().toString();
        } else {
            return "";
        }
    }

    public static void start(Activity activity, String channelType) {
        Intent intent = new Intent(activity, MyChannelVisitActivity.class);
        // The key must match the one init reads back.
        intent.putExtra("CHANNEL_TYPE", channelType);
        activity.startActivity(intent);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setRefreshDataListener (DataRefreshListener l) {
        mListener = l;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both request code 200 and result code 201 match.
        if (200 == requestCode && 201 == resultCode) {
            if (mListener != null) {
                mListener.onRefreshData();
            }
        }
        // Result code 202 refreshes for any request code, and it shows the toast even when no
        // listener is registered.
        if (resultCode == 202) {
            if (mListener != null) {
                mListener.onRefreshData();
            }
            ToastUtils.getInstance().showShort(this, "打卡成功~");
        }
    }
}
