/*
 * Search entry screen for price tags that shows hot-search tags, a locally stored recent-search
 * list and, while the user types, a suggestion list. Hot tags and suggestions arrive from the
 * presenter through hotSearch() and suggest(), and the current text is read back through
 * getSearchKey(). Each way of searching (the button, the Enter key, a recent item, a hot tag or a
 * suggestion) sets the keyword field and calls search(). search() records history and forwards the
 * keyword to the screen named by the "from" extra. The recent list is stored per username in
 * SearchDBHelper and mirrored in recentSearchList, with a CLRAR_TAG row appended as its last
 * entry.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.retailer.home.app.new_page.main.epricetag.adapter.RecentSearchAdapter;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;
import com.lenovo.smart.retailer.page.epricetag.presenter.ISearchPriceTagPresenter;
import com.lenovo.smart.retailer.page.epricetag.presenter.SearchPriceTagPresentImpl;
import com.lenovo.smart.retailer.page.epricetag.view.ISearchPriceTagView;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.view.flowLayout.FlowLayout;
import com.lenovo.smart.retailer.view.flowLayout.TagAdapter;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签页面
 */
public class SearchPriceTagActivity extends BaseBarActivity implements ISearchPriceTagView {

    private ListView listView;

    private TagFlowLayout flowLayout;

    private ListView suggestListView;

    private TextView tvTecent;

    private EditText etContent;

    private RecentSearchAdapter adapter;

    private List<String> recentSearchList = new ArrayList<>();

    private SearchDBHelper dbHelper;

    private TagAdapter hotTagAdatper;

    private BaseAdapter suggestonAdapter;

    private List<String> suggestData = new ArrayList<>();

    private List<String> hotData = new ArrayList<>();

    private String keyword;

    private ISearchPriceTagPresenter presenter;

    /**
     * Cap on recentSearchList including the sentinel row, so at most ten keywords are kept on
     * screen.
     */
    public final static int MAX_SEARCH_HISTORY = 11;

    /**
     * Sentinel appended as the last recent-search row. A tap on the last row clears history
     * instead of searching.
     */
    public final static String CLRAR_TAG = "##CLEAR##";

    /**
     * Value of the "from" extra. search() navigates only when it is "search" or "pricetag".
     */
    private String from;

