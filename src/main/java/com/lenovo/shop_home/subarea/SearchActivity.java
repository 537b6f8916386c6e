/*
 * Lets the user look up users by a typed key and pick one to hand back to the caller. Tapping the
 * search button sends the trimmed key to the presenter. The reply arrives in showMessage under
 * flag 11 as a JSON list, which replaces the contents of userInfos, the list that backs the
 * adapter. Tapping a row puts the chosen UserInfo into the result under "manager", sets RESULT_OK
 * and closes the activity. The list and adapter are created in loadData, so they must exist before
 * a reply or a tap arrives.
 */
package com.lenovo.shop_home.subarea;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.create.presenter.HtCreatePresenter;
import com.lenovo.shop_home.create.presenter.HtCreatePresenterImp;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.adapter.CustomerSpinnerAdapter;
import com.lenovo.shop_home.subarea.bean.UserInfo;
import com.lenovo.basecore.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * discussion manager search
 */
public class SearchActivity extends BaseShopActivity implements BaseView {

    private PullToRefreshListView pullToRefreshListView;
    private EditText editText;
    private List<UserInfo> userInfos;
    private HtCreatePresenter presenter;
    private CustomerSpinnerAdapter adapter;


    @Override
    protected View layoutView() {
        this.setmTitle(R.string.search);
        return View.inflate(this, R.layout.activity_search_manager, null);
    }


    @Override
    public void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_search_manager);
        // Only the pull-from-end gesture is enabled for this list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        View empty = View.inflate(this, R.layout.empty_search, null);
        pullToRefreshListView.setEmptyView(empty);
        // The list stays hidden until the first reply makes it visible, so the empty view does not
        // appear before any search has run.
        pullToRefreshListView.setVisibility(View.GONE);

        presenter = new HtCreatePresenterImp(this);
        editText = (EditText) findViewById(R.id.et_search_key);
        findViewById(R.id.tv_search_btn).setOnClickListener(this);

    }

    @Override
    public void loadData() {
        userInfos = new ArrayList<>();
        adapter = new CustomerSpinnerAdapter(this, userInfos);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void afterInit() {
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of userInfos indexes. For example, tapping position
                // 3 returns userInfos.get(2), and the size check keeps that index below the list
                // size.
                if (userInfos.size() > (position - 1)) {
                    Intent intent = new Intent();
                    // The cast needs the UserInfo object to be Serializable at runtime; otherwise
                    // it throws ClassCastException.
                    intent.putExtra("manager", (Serializable) userInfos.get(position - 1));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_search_btn) {
            // Trimming means a key made only of spaces counts as empty, so a hint toast is shown
            // instead of a request.
            String p = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(p)) {
                presenter.getSubareaManager(p);
            } else {
                showToast(this, R.string.subarea_manager_info);
            }
        }
    }

    @Override
    public void showMessage(int flag, String message) {
        // Only flag 11, the search reply, is handled here; every other flag is ignored.
        if (flag == 11) {
            // Clearing first makes each search replace the earlier results instead of adding to
            // them.
            userInfos.clear();
            pullToRefreshListView.setVisibility(View.VISIBLE);
            // An empty reply or the literal "[null]" is treated as no results, so the list stays
            // empty and the empty view is shown.
            if (!TextUtils.isEmpty(message) && !message.equals("[null]")) {
                List<UserInfo> infos = GsonUtils.getBeanList(message, UserInfo.class);
                if (infos != null) {
                    userInfos.addAll(infos);
                }
            }
            // The adapter is notified even when nothing was added, so rows from an earlier search
            // disappear.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
