/*
 * Shows the sub-areas of the topic passed in the intent as "htItemBean" in a pull-to-refresh list,
 * one page at a time. loadData reads the intent and asks the presenter for page 1. Results come
 * back through showMessage, which fills subAreaBeans; that list is shared by reference with
 * SubAreaListAdapter, so each change is followed only by notifyDataSetChanged. Pulling down
 * reloads from page 1, and reaching the last row asks for the next page until a short page marks
 * the end. Tapping a draft opens an edit/delete menu, and tapping any other row opens
 * DiscussionHomeActivity.
 */
package com.lenovo.shop_home.subarea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.base.Type;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.create.HtCreateActivity;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.presenter.HtDeletePresenter;
import com.lenovo.shop_home.presenter.HtDeletePresenterImp;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.adapter.SubAreaListAdapter;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.utils.dialog.BottomDialog;
import com.lenovo.shop_home.utils.dialog.DialogUtils;
import com.lenovo.shop_home.utils.dialog.OnBottomDialogListener;

import java.util.ArrayList;
import java.util.List;

/*
  子版块列表页
 */
public class SubAreaListActivity extends BaseShopActivity implements BaseView {

    private PullToRefreshListView pullToRefreshListView;
    private SubAreaListAdapter adapter;
    /**
     * Created only when the intent carries an htItemBean; while it is null, initData just closes
     * the refresh indicator and requests nothing.
     */
    private IDataListPresenter presenter;
    private HtItemBean htItemBean = null;
    private HtDeletePresenter deletePresenter;

    /**
     * The same instance the adapter renders, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<SubAreaBean> subAreaBeans;
    private String type;
    /**
     * Set once a page returns fewer than 10 items; it blocks further load-more requests until a
     * pull-down clears it.
     */
    private boolean loadComplete;


    /**
     * 1-based page to request; it is raised before a load-more request and lowered again in
     * showMessage if that request fails.
     */
    private int page = 1;

    @Override
    protected View layoutView() {
        setmTitle(R.string.my_follow_subarea);
        return View.inflate(this, R.layout.view_plistview, null);
    }


    @Override
    public void initViews() {
        pullToRefreshListView = findViewById(R.id.ht_main_list);
        subAreaBeans = new ArrayList<>();
        adapter = new SubAreaListAdapter(this, subAreaBeans);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Requires the starting intent to carry extras; if the htItemBean extra is absent, no list
        // is ever requested.
        htItemBean = (HtItemBean) getIntent().getExtras().getSerializable("htItemBean");
        type = getIntent().getStringExtra("type");
        if (htItemBean != null) {
            presenter = new DataListPresenterImp(this);
            initData(false);
        }

        // Created whether or not a list was loaded; its delete result arrives as code 100 in
        // showMessage.
        deletePresenter = new HtDeletePresenterImp(this);

    }

