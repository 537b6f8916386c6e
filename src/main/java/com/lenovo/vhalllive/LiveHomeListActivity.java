/*
 * Shows a paged list of webinars for one tab, fed by a presenter that reports back through
 * showResult. The fields type, page, loading and hasMore are the paging state. selectTab resets
 * them and loads page 0, and the scroll listener advances page and calls load. showResult clears
 * loading and uses the page size to decide whether more pages remain. Each tab switch builds a new
 * presenter, and its replies pass through a counter check before reaching the list.
 */
package com.lenovo.vhalllive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.util.base.BaseView;
import com.lenovo.vhalllive.bean.AListBean;
import com.lenovo.vhalllive.bean.LiveListItemBean;
import com.lenovo.vhalllive.home.live.adapter.LoadMoreWrapperAdapter;
import com.lenovo.vhalllive.home.live.listener.RecyclerItemClick;
import com.lenovo.vhalllive.presenter.BroadcastManagerPresenter;
import com.lenovo.vhalllive.presenter.impl.BroadcastManagerPresenterImp;
import com.lenovo.vhalllive.utils.CodeStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Webinar list in two tabs: live and announced (type 0) and replays (type 1); the tabIndex extra
 * "1" opens on replays. Pages of 10 load as the list is scrolled to its end; a webinar opens in
 * BroadCastWebActivity.
 */
public class LiveHomeListActivity extends Activity implements BaseView, View.OnClickListener, RecyclerItemClick {
    /**
     * A reply with fewer items than this ends paging for the tab.
     */
    private static final int PAGE_SIZE = 10;

    private TextView tvTabLive;
    private TextView tvTabReplay;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    private LoadMoreWrapperAdapter adapter;
    private final List<LiveListItemBean> dataList = new ArrayList<>();
    private BroadcastManagerPresenter presenter;
    private int type = 0;
    private int page = 0;
    /**
     * Is true from load until showResult, which keeps the scroll listener from asking for the next
     * page twice.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Counts tab switches; each presenter's callback remembers the count at the moment it was
     * created.
     */
    private int tabRequests = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_home_list);
        findViewById(R.id.iv_live_home_back).setOnClickListener(this);
        tvTabLive = findViewById(R.id.tv_live_home_tab_live);
        tvTabReplay = findViewById(R.id.tv_live_home_tab_replay);
        tvEmpty = findViewById(R.id.tv_live_home_empty);
        recyclerView = findViewById(R.id.rv_live_home_list);
        tvTabLive.setOnClickListener(this);
        tvTabReplay.setOnClickListener(this);

        adapter = new LoadMoreWrapperAdapter(this, dataList);
        adapter.setItemClick(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires only on a downward scroll with the last row visible. For example, with 10
                // rows and last visible position 9, 9 >= 9 holds, so page 1 is requested.
                if (dy > 0 && !loading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= dataList.size() - 1) {
                    page++;
                    load();
                }
            }
        });

        // Any tabIndex other than "1", including none at all, opens the live tab.
        selectTab("1".equals(getIntent().getStringExtra("tabIndex")) ? 1 : 0);
    }

    private void selectTab(int tab) {
        // Each tab gets its own presenter; a reply for a tab left before it came is dropped.
        final int tabRequest = ++tabRequests;
        presenter = new BroadcastManagerPresenterImp(new BaseView() {
            @Override
            public void showResult(int code, Object result) {
                // Example: the live tab is created with count 1, then the user switches to replays
                // (count 2). A late live reply sees 1 != 2 and is ignored, so it cannot add live
                // rows to the replay list.
                if (tabRequest == tabRequests) {
                    LiveHomeListActivity.this.showResult(code, result);
                }
            }
        });
        type = tab;
        tvTabLive.setSelected(tab == 0);
        tvTabReplay.setSelected(tab == 1);
        // The old tab's rows are cleared before the load, so they do not stay on screen while page
        // 0 of the new tab arrives.
        page = 0;
        hasMore = true;
        dataList.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    private void load() {
        loading = true;
        // Page numbers start at 0 for each tab; the presenter maps them onto its request.
        presenter.getBroadcastList(type, page);
    }

    @Override
    public void showResult(int code, Object result) {
        // loading is cleared on every reply. On failure, hasMore becomes false, so scrolling stops
        // asking until a tab is selected again.
        loading = false;
        if (code == CodeStatus.REQUEST_SUCCESS && result instanceof AListBean) {
            // The cast relies on the presenter sending a list of LiveListItemBean on success.
            List<LiveListItemBean> lists = ((AListBean<LiveListItemBean>) result).getLists();
            dataList.addAll(lists);
            // A reply of 10 items keeps hasMore true, while 7 marks the last page. A full last
            // page costs one more request, which returns fewer items and ends paging.
            hasMore = lists.size() >= PAGE_SIZE;
            adapter.notifyDataSetChanged();
        } else {
            hasMore = false;
        }
        // The empty note is shown after any reply, success or failure, only when no rows are held.
        tvEmpty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, BroadCastWebActivity.class);
        // The whole item travels as an extra, which works because LiveListItemBean is
        // Serializable.
        intent.putExtra("itemBean", dataList.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_live_home_back) {
            finish();
        } else if (v.getId() == R.id.tv_live_home_tab_live) {
            // Tapping the tab already shown does nothing, so it never reloads or clears the list.
            if (type != 0) {
                selectTab(0);
            }
        } else if (v.getId() == R.id.tv_live_home_tab_replay) {
            if (type != 1) {
                selectTab(1);
            }
        }
    }
}