    @Override
    protected View layoutView() {
        // The normal title bar is swapped for the search title bar before the layout is inflated.
        llTitleBar.setVisibility(View.GONE);
        llTitleSearch.setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_search_price_tag, null);
    }

    @Override
    protected void viewManipulation() {
        dbHelper = SearchDBHelper.getInstance(this);
        ImageView ivBack = find(R.id.iv_title_search_back);
        recentSearchList = new ArrayList<>();
        etContent = find(R.id.et_title_search_content);
        flowLayout = find(R.id.fl_search_suggest);
        listView = find(R.id.lv_recently_search);
        final ImageView ivClear = find(R.id.iv_title_search_clear);
        ivClear.setVisibility(View.INVISIBLE);
        TextView searchBtn = find(R.id.tv_title_search_btn);

        tvTecent = find(R.id.recent);

        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        adapter = new RecentSearchAdapter(this, recentSearchList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the list holds entries, the sentinel is the last row, so the last position
                // means clear. Both the stored records and the in-memory list are emptied, which
                // also removes the sentinel.
                if (position == recentSearchList.size() - 1) {//删除最近搜索记录
                    dbHelper.clearRecord();
                    recentSearchList.clear();
                    adapter.notifyDataSetChanged();
                } else {//搜索条目
                    keyword = recentSearchList.get(position);
                    search();
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every space is removed, not just the outer ones, so " a b " becomes "ab", and
                // text made only of spaces hides the clear icon.
                String text = s.toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(text)) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    if (ivClear.getVisibility() == View.INVISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }
                // presenter.suggest() runs while keyword holds this space-free text.
                // afterTextChanged, which follows for the same edit, then replaces it with the raw
                // text.
                keyword = text;
                presenter.suggest();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });

        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each hot keyword is rendered as an inflated TextView inside the flow layout.
        hotTagAdatper = new TagAdapter<String>(hotData) {

            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview_cus, flowLayout, false);
                tv.setText(data);
                return tv;
            }
        };
        flowLayout.setAdapter(hotTagAdatper);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                             @Override
                                             public boolean onTagClick(View view, int position, FlowLayout parent) {
                                                 recordSearchHistory(hotData.get(position));
                                                 keyword = hotData.get(position);
                                                 // The tag is logged as a hot_search analytics event
                                                 // before the search runs with it.
                                                 MobclickAgent.onEvent(SearchPriceTagActivity.this, "hot_search", hotData.get(position));
                                                 search();
                                                 return true;
                                             }
                                         }

        );
        suggestListView = find(R.id.lv_search_suggestion);
        // The ArrayAdapter reads suggestData directly, so suggest() refreshes it by changing that
        // list in place and notifying.
        suggestonAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, suggestData);
        suggestListView.setAdapter((ArrayAdapter) suggestonAdapter);
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recordSearchHistory(suggestData.get(position));
                keyword = suggestData.get(position);
                MobclickAgent.onEvent(SearchPriceTagActivity.this, "suggest_search_first", suggestData.get(position));
                search();
            }
        });

        // Created last, but the text watcher above calls presenter.suggest(), so this field must
        // be set before any text change.
        presenter = new SearchPriceTagPresentImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
        // The stored history for the current username is reloaded on each resume. The adapter is
        // rebuilt because recentSearchList now refers to a new list object.
        recentSearchList = dbHelper.getResultList(PreferencesUtils.getStringValue("username", this));
        // The clear row is appended only when there is history and the row is not already present.
        if (recentSearchList.size() >= 1 && !recentSearchList.contains(CLRAR_TAG)) {
            recentSearchList.add(CLRAR_TAG);
        }
        adapter = new RecentSearchAdapter(this, recentSearchList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        final Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            from = bundle.getString("from");
        }
        // Hot tags are requested on load and arrive through hotSearch().
        presenter.hotSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_search_back:
                MobclickAgent.onEvent(this, "close_price_search");
                finish();
                break;
            case R.id.iv_title_search_clear:
                // Clearing the field fires the text watcher, which hides the clear icon and
                // requests suggestions for the empty text.
                etContent.setText("");
                showSoftKeyboard(getCurrentFocus());
                etContent.requestFocus();
                MobclickAgent.onEvent(this, "clear_price_search");
                break;
            case R.id.tv_title_search_btn:
                hideSoftKeyboard(getCurrentFocus());
                // The event carries keyword as it stood before the next line refreshes it from the
                // field.
                MobclickAgent.onEvent(this, "search_pricetag_in", keyword);
                keyword = etContent.getText().toString().trim();
                search();
                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void error(int code) {
    }

    //软键盘搜索
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both key down and key up, but only key up searches, so one press
        // runs one search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hideSoftKeyboard(getCurrentFocus());
                keyword = etContent.getText().toString().trim();
                search();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * A non-empty keyword is stored with the current time and username. The keyword then moves to
     * the front of the in-memory list, and any earlier copy is removed so it appears once.
     */
    private void recordSearchHistory(String string) {
        if (!TextUtils.isEmpty(string)) {
            dbHelper.insertContent(PreferencesUtils.getStringValue("username", this), System.currentTimeMillis() + "", string);
        }
        if (recentSearchList.contains(string)) {
            recentSearchList.remove(string);
        }
        recentSearchList.add(0, string);
        if (recentSearchList.size() >= 1 && !recentSearchList.contains(CLRAR_TAG)) {
            recentSearchList.add(CLRAR_TAG);
        }
        // drop the oldest entry, the one just before the clear tag
        if (recentSearchList.size() > MAX_SEARCH_HISTORY) {
            // For example, ten keywords plus the sentinel make a size of 11. A new keyword at
            // index 0 brings it to 12, so index 10 (the oldest keyword) is removed and the
            // sentinel stays last.
            recentSearchList.remove(recentSearchList.size() - 2);
        }
        adapter.notifyDataSetChanged();
    }

    private void search() {
        if (!TextUtils.isEmpty(keyword)) {
            recordSearchHistory(keyword);
        }
        // The keyword, which may be empty, is passed as "keyword". With any other from value, or
        // none, only history is recorded and no screen is opened.
        if (from != null && from.equals("search")) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            jumpActivity(SearchActivity.class, bundle);
        }
        if (from != null && from.equals("pricetag")) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            jumpActivity(EPriceTagActivity.class, bundle);
        }
    }

    /**
     * Switches between suggestion mode and the default mode, which shows the hot tags, the recent
     * label and the recent list.
     */
    private void showSuggestView(boolean show) {
        if (show) {
            flowLayout.setVisibility(View.GONE);
            tvTecent.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            tvTecent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            suggestListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void hotSearch(List<String> list) {
        // Hot keywords are replaced in place because the tag adapter was built over this list.
        hotData.clear();
        hotData.addAll(list);
        hotTagAdatper.notifyDataChanged();
    }

    @Override
    public void suggest(List<String> list) {
        // An empty result leaves the old suggestData as it is but hides the suggestion list,
        // returning the screen to hot tags and recent searches.
        if (list.size() > 0) {
            suggestData.clear();
            suggestData.addAll(list);
            suggestonAdapter.notifyDataSetChanged();
            showSuggestView(true);
        } else {
            showSuggestView(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page and session analytics that onResume started.
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public String getSearchKey() {
        // Returns the keyword as last set by typing or by a search action. After typing it is the
        // raw text, spaces included.
        return keyword;
    }
}
