/*
 * Drives a message search screen. A keyword typed in the search bar and sent with the search
 * button or the Enter key, or picked from the recent-history list, starts a paged query through
 * the presenter. Each page that comes back through suggest is appended to a results list shared
 * with the results adapter. Every new search resets page to 1 and clears earlier results, and
 * stopping a scroll on the footer row asks for the next page with the same keyword. Searched
 * keywords are stored per user name in a search database and listed newest first until results
 * replace the history view.
 */
package com.lenovo.retailer.home.app.new_page.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.message.adapter.MessageListAdapter;
import com.lenovo.retailer.home.app.new_page.message.adapter.RecentSearchNotClearAdapter;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgBean;
import com.lenovo.retailer.home.app.new_page.message.presenter.SearchMsgPresenter;
import com.lenovo.retailer.home.app.new_page.message.presenter.SearchMsgPresenterImp;
import com.lenovo.retailer.home.app.new_page.message.view.SearchMsgView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.util.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 搜索消息
 */

public class SearchMsgActivity extends BaseBarActivity implements SearchMsgView, MessageListAdapter.OnClickMsgListener {
    /**
     * Upper bound on the in-memory history list; once an insert pushes it past 11 entries,
     * recordSearchHistory drops one entry.
     */
    public static final int MAX_SEARCH_HISTORY = 11;
    public static final String CLRAR_TAG = "##CLEAR##";
    private SearchDBHelper dbHelper;
    /**
     * Backs the history ListView. onResume replaces it with the rows read from the database, and
     * recordSearchHistory edits it in place.
     */
    private List<String> recentSearchList = new ArrayList<String>();
    private RecentSearchNotClearAdapter adapter;
    private ListView listViewRecent;
    private EditText etContent;
    /**
     * Keyword of the current search, exposed to the presenter through getSearchKey; it keeps its
     * value between pages, so later pages repeat the same query.
     */
    private String keyword;
    private TextView tvTecent;
    private LinearLayout ll_search;
    /**
     * Accumulated results for the current keyword. The same list object is handed to
     * MessageListAdapter, so clearing it here also empties what the adapter shows on its next
     * refresh.
     */
    private List<MsgBean.DataBean> suggestData = new ArrayList<>();
    private RecyclerView rv_msg;
    /**
     * One-based page number sent with each query; reset to 1 on every new search and incremented
     * before each next-page request.
     */
    private int page=1;
    private LinearLayoutManager layoutManager;
    /**
     * Position of the last visible row, refreshed on every scroll so the idle check can tell
     * whether the footer is on screen.
     */
    private int lastVisibleItem;
    private MessageListAdapter listAdapter;
    boolean isLastRow = false;
    private SearchMsgPresenter presenter;
    private String from;


