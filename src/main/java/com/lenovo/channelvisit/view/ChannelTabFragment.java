/*
 * Hosts the channel tabs, a back button that finishes the activity, and a task entry with a badge
 * for the unfinished task count. init ties the TabLayout to the pager of the child
 * ChannelViewPagerFragment and attaches the badge to the task view. Each onResume then requests
 * the count, and TasksCountCallback writes it into the badge.
 */
package com.lenovo.channelvisit.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.selfchecking.base.activity.BaseFragment;
import com.lenovo.smart.retailer.utils.BadgeUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Response;

public class ChannelTabFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ChannelViewPagerFragment mViewPager;
    private ImageView mBack;
    private LinearLayout mTask;
    private QBadgeView qBadgeView;

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        mTabLayout = view.findViewById(R.id.channel_tab_title);
        mViewPager = (ChannelViewPagerFragment) findChildFragmentById(R.id.channel_vp_content);
        // The tab bar takes its tabs from the pager, so the child pager fragment must be in place
        // when init runs.
        mTabLayout.setupWithViewPager(mViewPager.getViewPager());

        //返回
        mBack = view.findViewById(R.id.channel_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //任务
        mTask = view.findViewById(R.id.channel_task);
        mTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskActivity.start(getActivity());
            }
        });

        // The badge that TasksCountCallback updates, placed on the task entry.
        qBadgeView = BadgeUtil.getQView(getActivity(), mTask);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched again each time the screen comes back, for example after returning
        // from the task list.
        initData();
    }

    public void initData() {
        ChannelVisitApi.factory.getApiService().getUnFinishedTasksCount()
                .enqueue(new TasksCountCallback(getActivity(), this));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.channel_tab_layout;
    }

    /**
     * Static, so it holds the tab fragment only through its field. Codes other than the four
     * handled are ignored.
     */
    static class TasksCountCallback extends ChannelVisitApi.CallbackFunc {
        private Context mContext;
        private Fragment mFragment;

        public TasksCountCallback(Context context, Fragment fragment) {
            super(context);
            mContext = context;
            mFragment = fragment;
        }

        @Override
        protected void doResponse(Context context, JSONObject response,
                                  Call<ResponseBody> call, Response<ResponseBody> httpResponse) {
            ChannelTabFragment fragment = (ChannelTabFragment) mFragment;
            if (fragment == null) return;
            if (response != null) {
                try {
                    int code = Integer.parseInt(response.getString("code"));
                    switch (code) {
                        case 200:
                            JSONObject data = response.getJSONObject("data");
                            if (data == null) {
                                // A null data object shows 0.
                                fragment.qBadgeView.setBadgeNumber(0);
                            } else {
                                // The count arrives as a string and is parsed, so "3" shows 3 on
                                // the badge.
                                fragment.qBadgeView.setBadgeNumber(Integer.parseInt(data.getString("count")));
                            }
                            break;
                        case 400:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                    }
                } catch (JSONException e) {
                    // A JSON error is printed, and the badge keeps its last number.
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            // On failure the badge is left as it was.
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
        }
    }
}
