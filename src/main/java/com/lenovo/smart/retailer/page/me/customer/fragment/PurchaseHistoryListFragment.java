/*
 * Shows one customer's purchase history as a pull-to-refresh, paged list, with separate loading,
 * no-data and error panels. onCreate reads the arguments packed by newInstance. initView then
 * wires the refresh layout's gestures to a PurchaseHistoryPresenterImpl and starts the first load.
 * The presenter gets the phone through getCustomerPhone and reports back through fresh, more and
 * error, and error hands its status to changeStatusView to switch panels. When a refresh or
 * load-more ends, an optional PurchaseHistoryListFreshCallback is told which kind ended.
 */
package com.lenovo.smart.retailer.page.me.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.page.me.customer.adapter.PurchaseHistoryListAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.page.me.customer.presenter.IPurchaseHistoryPresenter;
import com.lenovo.smart.retailer.page.me.customer.presenter.PurchaseHistoryPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.view.IPurchaseHistoryListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryListFragment extends BaseFragment implements IPurchaseHistoryListView {
    /**
     * Bundle keys shared by newInstance and onCreate; each value must be written and read under
     * the same key.
     */
    public static final String ARG_PARAM1 = "status";
    public static final String ARG_PARAM2 = "auto_refresh";
    public static final String ARG_PARAM3 = "auto_loadmore";
    public static final String ARG_PARAM4 = "phone";

    private int mStatus;
    /**
     * Both flags default to false, so without arguments initView leaves pull-to-refresh and
     * load-more switched off.
     */
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;
    private String phone;

    /**
     * Packs the values into the arguments Bundle rather than fields, so the framework can restore
     * them when it recreates the fragment.
     */
    public static PurchaseHistoryListFragment newInstance(int status, boolean isAutoRefresh, boolean isAutoLoadMore, String phone) {
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putBoolean(ARG_PARAM2, isAutoRefresh);
        args.putBoolean(ARG_PARAM3, isAutoLoadMore);
        args.putString(ARG_PARAM4, phone);
        PurchaseHistoryListFragment fragment = new PurchaseHistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: status 0, both gestures off, phone
        // null, which makes the first load show the no-data panel.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_PARAM1);
            isAutoRefresh = getArguments().getBoolean(ARG_PARAM2);
            isAutoLoadMore = getArguments().getBoolean(ARG_PARAM3);
            phone = getArguments().getString(ARG_PARAM4);
        }
    }

    /**
     * Only replaces the phone; nothing reloads until refresh or a gesture runs.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    private RefreshLayout refreshLayout;
    private View viewLoading;
    private View viewNoData;
    private View viewError;
    private TextView tvError;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private PurchaseHistoryListAdapter adapter;

    /**
     * Backing list handed to the adapter; fresh and more change it in place so the adapter keeps
     * seeing the same list object.
     */
    private List<PurchaseHistoryBean> mList = new ArrayList<>();

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_purchase_list, null);
    }

    @Override
    public void initView() {
        //初始化控件
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);

        // Gestures are enabled only as the creation arguments allow; fresh later re-applies the
        // load-more flag.
        refreshLayout.setEnableRefresh(isAutoRefresh);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                presenter.loadmore();
            }
        });

        // The presenter must exist before loadData below calls it; the listeners above reach it
        // only later, on a gesture.
        presenter = new PurchaseHistoryPresenterImpl(this);

        //设置recyclerView
        recyclerView = (RecyclerView) find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PurchaseHistoryListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);
        // Starts the first load once the views, adapter and presenter are all in place.
        loadData();
    }

    private IPurchaseHistoryPresenter presenter;

    private PurchaseHistoryListFreshCallback purchaseHistoryListFreshCallback;

    /**
     * Only one callback is held; a later call replaces the earlier one, and null turns
     * notification off.
     */
    public void setFreshCallback(PurchaseHistoryListFreshCallback purchaseHistoryListFreshCallback) {
        this.purchaseHistoryListFreshCallback = purchaseHistoryListFreshCallback;
    }

    /**
     * An empty or null phone skips the request and shows the no-data panel; unlike loadData, the
     * loading panel is not shown first.
     */
    public void refresh() {
        if (TextUtils.isEmpty(phone)) {
            changeStatusView(1, false);
        } else {
            presenter.refresh();
        }
    }

    /**
     * Calls the presenter straight away, with no phone check.
     */
    public void loadmore() {
        presenter.loadmore();
    }

    private void loadData() {
        if (TextUtils.isEmpty(phone)) {
            changeStatusView(1, false);
        } else {
            changeStatusView(-1, false);
            presenter.refresh();
        }
    }

    /**
     * Maps a status code to a panel: -1 loading, 0 no network (toast plus message), 2 data error,
     * 1 no data, 3 the list. Codes 0 and 2 hide the list even when isLoadmore is true, and any
     * other code changes no panel. Either way it ends the matching spinner and notifies the
     * callback.
     */
    private void changeStatusView(int status, boolean isLoadmore) {
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (status == 0 || status == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);


            if (status == 0) {
                ToastUtils.getInstance().showShort(getCustomContext(), R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }

            // 加载错误 点击重新加载
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });

        } else if (status == 1) {
            // During load-more an empty page keeps the list visible and only turns further
            // load-more off, until fresh turns it back on.
            if (isLoadmore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }

        } else if (status == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
        if (isLoadmore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (purchaseHistoryListFreshCallback != null) {
            purchaseHistoryListFreshCallback.finish(isLoadmore);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public Context getCustomContext() {
        return getActivity();
    }

    @Override
    public void fresh(List<PurchaseHistoryBean> list) {
        // changeStatusView(3, false) already finishes the refresh and calls the callback with
        // false; the lines below do both again.
        changeStatusView(3, false);
        // A refresh replaces the whole list with the first page.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        // Undoes any load-more lock set when an earlier page came back empty.
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        refreshLayout.finishRefresh();
        if (purchaseHistoryListFreshCallback != null) {
            purchaseHistoryListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<PurchaseHistoryBean> list) {
        // Appends the next page and leaves the panels as they are, since the list is already
        // visible.
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (purchaseHistoryListFreshCallback != null) {
            purchaseHistoryListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int status, boolean isLoadmore) {
        changeStatusView(status, isLoadmore);
    }

    /**
     * Left empty; loading is shown through changeStatusView instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public String getCustomerPhone() {
        return phone;
    }


    /**
     * Notified each time a refresh or load-more ends; isLoadmore tells which one.
     */
    public interface PurchaseHistoryListFreshCallback {
        void finish(boolean isLoadmore);
    }
}
