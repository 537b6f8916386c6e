// Stand-in for the Easemob customer-service demo module (com.easemob.helpdeskdemo): the chat screen
// that the app configures through the init* methods. With no chat service here it shows the
// customer-service title and the signed-in user, and connects to nothing.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class EasemobActivity extends Activity {

    protected abstract String initAppKey();

    protected abstract String initAuthKey();

    protected abstract String initToken();

    protected abstract String initUname();

    protected abstract String initUpwd();

    protected abstract String registerUrl();

    protected abstract String initUserHeadUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("在线客服");
        title.setTextSize(18);
        root.addView(title);
        TextView user = new TextView(this);
        user.setText(initUname());
        root.addView(user);
        setContentView(root);
    }
}
