/*
 * Shows a window pinned to the bottom of the screen that lists the replies to one discussion,
 * received as the "discussionBean" extra, and lets the user reply, answer a reply, and like either
 * kind. Pages are loaded through IDataListPresenter, likes go through IFollowPresenter, and posts
 * go through CreateDiscussionImp. All three report back to showMessage, where the what code picks
 * the branch. The fields page, pageLoading and loadComplete track paging, while replyFlag, replyId
 * and replyTo hold what the next submit will answer. Replies and their sub-replies live in
 * replyItemBeanList, which is shared with the adapter.
 */
package com.lenovo.shop_home.discussion.reply;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.presenter.CreateDiscussionImp;
import com.lenovo.shop_home.discussion.presenter.ICreateDiscussion;
import com.lenovo.shop_home.discussion.reply.adapter.ReplyAdapter;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.discussion.reply.bean.SubReplyBean;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.listener.PraiseListener;
import com.lenovo.smart.retailer.utils.SoftKeyBoardListener;
import com.lenovo.shop_home.observer.DataObservable;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.FollowPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.shop_home.subarea.presenter.IFollowPresenter;
import com.lenovo.shop_home.utils.DensityUtils;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * < 回复列表页 >
 * 
 */
public class ReplyHomeActivity extends Activity implements BaseView {

    /**
     * page is the last requested page and starts at 1. It is raised before each next-page request
     * and lowered again if that request fails.
     */
    private int page = 1;
    private boolean pageLoading;//是否正在加载下一页

    private DiscussionBean discussionBean;
    private PullToRefreshListView listView;
    private TextView tvEmpty;
    private TextView tvTextLength;
    private TextView tvSubmit;
    private TextView tvBtn;
    private EditText etContent;

    private ReplyAdapter adapter;
    private List<ReplyBean> replyItemBeanList;

    private IDataListPresenter iDataListPresenter;
    private ICreateDiscussion createDiscussion;
    private IFollowPresenter iFollowPresenter;

    /**
     * Both 0 and 1 make submit send a top-level reply; only 2 sends a reply to a reply, using
     * replyId and replyTo.
     */
    private int replyFlag; //标记回复类型  1、回复  2、回复回复
    private int replyId;//回复id
    private int replyTo;//回复给回复id

    private LinearLayout llReplyContent;
    private LinearLayout llReplyBtn;
    private ImageView ivClose;
    private InputMethodManager imm;
    /**
     * Both animation fields are read from the theme in onCreate and reapplied in finish, so
     * closing plays the theme's close animation.
     */
    private int activityCloseEnterAnimation; //activity关闭时进入动画
    private int activityCloseExitAnimation; //activity关闭时退场动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Built with the BaseView constructor, so reply results come back to this activity's
        // showMessage.
        createDiscussion = new CreateDiscussionImp(this);
        setContentView(R.layout.view_comment_reply_list);
        // The window animation style is looked up first, then its close enter and exit animations
        // are read from it. A value of 0 is used for any attribute the theme does not define.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyle = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        TypedArray animationTypedArray = getTheme().obtainStyledAttributes(windowAnimationStyle, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = animationTypedArray.getResourceId(0, 0);
        activityCloseExitAnimation = animationTypedArray.getResourceId(1, 0);
        animationTypedArray.recycle();

        // The window sits at the bottom at full width and 90% of the screen height; for example, a
        // 2000 px screen gives 1800 px.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenHeight(this) * 0.9d));

        discussionBean = (DiscussionBean) getIntent().getSerializableExtra("discussionBean");
        ivClose = findViewById(R.id.iv_comment_reply_close);
        etContent = findViewById(R.id.et_comment_reply_content);
        listView = findViewById(R.id.lv_comment_reply);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        tvEmpty = findViewById(R.id.tv_comment_reply_empty);
        tvBtn = findViewById(R.id.tv_comment_reply_btn);
        llReplyContent = findViewById(R.id.ll_comment_reply_content);
        llReplyBtn = findViewById(R.id.ll_comment_reply_btn);
        tvTextLength = findViewById(R.id.tv_comment_reply_textLength);
        tvSubmit = findViewById(R.id.tv_comment_reply_submit);

