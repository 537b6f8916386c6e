/*
 * Title-bar base built on BaseActivityS, whose onCreate calls initView here before
 * viewManipulation and loadData. initView sets activity_bar_base_s, using the R class of the
 * page.monitor package, stores the bar's views in protected fields, hides ivRight, ivLeft and
 * tvRight and sends their clicks to onClick. It then appends the subclass's layoutView() to
 * fl_main_content.
 */
package com.lenovo.smart.retailer.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.page.monitor.R;

public abstract class BaseBarActivityS extends BaseActivityS {

    protected LinearLayout llMainCenter;
    protected LinearLayout llMainCenter2;
    protected TextView tvTitleParent;
    protected TextView tvTitleChild;
    protected LinearLayout llTitleBar;
    protected LinearLayout llTitleSearch;
    protected LinearLayout llBarMain;
    protected LinearLayout llSearch;
    protected ImageView ivShop;
    protected ImageView ivLeft;
    protected TextView tvTitle;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected ImageView ivCenter;
    protected TextView tvLeftTxt;

    protected abstract View layoutView();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bar_base_s);
        FrameLayout fl_content = findViewById(R.id.fl_main_content);
        // find's generic return lets these four lines assign without casts.
        llMainCenter = find(R.id.ll_main_center);
        llMainCenter2 = find(R.id.ll_main_center_2);
        tvTitleParent = find(R.id.tv_main_title_parent);
        tvTitleChild = find(R.id.tv_main_title_child);
        llTitleBar = (LinearLayout) find(R.id.ll_titlebar_header);
        llTitleSearch = (LinearLayout) find(R.id.ll_titlebar_search);
        llBarMain = (LinearLayout) find(R.id.ll_bar_main);
        llSearch = (LinearLayout) find(R.id.ll_search);
        ivLeft = (ImageView) findViewById(R.id.iv_main_left_s);
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        ivShop = (ImageView) find(R.id.iv_shop);
        ivRight = (ImageView) find(R.id.iv_right_search);
        tvRight = (TextView) find(R.id.tv_main_right);
        ivCenter = (ImageView) find(R.id.iv_main_center);
        tvLeftTxt = (TextView) find(R.id.tv_main_left_txt_s);
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(this);
        // Unlike BaseBarActivity, the left icon starts hidden here and its clicks also reach
        // onClick.
        ivLeft.setVisibility(View.GONE);
        ivLeft.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(this);
        // Added last, once all the bar fields have been assigned.
        fl_content.addView(layoutView());
    }

    /**
     * Setting an image does not make ivLeft visible; it stays GONE until a subclass changes its
     * visibility.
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
     * Empty here; subclasses override it to handle clicks on ivRight, ivLeft and tvRight.
     */
    @Override
    public void onClick(View v) {

    }

    protected void leftBack() {
    }

    protected void setBTitle(int title) {
        // title is a string resource id, resolved through getResources().getText.
        tvTitle.setText(getResources().getText(title));
    }

    protected void setBTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 显示或隐藏ivCenter
     */
    protected void hideOrShowIvCenter(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden ivCenter takes no space in the bar.
        ivCenter.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
