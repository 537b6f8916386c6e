/*
 * Opens a screen that only inflates activity_my_channel_layout; start launches it without asking
 * for a result, and init does no setup, so the layout alone defines what appears.
 */
package com.lenovo.channelvisit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.channelvisit.R;
import com.lenovo.selfchecking.base.activity.BaseActivity;

public class ChannelActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_channel_layout;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChannelActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState, View root) {
    }

}
