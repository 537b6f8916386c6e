/*
 * Lets the user search for products from a title search bar. It offers hot keywords as tags, a
 * recent-search list kept in a local database per stored user name, and live suggestions while
 * typing. Typing updates keyword and asks the presenter for suggestions. getSearchKey() exposes
 * keyword to the presenter, and hotSearch() and suggest() are the view callbacks that fill the tag
 * list and the suggestion list. search() records the keyword in history and forwards it to the
 * screen named by the "from" extra. The recent list carries a clear marker, CLRAR_TAG, as its last
 * row, and both recordSearchHistory() and onResume() put it at the end.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag;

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

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.epricetag.adapter.RecentSearchAdapter;
import com.lenovo.retailer.home.app.new_page.main.epricetag.db.SearchDBHelper;
import com.lenovo.retailer.home.app.new_page.main.epricetag.presenter.ISearchPriceTagPresenter;
import com.lenovo.retailer.home.app.new_page.main.epricetag.presenter.SearchPriceTagPresentImpl;
import com.lenovo.retailer.home.app.new_page.main.epricetag.view.ISearchPriceTagView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.view.flowLayout.FlowLayout;
import com.lenovo.smart.retailer.view.flowLayout.TagAdapter;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索产品页面
 */
public class SearchPriceTagActivity extends BaseBarActivity implements ISearchPriceTagView {

    /**
     * Marker row appended after the real keywords. The list's item click handler treats the last
     * row as "clear history".
     */
    public static final String CLRAR_TAG = "##CLEAR##";
    /**
     * Cap on the in-memory list, counting the clear marker, so it holds at most 10 keywords plus
     * the marker. recordSearchHistory() trims the list to this size.
     */
    public static final int MAX_SEARCH_HISTORY = 11;

    private EditText etContent;
    private ListView listView;
    private TextView tvTecent;
    private List<String> recentSearchList = new ArrayList<>();
    private RecentSearchAdapter adapter;

    private TagFlowLayout flowLayout;
    private TagAdapter hotTagAdatper;

    private SearchDBHelper dbHelper;
    /**
     * A null value, or any value other than "search" or "pricetag", makes search() record history
     * without navigating anywhere.
     */
    private String from;


    /**
     * Current search text, shared by the text watcher, the list and tag click handlers and the
     * search button. search() and getSearchKey() read it.
     */
    private String keyword;

    private ListView suggestListView;
    private BaseAdapter suggestonAdapter;
    private List<String> suggestData = new ArrayList<>();
    private List<String> hotData = new ArrayList<>();

    private ISearchPriceTagPresenter presenter;

