/*
 * Shows one discussion topic and a paged list of its sub-areas. The topic comes either as a full
 * bean in the intent or as a topicId; with only an id, the detail is fetched and arrives as flag
 * 208. Presenter replies all come back through showMessage, keyed by flag. The list grows ten rows
 * per page through page and loadComplete. The star button follows or unfollows the topic. A "more"
 * menu can transfer the topic to draft or change its top state. Changes are broadcast through
 * DataObservable, events about sub-areas come in through onChange, and on back any change in
 * follow state is returned to the caller.
 */
package com.lenovo.shop_home.subarea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseObserverActivity;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.Type;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.bean.UserBean;
import com.lenovo.shop_home.create.HtCreateActivity;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.home.presenter.HomePresenterImp;
import com.lenovo.shop_home.home.presenter.IHomePresenter;
import com.lenovo.shop_home.listener.HtFunctionListener;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.observer.DataObservable;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.shop_home.observer.NotifyBean;
import com.lenovo.shop_home.presenter.HtPresenter;
import com.lenovo.shop_home.presenter.HtPresenterImp;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.adapter.SubAreaAdapter;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.FollowPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.shop_home.subarea.presenter.IFollowPresenter;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.shop_home.utils.popupwindow.RightFunctionBean;
import com.lenovo.shop_home.utils.popupwindow.RightFunctionPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * disscussion setion detail page
 */
public class  SubAreaHomeActivity extends BaseObserverActivity implements BaseView, HtFunctionListener {


    /**
     * 帖子listView
     */
    private ListView ht_main_listview;

    /**
     * 加载提示 和加载组件
     */
    private PullToRefreshListView pullToRefreshListView;
    /**
     * 分页
     */
    private int page = 1;
    /**
     * hatit adapter
     */
    private SubAreaAdapter adapter;
    /**
     * 数据
     */
    private List<SubAreaBean> subAreaBeans;

    /**
     * The topic on screen: taken from the intent, or built from topicId and then replaced by the
     * 208 reply. Its follow, top and draft flags are changed in place and sent back or broadcast.
     */
    private HtItemBean htItemBean;

    private HtPresenter htPresenter;
    /**
     * 是否加载完成
     */
    private boolean loadComplete;

    /**
     * Sends follow and unfollow requests; their replies arrive as flags 200 and 201.
     */
    private IFollowPresenter iFollowPresenter;

    /**
     * Follow state captured in initData; onBackClick compares it with isFollow to decide whether
     * to return a result.
     */
    private boolean beforeFollow;

    private boolean isFollow;


    /**
     * The "more" menu button, made visible only for roles other than "user".
     */
    private ImageView ivMore;

    private IHomePresenter iHomePresenter;

    private IDataListPresenter iDataListPresenter;


    @Override
    protected View layoutView() {
        this.setmTitle(R.string.ht_discussion);
        View right = View.inflate(this, R.layout.view_main_header_star_more, null);
        this.setTitleRightView(right);
        // mRightView is inherited from the base activity and is used here as the follow-star
        // button.
        mRightView = (ImageView) this.findViewById(R.id.iv_right_function_star);
        mRightView.setOnClickListener(this);
        mRightView.setImageResource(R.drawable.icon_start_grey);
        ivMore = (ImageView) findViewById(R.id.iv_right_function_more);
        ivMore.setOnClickListener(this);
        if (!roleBean.getRole().equals("user")) {
            ivMore.setVisibility(View.VISIBLE);
        }
        return View.inflate(this, R.layout.view_plistview, null);
    }

    @Override
    public void initViews() {
        pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.ht_main_list);
        ht_main_listview = pullToRefreshListView.getRefreshableView();
        // A cache color hint of 0 is transparent, and turning the scrolling cache off stops the
        // list from drawing a solid background while it scrolls.
        ht_main_listview.setCacheColorHint(0);
        ht_main_listview.setScrollingCacheEnabled(false);
        // Pull-down reloads page 1. Pull-up only closes the indicator; the next pages are loaded
        // by the last-item-visible listener.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void loadData() {
        htPresenter = new HtPresenterImp(this);
        iFollowPresenter = new FollowPresenterImp(this);
        iHomePresenter = new HomePresenterImp(this);
        iDataListPresenter = new DataListPresenterImp(this);
        Bundle bundle = getIntent().getExtras();
        htItemBean = (HtItemBean) bundle.getSerializable("htItemBean");
        // 0 means no topicId was passed; if there is neither a bean nor an id, nothing is loaded.
        int topicId = getIntent().getIntExtra("topicId", 0);

