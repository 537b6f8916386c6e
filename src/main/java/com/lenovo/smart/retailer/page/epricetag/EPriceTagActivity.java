/*
 * Shows a pageable, sortable list of products from which the user picks up to five to make
 * electronic price tags. The activity is the view for EPriceTagPresenterImpl: loadData and the
 * refresh and load-more listeners call the presenter, which answers through fresh, more and error.
 * Those fill the productList shared with ProductListAdapter and use changeStatusView to switch
 * between the loading, empty, error and list panes. A header click only records an order type
 * through sort and starts a new refresh, and getSearchKeyword and getOrderType expose the keyword
 * and order. Each row carries a selected flag (1 picked, 0 free, -1 locked once five are picked),
 * and gotoPriceTagPreview checks the prices of the picked rows before handing them to
 * PriceTagPreviewActivity.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.epricetag.adapter.ProductListAdapter;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.epricetag.presenter.EPriceTagPresenterImpl;
import com.lenovo.smart.retailer.page.epricetag.presenter.IEPriceTagPresenter;
import com.lenovo.smart.retailer.page.epricetag.view.IEPriceTagView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description: Activity 电子价签
 */

public class EPriceTagActivity extends BaseBarActivity implements IEPriceTagView {
    /**
     * Button that makes the tags; onSelect sets its text to the pick count, such as "(3/5)", and
     * changeStatusView shows it only in the list state.
     */
    private TextView pricetag;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View viewLoading, viewNoData, viewProductSort, viewError;
    private TextView tvError, sort_store, sort_time;
    private ImageView iv_sort_store, iv_sort_time;

    /**
     * Built with productList itself, so any change to that list or to its flags appears only after
     * notifyDataSetChanged.
     */
    private ProductListAdapter adapter;
    private IEPriceTagPresenter presenter;
    /**
     * Read from the "param" bundle in loadData and also handed to the adapter; it stays null when
     * no bundle was passed.
     */
    private String keyword;//搜索关键字
    /**
     * The one list both this activity and the adapter work on: fresh replaces its contents, more
     * appends to it, and the selection loops change row flags in place.
     */
    private List<ProductBeanEx> productList = new ArrayList<>();

    // 排序滑动属性
    private String cur_order_type = "inventory_desc"; // 库存/时间排序
    /**
     * Each column keeps its own direction, so switching columns in onClick resets the newly chosen
     * column to descending without touching the other column's flag.
     */
    private boolean sort_store_desc = true; // 升序/降序 false/true
    private boolean sort_time_desc = true;

    /**
     * Must agree with cur_order_type, because sort changes the header only when the type string
     * and this column number match.
     */
    private int cur_order_col = 0; // 0-库存，1-时间
    /**
     * These four strings are the only values sort and sortProduct react to; loadData and onClick
     * write the same values as literals.
     */
    public static final String ORDER_TYPE_INVENTORY_ASC = "inventory_asc";
    public static final String ORDER_TYPE_INVENTORY_DESC = "inventory_desc";
    public static final String ORDER_TYPE_TIME_ASC = "time_asc";  // 时间最早优先
    public static final String ORDER_TYPE_TIME_DESC = "time_desc";   // 时间最晚优先