    @Override
    protected View layoutView() {
        // Swaps the plain title bar for the search bar before inflating the page body.
        llTitleBar.setVisibility(View.GONE);
        llTitleSearch.setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_search_price_tag, null);
    }

    @Override
    protected void viewManipulation() {
        dbHelper = SearchDBHelper.getInstance(this);
        ImageView ivBack = (ImageView) find(R.id.iv_title_search_back);
        recentSearchList = new ArrayList<>();
        etContent = (EditText) find(R.id.et_title_search_content);
        flowLayout = (TagFlowLayout) find(R.id.fl_search_suggest);
        listView = (ListView) find(R.id.lv_recently_search);
        final ImageView ivClear = (ImageView) find(R.id.iv_title_search_clear);
        // INVISIBLE rather than GONE keeps the icon's space in the bar, so the layout does not
        // shift when the icon appears.
        ivClear.setVisibility(View.INVISIBLE);
        TextView tvSearchBtn = (TextView) find(R.id.tv_title_search_btn);

        tvTecent = (TextView) find(R.id.recent);

        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSearchBtn.setOnClickListener(this);
        adapter = new RecentSearchAdapter(this, recentSearchList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the clear marker whenever the list is non-empty. Tapping it
                // wipes the user's database records and the on-screen list. Tapping any other row
                // searches that keyword again.
                if (position == recentSearchList.size() - 1) {
                    dbHelper.clearRecord();
                    recentSearchList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    keyword = recentSearchList.get(position);
                    search();
                }
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every space is removed, not only those at the ends. For example, "mi note"
                // becomes "minote" for the clear-icon check and for the suggestion request.
                String content = s.toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(content)) {
                    if (ivClear.getVisibility() == View.INVISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                keyword = content;
                //搜索框输入联想
                presenter.suggest();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so keyword is left holding the raw,
                // unstripped text. The search button and Enter read and trim the field again
                // before searching.
                keyword = s.toString();
            }
        });
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Renders each hot keyword as an inflated text view. hotSearch() refills hotData and tells
        // this adapter to redraw.
        hotTagAdatper = new TagAdapter<String>(hotData) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview_cus,
                        flowLayout, false);
                tv.setText(data);
                return tv;
            }
        };
        flowLayout.setAdapter(hotTagAdatper);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A hot tag tap records the tag, makes it the keyword, logs it as a hot-search
                // event and then searches.
                recordSearchHistory(hotData.get(position));
                keyword = hotData.get(position);
                MobclickAgent.onEvent(SearchPriceTagActivity.this, "hot_search", hotData.get(position));
                search();
                return true;
            }
        });

        suggestListView = (ListView) find(R.id.lv_search_suggestion);
        suggestonAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestData);
        suggestListView.setAdapter(suggestonAdapter);
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion tap follows the same steps as a hot tag tap, logged under its own
                // event name.
                recordSearchHistory(suggestData.get(position));
                keyword = suggestData.get(position);
                MobclickAgent.onEvent(SearchPriceTagActivity.this, "suggest_search_first", suggestData.get(position));
                search();
            }
        });


        //初始化presenter
        presenter = new SearchPriceTagPresentImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName()); //收集同一功能页面停留时长。
        MobclickAgent.onResume(this);
        // The list is reloaded from the database for the stored user name on every resume, so it
        // reflects what is stored there. The marker is appended only when at least one record
        // exists. A new adapter is set because the field now refers to a different list.
        recentSearchList = dbHelper.getResultList(PreferencesUtils.getStringValue("username", this));
        if (recentSearchList.size() >= 1 && !recentSearchList.contains(CLRAR_TAG)) {
            recentSearchList.add(CLRAR_TAG);
        }
        adapter = new RecentSearchAdapter(this, recentSearchList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The "from" extra decides where search() navigates. It is read once, at load, from the
        // "param" bundle that jumpActivity nests it in.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            from = bundle.getString("from");
        }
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
                // Clearing the text fires the text watcher, which hides the clear icon and asks
                // for suggestions with an empty keyword.
                etContent.setText("");
                showSoftKeyboard(getCurrentFocus());
                etContent.requestFocus();
                MobclickAgent.onEvent(this, "clear_price_search");
                break;

            case R.id.tv_title_search_btn:
                hideSoftKeyboard(getCurrentFocus());
                MobclickAgent.onEvent(this, "search_pricetag_in", keyword);
                keyword = etContent.getText().toString().trim();
                search();
                break;

            default:
                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Enter is consumed for both key-down and key-up, so it never reaches the field. Only
            // the up event searches, so one press triggers one search.
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    hideSoftKeyboard(getCurrentFocus());
                    keyword = etContent.getText().toString().trim();
                    search();
                }
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void recordSearchHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Each entry is stored under the saved user name, with the current time in
            // milliseconds as a string. An empty keyword is not written to the database.
            dbHelper.insertContent(PreferencesUtils.getStringValue("username", this), System.currentTimeMillis() + "", keyword);
        }
        // remove(Object) drops the existing occurrence, so a repeated keyword moves to the top
        // instead of appearing twice.
        if (recentSearchList.contains(keyword)) {
            recentSearchList.remove(keyword);
        }
        recentSearchList.add(0, keyword);
        if (recentSearchList.size() >= 1 && !recentSearchList.contains(CLRAR_TAG)) {
            recentSearchList.add(CLRAR_TAG);
        }
        // Index size-2 is the oldest keyword, just before the marker. Example: 10 keywords plus
        // the marker make 11. A new keyword makes 12, so index 10 (the oldest keyword) is removed
        // and the marker stays last.
        if (recentSearchList.size() > MAX_SEARCH_HISTORY) {
            recentSearchList.remove(recentSearchList.size() - 2);
        }
        adapter.notifyDataSetChanged();
    }

    private void search() {
        // An empty keyword skips recording, but the navigation below still runs with it.
        if (!TextUtils.isEmpty(keyword)) {
            recordSearchHistory(keyword);
        }
        //搜索
        if (from != null && from.equals("search")) {
            // Both target screens receive the text under "keyword". The two "from" values are
            // distinct, so at most one jump happens.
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
     * true hides the hot tags, the recent heading and the recent list in favour of the
     * suggestions. false restores them and hides the suggestions.
     */
    private void showSuggestView(boolean isShow) {
        if (isShow) {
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
    public String getSearchKey() {
        return keyword;
    }

    @Override
    public void hotSearch(List<String> key) {
        hotData.clear();
        hotData.addAll(key);
        hotTagAdatper.notifyDataChanged();
    }

    @Override
    public void suggest(List<String> key) {
        // An empty result only switches back to the hot and recent views. The earlier suggestions
        // stay in the hidden list.
        if (key.size() > 0) {
            suggestData.clear();
            suggestData.addAll(key);
            suggestonAdapter.notifyDataSetChanged();
            showSuggestView(true);
        } else {
            showSuggestView(false);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void error(int errorCode) {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }
}
