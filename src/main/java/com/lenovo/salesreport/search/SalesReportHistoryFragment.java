/*
 * Shows one tab of report history for a single month inside SalesReportSearchActivity. newInstance
 * stores the tab position in the arguments, and lazyLoad maps it to a state code exposed through
 * getState. lazyLoad then builds the list and loads the month held in the host's currentDate, or
 * the current month when that is empty. changeFiscalMonth turns a "yyyy-MM" month into a
 * first-to-last-day range and requests page 1. detailStatusResult replaces the list and reports
 * its size to the host through FragmentCallBack. The host must be a SalesReportSearchActivity,
 * since onAttach casts the context to it.
 */
package com.lenovo.salesreport.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.LazyLoadFragment;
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
import com.lenovo.salesreport.view.history.HistoryView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报备历史记录显示
 */
public class SalesReportHistoryFragment extends LazyLoadFragment implements HistoryView {

    private ISalesReport presenter = null;
    private List<HistoryBean.DataDTO.ListItemDTO> dataList = null;//页面显示的数据集合
    private AdapterHistoryContent adapter = null;
    /**
     * Defaults to STATE_SUCCESS until initState runs in lazyLoad.
     */
    private int state = Constants.STATE_SUCCESS;

    private FragmentCallBack callBack = null;
    private RecyclerView recyclerView = null;
    /**
     * Kept to read the host's currentDate on first load.
     */
    private SalesReportSearchActivity mActivity = null;
    private String empCode = "";
    private int page = 1;
    private int lastVisibleItem;
    private UserBean userBean = null;
    private LinearLayout llEmpty;
    private String startTime = "";
    private String endTime = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the fragment is attached to any other activity.
        mActivity = (SalesReportSearchActivity) context;
        callBack = (FragmentCallBack) context;
    }

    /**
     * The "position" argument set here is read back in lazyLoad; a fragment created any other way
     * has no arguments bundle.
     */
    public static SalesReportHistoryFragment newInstance(int position) {
        SalesReportHistoryFragment fragment = new SalesReportHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_sales_report_history;
    }

    @Override
    protected void lazyLoad() {
        llEmpty = findViewById(R.id.ll_report_history_empty);
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        // Empty until the user first picks a month in the host, in which case the current month is
        // loaded.
        String currentDate = this.mActivity.currentDate;

        initState(position);
        dataList = new ArrayList<>();
        adapter = new AdapterHistoryContent(mContext, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.rcv_main_content);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        presenter = new SalesReportImp(this);
        // The fallback formats today as "yyyy-MM", the pattern changeFiscalMonth parses.
        changeFiscalMonth(TextUtils.isEmpty(currentDate) ? new SimpleDateFormat("yyyy-MM").format(new Date()) : currentDate);
    }

    /**
     * Position 1 maps to ERROR, 2 to REPEAT, 3 to WAIT, and any other position, including 0, to
     * SUCCESS.
     */
    private void initState(int position) {
        if (position == 1) {
            state = Constants.STATE_ERROR;
        } else if (position == 2) {
            state = Constants.STATE_REPEAT;
        } else if (position == 3) {
            state = Constants.STATE_WAIT;
        } else {
            state = Constants.STATE_SUCCESS;
        }
    }

    @Override
    public void detailStatusResult(List<HistoryBean.DataDTO.ListItemDTO> resultList) {
        loadingDialog.dismiss();
        if (resultList != null && resultList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            dataList.clear();
            dataList.addAll(resultList);
            // The host writes this count into the tab it currently has selected.
            callBack.setCountNumber(dataList.size());
            adapter.updateList(dataList, false);

        } else {
            callBack.setCountNumber(0);
            recyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getMContext() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        return requireContext();
    }

    /**
     * Reads the login id into empCode, then reloads page 1 for the month ("yyyy-MM"), from its first
     * to its last day ("yyyyMMdd").
     */
    public void changeFiscalMonth(String currentDate) {
        try {
            Calendar month = Calendar.getInstance();
            // Parsing "yyyy-MM" yields the first day of that month, so startTime ends in "01";
            // getActualMaximum then gives the real last day, e.g. 29 for February in a leap year
            // and 28 otherwise.
            month.setTime(new SimpleDateFormat("yyyy-MM").parse(currentDate));
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            startTime = day.format(month.getTime());
            month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            endTime = day.format(month.getTime());
        } catch (ParseException e) {
            // On a parse failure startTime and endTime keep their previous values, empty on first
            // load, and the request below still goes out.
            e.printStackTrace();
        }
        String user_info = PreferencesUtils.getStringValue(Constants.USER_INFO, mContext);
        if (!TextUtils.isEmpty(user_info)) {
            UserBean bean = GsonUtils.getBean(user_info, UserBean.class);
            if (bean != null) {
                empCode = bean.getLoginId();
            }
        }
        loadingDialog.show();
        page = 1;
        // page is reset so the month always starts from its first page.
        presenter.getSalesDetailByState(String.valueOf(1), startTime, endTime);

    }



    @Override
    public int getState() {
        return state;
    }

    /**
     * Parses the user JSON stored under USER_INFO and, when SHOP_INFO is present, copies its shop
     * code onto that user before returning it.
     */
    @Override
    public UserBean getUserBean() {
        String user_info = PreferencesUtils.getStringValue(Constants.USER_INFO, requireContext());
        if (!TextUtils.isEmpty(user_info)) {
            userBean = GsonUtils.getBean(user_info, UserBean.class);
        }
        userBean = GsonUtils.getBean(user_info, UserBean.class);

        String shop_info = PreferencesUtils.getStringValue(Constants.SHOP_INFO, requireContext());
        if (!TextUtils.isEmpty(shop_info)) {
            SaleShopBean shopBean = GsonUtils.getBean(shop_info, SaleShopBean.class);
            userBean.setShopCode(shopBean.getShopCode());
        }
        return userBean;
    }
}