    /**
     * setIntent comes before loadData so that getIntent returns the new intent and its "param"
     * bundle; without it the previous keyword would be reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadData();
    }

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_epricetag, null);
    }

    /**
     * Looks up the views, wires the click, refresh and load-more listeners, and creates the
     * presenter and adapter; the listeners read the presenter field only when they fire.
     */
    @Override
    protected void viewManipulation() {
        setBTitle(R.string.epricetag_title);
        llBack.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);

        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewProductSort = find(R.id.product_sort);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);

        ((ImageView) find(R.id.iv_title_back)).setOnClickListener(this);
        sort_store = (TextView) find(R.id.sort_store);
        sort_store.setOnClickListener(this);
        sort_time = (TextView) find(R.id.sort_time);
        sort_time.setOnClickListener(this);

        iv_sort_store = (ImageView) find(R.id.iv_sort_store);
        iv_sort_time = (ImageView) find(R.id.iv_sort_time);

        pricetag = (TextView) find(R.id.price_tag);
        pricetag.setOnClickListener(this);

        // A pull-down, or autoRefresh after a header click, reloads from the first page; the
        // adapter's pick count is reset because the rows it counted are about to be replaced.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                if (null != adapter) {
                    adapter.resetSelectedNum();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadmore();
            }
        });

        presenter = new EPriceTagPresenterImpl(this);
        recyclerView = (RecyclerView) find(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports its current pick count. At 5, every free row (0) turns to -1 so no
        // sixth row can be picked; when a pick is undone and the count falls back to 4, every -1
        // row is freed again. Counts of 1 to 3 only change the button text, and counts above 5 or
        // below 0 change nothing.
        adapter = new ProductListAdapter(this, productList, new ProductListAdapter.ProductListItemClickCallback() {
            @Override
            public void onSelect(int selectedNum) {
                if (selectedNum == 0) { // 未选
                    pricetag.setText(getString(R.string.epricetag_make));
                } else if (selectedNum > 0 && selectedNum <= 5) {
                    pricetag.setText(getString(R.string.epricetag_make) + "(" + selectedNum + "/5)");
                    if (selectedNum == 5) {
                        ToastUtils.getInstance().showLong(EPriceTagActivity.this, R.string.tip_max_product_price_tag);
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).getSelected() == 0) {
                                productList.get(i).setSelected(-1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (selectedNum == 4) {
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).getSelected() == -1) {
                                productList.get(i).setSelected(0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking opened here is closed again in onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
        // Picks and locked rows are cleared on return, for example from the preview or the search
        // screen.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getSelected() != 0) {
                productList.get(i).setSelected(0);
            }
        }

        // The adapter's count is reset together with the flags so its five-row limit starts from
        // zero again.
        if (null != adapter) {
            adapter.resetSelectedNum();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // Runs for the first load and again from onNewIntent; an intent without the bundle leaves
        // the previous keyword in place.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (null != bundle) {
            keyword = bundle.getString("keyword");
            if (null != adapter) {
                adapter.setKeyword(keyword);
            }
        }

        // Shows only the loading pane; like every call to changeStatusView, it also ends any
        // pending refresh indicator.
        changeStatusView(-1, false);

        // The active column is forced back to descending before the first page is asked for. For
        // example, with inventory ascending active, the header turns to inventory_desc; the later
        // sort call repeats the type and column just stored.
        boolean store_desc = true;
        if (cur_order_col == 0) {
            sort_store_desc = true;
            store_desc = sort_store_desc;
            String orderType = "inventory_desc";
            if (store_desc) {
                orderType = "inventory_desc";
            } else {
                orderType = "inventory_asc";
            }
            sort(orderType, 0);
        }

        boolean time_desc = true;
        if (cur_order_col == 1) {
            sort_time_desc = true;
            time_desc = sort_time_desc;
            String orderType = "time_desc";
            if (time_desc) {
                orderType = "time_desc";
            } else {
                orderType = "time_asc";
            }
            sort(orderType, 1);
        }

        sort(cur_order_type, cur_order_col);
        // Asks for the first page; the answer comes back through fresh or error.
        presenter.refresh();
    }

    // status : -1-加载中界面, 0-无网络提示页面, 1-暂无商品界面, 2-加载失败界面, 3-正常显示页面
    private void changeStatusView(int status, boolean isLoadMore) {
        // Each listed status shows one pane and hides the rest; any other code only ends the
        // refresh or load-more indicator below.
        switch (status) {
            case -1:
                viewLoading.setVisibility(View.VISIBLE);
                viewNoData.setVisibility(View.GONE);
                viewError.setVisibility(View.GONE);
                viewProductSort.setVisibility(View.GONE);
                pricetag.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                break;
            case 0:
            case 2:
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.GONE);
                viewError.setVisibility(View.VISIBLE);
                viewProductSort.setVisibility(View.GONE);
                pricetag.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);

                if (status == 0) {
                    ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                    tvError.setText(getString(R.string.make_price_tag_no_net_tip));
                } else if (status == 2) {
                    tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
                }
                // Tapping the error pane shows the loading pane and asks again for the first page;
                // the listener is set again each time an error is shown.
                viewError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatusView(-1, false);
                        presenter.refresh();
                    }
                });
                break;
            case 1:
                // An empty page while loading more keeps the rows already shown and turns paging
                // off until the next first page.
                if (isLoadMore) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    viewLoading.setVisibility(View.GONE);
                    viewNoData.setVisibility(View.VISIBLE);
                    viewError.setVisibility(View.GONE);
                    viewProductSort.setVisibility(View.GONE);
                    pricetag.setVisibility(View.GONE);
                    ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                }
                break;
            case 3:
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.GONE);
                viewError.setVisibility(View.GONE);
                viewProductSort.setVisibility(View.VISIBLE);
                pricetag.setVisibility(View.VISIBLE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
                break;
        }

        // The matching indicator is stopped for every status, so a failed or empty request does
        // not leave the spinner running.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back and close buttons, search, tag making and the two sort headers; back
        // and close send the same tracking event before finishing.
        switch (v.getId()) {
            // 返回
            case R.id.ll_main_left:
            case R.id.iv_main_left:
                MobclickAgent.onEvent(EPriceTagActivity.this, "close_pricetag");
                EPriceTagActivity.this.finish();
                break;
            // 关闭
            case R.id.iv_title_back:
                MobclickAgent.onEvent(EPriceTagActivity.this, "close_pricetag");
                EPriceTagActivity.this.finish();
                break;
            // 搜索
            case R.id.iv_right_search:
                // The search event records the stored user name and the click time as one value,
                // then SearchPriceTagActivity opens with "from" set to "pricetag".
                HashMap<String, String> map = new HashMap<String, String>();
                String
                        username =
                        PreferencesUtils.getStringValue("username", EPriceTagActivity.this);
                String current_time = TimeUtils.getCurrentTime();
                map.put("登录账号 + 点击时间", username + " + " + current_time);
                MobclickAgent.onEvent(EPriceTagActivity.this, "pricetag_search", map);

                Bundle bundle = new Bundle();
                bundle.putString("from", "pricetag");
                jumpActivity(SearchPriceTagActivity.class, bundle);
                break;
            // 去生成价签
            case R.id.price_tag:
                gotoPriceTagPreview();
                break;
            // 按库存排序
            case R.id.sort_store:
                // Coming from the time column, inventory starts at descending; clicking inventory
                // again flips it. For example, descending becomes ascending on the next click and
                // descending on the one after that.
                if (cur_order_col == 1) {
                    sort_store_desc = true;
                    cur_order_col = 0;
                } else {
                    sort_store_desc = !sort_store_desc;
                }

                String store_sort = "inventory_desc";
                if (sort_store_desc == true) {
                    store_sort = "inventory_desc";
                } else {
                    store_sort = "inventory_asc";
                }

                sort(store_sort, 0);
                cur_order_col = 0;
                // autoRefresh runs the refresh listener, which calls presenter.refresh and resets
                // the pick count; the rows are not reordered here.
                refreshLayout.autoRefresh();
                break;

            // 按上架时间排序
            case R.id.sort_time:
                // Same rule as the inventory header: switching to time starts at time_desc, and
                // each further click toggles the direction.
                if (cur_order_col == 0) {
                    sort_time_desc = true;
                    cur_order_col = 1;
                } else {
                    sort_time_desc = !sort_time_desc;
                }

                String time_sort = "time_desc";
                if (sort_time_desc == true) {
                    time_sort = "time_desc";
                } else {
                    time_sort = "time_asc";
                }

                sort(time_sort, 1);
                cur_order_col = 1;
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    /**
     * Left empty because changeStatusView already drives the loading pane.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    /**
     * Replaces all rows with the new first page and shows the list pane.
     */
    @Override
    public void fresh(List<ProductBeanEx> list) {
        changeStatusView(3, false);
        // A new first page may have more pages after it, also after an empty load-more.
        refreshLayout.setEnableLoadmore(true);
        productList.clear();
        productList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    /**
     * Appends the page after the rows already shown, so the flags of earlier rows, picks included,
     * are kept.
     */
    @Override
    public void more(List<ProductBeanEx> list) {
        productList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    /**
     * The presenter's code is used directly as a changeStatusView status, so 0 means no network, 1
     * no products and 2 a failed load.
     */
    @Override
    public void error(int code, boolean isLoadMore) {
        changeStatusView(code, isLoadMore);
    }

    /**
     * Null until a bundle carrying a keyword has been read in loadData.
     */
    @Override
    public String getSearchKeyword() {
        return keyword;
    }

    /**
     * Returns the type last stored by sort, which may have changed since the list was loaded.
     */
    @Override
    public String getOrderType() {
        return cur_order_type;
    }

    // 点击按钮去生成价签
    private void gotoPriceTagPreview() {
        // Nothing picked: a toast is shown and no screen is opened.
        if (adapter.getSelectedNum() == 0) {
            ToastUtils.getInstance().showLong(this, R.string.tip_no_product_select_price_tag);
            return;
        }

        // Only rows with flag 1 are taken, in list order, and each row is added to the list before
        // its prices are checked, so the first row that fails ends the loop and blocks the whole
        // request.
        ArrayList<PriceTagCreateBean> list = new ArrayList<>();
        boolean lastPriceNotLimit = false;
        boolean lastPrice1 = false, lastPrice2 = false;
        String productName = "";
        double lastPrice = 0, suggestPrice = 0;
        for (int i = 0, len = productList.size(); i < len; i++) {
            ProductBeanEx productBean = productList.get(i);
            if (productBean.getSelected() != 1) {
                continue;
            }
            PriceTagCreateBean bean = new PriceTagCreateBean();
            // The price is passed on as the same text the row holds, not as the parsed number.
            bean.setCustomCost(productBean.getSuggestPrice());
            bean.setProductPn(productBean.getProductPn());
            bean.setProductPnId(productBean.getId());
            list.add(bean);

            // An empty last price counts as 0, not as the value of the earlier loop pass.
            lastPrice = 0;
            if (!TextUtils.isEmpty(productBean.getLastPrice())) {
                lastPrice = Double.parseDouble(productBean.getLastPrice());
            }
            // An emptied price field counts as 0 too, so it is refused as too low.
            suggestPrice = 0;
            if (!TextUtils.isEmpty(productBean.getSuggestPrice())) {
                try {
                    suggestPrice = Double.parseDouble(productBean.getSuggestPrice());
                } catch (NumberFormatException e) {
                    // A typed price that is no number, such as a lone ".", is refused as too low.
                    suggestPrice = 0;
                }
            }

            // The checks run in this order: lowest price missing or not above zero, then suggested
            // price below the lowest price, then suggested price above 99999. For example, a
            // lowest price of "1999" with a suggested price of "1899" stops at the second check; a
            // suggested price of "100000" stops at the third.
            if (lastPrice   <= 0) {
                productName = productBean.getShowName();
                lastPriceNotLimit = true;
                break;
            } else if (suggestPrice < lastPrice) { // 建议零售价低于最低限价
                productName = productBean.getShowName();
                lastPrice1 = true;
                break;
            } else if(suggestPrice > 99999) {
                lastPrice2 = true;
                break;
            }
        }

        // At most one message is shown, for the row that ended the loop, and nothing is opened.
        if (lastPriceNotLimit == true) {
            ToastUtils.getInstance().showLong(this, productName+getString(R.string.product_last_price_tip_nolimit));
            return;
        } else if (lastPrice1 == true) {
            // The cast drops any fraction, so a lowest price of 1999.9 is shown as 1999.
            ToastUtils.getInstance().showLong(this, productName+getString(R.string.product_last_price_tip)+ (long)lastPrice +getString(R.string.product_last_price_tip2));
            return;
        } else if(lastPrice2 == true) {
            ToastUtils.getInstance().showLong(this, getString(R.string.product_max_price_tip));
            return;
        }

        // The same three keys are overwritten on each pass, so the event carries the values of the
        // last picked product.
        HashMap<String, String> map = new HashMap<String, String>();
        for (int idx = 0; idx < list.size(); idx++) {
            map.put("商品ID", Integer.toString(list.get(idx).getProductPnId()));
            map.put("商品编码", list.get(idx).getProductPn());
            map.put("商品价格", list.get(idx).getCustomCost());
        }
        MobclickAgent.onEvent(EPriceTagActivity.this, "generate_eprice", map);

        // The picked rows go to the preview as a Serializable list under "select_products".
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_products", list);
        jumpActivity(PriceTagPreviewActivity.class, bundle);

        // Locked rows are freed while picked rows keep flag 1; onResume clears those when the user
        // comes back.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getSelected() == -1) {
                productList.get(i).setSelected(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes only the header icons and colors and stores the order type; the rows themselves are
     * reordered by the refresh that follows. A type that does not match its column leaves the
     * header as it was, but the type is still stored.
     */
    private void sort(String type, int pos) {
        if (type.equals(ORDER_TYPE_INVENTORY_DESC) && pos == 0) { // 按库存降序排序
            iv_sort_store.setBackgroundResource(R.drawable.sort_enable_desc);
            sort_store.setTextColor(getResources().getColor(R.color.base_color));
            iv_sort_time.setBackgroundResource(R.drawable.sort_disenable);
            sort_time.setTextColor(getResources().getColor(R.color.text_grey));
        } else if (type.equals(ORDER_TYPE_INVENTORY_ASC) && pos == 0) { // 按库存升序排序
            iv_sort_store.setBackgroundResource(R.drawable.sort_enable_asc);
            sort_store.setTextColor(getResources().getColor(R.color.base_color));
            iv_sort_time.setBackgroundResource(R.drawable.sort_disenable);
            sort_time.setTextColor(getResources().getColor(R.color.text_grey));
        } else if (type.equals(ORDER_TYPE_TIME_DESC) && pos == 1) {  // 按上架时间优先排序(最新上架时间排在最前面)
            iv_sort_store.setBackgroundResource(R.drawable.sort_disenable);
            sort_store.setTextColor(getResources().getColor(R.color.text_grey));
            iv_sort_time.setBackgroundResource(R.drawable.sort_enable_desc);
            sort_time.setTextColor(getResources().getColor(R.color.base_color));
        } else if (type.equals(ORDER_TYPE_TIME_ASC) && pos == 1) { // 按上架时间最早时间排在最前
            iv_sort_store.setBackgroundResource(R.drawable.sort_disenable);
            sort_store.setTextColor(getResources().getColor(R.color.text_grey));
            iv_sort_time.setBackgroundResource(R.drawable.sort_enable_asc);
            sort_time.setTextColor(getResources().getColor(R.color.base_color));
        }

        cur_order_type = type;
    }

    /**
     * Sorts productList in place with the comparator that matches the type and column; any other
     * pair leaves the order unchanged.
     */
    private void sortProduct(String type, int pos) {
        if (type.equals(ORDER_TYPE_INVENTORY_DESC) && pos == 0) { // 按库存降序排序
            Collections.sort(productList, new StoreLessCompare());
        } else if (type.equals(ORDER_TYPE_INVENTORY_ASC) && pos == 0) { // 按库存升序排序
            Collections.sort(productList, new StoreMoreCompare());
        } else if (type.equals(ORDER_TYPE_TIME_DESC) && pos == 1) {  // 按上架时间优先排序(最新上架时间排在最前面)
            Collections.sort(productList, new TimeLessCompare());
        } else if (type.equals(ORDER_TYPE_TIME_ASC) && pos == 1) { // 按上架时间最早时间排在最前
            Collections.sort(productList, new TimeMoreCompare());
        }
    }

    /**
     * Closes the page and session tracking opened in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    //库存降序排序
    class StoreLessCompare implements Comparator {
        /**
         * Puts higher inventory first and rows without inventory last. For example, "12" comes
         * before "5" because 5 >= 12 is false and compare returns 1.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            if (obj1 instanceof ProductBeanEx && obj2 instanceof ProductBeanEx) {
                ProductBeanEx product1 = (ProductBeanEx) obj1;
                ProductBeanEx product2 = (ProductBeanEx) obj2;
                String s1 = product1.getStoreInventory();
                String s2 = product2.getStoreInventory();

                if (s1 == null && s2 == null) {
                    return 0;
                }

                if (s1 == null) {
                    return 1;
                }
                if (s2 == null) {
                    return -1;
                }

                return Integer.parseInt(s1) >= Integer.parseInt(s2) ? -1 : 1;
            }
            return 0;
        }
    }

    //库存升序排序
    class StoreMoreCompare implements Comparator {
        /**
         * Puts lower inventory first and rows without inventory first. For example, "5" comes
         * before "12".
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            if (obj1 instanceof ProductBeanEx && obj2 instanceof ProductBeanEx) {
                ProductBeanEx product1 = (ProductBeanEx) obj1;
                ProductBeanEx product2 = (ProductBeanEx) obj2;
                String s1 = product1.getStoreInventory();
                String s2 = product2.getStoreInventory();

                if (s1 == null && s2 == null) {
                    return 0;
                }

                if (s1 == null) {
                    return -1;
                }

                if (s2 == null) {
                    return 1;
                }

                return Integer.parseInt(s1) > Integer.parseInt(s2) ? 1 : -1;
            }
            return 0;
        }
    }

    //时间降序排序
    class TimeLessCompare implements Comparator {
        /**
         * Puts the latest storage time first and rows without a time last. When TimeUtils.isNumber
         * accepts both strings, they are compared as longs; otherwise both are parsed as
         * "yyyy-MM-dd HH:mm:ss", and a parse failure counts as equal.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            if (obj1 instanceof ProductBeanEx && obj2 instanceof ProductBeanEx) {
                ProductBeanEx product1 = (ProductBeanEx) obj1;
                ProductBeanEx product2 = (ProductBeanEx) obj2;
                String s1 = product1.getStorageTime();
                String s2 = product2.getStorageTime();

                if (s1 == null && s2 == null) {
                    return 0;
                }

                if (s1 == null) {
                    return 1;
                }

                if (s2 == null) {
                    return -1;
                }

                if (TimeUtils.isNumber(s1) && TimeUtils.isNumber(s2)) {
                    return Long.parseLong(s1) >= Long.parseLong(s2) ? -1 : 1;
                } else {
                    try {
                        Date d1 = TimeUtils.stringToDate(s1, "yyyy-MM-dd HH:mm:ss");
                        Date d2 = TimeUtils.stringToDate(s2, "yyyy-MM-dd HH:mm:ss");
                        long long1 = d1.getTime();
                        long long2 = d2.getTime();
                        return (long1 >= long2) ? -1 : 1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    //时间升序排序
    class TimeMoreCompare implements Comparator {
        /**
         * Mirror of the newest-first comparator: puts the earliest storage time first and rows
         * without a time first, using the same numeric or date handling and the same fallback to
         * equal when parsing fails.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            if (obj1 instanceof ProductBeanEx && obj2 instanceof ProductBeanEx) {
                ProductBeanEx product1 = (ProductBeanEx) obj1;
                ProductBeanEx product2 = (ProductBeanEx) obj2;
                String s1 = product1.getStorageTime();
                String s2 = product2.getStorageTime();

                if (s1 == null && s2 == null) {
                    return 0;
                }

                if (s1 == null) {
                    return -1;
                }

                if (s2 == null) {
                    return 1;
                }

                if (TimeUtils.isNumber(s1) && TimeUtils.isNumber(s2)) {
                    return Long.parseLong(s1) > Long.parseLong(s2) ? 1 : -1;
                } else {
                    try {
                        Date d1 = TimeUtils.stringToDate(s1, "yyyy-MM-dd HH:mm:ss");
                        Date d2 = TimeUtils.stringToDate(s2, "yyyy-MM-dd HH:mm:ss");
                        long long1 = d1.getTime();
                        long long2 = d2.getTime();
                        return (long1 > long2) ? 1 : -1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            }
            return 0;
        }
    }
}