    /**
     * Reloads the history from the database for the user name kept in preferences and rebuilds its
     * adapter, so saved keywords appear on each return to the screen. It uses dbHelper and
     * listViewRecent, so viewManipulation must already have set them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
        recentSearchList = dbHelper.getResultList(PreferencesUtils.getStringValue("username", this));
        adapter = new RecentSearchNotClearAdapter(this, recentSearchList);
        listViewRecent.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * Hides the base title bar and shows the white search bar in its place before returning the
     * inflated content layout.
     */
    @Override
    protected View layoutView() {
        llTitleBar.setVisibility(View.GONE);
        findViewById(R.id.ll_titlebar_search_white).setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_search_msg, null);
    }

    /**
     * Binds views and listeners. Clicks on the bar go to onClick, and the history list stays empty
     * until onResume fills it.
     */
    @Override
    protected void viewManipulation() {

        dbHelper = SearchDBHelper.getInstance(this);
        recentSearchList = new ArrayList<>();
        ImageView backView = (ImageView) find(R.id.iv_title_search_back_white);
        etContent = (EditText) find(R.id.et_title_search_content1);
        listViewRecent = (ListView) find(R.id.lv_recently_search);
        ll_search = (LinearLayout) find(R.id.ll_search);
        ImageView clearView = (ImageView) find(R.id.iv_title_search_clear1);
        clearView.setVisibility(View.INVISIBLE);
        TextView searchButton = (TextView) find(R.id.tv_title_search_btn);
        tvTecent = (TextView) find(R.id.recent);

        ll_search.setOnClickListener(this);
        clearView.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        adapter = new RecentSearchNotClearAdapter(this, recentSearchList);
        listViewRecent.setAdapter(adapter);
        listViewRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped history entry becomes the keyword and starts a fresh first-page search,
                // which also moves that entry to the top of the history.
                keyword = recentSearchList.get(position);
                page = 1;
                suggestData.clear();
                search();
            }
        });

        rv_msg = (RecyclerView) find(R.id.rv_msg);
        layoutManager = new LinearLayoutManager(this);
        rv_msg.setLayoutManager(layoutManager);
        listAdapter = new MessageListAdapter(this, suggestData, this);
        rv_msg.setAdapter(listAdapter);

        rv_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // getItemCount includes the footer row, so this fires when scrolling stops with
                // the footer visible: with 10 results the count is 11 and lastVisibleItem must be
                // 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == listAdapter.getItemCount()) {
                    Log.d("TabFragment", "last");
                    page++;
                    presenter.searchMsg(String.valueOf(page));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Every query path in this class calls presenter, so it has to be set before the first
        // search or scroll request.
        presenter = new SearchMsgPresenterImp(this);
    }

    private List<MessageListBean> translateDate() {

        List<MessageListBean> list = new ArrayList<>();
        for (MsgBean.DataBean dataBean : suggestData) {
            MessageListBean bean = new MessageListBean();
            bean.setCreateAt(dataBean.getCreateAt());
            bean.setTitle(dataBean.getTitle());
            bean.setContent(dataBean.getContent());
            bean.setAdditionalFile(dataBean.getAdditionalFile());
            list.add(bean);
        }

        return list;
    }

    /**
     * Reads the optional from extra; without extras, from stays null.
     */
    @Override
    protected void loadData() {
        super.loadData();
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            from = extras.getString("from");
        }
    }

    /**
     * 点击事件
     *
     * @param v：View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Either back icon sends an analytics event and closes the screen.
            case R.id.iv_title_search_back_white:
            case R.id.iv_title_search_back:
                MobclickAgent.onEvent(this, "close_msg_search");
                finish();
                break;
            case R.id.iv_title_search_clear:
            // Clearing empties the input, refocuses it and raises the keyboard, but leaves the
            // current results and history on screen.
            case R.id.iv_title_search_clear1:
                etContent.setText("");
                showSoftKeyboard(getCurrentFocus());
                etContent.requestFocus();
                MobclickAgent.onEvent(this, "clear_msg_search");
                break;
            case R.id.tv_title_search_btn:
                hideSoftKeyboard(getCurrentFocus());
                // The keyword is overwritten before the check, so blank input leaves keyword empty
                // and shows only a hint toast, while page and results stay as they were.
                keyword = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.getInstance().showToast(getCustomContext(), R.string.text_input_content_hint);
                    break;
                }
                page = 1;
                suggestData.clear();
                search();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles Enter on any action other than up, in the same way as the search button, and
        // consumes the event; the up event goes on to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
            hideSoftKeyboard(getCurrentFocus());
            keyword = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.getInstance().showToast(getCustomContext(), R.string.text_input_content_hint);
                return true;
            }
            page = 1;
            suggestData.clear();
            search();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 记录将搜索过的关键字
     *
     * @param keyword：keyword
     */
    private void recordSearchHistory(String keyword) {
        // Only a non-empty keyword is written to the database, under the current user name, with
        // the current time in milliseconds as text.
        if (!TextUtils.isEmpty(keyword))
            dbHelper.insertContent(PreferencesUtils.getStringValue("username", this), System.currentTimeMillis() + "", keyword);
        // Removing an existing copy first keeps each keyword once and moves a repeated keyword to
        // the top.
        if (recentSearchList.contains(keyword)) {
            recentSearchList.remove(keyword);
        }
        recentSearchList.add(0, keyword);  //新记录添加到第一条
        // Past the limit, the second-to-last entry is dropped so the final entry stays in place:
        // with 12 entries, index 10 is removed and index 11 remains.
        if (recentSearchList.size() > MAX_SEARCH_HISTORY) {
            recentSearchList.remove(recentSearchList.size() - 2); //保留最后一项，移除其前面的记录
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * 实时搜索数据
     */
    private void search() {
        // Records history, then asks for the current page. Callers set keyword and page and clear
        // suggestData beforehand.
        if (!TextUtils.isEmpty(keyword)) {
            recordSearchHistory(keyword);
        }
        presenter.searchMsg(String.valueOf(page));

    }


    /**
     * 是否显示搜索提示
     *
     * @param show：boolean
     */
    private void showSuggestView(boolean show) {
        // true switches from the history label and list to the result list; false switches back.
        if (show) {
            tvTecent.setVisibility(View.GONE);
            listViewRecent.setVisibility(View.GONE);
            rv_msg.setVisibility(View.VISIBLE);
        } else {
            tvTecent.setVisibility(View.VISIBLE);
            listViewRecent.setVisibility(View.VISIBLE);
            rv_msg.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public void error(int error_code) {
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public String getSearchKey() {
        return keyword;
    }

    @Override
    public void suggest(List<MsgBean.DataBean> suggestion) {
        suggestData.addAll(suggestion);
        boolean hasMore = suggestion.size() > 0;
        hasMore = suggestion.size() >= 10 ? hasMore : false;
        listAdapter.updateList(suggestData, hasMore);
        showSuggestView(true);
    }

    @Override
    public void onClick(MsgBean.DataBean list) {
        // Opens the detail screen for the tapped message and passes its id as msgId.
        Intent intent = new Intent(this, MsgDetailActivity.class);
        intent.putExtra("msgId",list.getId());
        startActivity(intent);
    }
}
