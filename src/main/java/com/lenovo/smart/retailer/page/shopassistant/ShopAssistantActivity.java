/*
 * Shows a pull-to-refresh list of shop assistants and sends row actions to a presenter.
 * viewManipulation finds the views, wires the listeners, creates the presenter and attaches an
 * adapter over a list held by this activity. Each onResume switches to the loading panel and asks
 * the presenter to refresh. The presenter answers through fresh, which refills the list, through
 * error, whose code changeStatusView maps to a loading, empty, error or content panel, and through
 * deleteSuccess, which drops a row. Tapping a row or the add button opens
 * ShopAssistantAddActivity.
 */
package com.lenovo.smart.retailer.page.shopassistant;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.shopassistant.adapter.ShopAssistantListAdapter;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;
import com.lenovo.smart.retailer.page.shopassistant.presenter.IShopAssistantPresenter;
import com.lenovo.smart.retailer.page.shopassistant.presenter.ShopAssistantPresentImpl;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantManagementView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员信息管理页面
 */
public class ShopAssistantActivity extends BaseBarActivity implements IShopAssistantManagementView {

    private SwipeRecyclerView recyclerView;


    private RefreshLayout refreshLayout;
    private View viewLoading;
    private View viewNoData;
    private View viewError;

    private RelativeLayout txShopAssistantAdd;
    IShopAssistantPresenter presenter;
    private TextView tvError;
    /**
     * The adapter is built over this same list object, so fresh and deleteSuccess change it in
     * place and then notify the adapter instead of assigning a new list.
     */
    private List<ShopAssistantItemBean> mShopAssistantList = new ArrayList<ShopAssistantItemBean>();
    private ShopAssistantListAdapter adapter;

    /**
     * Left empty because onResume starts the load, so the list reloads every time the page comes
     * back to the foreground, for example after returning from the add page.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_shop_assistant, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.shop_assistant_management);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);

        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);
        txShopAssistantAdd = (RelativeLayout) find(R.id.shop_assistant_add);
        // Clicks on the add row reach the onClick override below, which checks the view id.
        txShopAssistantAdd.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        // Only pull-to-refresh loads data here; the empty-result branch of changeStatusView also
        // turns load-more off when it is reported during a load-more.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }
        });
       // The listeners above read presenter only when they fire, so assigning it here works as
       // long as it happens before onResume calls presenter.refresh().
       presenter = new ShopAssistantPresentImpl(this);

        recyclerView = (SwipeRecyclerView) find(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // enable and update pass the row position on to the presenter so a reply can be matched to
        // its row. itemClick puts the row bean under "SHOP_MEMBER_ITEM", the key
        // ShopAssistantAddActivity reads to open in edit mode.
        adapter = new ShopAssistantListAdapter(this, mShopAssistantList, new ShopAssistantListAdapter.ItemClickCallback() {
            @Override
            public void enable(final int position, final int status, String id) {
               presenter.enable(position, status,id);
            }

            @Override
            public void update(final int position, final ShopAssistantInputBean bean) {
               presenter.update(position, bean);
            }

            @Override
            public void itemClick(ShopAssistantItemBean bean) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SHOP_MEMBER_ITEM", bean);
                    jumpActivity(ShopAssistantAddActivity.class, bundle);

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * type: -1 loading, 0 no network, 1 no data, 2 data error, 3 data loaded
     */
    private void changeStatusView(int type, boolean isLoadMore) {
        // Each branch shows exactly one of the loading, no-data or error panels or the refresh
        // layout, and the code after the branches always ends the pending refresh or load-more
        // animation. For example, error(2, false) shows the error panel with the data-error text
        // and then calls finishRefresh. A code outside -1..3 changes no panel but still ends the
        // animation.
        if (type == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (type == 1) {
            // An empty result during load-more keeps the current list visible and only stops
            // further load-more; an empty first load shows the no-data panel instead.
            if (isLoadMore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                // Tapping the empty panel goes back to the loading state and reloads; a new
                // listener replaces the old one on every call.
                viewNoData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatusView(-1, false);
                        presenter.refresh();
                    }
                });
            }
        } else if (type == 2 || type == 0) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            // A missing network (type 0) also shows a toast, on top of the panel text that types 0
            // and 2 both set.
            if (type == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (type == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Tapping the error panel retries the same way as tapping the empty panel: it shows
            // the loading state and then refreshes.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (type == 3) {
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add row opens the add page without a bundle, so that page opens in add mode.
        if (id == R.id.shop_assistant_add) {
            UmengLog.onClickEvent(this, "add_shop_assistant");
            jumpActivity(ShopAssistantAddActivity.class);
        }
    }

    @Override
    public void fresh(List<ShopAssistantItemBean> list) {
        changeStatusView(3, false);
        mShopAssistantList.clear();
        mShopAssistantList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();

    }

    @Override
    public void deleteSuccess(int position, String id) {
        mShopAssistantList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void error(int errorCode, boolean isLoadMore) {
        changeStatusView(errorCode, isLoadMore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        changeStatusView(-1, false);
        presenter.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "shop_assistant_page");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }
}
