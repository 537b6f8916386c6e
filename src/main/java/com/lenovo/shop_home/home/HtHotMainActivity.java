/*
 * Shows a paged, pull-to-refresh list of topics under up to four tabs: new, followed, joined and
 * created. The user's role decides the tab titles and whether the create button and the my entry
 * show. A tab click or a pull-down resets the page and asks the home presenter for a list, and
 * loadSuccess fills the shared data list that backs the adapter. Reaching the last row fetches the
 * next page of ten until a short page arrives. Row taps open drafts for editing or deleting, or
 * open detail screens, and onActivityResult and observer events then patch the matching rows in
 * place by id.
 */
package com.lenovo.shop_home.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseObserverActivity;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.base.Type;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.bean.UserRoleBean;
import com.lenovo.shop_home.create.HtCreateActivity;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.home.adapter.HTclsfatAdapter;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.home.presenter.HomePresenterImp;
import com.lenovo.shop_home.home.presenter.IHomePresenter;
import com.lenovo.shop_home.home.view.IHomeView;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.message.activity.MessageHomeActivity;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.shop_home.observer.NotifyBean;
import com.lenovo.shop_home.presenter.HtDeletePresenter;
import com.lenovo.shop_home.presenter.HtDeletePresenterImp;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.SubAreaHomeActivity;
import com.lenovo.shop_home.subarea.SubAreaListActivity;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.shop_home.utils.dialog.BottomDialog;
import com.lenovo.shop_home.utils.dialog.DialogUtils;
import com.lenovo.shop_home.utils.dialog.OnBottomDialogListener;
import com.lenovo.shop_home.view.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the view for both presenters, as the tab title listener, and as the adapter's row
 * button listener through callBack.
 */