        if (null != htItemBean) {
            initData();
        } else if (topicId != 0) {
            // A bean holding only the id lets later code read getId until the 208 reply replaces
            // it with the full detail and calls initData.
            htItemBean = new HtItemBean();
            htItemBean.setId(topicId);
            htPresenter.getOne("topicId", topicId);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // This runs again on each 208 reply, so beforeFollow always holds the follow state of the
        // latest detail.
        beforeFollow = htItemBean.isIfFollow();
        showPraise(beforeFollow);
        subAreaBeans = new ArrayList<>();
        // The adapter and this activity share subAreaBeans, so changes to the list show up after
        // notifyDataSetChanged. The activity is also passed in as the HtFunctionListener.
        adapter = new SubAreaAdapter(this, pullToRefreshListView.getListView(), subAreaBeans, htItemBean, this);
        pullToRefreshListView.setAdapter(adapter);
        // Requests the current page, which is 1 on the first load; the rows arrive as flag 1, or
        // flag 0 on failure.
        iDataListPresenter.getSubAreaList(htItemBean.getId(), 0, page);
    }

    /**
     * @param isFollow set follow view style
     */
    private void showPraise(boolean isFollow) {
        // Keeps the bean's flag, isFollow and the star icon in step with each other.
        htItemBean.setIfFollow(isFollow);
        if (isFollow) {
            this.isFollow = true;
            mRightView.setImageResource(R.drawable.icon_parise_smallstar);
        } else {
            this.isFollow = false;
            mRightView.setImageResource(R.drawable.icon_start_grey);
        }
    }


