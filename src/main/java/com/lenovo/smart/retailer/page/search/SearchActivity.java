/*
 * Runs a product search screen. Typing updates queryString and asks the presenter for suggestions.
 * Pressing the search button or Enter, or tapping a suggestion, saves the query to the search
 * history database and asks the presenter to refresh. Results come back through the SearchView
 * callbacks: fresh, more, suggest and error. changeStatusView switches between the loading, error,
 * no-data and result views, and records the status in lastStatusCode so that an empty suggestion
 * result can restore the matching view. The presenter reads the current query through
 * getSearchKey.
 */
package com.lenovo.smart.retailer.page.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;
import com.lenovo.smart.retailer.page.search.adapter.SearchAdapter;
import com.lenovo.smart.retailer.page.search.bean.ProductBean;
import com.lenovo.smart.retailer.page.search.presenter.SearchPresenter;
import com.lenovo.smart.retailer.page.search.presenter.SearchPresenterImp;
import com.lenovo.smart.retailer.page.search.view.SearchView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 */
@Route(path = "/work/work_search")
public class SearchActivity extends BaseBarActivity implements SearchView {

    private TextView tvError;
    private View viewError;
    private View viewNoData;
    private View viewLoading;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ListView suggestListView;
    private EditText etContent;
    /**
     * Search key that getSearchKey hands to the presenter. The text watcher sets it with all
     * spaces removed, the search button sets it trimmed only, Enter sets it untrimmed, and a
     * suggestion tap sets it to the suggestion text.
     */
    private String queryString;

    /**
     * The last status shown by changeStatusView (-1 to 3). It is kept so that an empty suggestion
     * result can bring back the matching status view.
     */
    private int lastStatusCode;

    private SearchAdapter adapter;
    /**
     * Shared with SearchAdapter, so it is changed in place and never reassigned. fresh replaces
     * its contents, more appends to them, and item clicks index into it.
     */
    private List<ProductBeanEx> productBeanList = new ArrayList<>();
    /**
     * Backing list of the suggestion ArrayAdapter. suggest replaces it only when the new list is
     * non-empty.
     */
    private List<String> suggestData = new ArrayList<>();

    private SearchPresenter presenter;
    private SearchDBHelper dbHelper;
    private TextWatcher textWatcher;
    private BaseAdapter suggestonAdapter;

