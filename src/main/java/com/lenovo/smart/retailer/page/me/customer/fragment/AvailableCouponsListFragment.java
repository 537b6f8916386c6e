/*
 * Shows a pull-to-refresh list of coupons for one vid, driven by a presenter that calls back into
 * this view. newInstance packs the status, the refresh and load-more switches and the vid into
 * arguments, and onCreate reads them back. initView wires the refresh layout, builds the presenter
 * and the list, then starts the first load. The presenter reports through fresh, more and error;
 * each path updates mList in place, ends the pending refresh or load-more, and notifies the
 * optional parent callback.
 */
package com.lenovo.smart.retailer.page.me.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.page.me.customer.adapter.AvailableCouponsListAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.me.customer.presenter.AvailableCouponsPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.presenter.IAvailableCouponsPresenter;
import com.lenovo.smart.retailer.page.me.customer.view.IAvailableCouponsListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponsListFragment extends BaseFragment implements IAvailableCouponsListView {

    /**
     * Argument keys: newInstance writes and onCreate reads under these same names, so renaming
     * only one side loses the value.
     */
    public static final String ARG_PARAM1 = "status";
    public static final String ARG_PARAM2 = "auto_refresh";
    public static final String ARG_PARAM3 = "auto_loadmore";
    public static final String ARG_PARAM4 = "vid";

    private int mStatus;
    /**
     * Defaults to false when no arguments are present; the value both enables load-more in
     * initView and restores it after every successful refresh.
     */
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;
    /**
     * When null or empty, loadData never asks the presenter and shows the no-data view at once; it
     * is also handed out through getVid.
     */
    private String mVid;

    private IAvailableCouponsPresenter presenter;
    /**
     * Created once and given to the adapter, then only cleared and appended in place, with each
     * change followed by notifyDataSetChanged.
     */
    private List<AvailableCouponsBean> mList = new ArrayList<>();
    private AvailableCouponsListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * 加载中show
     */
    private View viewLoading;
    /**
     * 无数据show
     */
    private View viewNoData;
    /**
     * 出错
     */
    private View viewError;
    private TextView tvError;
    private RefreshLayout refreshLayout;

    /**
     * Example: newInstance(0, true, false, "v1") gives a fragment that allows pull-to-refresh,
     * keeps load-more off and queries vid "v1".
     */
    public static AvailableCouponsListFragment newInstance(int status, boolean autoRefresh, boolean autoLoadMore, String vid) {
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putBoolean(ARG_PARAM2, autoRefresh);
        args.putBoolean(ARG_PARAM3, autoLoadMore);
        args.putString(ARG_PARAM4, vid);
        AvailableCouponsListFragment fragment = new AvailableCouponsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: status 0, both switches false and vid
        // null, which sends loadData to the no-data view.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_PARAM1);
            isAutoRefresh = getArguments().getBoolean(ARG_PARAM2);
            isAutoLoadMore = getArguments().getBoolean(ARG_PARAM3);
            mVid = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_available_coupons_list, null);
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);

        // The arguments fix whether the user can pull down or up here; a parent can still trigger
        // loading through refresh and loadmore.
        refreshLayout.setEnableRefresh(isAutoRefresh);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadmore();
            }
        });

        // The listeners above read presenter only when fired, so creating it after registering
        // them still works. refresh and loadmore, however, need initView to have run first.
        presenter = new AvailableCouponsPresenterImpl(this);

        recyclerView = (RecyclerView) find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize将提高性能
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);//设置RecycleView样式，这里是竖向显示
        adapter = new AvailableCouponsListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);

        // Runs last because loadData switches the status views and may call the presenter, and
        // both must already be assigned above.
        loadData();
    }

    /**
     * Optional; it is told each time a refresh or load-more finishes, with true for load-more, so
     * a parent can stop its own indicator.
     */
    private AvailableCouponsListFreshCallback availableCouponsListFreshCallback;

    public void setFreshCallback(AvailableCouponsListFreshCallback availableCouponsListFreshCallback) {
        this.availableCouponsListFreshCallback = availableCouponsListFreshCallback;
    }

    /**
     * 父Activity下拉刷新这里刷新
     */
    public void refresh() {
        presenter.refresh();
    }

    /**
     * 父Activity加载更多时这里加载更多
     */
    public void loadmore() {
        presenter.loadmore();
    }

    /**
     * Example: a vid of "" or null leads to state 1 with isLoadMore false, showing the empty view
     * and ending the refresh; any other vid shows the loading view before the first request.
     */
    private void loadData() {
        if (TextUtils.isEmpty(mVid)) {
            changeStatusView(1, false);
        } else {
            changeStatusView(-1, false);
            presenter.refresh();
        }
    }

    /**
     * 改变显示状态：-1 加载中，0 无网络，1 无数据，2 出错，3 有数据
     */
    private void changeStatusView(int stateLoading, boolean isLoadMore) {
        // The refresh layout is cast to SmartRefreshLayout to hide or show it, so the view under
        // R.id.refreshLayout must be that class. Whatever the state, this method ends the matching
        // refresh or load-more and tells the callback; an unknown code changes no view but still
        // does both.
        if (stateLoading == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (stateLoading == 0 || stateLoading == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            // State 0 shows a toast and the no-network text, while state 2 only sets the error
            // text; both keep the list hidden.
            if (stateLoading == 0) {
                ToastUtils.getInstance().showShort(getCustomContext(), R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (stateLoading == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Registered each time an error is shown. Tapping the error view shows loading again
            // and repeats a full refresh, not the load-more that failed.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    //重新访问接口获取数据
                    presenter.refresh();
                }
            });

        } else if (stateLoading == 1) {
            // No data during load-more keeps the current list and turns load-more off. A successful
            // refresh turns it back on as the arguments say.
            if (isLoadMore)
                refreshLayout.setEnableLoadmore(false);
            else {

                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if (stateLoading == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (availableCouponsListFreshCallback != null) {
            availableCouponsListFreshCallback.finish(isLoadMore);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return getActivity();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }


    @Override
    public void fresh(List<AvailableCouponsBean> list) {
        // State 3 reveals the list, and through changeStatusView it already ends the refresh and
        // calls the callback with false. The lines below do both again, so a listener sees
        // finish(false) twice per successful refresh.
        changeStatusView(3, false);
        this.mList.clear();
        this.mList.addAll(list);
        adapter.notifyDataSetChanged();
        // Restores load-more from the argument, undoing the switch-off that an empty load-more
        // result causes in changeStatusView.
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        refreshLayout.finishRefresh();
        if (availableCouponsListFreshCallback != null) {
            availableCouponsListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<AvailableCouponsBean> list) {
        // Appends without touching the status views. An empty list still ends the load-more and
        // notifies the callback.
        this.mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (availableCouponsListFreshCallback != null) {
            availableCouponsListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int stateError, boolean isLoadMore) {
        // stateError uses the changeStatusView codes. For example, error(1, true) keeps the
        // current rows and turns load-more off, while error(1, false) replaces the list with the
        // no-data view.
        changeStatusView(stateError, isLoadMore);
    }

    @Override
    public String getVid() {
        // Returns the vid argument as read in onCreate, or null when none was passed.
        return mVid;
    }

    /**
     * Implemented by a parent; finish receives true after a load-more and false after a refresh or
     * after an error outside load-more.
     */
    public interface AvailableCouponsListFreshCallback {
        void finish(boolean isLoadMore);
    }
}
