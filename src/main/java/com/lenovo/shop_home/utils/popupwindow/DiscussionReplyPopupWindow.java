/*
 * Shows a popup 80% of the screen high that lists the replies to one discussion, pages through
 * them, toggles likes and counts the replies added while it is open. The constructor shows the
 * window and then asks DataListPresenterImp for page 1; each result reaches showMessage as action
 * 1 and goes through updateList, which replaces the rows on page 1 and appends them on later
 * pages. When the last row becomes visible, the next page is requested if at least 10 rows are
 * loaded and loadComplete is false. Likes go through FollowPresenterImp and return as action 204,
 * which updates the matching row in place. On dismiss, alpha is restored and, if replies were
 * added, the discussion's reply count is raised and handed to UpdateInterface.
 */
package com.lenovo.shop_home.utils.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.reply.adapter.ReplyAdapter;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.ht_view.ReplyView;
import com.lenovo.shop_home.listener.PraiseListener;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.FollowPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.shop_home.subarea.presenter.IFollowPresenter;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscussionReplyPopupWindow extends PopupWindow implements ReplyView, BaseView {

    private Activity mContext;
    private View view;
    private ImageView ivClose;
    private EditText etContent;
    private TextView tvSubmit;
    private PullToRefreshListView listView;
    private TextView tvEmpty;
    /**
     * Backing list shared with ReplyAdapter; the screen changes only when this list is changed and
     * notifyDataSetChanged is called.
     */
    private List<ReplyBean> replyItemBeanList;
    private ReplyAdapter adapter;

    private IDataListPresenter iDataListPresenter;
    private IFollowPresenter iFollowPresenter;

    //回复信息所对应的讨论信息内容
    private DiscussionBean discussionBean;

    /**
     * The 1-based page last requested; while it is 1, updateList replaces the rows instead of
     * appending.
     */
    private int page = 1;
    //是否加载全部
    private boolean loadComplete = false;

    /**
     * Number of replies added through addSuccess while this window is open; it is added to the
     * discussion's reply count on dismiss.
     */
    private int addNewUpdate;
    /**
     * With 0, a successful reply stays in this window and is inserted at the top; with any other
     * value the window closes instead.
     */
    private int from;

    public DiscussionReplyPopupWindow(final Activity mContext, View parentView, final DiscussionBean discussionBean, final UpdateInterface updateInterface, int from) {
        this.mContext = mContext;
        this.discussionBean = discussionBean;
        this.from = from;
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.view_comment_reply_list, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_comment_reply_close);
        etContent = (EditText) view.findViewById(R.id.et_comment_reply_content);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_comment_reply);
        // With PULL_FROM_END only a pull at the bottom of the list starts the refresh gesture,
        // which calls onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        tvEmpty = (TextView) view.findViewById(R.id.tv_comment_reply_empty);
        tvSubmit = (TextView) view.findViewById(R.id.tv_comment_reply_btn);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a 2000 px screen gives a 1600 px popup.
        int height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.8);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        setFocusable(true);
        setOutsideTouchable(false);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // ADJUST_NOTHING leaves the popup's size and position unchanged when the keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Runs only if at least one reply was added and a callback exists; a count of 5
                // with 2 added becomes 7. The DiscussionBean passed in is changed in place before
                // it is handed back.
                if (addNewUpdate != 0 && updateInterface != null) {
                    discussionBean.setReplyCount(discussionBean.getReplyCount() + addNewUpdate);
                    updateInterface.callback(discussionBean);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });

        replyItemBeanList = new ArrayList<>();
        adapter = new ReplyAdapter(mContext, replyItemBeanList);
        listView.setAdapter(adapter);
        iDataListPresenter = new DataListPresenterImp(this);
        iFollowPresenter = new FollowPresenterImp(this);
        //加载回复列表
        iDataListPresenter.getCommentList(discussionBean.getId(), false, page);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComplete = false;
                iDataListPresenter.getCommentList(discussionBean.getId(), false, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull-up gesture only ends the refresh animation; further pages are requested
                // by the last-item listener below.
                refreshComplete();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // No page is requested while the pull indicator is still active.
                if (listView.isRefreshing()) return;
                // Fewer than 10 rows means the first page was short, so there is nothing more to
                // fetch. With 10 rows and loadComplete false, page goes from 1 to 2 before the
                // request, so updateList appends the result.
                if (adapter.getCount() >= 10 && !loadComplete) {
                    page++;
                    iDataListPresenter.getCommentList(discussionBean.getId(), false, page);
                } else {
                    refreshComplete();
                }
            }
        });

        //点赞
        adapter.setPraiseListener(new PraiseListener() {
            @Override
            public void praise(Object object) {
                // The result comes back through showMessage with action 204, a reply's like.
                iFollowPresenter.like("replyId", object);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the activity's window attributes; 0.5 dims the screen behind the
        // popup and 1 restores it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 回复为空
     */
    private void setEmpty(int flag) {
        // Flag 0 hides the list and shows the empty text, flag 1 does the reverse, and other
        // values change nothing.
        switch (flag) {
            case 0:
                listView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                break;
            case 1:
                listView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 提交回复
     */
    private void submitReply() {
        String content = getReplyContent();
        // Empty or whitespace-only input only shows a toast, because getReplyContent trims the
        // text.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, R.string.please_input_reply_content, Toast.LENGTH_SHORT).show();
            return;
        }

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showMessage(int action, String info) {
        // 1 carries one page of replies as JSON. 204 carries the reply whose like was toggled, in
        // its state before the toggle.
        switch (action) {
            case 1://加载或刷新回复list
                updateList(AListBean.fromJson(info, ReplyBean.class));

                break;
            case 204://点赞或取消点赞成功
                // A body that does not parse gives null and nothing changes. The toast is chosen
                // from the state before the toggle: ifLike true means the like was just removed.
                ReplyBean replyBean = GsonUtils.getBean(info, ReplyBean.class);
                if (replyBean != null) {
                    if (replyBean.isIfLike()) {
                        Toast.makeText(mContext, R.string.discussion_cancel_praise_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, R.string.discussion_praise_success, Toast.LENGTH_SHORT).show();
                    }
                    //更新回复点赞状态
                    updateReplyLike(!replyBean.isIfLike(), replyBean.getId());
                }
                break;
        }
    }

    /**
     * 更新回复列表
     */
    private void updateList(AListBean<ReplyBean> aListBean) {
        // A non-empty page of fewer than 10 rows, say 7, also sets loadComplete so no further page
        // is requested. An empty or null first page shows the empty text, while an empty later
        // page keeps the loaded rows and stops paging.
        if (aListBean != null && aListBean.getList().size() > 0) {
            if (page == 1) replyItemBeanList.clear();
            if (aListBean.getList().size() < 10) {
                loadComplete = true;
            }
            replyItemBeanList.addAll(aListBean.getList());
            adapter.notifyDataSetChanged();
        } else if (page == 1) {
            setEmpty(0);
        } else {
            //后续页没有数据，保留已加载的回复
            loadComplete = true;
        }

    }

    @Override
    public DiscussionBean getDiscussionBean() {
        return discussionBean;
    }

    @Override
    public String getReplyContent() {
        // Trimmed, so a reply made only of spaces counts as empty.
        return etContent.getText().toString().trim();
    }

    @Override
    public void addSuccess(ReplyBean addDiscussionBean) {
        // For from 0, the input is cleared, the list is made visible in case the empty text was
        // showing, the new reply is put at the top, the keyboard is hidden and the added count
        // goes up by one.
        if (from == 0) {
            etContent.setText("");
            setEmpty(1);
            replyItemBeanList.add(0, addDiscussionBean);
            adapter.notifyDataSetChanged();
            ScreenUtils.hindSoftInput(mContext);
            //添加回复成功
            addNewUpdate++;
        } else {
            dismiss();
        }

    }


    public interface UpdateInterface {
        void callback(DiscussionBean discussionBean);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // The refresh indicator is reset 800 ms later, not at once.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 800L);
    }

    /**
     * 更新回复点赞信息
     */
    private void updateReplyLike(boolean ifLike, int id) {
        // Every row with a matching id is updated. Liking adds 1 to the count; unliking takes 1
        // away but never goes below zero, so 3 becomes 2 and 0 stays 0.
        for (ReplyBean replyBean : replyItemBeanList) {
            if (replyBean.getId() == id) {
                if (ifLike) {
                    replyBean.setIfLike(true);
                    replyBean.setLikeCount(replyBean.getLikeCount() + 1);
                } else {
                    replyBean.setIfLike(false);
                    replyBean.setLikeCount(replyBean.getLikeCount() == 0 ? 0 : replyBean.getLikeCount() - 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

}
