/*
 * Shows one tab of a paged invoice list: loadData asks the presenter for one page, chosen by the
 * tab type, a page number and a picked date. Pages arrive in showInvoice, which appends them to
 * beanList and hands that list to InvoiceListAdapter. Failures arrive in showError, which rolls
 * the page number back. Scrolling to the footer row asks for the next page, while pull-to-refresh
 * and the date dialog both restart at page 1 with a fresh list. The fields num, loading and
 * hasMore are shared by these paths and block new requests while one is pending or after the last
 * page.
 */
package lenovo.com.invoice;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lenovo.basecore.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lenovo.com.invoice.R;
import lenovo.com.invoice.adapter.InvoiceListAdapter;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.bean.InvoiceTitleBean;
import lenovo.com.invoice.presenter.GetInVoiceListPresenter;
import lenovo.com.invoice.view.InvoiceView;

public class TabFragment extends Fragment implements InvoiceView, InvoiceListAdapter.ClickListener {

    private int type;
    private List<InVoiceBean.DataBean> beanList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private InvoiceListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int lastVisibleItem;
    private int num = 1;
    private boolean loading;
    private boolean hasMore = true;
    private GetInVoiceListPresenter presenter;
    private TextView tv_time;
    private String timeString = "";

    /**
     * Stores the tab type under the key "params", which onCreateView reads back; a fragment built
     * without these arguments keeps type 0.
     */
    public static Fragment newInstance(int type) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt("params", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        if (getArguments() != null) {
            type = getArguments().getInt("params");
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Log.d("TabFragment", "type:" + type);
        init(view);
        loadData();
        return view;
    }

    /**
     * Sends the type as a string, plus the current page and date filter. Results come back in
     * showInvoice or showError. A request still on its way is dropped, so its page (of an older
     * date or page number) is not added to the new list.
     */
    private void loadData() {
        loading = true;
        if (presenter != null) presenter.drop();
        presenter = new GetInVoiceListPresenter(this);
        presenter.getInVoiceList(String.valueOf(type), num, timeString);
    }

    private void init(View view) {
        beanList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        tv_time = view.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(v -> showDatedialog());

        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InvoiceListAdapter(getMContext(), beanList, this);
        recyclerView.setAdapter(adapter);

        //滑动监听事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A pull-to-refresh is already reloading page 1, so paging is skipped meanwhile.
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // Fires only when scrolling stops with the footer row visible, because the adapter
                // count is the records plus one footer: with 10 records the count is 11, so
                // lastVisibleItem must be 10. The loading and hasMore checks block a second
                // request while one is pending, and any request after a short last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()
                        && !loading && hasMore) {
                    Log.d("TabFragment", "last");
                    num++;
                    loadData();
                }
            }

            //当RecyclerView滚动的时候回调，可以在这个方法中判断RecyclerView滑动的方向
            //dx表示水平方向滑动的距离
            //dy表示垂直方向滑动的距离
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Records the last visible position on every scroll step, so onScrollStateChanged
                // can compare it with the item count when scrolling stops.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见的item的position
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Refresh restarts at page 1 with a new list that the adapter takes over in showInvoice.
        // The picked date is kept.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // hasMore is not reset here; the first page's result in showInvoice sets it again.
            num = 1;
            beanList = new ArrayList<>();
            loadData();
            Log.d("TabFragment", "onRefresh");
        });
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(Calendar.getInstance().getTime());
        // The label shows today's date, but timeString keeps its initial value until a date is
        // picked in showDatedialog, and loads before that send it unchanged.
        tv_time.setText(format);
    }

    private void showDatedialog() {
        // Opens on today's date; picking a date replaces the filter and restarts at page 1 with a
        // new list, like a refresh.
        new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            // DatePickerDialog months are zero-based, hence the +1, and nothing is zero-padded:
            // March 5 gives a month part 3 and a day part 5, not the 03 and 05 of the yyyy-MM-dd
            // label set in init.
            timeString = year + "-" + (month + 1) + "-" + dayOfMonth;
            tv_time.setText(timeString);
            num = 1;
            beanList = new ArrayList<>();
            loadData();
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showInvoice(InVoiceBean bean) {
        swipeRefreshLayout.setRefreshing(false);
        // getData and each record's getOrderDetail are iterated without null checks, so the
        // response must carry both lists. Each record is stamped with this tab's type, and each of
        // its order lines receives the record's total price.
        List<InVoiceBean.DataBean> dataBeans = bean.getData();
        for (InVoiceBean.DataBean dataBean : dataBeans) {
            dataBean.setType(type);
            List<InVoiceBean.DataBean.OrderDetailBean> orderDetail = dataBean.getOrderDetail();
            for (InVoiceBean.DataBean.OrderDetailBean orderDetailBean : orderDetail) {
                orderDetailBean.setTotalprice(dataBean.getTotalprice());
            }
        }
        beanList.addAll(bean.getData());
        // A page of fewer than 10 records is taken as the last one: 10 records keep paging on,
        // while 7 or 0 end it, and the footer then shows the end text.
        boolean morePages = bean.getData().size() > 0;
        if (bean.getData().size() < 10) {
            morePages = false;
        }
        // loading is cleared only here and in showError, so the scroll listener asks for nothing
        // until one of them runs.
        loading = false;
        hasMore = morePages;
        // beanList may be a new list after a refresh or a date pick, so it is passed in again
        // rather than relying on the adapter's old reference.
        adapter.updateList(beanList, morePages);
    }

    @Override
    public void showError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        Log.d("TabFragment", "showError" + msg);
        loading = false;
        // Undoes the num++ from the scroll listener, so the next scroll asks for the same page
        // again: a failed page 3 leaves num at 2. Page 1 is never lowered to 0, and hasMore is
        // left unchanged.
        if (num > 1) {
            num--;
        }
        ToastUtils.getInstance().showShort(getMContext(), R.string.data_error);
    }

    @Override
    public void showInvoiceTitle(InvoiceTitleBean bean) {

    }

    @Override
    public Context getMContext() {
        return getActivity();
    }

    @Override
    public void onClick(View view, InVoiceBean.DataBean bean) {
        Log.d("TabFragment", "getOrderNum:" + bean.getOrderNum());
        Intent intent = new Intent(getMContext(), OrderDetailActivity.class);
        // putExtra compiles here only because DataBean is Serializable or Parcelable.
        intent.putExtra("params", bean);
        startActivity(intent);
    }
}