    @Override
    public void afterInit() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes showMessage clear the list before adding, so the
                // response replaces the rows instead of appending to them.
                page = 1;
                loadComplete = false;
                initData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads nothing here; paging is driven by onLastItemVisible, so this only
                // closes the indicator.
                refreshComplete();
            }
        });
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a pull-down is in progress so that a page-1 reload and a next-page
                // request are not sent together.
                if (pullToRefreshListView.isRefreshing()) {
                    return;
                }
                // Example: 10 rows shown and no short page yet, so page goes from 1 to 2; with 7
                // rows, or after a short page, only the indicator is closed.
                if (adapter.getCount() >= 10 && !loadComplete) {
                    page++;
                    initData(true);
                } else {
                    refreshComplete();
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The click position is shifted by one, so position 1 maps to subAreaBeans index
                // 0.
                if (subAreaBeans.size() > i - 1) {
                    final SubAreaBean subAreaBean = subAreaBeans.get(i - 1);
                    if (subAreaBean.isDraft()) {
                        List<BottomDialog.BottomItem> bottomItems = new ArrayList<>();
                        // Menu order matters: the first item reaches callBack as type 0 (edit) and
                        // the second as type 1 (delete).
                        bottomItems.add(BottomDialog.getInstance()
                                .new BottomItem(getResources().getString(R.string.edit_subarea), R.color.base_bar_color));
                        bottomItems.add(BottomDialog.getInstance()
                                .new BottomItem(getResources().getString(R.string.delete_subarea), R.color.error_color));
                        BottomDialog.getInstance()
                                .showBottomDialog(SubAreaListActivity.this, bottomItems, new ListItemBtnListener() {
                                    @Override
                                    public void callBack(int type) {
                                        if (type == 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("htItemBean", htItemBean);
                                            bundle.putSerializable("subareaBean", subAreaBean);
                                            bundle.putInt("createType", Type.EditTypeArea);
                                            // Request code 100 is the one onActivityResult checks
                                            // to swap in the edited sub-area.
                                            jumpActivity(HtCreateActivity.class, bundle, 100);
                                        } else if (type == 1) {
                                            // The first listener handles cancel and does nothing;
                                            // only the second, the confirm button, sends the
                                            // delete.
                                            DialogUtils.showDialog(SubAreaListActivity.this, null, getResources().getString(R.string.msg_sure_delete_subarea), getResources().getString(R.string.cancel), getResources().getString(R.string.sure), getResources().getColor(R.color.home_blue), getResources().getColor(R.color.home_blue), new OnBottomDialogListener() {
                                                @Override
                                                public void onClicked() {

                                                }
                                            }, new OnBottomDialogListener() {
                                                @Override
                                                public void onClicked() {
                                                    // The row is not removed here; showMessage removes
                                                    // it when the presenter reports code 100.
                                                    deletePresenter.deleteHt(subAreaBean);
                                                }
                                            });
                                        }
                                    }
                                });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("htItemBean", htItemBean);
                        bundle.putSerializable("subareaBean", subAreaBean);
                        jumpActivity(DiscussionHomeActivity.class, bundle);
                    }
                }
            }
        });
    }


    /**
     * hasHead is false only for the first load from loadData; pull-down and load-more pass true.
     * The adapter must already exist, because the create branch switches it into edit mode.
     */
    private void initData(boolean hasHead) {
        if (presenter == null || htItemBean == null) {
            refreshComplete();
            return;
        }
        // For the create type, status 2 is requested and draft labels are turned on; every other
        // type requests status 1.
        if (!TextUtils.isEmpty(type) && type.equals(SamConstants.GET_TOPIC_STATUS_CREATE)) {
            // Retitles the screen only on the first load, so reloads leave the title as it is.
            if (!hasHead)
                setmTitle(R.string.subarea);
            adapter.setEdit(true);
            presenter.getSubAreaList(htItemBean.getId(), 2, page);
        } else {
            presenter.getSubAreaList(htItemBean.getId(), 1, page);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }


    @Override
    public void onViewClick(View v) {

    }

    private void refreshComplete() {
        // Closing the indicator is delayed by 800 ms rather than done at once.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 800);
    }

    @Override
    public void showMessage(int code, String msg) {
        // Code 0 closes the indicator and steps back a failed next page; code 1 carries a JSON
        // page; code 100 carries the deleted sub-area as JSON.
        switch (code) {
            case 0:
                refreshComplete();
                // Example: a failed request for page 3 sets page back to 2, so the next last-row
                // event asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                break;
            case 1:
                refreshComplete();
                if (!TextUtils.isEmpty(msg)) {
                    // Only a page-1 response replaces the list; later pages are appended after the
                    // rows already shown.
                    if (page == 1) {
                        subAreaBeans.clear();
                    }
                    AListBean bean = AListBean.fromJson(msg, SubAreaBean.class);
                    // A page shorter than 10 items is taken as the last one; an empty msg leaves
                    // both the list and loadComplete unchanged.
                    if (bean.getList().size() < 10) {
                        loadComplete = true;
                    }
                    subAreaBeans.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                }
                break;
            case 100:
                SubAreaBean bean = GsonUtils.getBean(msg, SubAreaBean.class);
                if (bean != null) {
                    for (int i = 0; i < subAreaBeans.size(); i++) {
                        // Removes only the first row whose id matches the deleted sub-area; if
                        // none matches, the list is left as it was.
                        if (subAreaBeans.get(i).getId() == bean.getId()) {
                            subAreaBeans.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Only a successful return from the edit screen is handled; the edited sub-area
                // replaces the row with the same id at the same index, so its position is kept.
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    SubAreaBean bean = GsonUtils.getBean(result, SubAreaBean.class);
                    if (bean != null) {
                        for (int i = 0; i < subAreaBeans.size(); i++) {
                            if (bean.getId() == subAreaBeans.get(i).getId()) {
                                subAreaBeans.remove(i);
                                subAreaBeans.add(i, bean);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The superclass is still called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