public class HtHotMainActivity extends BaseObserverActivity implements TabPageIndicator.TabOnItemTitleSelectClickLister,
        IHomeView, ListItemBtnListener {
    /**
     * Request code for detail screens whose result updates follow state and counts; create and
     * edit screens use 100 instead.
     */
    private int REQUEST_CODE = 1;

    private TabPageIndicator tabPageIndicator;
    private PullToRefreshListView mListView;
    private HTclsfatAdapter htclsAdapter;

    /**
     * Zero-based page index passed to the presenter; a tab change or a pull-down resets it to 0.
     */
    private int page = 0;
    /**
     * Replaced by a SamConstants tab value whenever ItemClick runs, and sent with every list
     * request.
     */
    private String type = "new";
    private RelativeLayout rlIConcerned;
    private RelativeLayout rlIInvolved;
    private IHomePresenter presenter;
    /**
     * Backing list shared with the adapter; changes made here show only after a
     * notifyDataSetChanged call.
     */
    private List<HtItemBean> data;
    private HtDeletePresenter deletePresenter;
    /**
     * The row last tapped or edited. A null value means the create button was used, so a create
     * result is inserted rather than matched, and showMessage reads it for delete feedback.
     */
    private HtItemBean htItemBean;
    /**
     * Tab titles, chosen by role in initView before the indicator is built.
     */
    private String[] ARRAY = {};
    private ImageView imgConcernedSpot, imgInvolvedSpot, imgMessageSpot;
    /**
     * Set once a page returns fewer than 10 items, which stops further next-page requests until a
     * tab change or pull-down resets it.
     */
    private boolean loadComplete = false;//是否加载完成
    /**
     * Set when the message screen is opened, so onRestart can clear the message dot on return.
     */
    private boolean jumpMessage;

    @Override
    protected View layoutView() {
        // Turns the right toolbar view into the message button, whose clicks reach onViewClick.
        mRightView.setImageResource(R.drawable.message);
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setOnClickListener(this);
        return View.inflate(this, R.layout.ht_main_hot, null);
    }

    @Override
    public void initViews() {
        setmTitle(R.string.shop_home);
        initView();
    }

    @Override
    public void afterInit() {
        // Pull-down reloads page 0 of the current tab. Pull-up only ends the animation, since
        // paging is driven by the last-item listener instead.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComplete = false;
                page = 0;
                getListMy(page, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshComplete();
            }
        });
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skips the request while a pull refresh is running, so two loads do not overlap.
                if (mListView.isRefreshing()) {
                    return;
                }
                // Fewer than 10 rows means the first page was already short. For example, with 10
                // rows and loadComplete false, page becomes 1 and that page is requested.
                if (htclsAdapter.getCount() >= 10 && !loadComplete) {
                    page++;
                    getListMy(page, type);
                } else {
                    refreshComplete();
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_ht_create) {
            // A new topic: the result is inserted, not matched against an earlier clicked row.
            htItemBean = null;
            Bundle bundle = new Bundle();
            bundle.putInt("createType", Type.CreateTypeHt);
            // Request code 100 sends the result to the create branch of onActivityResult.
            jumpActivity(HtCreateActivity.class, bundle, 100);
        } else if (view.getId() == R.id.iv_main_shop_right) {
            jumpActivity(MessageHomeActivity.class);
            jumpMessage = true;
        }
    }

    private void initView() {
        tabPageIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
        mListView = ((PullToRefreshListView) findViewById(R.id.ht_classification_listview));
        // BOTH enables pull-up as well, which here only closes its animation.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        ImageView imgCreat = (ImageView) findViewById(R.id.iv_ht_create);
        imgCreat.setOnClickListener(this);
        //所有关注
        rlIConcerned = (RelativeLayout) findViewById(R.id.i_concerned);
        imgConcernedSpot = (ImageView) rlIConcerned.findViewById(R.id.img_spot);
        //所有参与
        rlIInvolved = (RelativeLayout) findViewById(R.id.i_involved);
        RelativeLayout rlMy = (RelativeLayout) findViewById(R.id.i_my);
        //是否显示小红点
        imgInvolvedSpot = (ImageView) rlIInvolved.findViewById(R.id.img_spot);
        imgMessageSpot = (ImageView) rlMy.findViewById(R.id.img_spot);
        // The stored role JSON decides which of the three red dots to show; an empty value leaves
        // them as the layout sets them.
        String userRole = PreferencesUtils.getStringValue("userRole", this);
        if (!TextUtils.isEmpty(userRole)) {
            UserRoleBean userRoleBean = GsonUtils.getBean(userRole, UserRoleBean.class);
            if (userRoleBean.isFollowRedDot()) {
                imgConcernedSpot.setVisibility(View.VISIBLE);
            }
            if (userRoleBean.isJoinRedDot()) {
                imgInvolvedSpot.setVisibility(View.VISIBLE);
            }
            if (userRoleBean.isIconRedDot()) {
                imgMessageSpot.setVisibility(View.VISIBLE);
            }
        }
        data = new ArrayList<>();
        htclsAdapter = new HTclsfatAdapter(this, data, this);
        mListView.setAdapter(htclsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from data here, so position - 1 maps the tap
                // back to its row.
                htItemBean = data.get(position - 1);
                if (htItemBean != null && htItemBean.isDraft()) {//草稿————》编辑
                    editDraft();
                } else if (htItemBean.getSubTopic() != null && type == SamConstants.GET_TOPIC_STATUS_JOIN) {//我参与的，有分议题
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("htItemBean", htItemBean);
                    bundle.putSerializable("subareaBean", htItemBean.getSubTopic());
                    bundle.putBoolean("ifMy", true);
                    jumpActivity(DiscussionHomeActivity.class, bundle);
                } else {//除了有草稿以外的正常流程
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("htItemBean", htItemBean);
                    if (type == SamConstants.GET_TOPIC_STATUS_JOIN) {
                        bundle.putBoolean("ifMy", true);
                    }
                    // Opened for a result with REQUEST_CODE so that follow, reply and view changes
                    // come back to onActivityResult.
                    jumpActivity(SubAreaHomeActivity.class, bundle, REQUEST_CODE);
                }

            }
        });

        // Role -1 or 3 gets user tabs with no create button and no my entry. Role 2 gets admin
        // tabs and the my entry but no create button. Any other value gets both.
        int role = SamConstants.getRole(this);
        if (role == -1 || role == 3) {
            ARRAY = getResources().getStringArray(R.array.text_topic_function_user);
            imgCreat.setVisibility(View.GONE);
            rlMy.setVisibility(View.GONE);
        } else if (role == 2) {
            ARRAY = getResources().getStringArray(R.array.text_topic_function_admin);
            imgCreat.setVisibility(View.GONE);
            rlMy.setVisibility(View.VISIBLE);
        } else {
            ARRAY = getResources().getStringArray(R.array.text_topic_function_admin);
            imgCreat.setVisibility(View.VISIBLE);
            rlMy.setVisibility(View.VISIBLE);
        }
        presenter = new HomePresenterImp(this);
        deletePresenter = new HtDeletePresenterImp(this);
        // The listener is set before initTab, so any selection that initTab makes reaches
        // ItemClick.
        tabPageIndicator.init(ARRAY);
        tabPageIndicator.setTabOnItemTitleSelectClickLister(this);
        tabPageIndicator.initTab();
    }

    /**
     * 编辑草稿
     */
    private void editDraft() {
        // The order of the adds fixes the positions checked in callBack: 0 edits, 1 deletes.
        List<BottomDialog.BottomItem> itemList = new ArrayList<>();
        itemList.add(BottomDialog.getInstance().new BottomItem(getResources()
                .getString(R.string.edit_topic), R.color.base_bar_color));
        itemList.add(BottomDialog.getInstance().new BottomItem(getResources()
                .getString(R.string.delete_topic), R.color.error_color));
        BottomDialog.getInstance().showBottomDialog(this, itemList, new ListItemBtnListener() {
            @Override
            public void callBack(int position) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("htItemBean", htItemBean);
                    // Editing reuses request code 100 with htItemBean still set, so the result
                    // replaces the row with the same id.
                    jumpActivity(HtCreateActivity.class, bundle, 100);
                } else if (position == 1) {
                    DialogUtils.showDialog(HtHotMainActivity.this, null, getResources()
                            .getString(R.string.msg_sure_delete_topic), getResources()
                            .getString(R.string.cancel), getResources().getString(R.string.sure),
                            getResources().getColor(R.color.home_blue), getResources()
                                    .getColor(R.color.home_blue), new OnBottomDialogListener() {
                                // Cancel closes the dialog with no further action.
                                @Override
                                public void onClicked() {

                                }
                            }, new OnBottomDialogListener() {
                                @Override
                                public void onClicked() {
                                    // The outcome comes back through showMessage, where code 100
                                    // removes the row matching htItemBean.
                                    deletePresenter.deleteHt(htItemBean);
                                }
                            });
                }
            }
        });
    }

    private void getListMy(int page, String type) {
        // The loading indicator stays up until loadSuccess or loadComplete dismisses it.
        showLoading();
        presenter.loadList(type, page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, and both branches read extras from the returned Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                HtItemBean htItemBean = (HtItemBean) data.getSerializableExtra("htItemBean");
                DiscussionBean discussionBean = (DiscussionBean) data.getSerializableExtra("discussionBean");
                if (this.data != null) {
                    Iterator<HtItemBean> iterator = this.data.iterator();
                    while (iterator.hasNext()) {
                        HtItemBean bean = iterator.next();
                        // Rows are matched by id, and every row with that id is updated.
                        if (htItemBean != null && bean.getId() == htItemBean.getId()) {
                            // On the followed tab an unfollowed topic is dropped; removal goes
                            // through the iterator so the loop can go on.
                            if (!htItemBean.isIfFollow() && type == SamConstants.GET_TOPIC_STATUS_FOLLOW) {//点击取消关注，在关注列表中删除
                                iterator.remove();
                            } else {
                                bean.setIfFollow(htItemBean.isIfFollow());
                                bean.setReplyCount(htItemBean.getReplyCount());
                                // Stores the returned view count plus one; for example, a returned
                                // 5 is stored as 6.
                                bean.setViewCount(htItemBean.getViewCount() + 1);
                            }
                            // On the joined tab, the row's discussion preview takes the content of
                            // the returned discussion.
                            if (type == SamConstants.GET_TOPIC_STATUS_JOIN && discussionBean != null) {
                                if (bean.getDiscussion() != null)
                                    bean.getDiscussion().setContent(discussionBean.getContent());
                            }
                        }
                    }
                    htclsAdapter.notifyDataSetChanged(type);
                }
            }
            // The create screen returns the topic as JSON under the result key.
            if (requestCode == 100) {//创建新topic回来 刷新创建
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    HtItemBean bean = GsonUtils.getBean(result, HtItemBean.class);
                    if (bean != null) {
                        // Only the created tab's list is patched; other tabs keep their rows
                        // unchanged.
                        if (type == SamConstants.GET_TOPIC_STATUS_CREATE) {
                            // htItemBean set means the edit path from editDraft, so the row is
                            // replaced by id. Null, as set by the create button, inserts the topic
                            // at the top.
                            if (htItemBean != null) {//编辑
                                for (int i = 0; i < this.data.size(); i++) {
                                    if (this.data.get(i).getId() == bean.getId()) {
                                        this.data.set(i, bean);
                                        break;
                                    }
                                }
                            } else {
                                this.data.add(0, bean);//新建的添加到列表顶部
                            }
                            htclsAdapter.notifyDataSetChanged();
                        }
                        // A published topic opens its sub-area screen at once with REQUEST_CODE,
                        // so that screen's result comes back through the first branch.
                        if (!bean.isDraft()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("htItemBean", bean);
                            jumpActivity(SubAreaHomeActivity.class, bundle, REQUEST_CODE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void ItemClick(int position) {
        // Position 0 is new, 1 followed, 2 joined and 3 created. Picking followed or joined hides
        // its red dot. Any other position keeps the previous type but still reloads.
        page = 0;
        switch (position) {
            case 0:
                type = SamConstants.GET_TOPIC_STATUS_NEW;
                break;
            case 1:
                type = SamConstants.GET_TOPIC_STATUS_FOLLOW;
                imgConcernedSpot.setVisibility(View.GONE);
                break;
            case 2:
                type = SamConstants.GET_TOPIC_STATUS_JOIN;
                imgInvolvedSpot.setVisibility(View.GONE);
                break;
            case 3:
                type = SamConstants.GET_TOPIC_STATUS_CREATE;
                break;
        }
        // Clearing and notifying before the request empties the old tab's rows while the new page
        // loads.
        data.clear();
        htclsAdapter.notifyDataSetChanged(type);
        loadComplete = false;
        getListMy(page, type);
    }


    private void refreshComplete() {
        // Waits 800 ms before ending the refresh animation.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 800);
    }

    @Override
    public void showMessage(int code, String message) {
        // Code 100 counts as a successful delete: the first row with htItemBean's id is removed.
        if (code == 100) {//删除
            if (htItemBean != null) {
                showToast(this, R.string.msg_delete_topic_success);
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() == htItemBean.getId()) {
                        data.remove(i);
                        break;
                    }
                }
                htclsAdapter.notifyDataSetChanged(type);
            }
        } else if (code == 400) {
            // For code 400, a message of "true" picks the show or hide failure text from the row's
            // delete flag; any other message shows the delete failure text.
            if (message.equals("true")) {
                if (htItemBean.isIfDelete())
                    showToast(this, R.string.msg_show_topic_fail);
                else
                    showToast(this, R.string.msg_hide_topic_fail);
            } else {
                showToast(this, R.string.msg_delete_topic_fail);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loadComplete() {
        // Stops both the loading dialog and the pull animation; loadSuccess calls it too when the
        // result is null.
        dismissLoading();
        refreshComplete();
    }

    @Override
    public void loadSuccess(AListBean<HtItemBean> result) {
        dismissLoading();
        if (result != null) {
            // Page 0 replaces the list, and later pages append to it.
            if (page == 0) {
                data.clear();
            }
            // A page of fewer than 10 items ends paging. For example, 7 items on page 2 set
            // loadComplete, so the next last-row event only closes the animation.
            if (result.getList().size() < 10) loadComplete = true;
            // An empty page appends nothing and skips the notify.
            if (result.getList().size() > 0) {
                data.addAll(result.getList());
                htclsAdapter.notifyDataSetChanged(type);
            }
        } else {
            // A null result (a failed request) still stops the loading indicator and the refresh
            // animation; a failed next page is asked for again.
            loadComplete();
            if (page > 0) {
                page--;
            }
        }
    }

    @Override
    public void callBack(int position) {
        // Called from the adapter's row button with a direct data index, with no offset; an index
        // out of range is ignored.
        if (data != null && data.size() > position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("htItemBean", data.get(position));
            bundle.putString("type", type);
            jumpActivity(SubAreaListActivity.class, bundle);//查看分议题列表
        }
    }

    @Override
    public void onChange(Object event) {
        // Only JSONObject events are decoded through Notify; any other event is ignored.
        if (event instanceof JSONObject) {
            NotifyBean notifyBean = Notify.getInstance().getNotifyEvent((JSONObject) event);
            if (notifyBean == null) return;
            // Handles five event types; all others leave the list alone.
            if (!TextUtils.isEmpty(notifyBean.getEventType()) && (notifyBean.getEventType()
                    .equals("com.lenovo.subarea.add") || notifyBean.getEventType().equals("com.lenovo.discussion.add")
                    || notifyBean.getEventType().equals("com.lenovo.topic.transfer_draft")
                    || notifyBean.getEventType().equals("com.lenovo.topic.top") || notifyBean.getEventType()
                    .equals("com.lenovo.subarea.follow"))) {
                // Updates the first row with the event topic's id: subarea.add adds one sub-topic,
                // discussion.add adds one reply, and top copies the top flag. A subarea.follow
                // event carrying a topic only redraws the list.
                if (notifyBean.getObject() instanceof HtItemBean) {
                    HtItemBean htItemBean = (HtItemBean) notifyBean.getObject();
                    if (htItemBean == null) return;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId() == htItemBean.getId()) {
                            if (notifyBean.getEventType().equals("com.lenovo.subarea.add")) {
                                data.get(i).setSubTopicAmount(data.get(i).getSubTopicAmount() + 1);
                            } else if (notifyBean.getEventType().equals("com.lenovo.discussion.add")) {
                                data.get(i).setReplyCount(data.get(i).getReplyCount() + 1);
                            } else if (notifyBean.getEventType().equals("com.lenovo.topic.transfer_draft")) {//草稿发布
                                // A published draft leaves every tab but the created one, since it
                                // no longer belongs to the draft row there.
                                if (type != SamConstants.GET_TOPIC_STATUS_CREATE) {//不是我发起的
                                    data.remove(i);
                                } else {
                                    // On the created tab the row stays, and its draft flag is
                                    // copied from the event so the draft marker clears.
                                    htItemBean.setIfMy(data.get(i).isIfMy());
                                    data.get(i).setDraft(htItemBean.isDraft());//移除【草稿】小红旗
                                }
                            } else if (notifyBean.getEventType().equals("com.lenovo.topic.top")) {
                                data.get(i).setTop(htItemBean.isTop());
                            }
                            htclsAdapter.notifyDataSetChanged(type);
                            // Stops at the first match, which also keeps the indexes valid after a
                            // remove.
                            break;
                        }
                    }
                }
                if (notifyBean.getObject() instanceof SubAreaBean) {
                    SubAreaBean subAreaBean = (SubAreaBean) notifyBean.getObject();
                    if (subAreaBean == null) return;
                    // Sub-area follow changes adjust counts only on the followed tab.
                    if (type != SamConstants.GET_TOPIC_STATUS_FOLLOW && notifyBean.getEventType()
                            .equals("com.lenovo.subarea.follow")) {//不是我关注的，同时关注才刷新subArea后的size
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        // Matches the row by the sub-area's topic id. Following adds one and
                        // unfollowing subtracts one, so 3 becomes 4 or 2.
                        if (data.get(i).getId() == subAreaBean.getTopicId() && notifyBean.getEventType()
                                .equals("com.lenovo.subarea.follow")) {
                            if (subAreaBean.isIfFollow()) {
                                data.get(i).setSubTopicAmount(data.get(i).getSubTopicAmount() + 1);//subSize
                            } else {
                                data.get(i).setSubTopicAmount(data.get(i).getSubTopicAmount() - 1);
                            }
                            htclsAdapter.notifyDataSetChanged(type);
                            break;
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The message dot clears on return only when it was showing and the message screen was
        // opened from here.
        if (imgMessageSpot.getVisibility() == View.VISIBLE && jumpMessage) {
            imgMessageSpot.setVisibility(View.GONE);
        }
    }
}
