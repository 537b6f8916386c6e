/*
 * Shows the about screen: it sets the title, makes the back row visible with a person-center
 * label, and writes the version resource text followed by Constants.version_name; a click on the
 * ll_main_left view closes the screen.
 */
package com.lenovo.smart.retailer.page.me;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;

public class AboutActivity extends BaseBarActivity {

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_about, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.about_retail_home);
        llBack.setVisibility(View.VISIBLE);
        // Tells the analytics agent about the visibility change made on the line before.
        VdsAgent.onSetViewVisibility(llBack, View.VISIBLE);
        tvLeftBack.setText(R.string.person_center);
        TextView tvAboutVersion = find(R.id.tv_about_version);
        tvAboutVersion.setText(getResources().getString(R.string.version) + Constants.version_name);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_main_left) {
            finish();
        }
    }
}
