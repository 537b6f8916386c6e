/*
 * Shows the discussions of one sub-area in a pull-to-refresh list and lets the user follow the
 * sub-area, like, top, shield, edit, reply to or add discussions. initViews must run before
 * loadData, because loadData hands the list view to the adapter it builds, and afterInit then
 * attaches listeners to that adapter. Presenters report back through showMessage with numeric
 * codes, and each code updates the shared beans list and refreshes the adapter. Screens opened for
 * a result send edited beans back to onActivityResult, where they are matched by id. Changes other
 * screens need are broadcast through DataObservable as event-type strings, and onChange takes in
 * reply-added events the same way.
 */
package com.lenovo.shop_home.discussion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.activity.DeleteHtActivity;
import com.lenovo.shop_home.activity.DiscussionDetailActivity;
import com.lenovo.shop_home.base.BaseObserverActivity;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.bean.UserBean;
import com.lenovo.shop_home.discussion.adapter.DiscussionHomeAdapter;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.reply.ReplyHomeActivity;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.home.presenter.HomePresenterImp;
import com.lenovo.shop_home.home.presenter.IHomePresenter;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.listener.HtFunctionListener;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.listener.PraiseListener;
import com.lenovo.shop_home.listener.ShieldListener;
import com.lenovo.shop_home.listener.ShowCommentReplyListener;
import com.lenovo.shop_home.observer.DataObservable;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.shop_home.observer.NotifyBean;
import com.lenovo.shop_home.presenter.HtDeletePresenter;
import com.lenovo.shop_home.presenter.HtDeletePresenterImp;
import com.lenovo.shop_home.presenter.HtPresenter;
import com.lenovo.shop_home.presenter.HtPresenterImp;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.FollowPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.shop_home.subarea.presenter.IFollowPresenter;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.shop_home.utils.popupwindow.RightFunctionBean;
import com.lenovo.shop_home.utils.popupwindow.RightFunctionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 专区内讨论集合
 */
