/*
 * Shows a paged product list from which up to five products are chosen and sent to a price tag
 * preview screen. The list supports pull-to-refresh, load-more and sorting by inventory or by
 * time. The presenter built in viewManipulation does the loading: loadData and the sort headers
 * set the keyword and order, and results come back through fresh, more and error. Those callbacks
 * fill the shared productList or use changeStatusView to switch between the loading, empty, error
 * and list views. Each row's selected value works as a three-state flag (1 chosen, 0 choosable, -1
 * blocked), and the adapter callback keeps the five-item limit. gotoPriceTagPreview checks each
 * chosen product's price against its last price and a ceiling before opening the preview, and
 * onResume clears every selection on return.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag;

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
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.epricetag.adapter.ProductListAdapter;
import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.PriceTagCreateBean;
import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.ProductBeanEx;
import com.lenovo.retailer.home.app.new_page.main.epricetag.presenter.EPriceTagPresenterImpl;
import com.lenovo.retailer.home.app.new_page.main.epricetag.presenter.IEPriceTagPresenter;
import com.lenovo.retailer.home.app.new_page.main.epricetag.view.IEPriceTagView;
import com.lenovo.shop_home.utils.runtimepermission.PermissionsManager;
import com.lenovo.shop_home.utils.runtimepermission.PermissionsResultAction;
import com.lenovo.smart.retailer.base.BaseBarActivity;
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

public class EPriceTagActivity extends BaseBarActivity implements IEPriceTagView {

    /**
     * Order type strings; the current one is kept in cur_order_type and returned by getOrderType,
     * and the click handler and loadData pick the DESC or ASC string of the active column.
     */
    public static final String ORDER_TYPE_INVENTORY_DESC = "inventory_desc";
    public static final String ORDER_TYPE_INVENTORY_ASC = "inventory_asc";

    public static final String ORDER_TYPE_TIME_DESC = "time_desc";
    public static final String ORDER_TYPE_TIME_ASC = "time_asc";

    /**
     * This same list object is handed to the adapter below, so fresh and more change its contents
     * in place instead of replacing it; the adapter, onSelect, onResume and gotoPriceTagPreview
     * all read it.
     */
    private List<ProductBeanEx> productList = new ArrayList<>();
    private ProductListAdapter adapter;
    private IEPriceTagPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Search keyword from the launching intent's "param" bundle; it keeps its previous value when
     * a later intent has no bundle, and getSearchKeyword returns it.
     */
    private String keyword;
    private TextView pricetag;
    private TextView sort_store,sort_time;
    private ImageView iv_sort_store,iv_sort_time;

    // 当前数据排序方案，只能存储一种
    private String cur_order_type = ORDER_TYPE_INVENTORY_DESC;
    /**
     * Remembered direction for each sort column, true meaning descending; onClick resets a column
     * to descending whenever the user switches to it from the other column.
     */
    private boolean sort_store_desc = true;
    private boolean sort_time_desc = true;
    /**
     * Active sort column: 0 is inventory, 1 is time.
     */
    private int cur_order_col = 0;

    private View viewLoading;
    private View viewNoData;
    private View viewError;
    private TextView tvError;

    private RefreshLayout refreshLayout;

    private View viewProductSort;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets loadData read the new bundle's keyword; without it
        // getIntent would still return the intent the activity was first started with.
        setIntent(intent);
        loadData();
    }

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_epricetag, null);
    }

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

        // The back arrow, the two sort headers and the make button all route their clicks to
        // onClick in this class.
        ImageView back = (ImageView) find(R.id.iv_title_back);
        back.setOnClickListener(this);

        sort_store = (TextView) find(R.id.sort_store);
        sort_store.setOnClickListener(this);
        sort_time = (TextView) find(R.id.sort_time);
        sort_time.setOnClickListener(this);
        iv_sort_store = (ImageView) find(R.id.iv_sort_store);
        iv_sort_time = (ImageView) find(R.id.iv_sort_time);

        pricetag = (TextView) find(R.id.price_tag);
        pricetag.setOnClickListener(this);

        // 刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the count with each reload lets the five-item limit start again from
                // zero for the new rows.
                presenter.refresh();
                if (adapter != null) {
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

        // 初始化presenter
        presenter = new EPriceTagPresenterImpl(this);

        // 初始化recycleview
        recyclerView = (RecyclerView) find(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback gets the adapter's running count of chosen rows after each toggle and keeps
        // the button label and the blocked rows in step with it.
        adapter = new ProductListAdapter(this, productList, new ProductListAdapter.ProductListItemClickCallback() {
            @Override
            public void onSelect(int selectedNum) {
                // A count of 0 drops the (n/5) suffix from the label.
                if (selectedNum == 0) {
                    pricetag.setText(getString(R.string.epricetag_make));
                } else if   (selectedNum > 0 && selectedNum <=5) {
                    // Example: a count of 3 shows the make label followed by (3/5).
                    pricetag.setText(getString(R.string.epricetag_make) + "("+selectedNum+"/5)");
                    // At five, every row still at 0 becomes -1 so no further row can be chosen;
                    // rows at 1 stay chosen.
                    if (selectedNum == 5) {
                        ToastUtils.getInstance().showLong(EPriceTagActivity.this, R.string.tip_max_product_price_tag);
                        for(int i =0; i<productList.size();i++) {
                            if(productList.get(i).getSelected()==0)
                                productList.get(i).setSelected(-1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Dropping from five to four turns every -1 row back to 0 and lifts the block.
                    // Example: choose five, untick one, and the other rows become choosable again.
                    // Reaching four on the way up finds no -1 rows, so the loop changes nothing.
                    if (selectedNum == 4){
                        for(int i =0; i<productList.size();i++) {
                            if(productList.get(i).getSelected()==-1)
                                productList.get(i).setSelected(0);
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

        // 动态权限申请，如果已经有了存储权限的话，则不会重复申请
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });

        // 开启友盟统计
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);

        // Coming back to this screen, for example from the preview, clears the selected and
        // disabled rows and the adapter's count; resetSelectedNum reports 0, which resets the
        // button label.
        for(int i =0; i<productList.size();i++) {
            if(productList.get(i).getSelected()!=0)
            productList.get(i).setSelected(0);
        }
        // 重置产品项的选中状态
        if (adapter != null) {
            adapter.resetSelectedNum();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the keyword, shows the loading view, resets the active column to descending and asks
     * the presenter for the first page.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("param");
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            if (adapter != null) {
                adapter.setKeyword(keyword);
            }
        }

        // Status -1 hides the list, sort bar and make button behind the loading view until fresh
        // or error switches the view again.
        changeStatusView(-1, false);

        // Each load restarts the active column at descending, whatever direction was chosen
        // before. Example: time sorted ascending with cur_order_col 1 becomes TIME_DESC below.
        if (cur_order_col == 0) {
            sort_store_desc = true;
            String order_type;
            if (sort_store_desc == true) {
                order_type = ORDER_TYPE_INVENTORY_DESC;
            } else {
                order_type = ORDER_TYPE_INVENTORY_ASC;
            }

            sort(order_type, 0);
        }

        if (cur_order_col == 1) {
            sort_time_desc = true;
            String order_type;
            if (sort_time_desc == true) {
                order_type = ORDER_TYPE_TIME_DESC;
            } else {
                order_type = ORDER_TYPE_TIME_ASC;
            }

            sort(order_type, 1);
        }

        // By this point cur_order_type already matches the active column, so this call repeats the
        // header update with the same values.
        sort(cur_order_type, cur_order_col);
        // The keyword and order set above are what getSearchKeyword and getOrderType now return.
        presenter.refresh();
    }

    // 更改状态视图
    // status：-1 加载中，0 无网络，1 无数据，2 加载出错，3 有数据
    // isloadmore代表是否为加载更多
    private void changeStatusView(int status, boolean isloadmore) {
        // Each branch shows one of the loading, error, no-data or list states; only the list state
        // also shows the sort bar and the make button.
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewProductSort.setVisibility(View.GONE);
            pricetag.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);

        } else if (status == 0 ||
                status == 2) {
            // No network and load errors share one layout; only the message differs, and no
            // network also shows a short toast.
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

            // Tapping the error view goes back to the loading state and asks for the first page
            // again; the listener is set anew on each error.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });

        } else if (status == 1) {
            // An empty load-more result turns off further loading until the next first page. Rows
            // already shown stay visible.
            if (isloadmore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                viewProductSort.setVisibility(View.GONE);
                pricetag.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }

        } else if (status == 3) {
            // Shows the list with its sort bar and make button; fresh reaches this branch with
            // every first page.
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewProductSort.setVisibility(View.VISIBLE);
            pricetag.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }

        // Ends whichever refresh or load-more animation is running, for every status, including
        // the -1 loading state.
        if (isloadmore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        // Example for the sort headers: inventory descending, tap inventory, ascending; tap time,
        // time descending because the column changed; tap inventory again, descending rather than
        // ascending.
        int id = v.getId();
        switch (id) {
            case R.id.price_tag:
                gotoPriceTagPreview();
                break;
            case R.id.ll_main_left:
            case R.id.iv_main_left:
            case R.id.iv_title_back:
                MobclickAgent.onEvent(this, "close_pricetag");
                finish();
                break;
            case R.id.iv_right_search:
                // The search event records the stored username and the click time joined as one
                // value.
                HashMap<String, String> params = new HashMap<>();
                params.put("登录账号 + 点击时间", PreferencesUtils.getStringValue("username", this) + " + " + TimeUtils.getCurrentTime());
                MobclickAgent.onEvent(this, "pricetag_search", params);

                Bundle bundle = new Bundle();
                bundle.putString("from", "pricetag");
                // Opens the search screen and tells it the caller through "from".
                jumpActivity(SearchPriceTagActivity.class, bundle);
                break;
            case R.id.sort_store:
                if (cur_order_col == 1) {
                    sort_store_desc = true;
                } else {
                    sort_store_desc = !sort_store_desc;
                }
                String order_type;
                if (sort_store_desc == true) {
                    order_type = ORDER_TYPE_INVENTORY_DESC;
                } else {
                    order_type = ORDER_TYPE_INVENTORY_ASC;
                }

                sort(order_type, 0);

                cur_order_col = 0;
                // sort only changes the headers and cur_order_type; autoRefresh starts the
                // layout's refresh, whose listener above calls presenter.refresh, so the list is
                // reloaded under the new order type.
                refreshLayout.autoRefresh();
                break;
            case R.id.sort_time:
                // Same rule as the inventory header, mirrored: switching from column 0 starts at
                // descending, and a repeat tap flips the direction.
                if (cur_order_col == 0) {
                    sort_time_desc = true;
                } else {
                    sort_time_desc = !sort_time_desc;
                }
                if (sort_time_desc == true) {
                    order_type = ORDER_TYPE_TIME_DESC;
                } else {
                    order_type = ORDER_TYPE_TIME_ASC;
                }
                sort(order_type, 1);
                cur_order_col = 1;
                refreshLayout.autoRefresh();

                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void fresh(List<ProductBeanEx> productList) {
        // A first-page result always shows the list and replaces every row, even if the list is
        // empty.
        changeStatusView(3, false);
        // A new first page may have more pages after it, also after an empty load-more.
        refreshLayout.setEnableLoadmore(true);
        // Clearing and refilling keeps the list reference the adapter was built with valid.
        this.productList.clear();
        this.productList.addAll(productList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void more(List<ProductBeanEx> productList) {
        // Appends a further page after the rows already shown; the sort order and selection flags
        // of the earlier rows are left as they are.
        this.productList.addAll(productList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void error(int errorType, boolean isloadmore) {
        // errorType is used directly as the changeStatusView status, so 0 means no network, 1 no
        // data and 2 a load error; isloadmore keeps the rows on screen only for status 1.
        changeStatusView(errorType, isloadmore);
    }

    @Override
    public String getSearchKeyword() {
        return keyword;
    }

    @Override
    public String getOrderType() {
        // One of the four ORDER_TYPE values, as last recorded by sort.
        return cur_order_type;
    }

    /**
     * Builds one create bean for each chosen row (selected 1) and checks prices along the way; the
     * first product that fails stops the loop, shows one toast and cancels the whole preview.
     */
    private void gotoPriceTagPreview() {
        if (adapter.getSelectedNum() == 0) {
            ToastUtils.getInstance().showLong(this, R.string.tip_no_product_select_price_tag);
            return;
        }

        ArrayList<PriceTagCreateBean> selectedProducts = new ArrayList<>();
        double lastPrice = 0;
        double maxPrice = 0;
        boolean nolimitFlag = false;
        boolean lessPriceFlag = false;
        boolean morePriceFlag = false;
        String name = "";
        for (int i = 0; i < productList.size(); i++) {
            ProductBeanEx productBean = productList.get(i);
            if (productBean.getSelected() == 1) {
                PriceTagCreateBean createBean = new PriceTagCreateBean();
                // The cost passed on is the row's suggest price string as it stands, not the
                // parsed number used in the checks below.
                createBean.setCustomCost(productBean.getSuggestPrice());
                createBean.setProductPn(productBean.getProductPn());
                createBean.setProductPnId(productBean.getId());

                selectedProducts.add(createBean);

                // An empty last price counts as 0, not as the value of the previous loop pass.
                lastPrice = 0;
                if (!TextUtils.isEmpty(productBean.getLastPrice())) {
                    lastPrice = Double.parseDouble(productBean.getLastPrice());
                }
                // An emptied price field counts as 0 too, so it is refused as too low.
                maxPrice = 0;
                if (!TextUtils.isEmpty(productBean.getSuggestPrice())) {
                    try {
                        maxPrice = Double.parseDouble(productBean.getSuggestPrice());
                    } catch (NumberFormatException e) {
                        // A typed price that is no number, such as a lone ".", is refused as too low.
                        maxPrice = 0;
                    }
                }

                // A last price of zero or less blocks the whole request. The toast names the
                // product.
                if (lastPrice <= 0) {
                    name = productBean.getShowName();
                    nolimitFlag = true;
                    break;
                } else {
                    // Example: a last price of 1999 and a price of 1899 give 1899 < 1999, so the
                    // toast shows the name, then 1999 as a whole number between the two tip
                    // strings.
                    if (maxPrice < lastPrice) {
                        name = productBean.getShowName();
                        lessPriceFlag = true;
                        break;
                    }
                    // Example: a price of 120000 passes the last-price check but is over 99999 and
                    // is refused; exactly 99999 is allowed.
                    if (maxPrice > 99999) {
                        morePriceFlag = true;
                        break;
                    }
                }


            }
        }
        // name and lastPrice still hold the failing product's values, because the loop broke right
        // after setting them.
        if (nolimitFlag == true) {
            ToastUtils.getInstance().showLong(this, name + getString(R.string.product_last_price_tip_nolimit));
            return;
        }
        if (lessPriceFlag == true) {
            ToastUtils.getInstance().showLong(this, name + getString(R.string.product_last_price_tip)
                    + (long) lastPrice + getString(R.string.product_last_price_tip2));
            return;
        }
        if (morePriceFlag == true) {
            ToastUtils.getInstance().showLong(this, getString(R.string.product_max_price_tip));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < selectedProducts.size(); i++) {
            params.put("商品ID", Integer.toString(selectedProducts.get(i).getProductPnId()));
            params.put("商品编码", selectedProducts.get(i).getProductPn());
            params.put("商品价格", selectedProducts.get(i).getCustomCost());
        }
         MobclickAgent.onEvent(this, "generate_eprice", params);

        Bundle bundle = new Bundle();
        // The selection travels as a Serializable ArrayList under "select_products".
        bundle.putSerializable("select_products", selectedProducts);
        jumpActivity(PriceTagPreviewActivity.class, bundle);

        // After leaving for the preview, blocked rows become choosable again; chosen rows stay at
        // 1 until onResume clears them on return.
        for(int i =0; i<productList.size();i++) {
            if(productList.get(i).getSelected()==-1)
            productList.get(i).setSelected(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only updates the header icons and text colours and records the order type; it does not
     * reorder productList. A type that does not fit its column, such as TIME_DESC with column 0,
     * changes no header but is still stored.
     */
    private void sort(String order_type_store, int column) {

        if (order_type_store.equals(ORDER_TYPE_INVENTORY_DESC) && column == 0) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_enable_desc);
            sort_store.setTextColor(getResources().getColor(R.color.base_color));
            iv_sort_time.setBackgroundResource(R.drawable.sort_disenable);
            sort_time.setTextColor(getResources().getColor(R.color.text_grey));

        } else if (order_type_store.equals(ORDER_TYPE_INVENTORY_ASC) && column == 0) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_enable_asc);
            sort_store.setTextColor(getResources().getColor(R.color.base_color));
            iv_sort_time.setBackgroundResource(R.drawable.sort_disenable);
            sort_time.setTextColor(getResources().getColor(R.color.text_grey));

        } else if (order_type_store.equals(ORDER_TYPE_TIME_DESC) && column == 1) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_disenable);
            sort_store.setTextColor(getResources().getColor(R.color.text_grey));
            iv_sort_time.setBackgroundResource(R.drawable.sort_enable_desc);
            sort_time.setTextColor(getResources().getColor(R.color.base_color));

        } else if (order_type_store.equals(ORDER_TYPE_TIME_ASC) && column == 1) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_disenable);
            sort_store.setTextColor(getResources().getColor(R.color.text_grey));
            iv_sort_time.setBackgroundResource(R.drawable.sort_enable_asc);
            sort_time.setTextColor(getResources().getColor(R.color.base_color));
        }
        cur_order_type = order_type_store;
    }

    private void sortProduct(String order_type_store, int column) {
        if (order_type_store.equals(ORDER_TYPE_INVENTORY_DESC) && column == 0) {
            Collections.sort(productList, new StoreLessCompare());
        } else if (order_type_store.equals(ORDER_TYPE_INVENTORY_ASC) && column == 0) {
            Collections.sort(productList, new StoreMoreCompare());
        } else if (order_type_store.equals(ORDER_TYPE_TIME_DESC) && column == 1) {
            Collections.sort(productList, new TimeLessCompare());
        } else if (order_type_store.equals(ORDER_TYPE_TIME_ASC) && column == 1) {
            Collections.sort(productList, new TimeMoreCompare());
        }
    }

    /** 库存数量从大到小 */
    class StoreLessCompare implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof ProductBeanEx && o2 instanceof ProductBeanEx) {
                String a = ((ProductBeanEx) o1).getStoreInventory();
                String b = ((ProductBeanEx) o2).getStoreInventory();

                if (a == null && b == null)
                    return 0;
                if (a == null)
                    return 1;
                if (b == null)
                    return -1;

                if (Integer.parseInt(a) >= Integer.parseInt(b)) {
                    return -1;
                } else {
                    return 1;
                }
            }
            return 0;
        }
    }

    /** 库存数量从小到大 */
    class StoreMoreCompare implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof ProductBeanEx && o2 instanceof ProductBeanEx) {
                String a = ((ProductBeanEx) o1).getStoreInventory();
                String b = ((ProductBeanEx) o2).getStoreInventory();

                if (a == null && b == null)
                    return 0;
                if (a == null)
                    return -1;
                if (b == null)
                    return 1;

                if (Integer.parseInt(a) > Integer.parseInt(b)) {
                    return 1;
                } else {
                    return -1;
                }
            }
            return 0;
        }
    }

    /** 时间从大到小*/
    class TimeLessCompare implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof ProductBeanEx && o2 instanceof ProductBeanEx) {
                String a = ((ProductBeanEx) o1).getStorageTime();
                String b = ((ProductBeanEx) o2).getStorageTime();

                if (a == null && b == null)
                    return 0;
                if (a == null)
                    return 1;
                if (b == null)
                    return -1;

                if (TimeUtils.isNumber(a) && TimeUtils.isNumber(b)) {
                    return (Long.parseLong(a) >= (Long.parseLong(b))) ? -1 : 1;
                } else {
                    try {
                        Date ad = TimeUtils.stringToDate(a, "yyyy-MM-dd HH:mm:ss");
                        Date bd = TimeUtils.stringToDate(b, "yyyy-MM-dd HH:mm:ss");
                        return ad.getTime() >= bd.getTime() ? -1 : 1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

            }
            return 0;
        }
    }

    /** 时间从小到大 */
    class TimeMoreCompare implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof ProductBeanEx && o2 instanceof ProductBeanEx) {
                String a = ((ProductBeanEx) o1).getStorageTime();
                String b = ((ProductBeanEx) o2).getStorageTime();

                if (a == null && b == null)
                    return 0;
                if (a == null)
                    return -1;
                if (b == null)
                    return 1;

                if (TimeUtils.isNumber(a) && TimeUtils.isNumber(b)) {
                    return (Long.parseLong(a) > (Long.parseLong(b))) ? 1 : -1;
                } else {
                    try {
                        Date ad = TimeUtils.stringToDate(a, "yyyy-MM-dd HH:mm:ss");
                        Date bd = TimeUtils.stringToDate(b, "yyyy-MM-dd HH:mm:ss");
                        return ad.getTime() > bd.getTime() ? 1 : -1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            }
            return 0;
        }
    }

    @Override
    protected void onPause() {
        // Ends the page and session timing started in onResume; the two pairs of calls have to
        // stay matched.
        super.onPause();

        // 关闭友盟统计
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