    @Override
    public void afterInit() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: back to page 1, paging turned on again, and the reply
                // clears the list before filling it.
                page = 1;
                loadComplete = false;
                iDataListPresenter.getSubAreaList(htItemBean.getId(), 0, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshComplete();
            }
        });
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // No page request is sent while a refresh is in progress, which avoids duplicate
                // requests.
                if (pullToRefreshListView.isRefreshing()) {
                    return;
                }
                // Pages hold 10 rows, so fewer than 10 rows means everything is already loaded.
                // For example, with 20 rows and loadComplete false, page goes from 2 to 3 and page
                // 3 is requested.
                if (adapter.getCount() >= 10 && !loadComplete) {
                    page++;
                    iDataListPresenter.getSubAreaList(htItemBean.getId(), 0, page);
                } else {
                    refreshComplete();
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are two ahead of subAreaBeans indexes, and positions 0 and 1 are not
                // data rows. For example, position 2 opens subAreaBeans.get(0).
                if (position > 1 && subAreaBeans.size() > (position - 2)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("htItemBean", htItemBean);
                    bundle.putSerializable("subareaBean", (Serializable) subAreaBeans.get(position - 2));
                    jumpActivity(DiscussionHomeActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_right_function_star) {
            // Only sends the request; the star changes when flag 200 or 201 comes back.
            if (htItemBean.isIfFollow()) {
                iFollowPresenter.unFollowHt(htItemBean.getId());
            } else {
                iFollowPresenter.followHt(htItemBean.getId());
            }
        } else if (view.getId() == R.id.iv_right_function_more) {
            final List<RightFunctionBean> functionBeans = new ArrayList<>();
            // Reads the current user's JSON, stored in preferences under "userData".
            UserBean userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("userData", this), UserBean.class);
            // The draft entry is offered only when the topic's owner matches the current user.
            if (htItemBean.getOwner().equals(userBean.getUser())) {
                RightFunctionBean functionBean = new RightFunctionBean();
                functionBean.setDrawable(R.drawable.edit_discussion);
                functionBean.setName(this.getResources().getString(R.string.transfer_draft));
                functionBean.setTag("draft");
                functionBeans.add(functionBean);
            }

            RightFunctionBean functionBean = new RightFunctionBean();
            functionBean.setDrawable(R.drawable.up);
            functionBean.setTag("top");
            // The entry's label depends on the current top state: "up topic" when the topic is not
            // on top, "cancel top" when it is.
            if (!htItemBean.isTop()) {
                functionBean.setName(this.getResources().getString(R.string.up_topic));
            } else {
                functionBean.setName(this.getResources().getString(R.string.cancel_top));
            }
            functionBeans.add(functionBean);

            // The callback position indexes functionBeans, whose order is draft (when present)
            // then top; the tag, not the position, picks the action.
            new RightFunctionPopupWindow(this, ivMore, functionBeans, new ListItemBtnListener() {
                @Override
                public void callBack(int position) {
                    if (functionBeans.get(position).getTag().equals("draft")) {
                        iHomePresenter.transferTopic(htItemBean);
                    } else if (functionBeans.get(position).getTag().equals("top")) {
                        htPresenter.adminTop(htItemBean);
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(int flag, String message) {
        switch (flag) {
            case 0:
                // A failed page load undoes the increment so the same page is retried next time.
                // For example, if page 3 fails, page goes back to 2.
                refreshComplete();
                if (page > 1) {
                    page--;
                }
                break;
            case 1:
                refreshComplete();
                initSubAreaList(message);
                break;
            case 200:
                Toast.makeText(this, R.string.follow_ht_success, Toast.LENGTH_SHORT).show();
                showPraise(true);
                break;
            case 201:
                Toast.makeText(this, R.string.unfollow_ht_success, Toast.LENGTH_SHORT).show();
                showPraise(false);
                break;
            case 401:
                showToast(this, message);
                break;
            case 205:
                showToast(this, R.string.msg_transfer_topic);
                // Copies only the draft flag from the reply, then notifies observers and closes
                // the page.
                HtItemBean hb = GsonUtils.getBean(message, HtItemBean.class);
                if(hb!=null){
                  htItemBean.setDraft(hb.isDraft());
                }
                DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.topic.transfer_draft",htItemBean));
                finish();
                break;
            case 208://详情
                if (!TextUtils.isEmpty(message)) {
                    // Replaces the id-only bean made in loadData; initData then builds a new
                    // adapter and requests the list.
                    htItemBean = GsonUtils.getBean(message, HtItemBean.class);
                    initData();
                }
                break;
            case 303:
                // The reply's isTop is read as the state before the change. For example, a reply
                // with isTop false shows the top-success toast and sets the local bean to top
                // true.
                HtItemBean htItem = GsonUtils.getBean(message, HtItemBean.class);
                if (htItem != null) {
                    if (!htItem.isTop()) {
                        showToast(this, R.string.msg_topic_top_success);
                    } else {
                        showToast(this, R.string.msg_topic_cancel_top_success);
                    }
                    htItemBean.setTop(!htItem.isTop());
                }
                // Observers are notified even when the reply could not be parsed, and then get the
                // bean unchanged.
                DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.topic.top", htItemBean));
                break;

        }
    }


    /**
     * @param message init sub area data to presentation
     */
    private void initSubAreaList(String message) {
        // An empty reply leaves the list as it is; the indicator was already closed by the caller.
        if (!TextUtils.isEmpty(message)) {
            // Page 1 replaces the rows; later pages add to them.
            if (page == 1) {
                subAreaBeans.clear();
            }
            AListBean<SubAreaBean> bean = AListBean.fromJson(message, SubAreaBean.class);
            // A page with fewer than 10 rows marks the end. For example, if page 3 returns 4 rows,
            // paging stops until a pull-down resets loadComplete.
            if (bean.getList().size() < 10) {
                loadComplete = true;
            }
            subAreaBeans.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载完成 刷新listview
     */
    private void refreshComplete() {
        // The indicator closes 800 ms later, posted through the list view, even if the reply came
        // back quickly.
        pullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 800);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through onBackClick, so the follow result is set before the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        // A result is set only when the follow state differs from the one captured in initData;
        // the caller then receives the updated bean under "htItemBean".
        if (beforeFollow != isFollow) {
            Intent intent = new Intent();
            htItemBean.setIfFollow(isFollow);
            intent.putExtra("htItemBean", htItemBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void joinDiscussion() {
        Bundle bundle = new Bundle();
        bundle.putInt("createType", Type.CreateTypeArea);
        bundle.putSerializable("htItemBean", htItemBean);
        // Request code 100 is the one onActivityResult looks for.
        jumpActivity(HtCreateActivity.class, bundle, 100);
    }

    @Override
    public void lookAllDiscussion() {
        // Redraws only the row at position 0, without reloading the whole list.
        updateItem(0);
    }


    /**
     * 更新其中一条数据
     * @param position
     */
    private void updateItem(int position) {

        int firstVisiblePosition = pullToRefreshListView.getListView().getFirstVisiblePosition();
        int lastVisiblePosition = pullToRefreshListView.getListView().getLastVisiblePosition();

        // Only a row on screen is rebound: its existing child view is passed to getView as the
        // convertView. For example, with first visible position 3, position 5 uses child 2. Rows
        // off screen are bound when they scroll into view.
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = pullToRefreshListView.getListView().getChildAt(position - firstVisiblePosition);
            adapter.getView(position, view, pullToRefreshListView.getListView());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The new sub-area comes back as JSON; observers are notified about it whether or not
            // it is a draft.
            String res = data.getStringExtra("result");
            if (!TextUtils.isEmpty(res)) {
                SubAreaBean subAreaBean = GsonUtils.getBean(res, SubAreaBean.class);
                if (!subAreaBean.isDraft()) {
                    // A new sub-area that is not a draft goes to the top of the list and is then
                    // opened directly.
                    subAreaBeans.add(0, subAreaBean);
                    adapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("htItemBean", htItemBean);
                    // This sets the background on the same object that was just added to the list,
                    // so the list row gets it too.
                    subAreaBean.setDefaultBg(R.drawable.subarea_list_item_default_1);
                    bundle.putSerializable("subareaBean", subAreaBean);
                    jumpActivity(DiscussionHomeActivity.class, bundle);
                }
                DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.subarea.add", htItemBean));
            }
        }
    }

    @Override
    public void onChange(Object value) {
        // Only JSONObject payloads are handled; anything else is ignored.
        if (value instanceof JSONObject) {
            NotifyBean notifyBean = Notify.getInstance().getNotifyEvent((JSONObject) value);
            if (notifyBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(notifyBean.getEventType()) && (notifyBean.getEventType().equals("com.lenovo.subarea.top") || notifyBean.getEventType().equals("com.lenovo.subarea.transfer.draft")) || notifyBean.getEventType().equals("com.lenovo.subarea.follow")) {
                // The cast assumes the payload of these three event types is a SubAreaBean.
                SubAreaBean subAreaBean = (SubAreaBean) notifyBean.getObject();
                if (subAreaBean == null) {
                    return;
                }
                if (notifyBean.getEventType().equals("com.lenovo.subarea.follow")) {
                    // A follow event with ifFollow true only updates the star. Other follow events
                    // reach the loop, which for them only refreshes the adapter when a sub-area id
                    // matches.
                    if (subAreaBean.isIfFollow()) {
                        showPraise(subAreaBean.isIfFollow());
                        return;
                    }
                }
                for (int i = 0; i < subAreaBeans.size(); i++) {
                    if (subAreaBeans.get(i).getId() == subAreaBean.getId()) {
                        if (notifyBean.getEventType().equals("com.lenovo.subarea.top")) {
                            subAreaBeans.get(i).setTop(subAreaBean.isTop());
                        }
                        if (notifyBean.getEventType().equals("com.lenovo.subarea.transfer.draft")) {
                            // Removing the item and then breaking at once means the index shift
                            // caused by the removal cannot skip any items.
                            subAreaBeans.remove(i);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }


        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
