/*
 * Title-bar base built on BaseActivity. Its initView inflates activity_bar_base, stores the bar's
 * views in protected fields, hides the right icon, the right text and the back container, and
 * sends their clicks to onClick. It then adds the subclass's layoutView() into the fl_main_content
 * frame.
 */
package com.lenovo.smart.retailer.base;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

public abstract class BaseBarActivity extends BaseActivity {
    protected RelativeLayout llTitleBar;
    protected LinearLayout llTitleSearch;
    protected LinearLayout llBarMain;
    protected ImageView ivLeft;
    protected LinearLayout llBack;
    protected TextView tvTitle;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected FrameLayout flRight;
    protected TextView tvLeftTxt;
    protected TextView tvLeftBack;

    protected abstract View layoutView();

    @Override
    protected void initView() {
        // ADJUST_RESIZE lets the window content resize for the keyboard, and STATE_HIDDEN keeps
        // the keyboard closed when the activity opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_bar_base);
        FrameLayout fl_content = findViewById(R.id.fl_main_content);
        llTitleBar = (RelativeLayout) find(R.id.ll_titlebar_header);
        llTitleSearch = (LinearLayout) find(R.id.ll_titlebar_search);
        llBarMain = (LinearLayout) find(R.id.ll_bar_main);
        ivLeft = (ImageView) findViewById(R.id.iv_main_left);
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        ivRight = (ImageView) find(R.id.iv_right_search);
        tvRight = (TextView) find(R.id.tv_main_right);
        tvLeftTxt = (TextView) find(R.id.tv_main_left_txt_close);
        tvLeftBack = (TextView) find(R.id.tv_main_left_txt);
        flRight = (FrameLayout) find(R.id.fl_main_right);
        // These views start hidden; subclasses make them visible as needed, and their clicks reach
        // onClick.
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(this);
        llBack = (LinearLayout) find(R.id.ll_main_left);
        llBack.setOnClickListener(this);
        llBack.setVisibility(View.GONE);
        // layoutView is called only here, after setContentView has created the frame it is added
        // to.
        fl_content.addView(layoutView());
    }

    /**
     * Works only after initView has assigned ivLeft.
     */
    protected void setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
    }

    @Override
    protected void viewManipulation() {
    }

    @Override
    protected void loadData() {
    }

    /**
     * Empty here; subclasses override it to handle clicks on ivRight, tvRight and llBack.
     */
    @Override
    public void onClick(View v) {

    }

    protected void leftBack() {
    }

    /**
     * title is a string resource id, resolved through getResources().getText.
     */
    protected void setBTitle(int title) {
        tvTitle.setText(getResources().getText(title));
    }

    protected void setBTitle(String title) {
        tvTitle.setText(title);
    }
}
