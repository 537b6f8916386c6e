/*
 * Receives a channel record as a parcelable extra and fills the title and text fields from it. It
 * passes only the channel id on to the history fragment. start puts the record under "CHANNEL" and
 * a type under "CHANNEL_TYPE". init reads only "CHANNEL" and shows the type stored in the record
 * itself.
 */
package com.lenovo.channelvisit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.data.ChannelResponseData;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

/**
 * One channel: its details, and below them its visit history (VisitDetailTabHistoryFragment).
 */
public class VisitDetailActivity extends BaseActivity {

    public static void start(Activity activity, ChannelResponseData.ItemDate itemDate, String type) {
        Intent intent = new Intent(activity, VisitDetailActivity.class);
        intent.putExtra("CHANNEL", itemDate);
        intent.putExtra("CHANNEL_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_visit_detail_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View root) {
        // The extra has to be present. Without it, item is null and the first getter call fails.
        ChannelResponseData.ItemDate item = getIntent().getParcelableExtra("CHANNEL");
        ((TitleFragment) findFragmentById(R.id.title_fragment)).setTitle(item.getCompanyName());
        ((TextView) root.findViewById(R.id.tv_agencycode)).setText(item.getAgencyCode());
        ((TextView) root.findViewById(R.id.tv_contactname)).setText(item.getContactName());
        ((TextView) root.findViewById(R.id.tv_contactway)).setText(item.getContactWay());
        ((TextView) root.findViewById(R.id.tv_companyaddress)).setText(item.getCompanyAddress());
        ((TextView) root.findViewById(R.id.tv_channeltype)).setText(item.getType());
        // This runs only on first creation. After recreation the fragment manager restores the
        // history fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            VisitDetailTabHistoryFragment history = new VisitDetailTabHistoryFragment();
            Bundle arguments = new Bundle();
            // The fragment gets the channel id through its arguments, which are kept across
            // recreation.
            arguments.putString("channelId", item.getId());
            history.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.visit_detail_history, history).commit();
        }
    }
}
