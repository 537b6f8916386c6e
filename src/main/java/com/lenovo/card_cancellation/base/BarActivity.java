/*
 * Provides a base screen with a fixed title bar. onCreate inflates the shared header layout and
 * binds the bar's views to protected fields. It then puts the subclass's layoutView() result into
 * the frl_content frame and calls loadData(). Each instance adds itself to a static list when
 * created and removes itself when destroyed, so finishActivity() can finish every instance still
 * listed.
 */
package com.lenovo.card_cancellation.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.card_cancellation.R;

import java.util.LinkedList;
import java.util.List;

/***
 * 带条栏的Activity
 */
public abstract class BarActivity extends Activity {

    /**
     * Static registry shared by all subclasses; an instance stays here from onCreate until
     * onDestroy removes it.
     */
    private static List<Activity> activityList = new LinkedList<>();
    /**
     * 左面的按键、可以是图像
     */
    protected ImageView imgleft;

    /**
     * 左面的文字显示
     */
    protected TextView lefttxt;
    /**
     * 标题
     */
    protected TextView hometitle;
    /**
     * 右面的搜索
     */
    protected ImageView rightsearch;
    /**
     * 右面的闪现按钮
     */
    protected ImageView rightflicker;
    /**
     * 右面的文字显示
     */
    protected TextView homeright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contains check keeps the same instance from being listed twice.
        if (!activityList.contains(this)) {
            activityList.add(this);
        }
        setContentView(R.layout.base_head_part);

        FrameLayout frlContent = (FrameLayout) findViewById(R.id.frl_content);

        imgleft = find(R.id.img_home_left);
        lefttxt = find(R.id.tv_home_left_txt);
        hometitle = find(R.id.tv_home_title);
        rightsearch = find(R.id.img_right_search);
        rightflicker = find(R.id.img_right_flicker);
        homeright = find(R.id.tv_home_right);


        // layoutView() runs after the bar fields are bound, so a subclass can already use them
        // while building its content; loadData() runs last, once the content is attached.
        frlContent.addView(layoutView());

        loadData();
    }

    /**
     * The generic cast lets callers assign without an explicit cast; a mismatched view type throws
     * ClassCastException at the assignment site.
     */
    protected <T extends View> T find(int resid) {
        return (T) findViewById(resid);
    }

    @Override
    protected void onDestroy() {
        activityList.remove(this);
        super.onDestroy();
    }

    /**
     * 设置标题
     */
    protected void setBTitle(int title) {
        // title is a string resource id, resolved through getResources().
        hometitle.setText(getResources().getText(title));
    }

    protected void setBTitle(String title) {
        hometitle.setText(title);
    }

    /**
     * 布置
     **/
    protected abstract View layoutView();

    /**
     * 加载数据
     */
    protected abstract void loadData();


    /**
     * 关闭列表中的所有Activity
     */
    public void finishActivity() {
        // Finishes every listed activity, including this one, regardless of which instance calls
        // the method.
        for (Activity activity : activityList) {
            if (null != activity) {
                activity.finish();
            }
        }
    }
}
