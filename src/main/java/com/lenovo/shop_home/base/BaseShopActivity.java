/*
 * Base for shop activities: it supplies a shared title bar, places the subclass's content view in
 * a frame and routes clicks to onViewClick. onCreate runs a fixed sequence: track the activity,
 * read the stored role, inflate the base layout and find the title views, set the status bar, add
 * layoutView(), then call initViews, loadData and afterInit in that order. A static list tracks
 * open activities so they can be finished all together, by instance or by class. Helpers cover
 * loading dialogs, toasts, navigation and customising the title bar.
 */
package com.lenovo.shop_home.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.bean.UserRoleBean;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.shop_home.utils.dialog.LoadingDialog;
import com.lenovo.shop_home.utils.statusbar.StatusUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseShopActivity extends Activity implements View.OnClickListener {

    protected LinearLayout mBack;
    protected TextView mTitleTextView;
    protected ImageView mRightView;
    /**
     * Static and shared by all subclasses; entries are added in onCreate and removed in onDestroy
     * through finishSingleActivity.
     */
    private static List<Activity> activityList = new LinkedList<Activity>();// 已开启的Activity
    private LoadingDialog dialog;
    protected LinearLayout llRightMore;//标题右侧可添加任意个view
    protected LinearLayout beside_middle;
    /**
     * Read from preferences in each onCreate, so a role saved later reaches only activities
     * created afterwards.
     */
    protected UserRoleBean roleBean;

    protected abstract View layoutView();

    public abstract void initViews();

    public abstract void afterInit();

    public abstract void loadData();

    public abstract void onViewClick(View view);

    /**
     * Called by both the title bar's back button and the hardware back key; it does nothing by
     * default.
     */
    public void onBackClick() {

    }

    protected RelativeLayout rlHomeTitle;
    protected ImageView ivTitleLeft;
    protected FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!activityList.contains(this))
            addActivity(this);
        // Read before the setup hooks run, so roleBean is already available to initViews and
        // loadData.
        roleBean = GsonUtils.getBean(PreferencesUtils.getStringValue(SamConstants.USER_ROLE_BEAN,this),UserRoleBean.class);
        setContentView(R.layout.activity_shop_base);
        contentLayout = (FrameLayout) findViewById(R.id.fl_main_shop_home);
        rlHomeTitle = (RelativeLayout) findViewById(R.id.rl_shop_home_title);
        mBack = (LinearLayout) findViewById(R.id.shop_home_back);
        ivTitleLeft = (ImageView) findViewById(R.id.iv_main_shop_title_left);
        beside_middle = (LinearLayout) findViewById(R.id.ll_shop_middle);
        mTitleTextView = (TextView) findViewById(R.id.tv_shop_contentView);
        mRightView = (ImageView) findViewById(R.id.iv_main_shop_right);
        llRightMore = (LinearLayout) findViewById(R.id.ll_shop_title_right_id);
        // Stays hidden until setTitleRightView adds views.
        llRightMore.setVisibility(View.GONE);
        llRightMore.setOnClickListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mRightView.setOnClickListener(this);
        setStatusBar();
        // layoutView must return a view with no parent, because it is added as a child of the
        // content frame.
        contentLayout.addView(layoutView());
        // Order matters: views are bound before data loads, and afterInit runs last.
        initViews();
        loadData();
        afterInit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared list, so later finishActivity calls no longer
        // reach it.
        finishSingleActivity(this);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 可重载此方法自定义状态栏样式
     */
    protected void setStatusBar() {
        StatusUtils.getInstance().
                setStatusBar(BaseShopActivity.this, true, false, android.R.color.white);
    }

    /**
     * show loading
     */
    protected void showLoading() {
        showLoading(null);
    }

    /**
     * show loading
     *
     * @param msg
     */
    protected void showLoading(String msg) {
        // Any dialog already showing is dismissed first, so repeated calls do not stack dialogs.
        dismissLoading();
        // A null or empty message falls back to the default loading text.
        dialog = new LoadingDialog.Builder(this).setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * dismiss loading
     */
    protected void dismissLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatched type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The event still goes on to super.onKeyDown afterwards, so onBackClick runs in
                // addition to the default handling rather than replacing it.
                onBackClick();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*Activity跳转*/
    protected void jumpActivity(Class appActivity) {
        Intent intent = new Intent();
        intent.setClass(this, appActivity);
        startActivity(intent);
    }

    protected void jumpActivity(Class appActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, appActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void jumpActivity(Class appActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, appActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 将未关闭的Activity压入数组中
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭所有开启的Activity
     */
    public static void finishActivity() {
        // Finishes every tracked activity; entries leave the list later, in each activity's
        // onDestroy, not in this loop.
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭某一个特定的Activity
     *
     * @param activity
     */
    public static void finishSingleActivity(Activity activity) {
        // A null activity is ignored; otherwise the activity is removed from the list if present
        // and then finished.
        if (activity != null) {
            if (activityList.contains(activity)) {
                activityList.remove(activity);
            }
            activity.finish();
        }
    }
    /**
     * 关闭某一个特定的Activity
     *
     * @param clazz
     */
    public static void finishSingleActivityByClass(Class<?> clazz) {
        Activity matchedActivity = null;
        // If several instances share the class, the last match in the list is finished; if none
        // match, null is passed on and nothing happens.
        for (Activity activity : activityList) {
            if( activity.getClass().equals(clazz) ) {
                matchedActivity = activity;
            }
        }
        finishSingleActivity(matchedActivity);
    }


    public void showToast(Context context, int txtId) {
        Toast.makeText(context, txtId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected void setTitleRightView(View... views) {
        // Replaces any earlier right-side views, makes the area visible and gives each view
        // wrap-content size.
        if (views != null) {
            llRightMore.removeAllViews();
            llRightMore.setVisibility(View.VISIBLE);
            for (View view :
                    views) {
                llRightMore.addView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    protected void setmTitle(String title){
        mTitleTextView.setText(title);
    }
    protected void setmTitle(int title){
        mTitleTextView.setText(title);
    }

    protected void setTitleMiddleView(View... views) {
        if (views != null) {
            // Unlike the right-side area, the middle area's visibility is left unchanged.
            beside_middle.removeAllViews();
            for (View view :
                    views) {
                beside_middle.addView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
