/*
 * Lists weekly reports grouped by month. viewManipulation builds an empty backing list and adapter
 * with pull-to-refresh disabled, and loadData creates the presenter and asks it for the list.
 * Results arrive through weeklyListResult or weeklyListError. A tap on a report inside a group
 * reaches viewWeeklyDetail, which opens WeeklyDetailActivity with that report's bean. Page and
 * session timing go to Umeng analytics on resume and pause.
 */
package com.lenovo.smart.retailer.page.weekly;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.weekly.adapter.WeeklyListAdapter;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.page.weekly.presenter.WeeklyPresenter;
import com.lenovo.smart.retailer.page.weekly.presenter.WeeklyPresenterImp;
import com.lenovo.smart.retailer.page.weekly.view.WeeklyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  周周报列表的界面展示
 */

public class WeeklyListActivity extends BaseBarActivity implements WeeklyView {

    private WeeklyPresenter presenter;

    private PullToRefreshListView listView;

    /**
     * The adapter holds this same list instance, so it must be changed in place. Reassigning the
     * field would leave the adapter showing the old list.
     */
    private List<WeeklyBean> weeklyBeanList;
    private WeeklyListAdapter adapter;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_weekly_list, null);
    }

    @Override
    protected void viewManipulation() {
        tvLeftTxt.setText(R.string.achievement);
        setBTitle(R.string.weekly_report_list);

        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = find(R.id.lv_weekly_report_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        weeklyBeanList=new ArrayList<>();
        adapter = new WeeklyListAdapter(this, weeklyBeanList,this);

        listView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        // The presenter exists only from here on. The view passed in is the target of its result
        // callbacks.
        presenter = new WeeklyPresenterImp(this);
        presenter.getWeeklyList();

    }

    @Override
    public void weeklyListResult(List<WeeklyBean> weeklyBeen) {
        // Replaces the contents rather than the list itself, keeping the instance the adapter
        // holds. An empty result empties the screen.
        weeklyBeanList.clear();
        weeklyBeanList.addAll(weeklyBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void weeklyListError() {
        // On error only a toast is shown, and the rows already displayed stay.
        ToastUtils.getInstance().showShort(this,R.string.data_error);
    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void viewWeeklyDetail(WeeklyMsgBean weeklyMsgBean) {
        Bundle bundle=new Bundle();
        // The "weeklyDetail" key must match the one WeeklyDetailActivity reads from its "param"
        // bundle.
        bundle.putSerializable("weeklyDetail",weeklyMsgBean);
        jumpActivity(WeeklyDetailActivity.class,bundle);
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under the local class name. onPause ends it under the same name, so
        // the two calls stay paired.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

}
