/*
 * Shows a paged, pull-to-refresh customer list whose content depends on the status argument. For
 * status 2, initView fills the list with unread new-follower customers held by
 * CustomerPushReceiverManager, marks them read, and makes no request. For any other status, it
 * shows loading and asks the presenter for page one, which can read the status back through
 * getFollowStatus. Presenter results come back through fresh, more or error, and changeStatusView
 * switches between the loading, no-data, error and list views, ends the matching animation and
 * notifies the optional callback.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.me.customer.adapter.CustomerListAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.page.me.customer.presenter.CustomerListPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.presenter.ICustomerListPresenter;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomerListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomerListFragment extends BaseFragment implements ICustomerListView {
    public static final String ARG_PARAM1 = "status"; //tab状态
    public static final String ARG_PARAM2 = "auto_refresh"; //是否支持自动刷新
    public static final String ARG_PARAM3 = "auto_loadmore"; //是否支持自动加载更多

    /**
     * Created in initView. refresh() and loadmore() must not be called before initView has run.
     */
    private ICustomerListPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomerListAdapter adapter;
    /**
     * This single list is shared with the adapter and is never reassigned, only cleared and
     * refilled.
     */
    private List<CustomerBean> mList;
    private RefreshLayout refreshLayout;
    private View viewLoading, viewNoData, viewError;
    private TextView tvError;

    /**
     * The status argument chooses the data source in initView and is also exposed through
     * getFollowStatus.
     */
    private int mStatus;
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;

    /**
     * Optional. When set, it is notified when each refresh or load-more round ends.
     */
    private CustomerListFreshCallback customerListFreshCallback;

    /**
     * The list exists from construction, so the adapter can be built on it in initView.
     */
    public CustomerListFragment() {
        // Required empty public constructor
        mList = new ArrayList<>();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomerListFragment.
     */
    public static CustomerListFragment newInstance(int status, boolean isAutoRefresh, boolean isAutoLoadMore) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putBoolean(ARG_PARAM2, isAutoRefresh);
        args.putBoolean(ARG_PARAM3, isAutoLoadMore);
        // Options are stored as arguments, so Android restores them on recreation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status stays 0 and both flags stay false, so the network path runs
        // with the pull gestures disabled.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_PARAM1);
            isAutoRefresh = getArguments().getBoolean(ARG_PARAM2);
            isAutoLoadMore = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_customer_list,null);
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);
        // The flags gate only the pull gestures. The public refresh() and loadmore() still reach
        // the presenter.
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
        presenter = new CustomerListPresenterImpl(this);
        recyclerView = (RecyclerView) find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CustomerListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);
        // Status 2 is served from local push data. No state view is switched here, so the list
        // shows whatever visibility the layout gives it, and the callback is not fired.
        if (mStatus == 2) {
            //新关注的顾客
            mList.clear();
            // The unread list is copied in before read() is called.
            mList.addAll(CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).getListCustomerNewNotRead());
            // Marks the new-follow push tag as read once its customers have been copied.
            CustomerPushReceiverManager.getInstance(getActivity().getApplicationContext()).read(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW);
            adapter.notifyDataSetChanged();
            // Ends any refresh animation directly, because changeStatusView is not called on this
            // path.
            refreshLayout.finishRefresh();
        } else {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setFreshCallback(CustomerListFreshCallback customerListFreshCallback) {
        this.customerListFreshCallback = customerListFreshCallback;
    }

    /**
     * Reloads page one on the host's request, including for status 2, which then goes through the
     * presenter.
     */
    public void refresh() {
        presenter.refresh();
    }

    public void loadmore() {
        presenter.loadmore();
    }

    /**
     * Shows the loading view before the request, so the previous content is hidden until a result
     * arrives.
     */
    private void loadData() {
        changeStatusView(-1, false);
        presenter.refresh();
    }

    // status: -1 loading, 0 no network, 1 no data, 2 data error, 3 has data
    private void changeStatusView(int status, boolean isLoadmore) {
        // While loading, the list view is hidden too, leaving only the spinner visible.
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
            // No network adds a toast on top of the inline error message.
            if (status == 0) {
                ToastUtils.getInstance().showShort(getCustomContext(), R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // A new retry listener replaces the old one on each error. A tap returns to loading
            // and requests page one again.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (status == 1) {
            // An empty load-more marks the end, so load-more is switched off and the current list
            // stays visible. A successful refresh turns it back on as the arguments say.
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
        // This runs for every status, even -1, and ends the animation that matches isLoadmore.
        if (isLoadmore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        // The callback gets the same isLoadmore flag that picked the animation above.
        if (null != customerListFreshCallback) {
            customerListFreshCallback.finish(isLoadmore);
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
    public void fresh(List<CustomerBean> list) {
        // The list view is made visible before the contents are swapped.
        changeStatusView(3, false);
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        // Re-enabling from the argument undoes an end-of-list switch-off. For example, with
        // isAutoLoadMore true, an empty load-more disables it, and the next fresh enables it
        // again.
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        refreshLayout.finishRefresh();
        if (null != customerListFreshCallback) {
            customerListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<CustomerBean> list) {
        // Only appends. The end of paging is signalled separately by error(1, true), which
        // disables load-more.
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (null != customerListFreshCallback) {
            customerListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int status, boolean isLoadmore) {
        // The status codes match the table above changeStatusView.
        changeStatusView(status, isLoadmore);
    }

    @Override
    public int getFollowStatus() {
        return mStatus;
    }

    /**
     * Implemented by the host to learn when a round finishes. The flag is true for load-more and
     * false for refresh.
     */
    public interface CustomerListFreshCallback {
        void finish(boolean isLoadmore);
    }
}
