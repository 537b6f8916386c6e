/*
 * Shows a pull-to-refresh, paged list of available coupons for one vid, fetched through a
 * presenter. newInstance packs the options into the fragment arguments, onCreate reads them back,
 * and initView wires the refresh layout, presenter and adapter and starts the first load. The
 * presenter reports back through fresh, more or error, and each path ends the refresh or load-more
 * animation and notifies the optional callback. changeStatusView keeps exactly one of four views
 * shown: loading, no data, error or list.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AvailableCouponsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AvailableCouponsListFragment extends BaseFragment implements IAvailableCouponsListView {
    public static final String ARG_PARAM1 = "status"; //tab状态
    public static final String ARG_PARAM2 = "auto_refresh"; //是否支持自动刷新
    public static final String ARG_PARAM3 = "auto_loadmore"; //是否支持自动加载更多
    /**
     * This key holds the vid. A null or empty vid means no request is ever made.
     */
    public static final String ARG_PARAM4 = "vid";

    /**
     * Created in initView. refresh() and loadmore() depend on it, so they must not be called
     * before initView has run.
     */
    private IAvailableCouponsPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private AvailableCouponsListAdapter adapter;
    /**
     * This one list instance is shared with the adapter and never reassigned. fresh replaces its
     * contents and more appends to it.
     */
    private List<AvailableCouponsBean> mList;
    private RefreshLayout refreshLayout;
    private View viewLoading, viewNoData, viewError;
    private TextView tvError;

    private int mStatus;
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;
    private String mVid;

    /**
     * Optional. When set, it is told each time a refresh or load-more round finishes.
     */
    private AvailableCouponsListFreshCallback availableCouponsListFreshCallback;


    /**
     * The list is created here so it already exists when initView hands it to the adapter.
     */
    public AvailableCouponsListFragment() {
        // Required empty public constructor
        mList = new ArrayList<>();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AvailableCouponsListFragment.
     */
    public static AvailableCouponsListFragment newInstance(int status, boolean isAutoRefresh, boolean isAutoLoadMore, String vid) {
        AvailableCouponsListFragment fragment = new AvailableCouponsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putBoolean(ARG_PARAM2, isAutoRefresh);
        args.putBoolean(ARG_PARAM3, isAutoLoadMore);
        args.putString(ARG_PARAM4, vid);
        // Options go into the arguments Bundle, so Android restores them when it recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the defaults stay: status 0, both flags false and vid null. With a
        // null vid, loadData shows the no-data view.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_PARAM1);
            isAutoRefresh = getArguments().getBoolean(ARG_PARAM2);
            isAutoLoadMore = getArguments().getBoolean(ARG_PARAM3);
            mVid = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_available_coupons_list,null);
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);
        // These flags only gate the pull gestures. The public refresh() and loadmore() methods can
        // still trigger loads.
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
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadmore();
            }
        });
        presenter = new AvailableCouponsPresenterImpl(this);
        recyclerView = (RecyclerView) find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AvailableCouponsListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);
        // This runs after the adapter is attached, so results arriving later have a list to fill.
        loadData();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setFreshCallback(AvailableCouponsListFreshCallback availableCouponsListFreshCallback) {
        this.availableCouponsListFreshCallback = availableCouponsListFreshCallback;
    }

    /**
     * Called by the host to reload page one. The host learns of completion through the callback,
     * not a return value.
     */
    public void refresh() {
        presenter.refresh();
    }

    public void loadmore() {
        presenter.loadmore();
    }

    private void loadData() {
        // An empty or null vid skips the presenter entirely and goes straight to no data.
        // changeStatusView still ends the refresh animation and fires the callback.
        if (TextUtils.isEmpty(mVid)) {
            changeStatusView(1, false);
        } else {
            changeStatusView(-1, false);
            presenter.refresh();
        }
    }

    // status: -1 loading, 0 no network, 1 no data, 2 data error, 3 has data
    private void changeStatusView(int status, boolean isLoadmore) {
        // Loading hides the list view as well, so stale rows are never shown under the spinner.
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout)refreshLayout).setVisibility(View.GONE);
        } else if (status == 0 || status == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout)refreshLayout).setVisibility(View.GONE);
            // No network also shows a toast in addition to the inline error text.
            if (status == 0) {
                ToastUtils.getInstance().showShort(getCustomContext(), R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // The retry listener is set again on every error and replaces the previous one. A tap
            // goes back to loading and requests page one.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (status == 1) {
            // An empty load-more marks the end, so load-more is switched off and the current list
            // stays visible. A later successful refresh turns it back on.
            if (isLoadmore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout)refreshLayout).setVisibility(View.GONE);
            }
        } else if (status == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout)refreshLayout).setVisibility(View.VISIBLE);
        }
        // This runs for every status, including -1, and ends whichever animation matches
        // isLoadmore.
        if (isLoadmore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        // The callback receives true only for load-more rounds.
        if (null != availableCouponsListFreshCallback) {
            availableCouponsListFreshCallback.finish(isLoadmore);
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
        // Showing the list first and then re-enabling load-more from the argument undoes an
        // earlier switch-off at the end of the list. For example, with isAutoLoadMore true, a
        // load-more returning nothing disables it, and the next successful fresh turns it back on.
        changeStatusView(3, false);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        // Contents are replaced in place, so the adapter's reference stays valid.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (null != availableCouponsListFreshCallback) {
            availableCouponsListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<AvailableCouponsBean> list) {
        // Appends without touching the state views. The end of the list is detected only through
        // error(1, true).
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (null != availableCouponsListFreshCallback) {
            availableCouponsListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int status, boolean isLoadmore) {
        // Status codes follow the table above changeStatusView.
        changeStatusView(status, isLoadmore);
    }

    @Override
    public String getVid() {
        return mVid;
    }

    /**
     * Implemented by the host to stop its own indicators. The argument is true after a load-more
     * and false after a refresh.
     */
    public interface AvailableCouponsListFreshCallback {
        void finish(boolean isLoadmore);
    }
}
