/*
 * Shows a paged list of report history for a date range the user picks in SalesCalendarActivity.
 * initView builds the list and presenter, then requests page 1 with an empty range. A scroll
 * listener records the last visible position and asks the presenter for the next page when
 * scrolling stops on the last item. The presenter answers through detailStatusResult, which
 * replaces the list for page 1 and appends for later pages. The title's right button opens the
 * calendar with the stored range, and onActivityResult stores the returned range and reloads from
 * page 1. page, startTime and endTime are shared by the scroll listener, the reload and the result
 * handling.
 */
package com.lenovo.salesreport.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.BaseBarActivity;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.salesreport.R;
import com.lenovo.salesreport.adapter.history.AdapterHistoryContent;
import com.lenovo.salesreport.bean.HistoryBean;
import com.lenovo.salesreport.bean.SaleShopBean;
import com.lenovo.salesreport.bean.UserBean;
import com.lenovo.salesreport.constant.Constants;
import com.lenovo.salesreport.presenter.ISalesReport;
import com.lenovo.salesreport.presenter.SalesReportImp;
import com.lenovo.salesreport.utils.GsonUtils;
import com.lenovo.salesreport.utils.TimeUtils;
import com.lenovo.salesreport.view.history.HistoryView;

import java.util.ArrayList;
import java.util.List;

public class SalesReportHistoryActivity extends BaseBarActivity implements HistoryView {

    private RecyclerView recyclerView = null;
    private AdapterHistoryContent adapter = null;
    private ISalesReport presenter = null;
    private List<HistoryBean.DataDTO.ListItemDTO> dataList = null;
    /**
     * Updated on every scroll by onScrolled and compared with the adapter's last position when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * One-based page number of the most recent request; changeFiscalMonth resets it to 1 and the
     * scroll listener increments it.
     */
    private int page = 1;
    private UserBean userBean = null;
    private LinearLayout llEmpty;
    /**
     * Range sent with every page request; changed only in onActivityResult.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    public View getContentLayoutView() {
        return View.inflate(this, R.layout.fragment_sales_report_history, null);
    }

    @Override
    public void initView() {
        setMainTitle(R.string.sales_report_search_new);
        rlHeader.setBackgroundColor(getResources().getColor(R.color.title_bg)); //设置菜单的背景颜色
        tvRight.setText(getResources().getString(R.string.fiscal_month));
        tvTitle.setTextColor(Color.WHITE);
        tvRight.setTextColor(Color.WHITE);
        llEmpty = findViewById(R.id.ll_report_history_empty);

        dataList = new ArrayList<>();
        adapter = new AdapterHistoryContent(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.rcv_main_content);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the list has come to rest and the last visible position equals
                // getItemCount() - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() - 1) {
                    //最后一条数据时
                    Log.d("SalesReportHistory", "last");
                    page++;
                    // The next page is requested with the same stored range, so detailStatusResult
                    // appends it because page is above 1.
                    presenter.getSalesDetailByState(String.valueOf(page), startTime, endTime);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set on this RecyclerView in initView.
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager1.findLastVisibleItemPosition();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        presenter = new SalesReportImp(this);
        // Both range fields are still empty here, so the first request goes out with an empty
        // range.
        changeFiscalMonth("", "");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SalesReportHistoryActivity.this, SalesCalendarActivity.class);
                // Converts the stored range from "yyyy-MM-dd" to "yyyyMMdd", the pattern
                // SalesCalendarActivity parses its labels with.
                intent.putExtra("startTime", TimeUtils.switchFormatTime(startTime, "yyyy-MM-dd", "yyyyMMdd"));
                intent.putExtra("endTime", TimeUtils.switchFormatTime(endTime, "yyyy-MM-dd", "yyyyMMdd"));
                // Request code 1001 is the one onActivityResult matches.
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    public void detailStatusResult(List<HistoryBean.DataDTO.ListItemDTO> listItemList) {
        // Closes the dialog shown by changeFiscalMonth.
        loadingDialog.dismiss();
        // Page 1 replaces the list; an empty first page hides the list and shows the empty view.
        // updateList gets true when items arrived and false when none did.
        if (page == 1) {
            if (listItemList != null && listItemList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                dataList.clear();
                dataList.addAll(listItemList);
                adapter.updateList(dataList, true);
            } else {
                recyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                adapter.updateList(dataList, false);
            }
        } else {
            // Later pages are appended; an empty later page leaves the current list visible.
            if (listItemList != null && listItemList.size() > 0) {
                dataList.addAll(listItemList);
                adapter.updateList(dataList, true);
                recyclerView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            } else {
                adapter.updateList(dataList, false);
            }
        }
    }

    @Override
    public Context getMContext() {
        return this;
    }

    /**
     * Parses the user JSON stored under USER_INFO and, when SHOP_INFO is present, copies its shop
     * code onto that user before returning it.
     */
    @Override
    public UserBean getUserBean() {
        String user_info = PreferencesUtils.getStringValue(Constants.USER_INFO, this);
        if (!TextUtils.isEmpty(user_info)) {
            userBean = GsonUtils.getBean(user_info, UserBean.class);
        }
        userBean = GsonUtils.getBean(user_info, UserBean.class);


        String shop_info = PreferencesUtils.getStringValue(Constants.SHOP_INFO, this);
        if (!TextUtils.isEmpty(shop_info)) {
            SaleShopBean shopBean = GsonUtils.getBean(shop_info, SaleShopBean.class);
            userBean.setShopCode(shopBean.getShopCode());
        }
        return userBean;
    }


    /**
     * Shows the loading dialog, restarts paging at 1 and requests page 1; the range fields
     * themselves are set by onActivityResult before it calls this.
     */
    public void changeFiscalMonth(String startTime, String endTime) {
        loadingDialog.show();
        page = 1;
        presenter.getSalesDetailByState(String.valueOf(1), startTime, endTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SalesCalendarActivity sets result code 1 only together with an intent carrying both
        // extras, so data is present in this branch.
        if (requestCode == 1001 && resultCode == 1) {
            startTime = TimeUtils.switchFormatTime(data.getStringExtra("startTime"), "", "");
            endTime = TimeUtils.switchFormatTime(data.getStringExtra("endTime"), "", "");
            changeFiscalMonth(startTime, endTime);
            Log.i("mtag", "onActivityResult: startTime:" + startTime + "  endTime:" + endTime);
        }
    }


}
