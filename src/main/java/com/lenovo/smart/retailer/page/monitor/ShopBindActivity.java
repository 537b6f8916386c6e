/*
 * Screen listing shops with bound monitoring devices, with search, pull-to-refresh, load-more and
 * per-camera unbinding. Every reload goes through updateShopList, which first shows the loading
 * view and then asks the presenter for the list filtered by the search text. The presenter answers
 * through success, successMore or error. changeStatusView switches between the loading, error,
 * empty and list views by a status code, and also ends the refresh or load-more animation. A
 * successful unbind triggers a fresh reload, and the list also reloads in loadData and on every
 * resume.
 */
package com.lenovo.smart.retailer.page.monitor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.base.BaseBarActivityS;
import com.lenovo.smart.retailer.mutils.dialog.DialogUtils;
import com.lenovo.smart.retailer.page.monitor.adapter.ShopBindListAdapter;
import com.lenovo.smart.retailer.page.monitor.bean.ShopBindBean;
import com.lenovo.smart.retailer.page.monitor.presenter.ShopBindPresenter;
import com.lenovo.smart.retailer.page.monitor.presenter.ShopBindPresenterImp;
import com.lenovo.smart.retailer.page.monitor.view.ShopBindView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控设备已绑定门店
 */
public class ShopBindActivity extends BaseBarActivityS implements ShopBindView {

    /**
     * Shared with the adapter and changed in place with clear and addAll, so the adapter keeps
     * seeing the same list object.
     */
    private List<ShopBindBean.DataBean> shopBindListBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private ShopBindListAdapter shopBindListAdapter;

    private RefreshLayout refreshLayout;
    private View viewLoading;
    private View viewNoData;
    private View viewError;
    private TextView tvError;
    /**
     * Records the status code last applied by changeStatusView.
     */
    private int lastStatusCode;
    private Button btnAddBind;
    private EditText et_search_shop;
    private ImageView shop_search;

    private ShopBindPresenter presenter;

    @Override
    protected View layoutView() {
        return View.inflate(this,R.layout.activity_shoplist_bind,null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        ivLeft.setVisibility(View.VISIBLE);
        setLeftImage(R.drawable.back);
        tvLeftTxt.setText(R.string.home);
        tvLeftTxt.setOnClickListener(this);

        setBTitle(R.string.title_shop_bind);

        btnAddBind = (Button) find(R.id.add_shop_bind);
        btnAddBind.setOnClickListener(this);
        shop_search = (ImageView) find(R.id.shop_search);
        shop_search.setOnClickListener(this);
        et_search_shop = (EditText) find(R.id.et_search_shop);

        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);
        // Pull-down passes false and pull-up passes true, so status handling ends the matching
        // refresh or load-more animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                updateShopList(false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                updateShopList(true);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_shoplist);
        shopBindListAdapter = new ShopBindListAdapter(this, shopBindListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopBindListAdapter);
        shopBindListAdapter.setOnItemClickListener(new ShopBindListAdapter.OnItemClickListener() {
            @Override
            public void onUnBind(ShopBindBean.DataBean bean, int position,ShopBindBean.DataBean.CamerasBean cameraBean, int childPos) {

                // On confirm, only the camera serial number goes to the presenter; the list
                // refreshes later through successUnBind.
                DialogUtils.showMessageDialog(ShopBindActivity.this, "设备绑定", "确定要解绑此设备吗?", new DialogUtils.DialogInterface() {
                    @Override
                    public void onPositive() {
                        presenter.unBind(cameraBean.getCameraSn());
                    }
                });



            }
        });

        // Must exist before loadData, onResume or any listener calls updateShopList.
        presenter = new ShopBindPresenterImp(this);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts a fresh, non-appending load.
        updateShopList(false);
    }

    @Override
    public void success(ShopBindBean shopBindBean) {
        // Status 3 reveals the list and hides the other views before the rows are replaced
        // wholesale.
        changeStatusView(3, false);
        shopBindListBeans.clear();
        shopBindListBeans.addAll(shopBindBean.getData());
        shopBindListAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void success(String shopName) {

    }

    @Override
    public void successBind() {

    }

    @Override
    public void successMore(ShopBindBean shopBindBean) {
        // Appends rows to those already shown and ends the load-more animation; the status views
        // are left as they are.
        shopBindListBeans.addAll(shopBindBean.getData());
        shopBindListAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();

    }

    @Override
    public void successUnBind() {
        // Reloads from scratch so the removed camera drops out; the current search text still
        // filters.
        updateShopList(false);
    }

    @Override
    public void error(int lastStatusCode, boolean isLoadMore) {
        changeStatusView(lastStatusCode, isLoadMore);
    }

    /**
     * Status codes: -1 loading, 0 no network, 2 data error, 1 no data, 3 content. For example,
     * error(1, true) after a load-more disables further load-more but keeps the list visible,
     * while error(1, false) replaces the list with the empty view.
     */
    private void changeStatusView(int lastStatusCode, boolean isLoadMore) {
        this.lastStatusCode = lastStatusCode;
        if (lastStatusCode == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (lastStatusCode == 0 || lastStatusCode == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);

            if (lastStatusCode == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (lastStatusCode == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Tapping the error view retries by showing the loading view and starting a fresh,
            // non-appending load.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1,false);
                    updateShopList(false);
                }
            });
        } else if (lastStatusCode == 1) {
            if (isLoadMore) {
                // Stops further paging; nothing in this class turns load-more back on, even on
                // refresh.
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if (lastStatusCode == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);

        }
        // Runs for every code, including -1, so starting a load also ends any refresh or load-more
        // animation in progress.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_main_left_txt_s || id == R.id.iv_main_left_s) {
            finish();
            return;
        }

        // The add screen closes itself after a bind, and the new binding appears through the
        // reload in onResume.
        if(id == R.id.add_shop_bind){
            startActivity(new Intent(this,AddShopBindActivity.class));
        }

        // Search reuses the normal reload; the typed text is read inside updateShopList.
        if(id == R.id.shop_search){
            updateShopList(false);
        }


    }

    /**
     * Every call first shows the loading view, which hides the list even during pull-to-refresh,
     * then requests with the current search text.
     */
    private void updateShopList(boolean isLoadMore) {
        changeStatusView(-1, isLoadMore);
        String shopName = et_search_shop.getText().toString();
        if (isLoadMore) {
            presenter.getShopBindedList(shopName);
        } else {
            presenter.getShopBindedList(shopName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after
        // AddShopBindActivity finishes.
        updateShopList(false);
    }
    

    /**
     * Loading display is handled by changeStatusView, so these base callbacks do nothing.
     */
    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }
}