public class DiscussionHomeActivity extends BaseObserverActivity implements BaseView, HtFunctionListener {
    private PullToRefreshListView pullToRefreshListView;
    private DiscussionHomeAdapter adapter;
    private IDataListPresenter presenter;
    private HtPresenter htPresenter;
    /**
     * Backing list the adapter was built with, so it must be changed in place (clear, add, addAll)
     * rather than replaced, then followed by notifyDataSetChanged.
     */
    private List<DiscussionBean> beans;
    private IFollowPresenter iFollowPresenter;
    /**
     * Request code for the detail screen; edits there are copied back in onActivityResult.
     */
    private int REQUEST_CODE = 1;
    private HtDeletePresenter deletePresenter;
    /**
     * One-based page number sent with every list request; pull-down resets it to 1 and last-item
     * scrolling increments it.
     */
    private int page = 1;
    /**
     * Set only while a next-page request is in flight, so a failure (code 0) knows to undo the
     * page increment.
     */
    private boolean pageLoading;//是否正在加载下一页
    private boolean ifMy;//是否是我参与的
    /**
     * Becomes true once a page returns fewer than ten items, which stops further page requests
     * until a pull-down resets it.
     */
    private boolean loadComplete;//是否加载完成
    private SubAreaBean subAreaBean;
    private ImageView ivStar, ivMore;
    private HtItemBean htItemBean;
    /**
     * Follow state at entry; onBackClick compares it with the current state to decide whether to
     * broadcast a follow change.
     */
    private boolean sourceFollow = false;
    private IHomePresenter iHomePresenter;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.view_plistview, null);
    }

    @Override
    public void initViews() {
        // The star and more icons are inflated into the title bar, so their ids resolve through
        // the activity's findViewById.
        setTitleRightView(View.inflate(this, R.layout.view_main_header_star_more, null));
        ivStar = (ImageView) findViewById(R.id.iv_right_function_star);
        ivStar.setOnClickListener(this);
        ivMore = (ImageView) findViewById(R.id.iv_right_function_more);
        ivMore.setOnClickListener(this);
        // The more menu is shown for any role other than "user", and also for a user who is a
        // secondary admin.
        if (!roleBean.getRole().equals("user")||roleBean.isSecAdmin()){
            ivMore.setVisibility(View.VISIBLE);
        }
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ht_main_list);
        // BOTH enables the pull-up gesture too, but pull-up only ends the animation; paging is
        // driven by the last-item listener.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subAreaBean = (SubAreaBean) bundle.getSerializable("subareaBean");
            htItemBean = (HtItemBean) bundle.getSerializable("htItemBean");
            if (subAreaBean != null) {
                setmTitle(subAreaBean.getTitle());
            }
            ifMy = bundle.getBoolean("ifMy", false);
            // Records the follow state on entry and sets the star icon to match; showPraise also
            // writes the state back into subAreaBean.
            sourceFollow = subAreaBean.isIfFollow();
            showPraise(subAreaBean.isIfFollow());
        }
        beans = new ArrayList<>();
        // The adapter keeps a reference to beans, which is created empty here and filled later by
        // parseDiscussionList.
        adapter = new DiscussionHomeAdapter(this, pullToRefreshListView.getListView(), beans, ifMy, subAreaBean, this);
        pullToRefreshListView.setAdapter(adapter);
        presenter = new DataListPresenterImp(this);
        iFollowPresenter = new FollowPresenterImp(this);
        deletePresenter = new HtDeletePresenterImp(this);
        htPresenter = new HtPresenterImp(this);
        iHomePresenter=new HomePresenterImp(this);
        // Requests the first page; the result arrives later in showMessage as code 1 on success or
        // code 0 on failure.
        presenter.getDiscussionList(subAreaBean.getId(), ifMy, page);
    }

    @Override
    public void afterInit() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // A pull-down starts over from page 1. The replacement of the list happens in
                // parseDiscussionList, which clears beans only when page is 1.
                loadComplete=false;
                page=1;
                pageLoading=false;
                presenter.getDiscussionList(subAreaBean.getId(), ifMy, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up triggers no request; it only stops the indicator after the 800 ms delay
                // in refreshComplete.
                refreshComplete();
            }
        });
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a pull-down is running, so that page 1 and a later page are not
                // requested at the same time.
                if (pullToRefreshListView.isRefreshing()) {
                    return;
                }
                // Fewer than ten rows means the first page was already short, so there is nothing
                // more to load. Example: 20 rows loaded and loadComplete false → page goes from 2
                // to 3 and a request is sent; if it fails, code 0 sets page back to 2.
                if (adapter.getCount() >= 10 && !loadComplete) {
                    ++page;
                    pageLoading = true;
                    presenter.getDiscussionList(subAreaBean.getId(), ifMy, page);
                } else {
                    refreshComplete();
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions run two ahead of the beans index, so position 2 maps to beans[0],
                // and positions 0 and 1 are ignored by the range check below.
                int lastPosition = i - 2;
                if (lastPosition >= 0 && beans.size() > lastPosition) {
                    DiscussionBean discussionBean = beans.get(lastPosition);
                    if (discussionBean != null) {
                        // Shielded or deleted discussions do not open the detail screen.
                        if (discussionBean.isIfDelete()) {
                            return;
                        } else {
                            Intent intent = new Intent(DiscussionHomeActivity.this, DiscussionDetailActivity.class);
                            intent.putExtra("discussionBean", beans.get(lastPosition));
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                }
            }
        });
        adapter.setPraiseListener(new PraiseListener() {
            @Override
            public void praise(Object bean) {
                // The result comes back as code 202 on success or 402 on failure, each carrying
                // the bean's like state from before the toggle.
                iFollowPresenter.like("discussionId", bean);
            }
        });
        adapter.setShieldListener(new ShieldListener() {
            @Override
            public void executeShield(int i, DiscussionBean discussionBean) {
                // An item already marked deleted is passed straight to the presenter by id. Any
                // other item opens DeleteHtActivity, whose result is handled under request code
                // 102.
                if (discussionBean.isIfDelete()) {
                    deletePresenter.shieldDiscussion(discussionBean.getId());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("discussionBean", discussionBean);
                    jumpActivity(DeleteHtActivity.class, bundle, 102);
                }
            }
        });
        adapter.setFunctionListener(new AdapterFunctionListener() {
            @Override
            public void call(int i, Object bean) {
                // Index 0 is the only function handled; any other index does nothing.
                if (i == 0) {//置顶
                    htPresenter.adminTop(bean);
                }
            }
        });
        adapter.setReplyListener(new ShowCommentReplyListener() {
            @Override
            public void show(int i, DiscussionBean discussionBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("discussionBean", discussionBean);
                jumpActivity(ReplyHomeActivity.class, bundle);
            }
        });
        adapter.setBtnListener(new ListItemBtnListener() {
            @Override
            public void callBack(int i) {
                // The index passed in is one-based: i = 1 edits beans[0]. The edited bean returns
                // under request code 101.
                if (beans.size()>i-1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("discussionBean", beans.get(i - 1));
                    bundle.putSerializable("subAreaBean", subAreaBean);
                    jumpActivity(PublicDiscussionActivity.class, bundle, 101);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_right_function_more) {
            final List<RightFunctionBean> functionBeans = new ArrayList<>();
            // The current user is read from the JSON stored under "userData"; the draft entry is
            // offered only when that user owns the sub-area.
            UserBean userBean=GsonUtils.getBean(PreferencesUtils.getStringValue("userData",this), UserBean.class);
            if (subAreaBean.getOwner().equals(userBean.getUser())){
                RightFunctionBean rightFunctionBean0 = new RightFunctionBean();
                rightFunctionBean0.setDrawable(R.drawable.edit_discussion);
                rightFunctionBean0.setName(getResources().getString(R.string.transfer_draft));
                rightFunctionBean0.setTag("draft");
                functionBeans.add(rightFunctionBean0);
            }
            RightFunctionBean rightFunctionBean = new RightFunctionBean();
            rightFunctionBean.setDrawable(R.drawable.up);
            rightFunctionBean.setTag("top");
            // The top entry is always added, and its label flips between top and cancel-top
            // according to the sub-area's current state.
            if (!subAreaBean.isTop()) {
                rightFunctionBean.setName(getResources().getString(R.string.up_subarea));
            } else {
                rightFunctionBean.setName(getResources().getString(R.string.cancel_top));
            }
            functionBeans.add(rightFunctionBean);
            new RightFunctionPopupWindow(DiscussionHomeActivity.this, ivMore, functionBeans, new ListItemBtnListener() {
                @Override
                public void callBack(int i) {
                    // Entries are matched by tag rather than by index because the draft entry may
                    // be missing. For example, for a non-owner the top entry sits at index 0.
                    if (functionBeans.get(i).getTag().equals("draft")) {//转为草稿
                        iHomePresenter.transferTopic(subAreaBean);
                    }else if (functionBeans.get(i).getTag().equals("top")) {//置顶
                        htPresenter.adminTop(subAreaBean);
                    }
                }
            });
        } else if (id == R.id.iv_right_function_star) {
            // Sends the opposite of the current follow state. The star icon and subAreaBean change
            // only when code 200 or 201 confirms it.
            if (subAreaBean.isIfFollow()) {
                iFollowPresenter.unFollowSubArea(subAreaBean.getId());
            } else {
                iFollowPresenter.followSubArea(subAreaBean.getId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the opened screen returns RESULT_OK; cancelled screens leave
        // the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode==REQUEST_CODE){
                // Copies like, count, top, delete and content fields back from the detail screen
                // onto the matching bean, stopping at the first id match.
                DiscussionBean discussionBean= (DiscussionBean) data.getSerializableExtra("discussionBean");
                if (discussionBean!=null){
                    for (DiscussionBean bean : beans) {
                        if (bean.getId() == discussionBean.getId()) {
                            bean.setIfLike(discussionBean.isIfLike());
                            bean.setLikeCount(discussionBean.getLikeCount());
                            bean.setTop(discussionBean.isTop());
                            bean.setIfDelete(discussionBean.isIfDelete());
                            bean.setDeleteType(discussionBean.getDeleteType());
                            bean.setContent(discussionBean.getContent());
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            else if (requestCode == 101) {//编辑讨论   当前类来收发
                // After an edit, only the content and image are refreshed, on every bean with the
                // same id.
                DiscussionBean discussionBean = (DiscussionBean) data.getSerializableExtra("discussionBean");
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getId() == discussionBean.getId()) {
                        beans.get(i).setContent(discussionBean.getContent());
                        beans.get(i).setImage(discussionBean.getImage());
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 102) {//屏蔽讨论 当前类来收发
                showToast(this,R.string.shield_discussion_success);
                // A shield result replaces the delete flag, delete type and content, since the
                // shown content changes once the item is shielded.
                DiscussionBean discussionBean = (DiscussionBean) data.getSerializableExtra("discussionBean");
                for (DiscussionBean bean : beans) {
                    if (bean.getId() == discussionBean.getId()) {
                        bean.setIfDelete(discussionBean.isIfDelete());
                        bean.setContent(discussionBean.getContent());
                        bean.setDeleteType(discussionBean.getDeleteType());
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 103) {//参与讨论 当前类来发送
                if (data != null) {
                    DiscussionBean discussionBean = (DiscussionBean) data.getSerializableExtra("discussionBean");
                    if (discussionBean != null) {
                        // A newly published discussion is put at the top of the list, and the
                        // parent topic (htItemBean) is broadcast so other screens can update.
                        beans.add(0, discussionBean);
                        adapter.notifyDataSetChanged();
                        DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.discussion.add", htItemBean));
                    }
                }
            } else if (requestCode == 105) {
                // 查看所有讨论返回后不做处理
            } else if (requestCode == 4098) {
                // The result extra holds the sub-area as JSON and replaces subAreaBean, which
                // updates the title. If parsing yields null, the old bean is kept.
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    subAreaBean = GsonUtils.getBean(result, SubAreaBean.class);
                    if (subAreaBean != null) {
                        adapter.notifyDataSetChanged();
                        setmTitle(subAreaBean.getTitle());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChange(Object data) {
        // Only JSON events are handled. Notify turns them into a NotifyBean with an event type and
        // a payload object.
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            NotifyBean notifyBean = Notify.getInstance().getNotifyEvent(jsonObject);
            if (notifyBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(notifyBean.getEventType())) {
                if (notifyBean.getEventType().equals("com.lenovo.reply.add")) {
                    Object obj = notifyBean.getObject();
                    if (obj instanceof ReplyBean) {
                        //更新回复个数
                        ReplyBean bean = (ReplyBean) obj;
                        // A reply-added event raises the reply count by one on the first
                        // discussion whose id matches the reply's discussionId.
                        for (int i = 0; i < beans.size(); i++) {
                            DiscussionBean discussionBean = beans.get(i);
                            if (bean.getDiscussionId() == discussionBean.getId()) {
                                discussionBean.setReplyCount(discussionBean.getReplyCount() + 1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(int code, String msg) {
        switch (code) {
            case 0: //讨论列表获取失败
                // On a failed list request, undo the page increment only if it was a next-page
                // load, so that the next scroll asks for the same page again.
                if (pageLoading) {
                    pageLoading = false;
                    --page;
                }
                break;
            case 1: //讨论列表
                parseDiscussionList(msg);
                break;
            case 200://关注
                Toast.makeText(this, R.string.follow_subarea_success, Toast.LENGTH_SHORT).show();
                showPraise(true);
                break;
            case 201://取消关注
                Toast.makeText(this, R.string.unfollow_ht_success, Toast.LENGTH_SHORT).show();
                showPraise(false);
                break;
            case 202://点赞/取消点赞成功
                DiscussionBean bean = GsonUtils.getBean(msg, DiscussionBean.class);
                if (bean != null) {
                    // The returned bean holds the state from before the toggle. If isIfLike is
                    // true, the action was an unlike, so the adapter is given the inverse.
                    if (bean.isIfLike()) {
                        showToast(this, R.string.discussion_cancel_praise_success);
                    } else {
                        showToast(this, R.string.discussion_praise_success);
                    }
                    adapter.praise(!bean.isIfLike(), bean.getId());
                }
                break;
            case 205:
                // Once the sub-area becomes a draft, the event is broadcast and this screen
                // closes, because the sub-area should no longer be shown here.
                SubAreaBean transferredSubArea = GsonUtils.getBean(msg, SubAreaBean.class);
                if (transferredSubArea != null) {
                    showToast(this, R.string.msg_subarea_transfer_draft);
                    //通知专区更新
                    DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.subarea.transfer.draft", transferredSubArea));
                    finish();
                }
                break;
            case 303://置顶/取消置顶
                DiscussionBean toppedDiscussion = GsonUtils.getBean(msg, DiscussionBean.class);
                if (toppedDiscussion != null) {
                    for (DiscussionBean item : beans) {
                        if (item.getId() == toppedDiscussion.getId()) {
                            // As with likes, the returned isTop is the state before the change, so
                            // every matching bean receives its inverse.
                            item.setTop(!toppedDiscussion.isTop());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 300: //恢复讨论成功
                showToast(this, R.string.resume_discussion_success);
                DiscussionBean restoredDiscussion = GsonUtils.getBean(msg, DiscussionBean.class);
                if (restoredDiscussion != null) {
                    // Restoring replaces the delete flag, content and delete type, mirroring what
                    // a shield result sets in request code 102.
                    for (DiscussionBean item : beans) {
                        if (item.getId() == restoredDiscussion.getId()) {
                            item.setIfDelete(restoredDiscussion.isIfDelete());
                            item.setContent(restoredDiscussion.getContent());
                            item.setDeleteType(restoredDiscussion.getDeleteType());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 400:
                refreshComplete();
                break;
            case 401:
                showToast(this, msg);
                break;
            case 402://点赞/取消点赞失败
                DiscussionBean failedPraise = GsonUtils.getBean(msg, DiscussionBean.class);
                if (failedPraise != null) {
                    if (failedPraise.isIfLike()) {
                        showToast(this, R.string.discussion_cancel_praise_fail);
                    } else {
                        showToast(this, R.string.discussion_praise_fail);
                    }
                }
                break;
            case 304:
                SubAreaBean toppedSubArea = GsonUtils.getBean(msg, SubAreaBean.class);
                if (toppedSubArea != null) {
                    // The sub-area's top flag is set to the inverse of the returned state. The
                    // updated subAreaBean is broadcast, and the more menu label follows it on the
                    // next open.
                    subAreaBean.setTop(!toppedSubArea.isTop());
                    if (!toppedSubArea.isTop()) {
                        showToast(this, R.string.msg_subarea_top_success);
                    } else {
                        showToast(this, R.string.msg_subarea_cancel_top_success);
                    }
                    DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.subarea.top", subAreaBean));
                }
                break;
        }
    }


    private void parseDiscussionList(String msg) {
        // The spinner stops and pageLoading clears even when the list is empty or unparseable. In
        // that case beans and loadComplete stay as they were.
        refreshComplete();
        pageLoading = false;
        AListBean list = AListBean.fromJson(msg, DiscussionBean.class);
        if (list != null && list.getList().size() > 0) {
            // Page 1 replaces the list, and later pages append. Example: page 3 returns 4 items →
            // appended, and loadComplete becomes true, so further scrolling only ends the spinner.
            if (page == 1) {
                beans.clear();
            }
            if (list.getList().size() < 10) {
                loadComplete = true;
            }
            beans.addAll(list.getList());
            adapter.notifyDataSetChanged();
        }
    }

    private void showPraise(boolean isFollow) {
        // Keeps subAreaBean's follow flag in step with the icon, because the star click and
        // onBackClick both read it.
        subAreaBean.setIfFollow(isFollow);
        if (isFollow) {
            ivStar.setImageResource(R.drawable.icon_parise_smallstar);
        } else {
            ivStar.setImageResource(R.drawable.icon_start_grey);
        }
    }

    private void refreshComplete() {
        // Ending the refresh is delayed 800 ms, and both success and every scroll-end path go
        // through here.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 800);
    }



    @Override
    public void onBackClick() {
        // The follow event is broadcast only when the state differs from the one on entry.
        // Following and then unfollowing therefore sends nothing.
        if (sourceFollow != subAreaBean.isIfFollow()) {
            DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.subarea.follow", subAreaBean));
        }
        finish();
    }

    @Override
    public void joinDiscussion() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("subAreaBean", subAreaBean);
        // Request code 103 makes the published discussion come back to onActivityResult, which
        // puts it at the top of the list.
        jumpActivity(PublicDiscussionActivity.class, bundle, 103);
    }

    @Override
    public void lookAllDiscussion() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("htItemBean", htItemBean);
        bundle.putSerializable("subareaBean", subAreaBean);
        // Opens another instance of this screen for the same sub-area and topic; its result (105)
        // is ignored.
        jumpActivity(DiscussionHomeActivity.class, bundle, 105);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