        // The list and the empty text both keep at least 80% of the screen height, so the sheet
        // does not shrink when the list is short or empty.
        listView.setMinimumHeight((int) (ScreenUtils.getScreenHeight(this) * 0.8));
        tvEmpty.setMinimumHeight((int) (ScreenUtils.getScreenHeight(this) * 0.8));
        replyItemBeanList = new ArrayList<>();
        // The handler is handed to the adapter so a row can switch this screen into reply-to-reply
        // mode through a Message.
        adapter = new ReplyAdapter(this, replyItemBeanList, handler);
        listView.setAdapter(adapter);

        iDataListPresenter = new DataListPresenterImp(this);
        iFollowPresenter = new FollowPresenterImp(this);
        // The first page is requested right away. getId is called on the extra directly, so the
        // activity needs that extra to be present.
        iDataListPresenter.getCommentList(discussionBean.getId(), false, page);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This reloads the current page rather than page 1, so the list is cleared only
                // while page is still 1.
                loadComplete = false;
                iDataListPresenter.getCommentList(discussionBean.getId(), false, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads nothing and only ends the spinner; next pages are fetched from
                // onLastItemVisible instead.
                refreshComplete();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (listView.isRefreshing()) {
                    return;
                }
                // Fewer than 10 rows means the first page was already short, so there is nothing
                // more to fetch. For example, with 7 rows the spinner is closed and page stays 1.
                if (adapter.getCount() < 10 || loadComplete) {
                    refreshComplete();
                    return;
                }
                // page is raised before the request, and pageLoading lets a failure arriving as
                // what 0 undo that increment.
                page++;
                pageLoading = true;
                iDataListPresenter.getCommentList(discussionBean.getId(), false, page);
            }
        });

        //点赞
        adapter.setPraiseListener(new PraiseListener() {
            @Override
            public void praise(Object object) {
                // The key name tells the follow presenter whether the object is a reply or a
                // sub-reply. The results come back as 204 for a reply and 203 for a sub-reply.
                iFollowPresenter.like("replyId", object);
            }
        });
        //点赞回复
        adapter.setSubPraiseListener(new PraiseListener() {
            @Override
            public void praise(Object object) {
                iFollowPresenter.like("subReplyId", object);
            }
        });
        //回复按钮
        adapter.setListItemBtnListener(new ListItemBtnListener() {
            @Override
            public void callBack(int position) {
                // The row's reply button targets that reply itself, so replyTo is 0 and subrePly
                // leaves it out of the request.
                replyFlag = 2;
                openKeyBord();
                replyId = replyItemBeanList.get(position).getId();
                replyTo = 0;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etContent.setCursorVisible(true);
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The default height is captured once, so keyBoardHide can restore it after keyBoardShow
        // has set the area to 80 dp. Both callbacks change the same params object.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llReplyContent.getLayoutParams();
        final int defaultHeight = params.height;
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llReplyBtn.setVisibility(View.VISIBLE);
                tvBtn.setVisibility(View.GONE);
                params.height = DensityUtils.dp2px(ReplyHomeActivity.this, 80);
                llReplyContent.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                llReplyBtn.setVisibility(View.GONE);
                tvBtn.setVisibility(View.VISIBLE);
                params.height = defaultHeight;
                llReplyContent.setLayoutParams(params);
            }
        });
    }

    private void submit() {
        // The trimmed text is checked so that input made only of whitespace is rejected, but the
        // untrimmed text is what gets sent.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            Toast.makeText(ReplyHomeActivity.this, ReplyHomeActivity.this.getString(R.string.please_input_discussion_content), Toast.LENGTH_LONG).show();
            return;
        }
        // Any flag other than 2 is set to 1, so the later 101 result is handled as a top-level
        // reply.
        if (replyFlag != 2) {
            replyFlag = 1;
            createDiscussion.rePly(ReplyHomeActivity.this, etContent.getText().toString(), discussionBean.getId());
        } else {
            createDiscussion.subrePly(ReplyHomeActivity.this, etContent.getText().toString(), replyId, replyTo);
        }
    }


    private void openKeyBord() {
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        etContent.setCursorVisible(true);
        // The keyboard is shown for the current focus, which the requestFocus call above has just
        // given to the EditText.
        imm.showSoftInput(getCurrentFocus(), 0);
    }

    /**
     * loadComplete becomes true when a page returns fewer than 10 items, or when an empty page
     * comes back while items are already shown. onLastItemVisible then stops requesting more.
     */
    private boolean loadComplete = false;

    @Override
    public void showMessage(int what, String message) {
        switch (what) {
            //评论列表获取失败
            case 0:
                // A failed post also arrives as what 0. In that case it only undoes a pending page
                // increment and leaves the typed text in place.
                if (pageLoading) {
                    pageLoading = false;
                    page--;
                }
                break;
            //评论列表
            case 1:
                pageLoading = false;
                updateList(AListBean.fromJson(message, ReplyBean.class));
                break;
            //点赞评论
            case 204:
                ReplyBean replyBean = GsonUtils.getBean(message, ReplyBean.class);
                if (replyBean != null) {
                    if (replyBean.isIfLike()) {
                        Toast.makeText(ReplyHomeActivity.this, R.string.discussion_cancel_praise_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ReplyHomeActivity.this, R.string.discussion_praise_success, Toast.LENGTH_SHORT).show();
                    }
                    // The response carries the like state from before the toggle, so both the
                    // toast and the update use its opposite. For example, ifLike true shows the
                    // cancel toast, marks the item as not liked, and lowers its count.
                    updateReplyLike(!replyBean.isIfLike(), replyBean.getId(), false);
                }
                break;
            //点赞回复
            case 203:
                SubReplyBean subReplyBean = GsonUtils.getBean(message, SubReplyBean.class);
                if (subReplyBean != null) {
                    if (subReplyBean.isIfLike()) {
                        Toast.makeText(ReplyHomeActivity.this, R.string.discussion_cancel_praise_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ReplyHomeActivity.this, R.string.discussion_praise_success, Toast.LENGTH_SHORT).show();
                    }
                    updateReplyLike(!subReplyBean.isIfLike(), subReplyBean.getId(), true);
                }
                break;
            //创建评论
            case 101:
                // The keyboard is hidden and the input cleared before the new item is inserted.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                etContent.setText("");
                etContent.setCursorVisible(false);
                switch (replyFlag) {
                    case 1:
                        // The new reply goes to the top of the list. setEmpty(1) runs first so it
                        // shows even if the empty text was visible. The event broadcast lets other
                        // observers add the same reply.
                        setEmpty(1);
                        ReplyBean replyBean1 = GsonUtils.getBean(message, ReplyBean.class);
                        replyItemBeanList.add(0, replyBean1);
                        if (adapter == null) {
                            adapter = new ReplyAdapter(this, replyItemBeanList, handler);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        DataObservable.getInstance().notifyChange(Notify.getInstance().notifyEvent("com.lenovo.reply.add", replyBean1));
                        break;
                    case 2:
                        SubReplyBean subReplyBean1 = GsonUtils.getBean(message, SubReplyBean.class);
                        // The parent is found by replyId. The new sub-reply is appended to the
                        // full list in defaultSubReply, and that full list is then shown, with
                        // moreShowAlready set once it holds more than 3. For example, a reply
                        // showing 3 of 5 sub-replies grows to 6, and all 6 are shown.
                        for (ReplyBean r : replyItemBeanList) {
                            if (r.getId() == subReplyBean1.getReplyId()) {
                                if (r.getSubReply() == null) {
                                    List<SubReplyBean> sub = new ArrayList<>();
                                    sub.add(subReplyBean1);
                                    r.setSubReply(sub);
                                    r.setDefaultSubReply(sub);
                                } else {
                                    if (r.getDefaultSubReply() == null) {
                                        r.setDefaultSubReply(new ArrayList<SubReplyBean>(r.getSubReply()));
                                    }
                                    r.getDefaultSubReply().add(subReplyBean1);
                                    if (r.getDefaultSubReply().size() > 3) {
                                        r.setMoreShowAlready(true);
                                    }
                                    r.setSubReply(r.getDefaultSubReply());
                                }
                                // The scan stops at the first reply whose id matches.
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                // Reset after every successful post, so the next submit is a top-level reply
                // unless reply mode is chosen again.
                replyFlag = 0;
                break;
        }
    }

    /**
     * 更新列表
     *
     * @param replyBeanAListBean
     */
    private void updateList(AListBean<ReplyBean> replyBeanAListBean) {
        // A null or empty result leaves the current list untouched, and shows the empty view only
        // when nothing is loaded.
        if (replyBeanAListBean == null || replyBeanAListBean.getList().size() <= 0) {
            if (replyItemBeanList.isEmpty()) {
                setEmpty(0);
            } else {
                loadComplete = true;
            }
            return;
        }
        // Page 1 replaces the list contents; every later page is appended.
        if (page == 1) {
            replyItemBeanList.clear();
        }
        // A page shorter than 10 is treated as the last page.
        if (replyBeanAListBean.getList().size() < 10) {
            loadComplete = true;
        }
        for (int i = 0; i < replyBeanAListBean.getList().size(); i++) {
            replyBeanAListBean.getList().get(i).setMoreShowAlready(false);
            // A reply with more than 3 sub-replies keeps the full list in defaultSubReply and
            // shows only the first 3 through a subList view of it. For example, 5 sub-replies
            // means 3 shown and 5 kept.
            if (replyBeanAListBean.getList().get(i).getSubReply() != null && replyBeanAListBean.getList().get(i).getSubReply().size() > 3) {
                replyBeanAListBean.getList().get(i).setDefaultSubReply(replyBeanAListBean.getList().get(i).getSubReply());
                replyBeanAListBean.getList().get(i).setSubReply(replyBeanAListBean.getList().get(i).getSubReply().subList(0, 3));
            } else if (replyBeanAListBean.getList().get(i).getSubReply() != null) {
                replyBeanAListBean.getList().get(i).setDefaultSubReply(replyBeanAListBean.getList().get(i).getSubReply());
            }
        }
        replyItemBeanList.addAll(replyBeanAListBean.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置空白页
     */
    private void setEmpty(int flag) {
        switch (flag) {
            case 1:
                listView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                break;
            case 0:
                listView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 列表刷新完成
     */
    private void refreshComplete() {
        // The spinner is closed after an 800 ms delay rather than at once.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 800);
    }

    /**
     * A first argument of true marks the item liked and adds one to its count. False marks it not
     * liked and subtracts one, never going below 0. When isSubReply is set, the shown sub-replies
     * of every reply are scanned for the id; otherwise only top-level ids are compared.
     */
    private void updateReplyLike(boolean isCancelLike, int id, boolean isSubReply) {
        for (ReplyBean r : replyItemBeanList) {
            if (r.getId() == id && !isSubReply) {
                if (isCancelLike) {
                    r.setIfLike(true);
                    r.setLikeCount(r.getLikeCount() + 1);
                } else {
                    r.setIfLike(false);
                    r.setLikeCount(r.getLikeCount() == 0 ? 0 : r.getLikeCount() - 1);
                }
            } else if (isSubReply && r.getSubReply() != null) {
                for (SubReplyBean s : r.getSubReply()) {
                    if (s.getId() == id) {
                        if (isCancelLike) {
                            s.setIfLike(true);
                            s.setLikeCount(s.getLikeCount() + 1);
                        } else {
                            s.setIfLike(false);
                            s.setLikeCount(s.getLikeCount() == 0 ? 0 : s.getLikeCount() - 1);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the close animations read in onCreate once the activity finishes.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * Receives messages from the adapter. Every message enters reply-to-reply mode and opens the
     * keyboard, but only what 2 with a bundle sets replyId and replyTo; a missing key reads as 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            replyFlag = 2;
            openKeyBord();
            switch (msg.what) {
                case 2:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        replyId = bundle.getInt("replyId");
                        replyTo = bundle.getInt("replyTo");
                    }
                    break;
            }
        }
    };
}