    @Override
    protected View layoutView() {
        // Hides the base class's normal title bar and shows its search bar, whose views are looked
        // up in viewManipulation.
        llTitleBar.setVisibility(View.GONE);
        llTitleSearch.setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_search, null);
    }

    @Override
    protected void viewManipulation() {
        dbHelper = SearchDBHelper.getInstance(this);
        ImageView ivBack = (ImageView) find(R.id.iv_title_search_back);
        etContent = (EditText) find(R.id.et_title_search_content);
        ImageView ivClear = (ImageView) find(R.id.iv_title_search_clear);
        ivClear.setVisibility(View.INVISIBLE);
        TextView tvSearchBtn = (TextView) find(R.id.tv_title_search_btn);
        listView = (ListView) find(R.id.lv_search);
        suggestListView = (ListView) find(R.id.lv_search_suggestion);
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);

        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = (TextView) find(R.id.error_text);

        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSearchBtn.setOnClickListener(this);
        etContent.setOnClickListener(this);
        // Pull-to-refresh calls the presenter directly, so it neither saves history nor shows the
        // loading view, unlike refresh().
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
        // The presenter must exist before the text watcher is attached, because every text change
        // calls presenter.suggest.
        presenter = new SearchPresenterImp(this);
        adapter = new SearchAdapter(this, productBeanList);
        listView.setAdapter(adapter);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space, not just the outer ones, so "  ab c " becomes "abc".
                queryString = s.toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(queryString)) {
                    if (ivClear.getVisibility() == View.INVISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                    // An empty query closes the screen.
                    finish();
                }
                // Runs on every change, including the empty case just after finish().
                presenter.suggest();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etContent.addTextChangedListener(textWatcher);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click position that no longer exists in the list.
                if (productBeanList != null && productBeanList.size() > position) {
                    ProductBean product = productBeanList.get(position);
                    // Opens the common web page for the tapped product, keyed by its product id.
                    ARouter.getInstance()
                            .build("/web/common_web")
                            .withString("productPnId", product.getProductId())
                            .navigation();
                }
            }
        });

        suggestListView = (ListView) find(R.id.lv_search_suggestion);
        suggestonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestData);
        suggestListView.setAdapter(suggestonAdapter);
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the key is changed here; the edit box still shows the typed text while
                // refresh() saves the suggestion and searches for it.
                queryString = suggestData.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("queryString", queryString);
                UmengLog.onEvent(SearchActivity.this, "suggest_search_second", map);
                refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_search_back:
                UmengLog.onClickEvent(this, "close_search");
                finish();
                break;
            case R.id.iv_title_search_clear:
                etContent.setText("");
                showSoftKeyboard(getCurrentFocus());
                etContent.requestFocus();
                // After setText(""), this leaves queryString as an empty string.
                queryString = etContent.getText().toString().trim();
                UmengLog.onClickEvent(this, "clear_search");
                break;
            case R.id.tv_title_search_btn:
                hideSoftKeyboard(getCurrentFocus());
                UmengLog.onClickEvent(this, "click_search");
                // Trims only the ends, so inner spaces reach the presenter here, although the
                // watcher would have removed them.
                queryString = etContent.getText().toString().trim();
                refresh();
                break;
            case R.id.et_title_search_content:
                etContent.setCursorVisible(true);
                break;
        }
    }

    @Override
    public String getSearchKey() {
        return queryString;
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void fresh(List<ProductBeanEx> productList) {
        // Status 3 shows the result list. Loadmore is re-enabled because an earlier empty page
        // (error code 1 with loadmore) turns it off.
        changeStatusView(3, false);
        refreshLayout.setEnableLoadmore(true);

        productBeanList.clear();
        productBeanList.addAll(productList);
        // The adapter receives the current key alongside the data.
        adapter.setKeyword(getSearchKey());
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void suggest(List<String> keywordList) {
        // A non-empty list replaces the suggestions and hides every other view so that only the
        // suggestion list shows.
        if (keywordList.size() > 0) {
            suggestData.clear();
            suggestData.addAll(keywordList);
            suggestonAdapter.notifyDataSetChanged();
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout)refreshLayout).setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
        } else {
            // With no suggestions, the view matching the last status is shown again; codes 0 and 2
            // both map to the error view. Only one view needs to be made visible because showing
            // suggestions had hidden them all.
            if (lastStatusCode == -1) {
                viewLoading.setVisibility(View.VISIBLE);
            } else if (lastStatusCode == 0) {
                viewError.setVisibility(View.VISIBLE);
            } else if (lastStatusCode == 1) {
                viewNoData.setVisibility(View.VISIBLE);
            } else if (lastStatusCode == 2) {
                viewError.setVisibility(View.VISIBLE);
            } else if (lastStatusCode == 3) {
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
            }
            suggestListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void more(List<ProductBeanEx> productList) {
        // Appends the new page to the existing rows; it does not replace them.
        productBeanList.addAll(productList);
        adapter.setKeyword(getSearchKey());
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void error(int code, boolean loadmore) {
        // Passes the status code and the loadmore flag straight to changeStatusView, which also
        // ends the running refresh or loadmore animation.
        changeStatusView(code, loadmore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
    }

    // 状态码：-1 加载中，0 无网络，1 无数据，2 出错，3 成功
    private void changeStatusView(int code, boolean loadmore) {
        // Recorded first so that suggest can restore this state later; the code-1 loadmore branch
        // overrides it.
        lastStatusCode = code;
        if (code == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (code == 0 || code == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);

            if (code == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (code == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Retrying from the error view shows the loading view and refreshes with the current
            // key, without writing history.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (code == 1) {
            // An empty page while loading more means there are no further pages. Loadmore is
            // switched off, the list stays visible, and the recorded status becomes 3 so that
            // suggest restores the list. Example: error(1, true) leaves the results shown with
            // loadmore disabled.
            if (loadmore) {
                refreshLayout.setEnableLoadmore(false);
                lastStatusCode = 3;
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if (code == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
        // Ends whichever animation matches the request type, whatever the code.
        if (loadmore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        // Any status change hides the suggestion list.
        suggestListView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up Enter events are consumed so the key never reaches the edit box. The
        // search runs only on ACTION_UP, so one press triggers one search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hideSoftKeyboard(getCurrentFocus());
                queryString = etContent.getText().toString();
                refresh();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // An optional "param" bundle carries an initial keyword from the caller.
        Bundle param = getIntent().getBundleExtra("param");
        if(param != null) {
            queryString = param.getString("keyword");
            // The watcher is detached while the text is set, so this programmatic change neither
            // requests suggestions nor triggers the empty-text finish.
            etContent.removeTextChangedListener(textWatcher);
            etContent.setText(queryString);
            // Places the cursor after the preset keyword.
            etContent.setSelection(queryString.length());
            etContent.addTextChangedListener(textWatcher);
            etContent.setCursorVisible(false);
            hideIME();
        }

        // Always starts a search, even with no preset keyword. The preset keyword is not written
        // to history here, because this skips refresh().
        changeStatusView(-1, false);
        presenter.refresh();
    }

    private void refresh() {
        // Saves only non-empty queries, stored with the saved username and the current time in
        // milliseconds as a string. The loading view and search run either way.
        if (!TextUtils.isEmpty(queryString)) {
            dbHelper.insertContent(PreferencesUtils.getStringValue("username", this), System.currentTimeMillis() + "", queryString);
        }
        changeStatusView(-1, false);
        presenter.refresh();
    }

    /**
     * 延迟隐藏软键盘
     */
    private void hideIME() {
        // Hides the keyboard after 50 ms rather than at once, on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyboard(etContent);
            }
        }, 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground, for example after opening
        // a product page.
        hideSoftKeyboard(getCurrentFocus());
        UmengLog.onPageEnd(this, "search_page");
    }
}
