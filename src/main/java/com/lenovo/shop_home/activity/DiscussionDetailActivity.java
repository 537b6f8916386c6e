/*
 * Shows one discussion with its first replies and lets the user like it, comment on it and, for
 * roles 0 to 2, pin or shield it. loadData either takes the discussion passed in the intent or
 * asks htPresenter to fetch it by id. initData then fills the header views and requests the reply
 * list. Presenter results come back through showMessage, keyed by an integer tag, and observer
 * events reach onChange when a reply or sub-reply is added elsewhere. The counters liked, editTop
 * and shielded track local edits, so back() returns the updated bean with RESULT_OK only when
 * something changed.
 */
package com.lenovo.shop_home.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseObserverActivity;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.discussion.adapter.DiscussionImageAdapter;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.discussion.reply.ReplyHomeActivity;
import com.lenovo.shop_home.discussion.reply.adapter.ReplyAdapter;
import com.lenovo.shop_home.discussion.reply.bean.ReplyBean;
import com.lenovo.shop_home.discussion.reply.bean.SubReplyBean;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.listener.ListItemBtnListener;
import com.lenovo.shop_home.listener.PraiseListener;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.shop_home.observer.NotifyBean;
import com.lenovo.shop_home.presenter.HtDeletePresenter;
import com.lenovo.shop_home.presenter.HtDeletePresenterImp;
import com.lenovo.shop_home.presenter.HtPresenter;
import com.lenovo.shop_home.presenter.HtPresenterImp;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.FollowPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.shop_home.subarea.presenter.IFollowPresenter;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.utils.popupwindow.CommentPopupWindow;
import com.lenovo.shop_home.view.MyGridView;
import com.lenovo.shop_home.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 讨论详情
 */

@Route(path = "/discussion/detail")
public class DiscussionDetailActivity extends BaseObserverActivity implements BaseView {

    /**
     * Requests the reply list of the shown discussion from initData.
     */
    private IDataListPresenter presenter;
    private IFollowPresenter iFollowPresenter;
    private HtDeletePresenter deletePresenter;

    /**
     * The discussion on screen. It comes from the intent extra or the tag 208 fetch, and it is
     * replaced outright by the tag 300 response and by the shield page's result, so the rest of
     * the screen always reads the current instance.
     */
    private DiscussionBean discussionBean;
    /**
     * Nothing here changes it, so only the first page of replies is requested.
     */
    private int page = 1;
    /**
     * Net like toggles: +1 for a like and -1 for an unlike. For example, like then unlike gives 0,
     * and back() then sends no result unless another counter is nonzero.
     */
    private int liked=0;//点赞统计
    /**
     * Net pin toggles, changed only by updateTop(true). Two toggles bring it back to 0.
     */
    private int editTop=0;//置顶统计
    /**
     * +1 when the shield page returns OK (request 102) and -1 on a tag 300 unshield response.
     */
    private int shielded=0;//屏蔽统计

    private MyListView listView; //回复列表
    /**
     * The same list instance is handed to the adapter, so the in-place edits below followed by
     * notifyDataSetChanged are what refresh the rows.
     */
    private List<ReplyBean> replyItemBeanList;//回复列表
    private ReplyAdapter adapter;//回复列表适配器
    private MyGridView myGridView;//图片
    public TextView tvDiscussionUserName, tvDiscussionDCode,tvDiscussionTime, tvDiscussionContent, tvReplyCount,
            tvPraiseCount,tvCommentCount;
    private TextView tvTop, tvMore;
    public ImageView ivDiscussionHeader;
    public ImageView ivPraiseStatus;

    public LinearLayout llDiscussionPraise,llDiscussionComment,llShield;
    public TextView tvShield;//屏蔽文字
    private ImageView ivShieldIcon;//屏蔽图标
    private HtPresenter htPresenter;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_discussion_detail, null);
    }

    @Override
    public void initViews() {
        setmTitle(R.string.discussion_detail);
        listView = findViewById(R.id.lv_discussion_detail);//回复列表
        ivDiscussionHeader = findViewById(R.id.iv_discussion_item_user_icon);//头像
        tvDiscussionUserName = findViewById(R.id.tv_discussion_item_user_name);
        tvDiscussionDCode = findViewById(R.id.tv_discussion_item_d_code);//工号
        tvDiscussionTime = findViewById(R.id.tv_discussion_item_time); //时间
        tvDiscussionContent = findViewById(R.id.tv_discussion_item_content);//描述
        tvReplyCount = findViewById(R.id.tv_discussion_reply_count);//回复统计
        myGridView = findViewById(R.id.gv_main_item_gridview);//图片列表
        tvMore = findViewById(R.id.tv_discussion_detail_more);
        tvTop = findViewById(R.id.tv_discussion_item_top);
        // The more link and the comment button both route to onViewClick through the activity's
        // listener.
        tvMore.setOnClickListener(this);
        llDiscussionPraise = findViewById(R.id.ll_discussion_item_praise);
        tvPraiseCount = findViewById(R.id.tv_discussion_item_praise_count);
        ivPraiseStatus = findViewById(R.id.iv_discussion_item_praise_img);
        llDiscussionComment = findViewById(R.id.ll_discussion_item_comment);
        tvCommentCount = findViewById(R.id.tv_discussion_item_comments_count);
        llShield = findViewById(R.id.ll_discussion_item_shield);
        tvShield =  findViewById(R.id.tv_discussion_item_shield);//屏蔽文字
        ivShieldIcon=  findViewById(R.id.iv_discussion_item_shield_icon);//屏蔽图标
        llDiscussionComment.setOnClickListener(this);
        replyItemBeanList = new ArrayList<>();//回复列表
        // The adapter is built on replyItemBeanList itself, not on a copy, which is why later code
        // mutates that list.
        adapter = new ReplyAdapter(this, replyItemBeanList);//回复列表
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        presenter = new DataListPresenterImp(this);
        iFollowPresenter = new FollowPresenterImp(this);
        htPresenter = new HtPresenterImp(this);
        deletePresenter = new HtDeletePresenterImp(this);
        // A caller may pass the whole bean; when it does not, only an id is available and the bean
        // must be fetched.
        discussionBean = (DiscussionBean) getIntent().getSerializableExtra("discussionBean");
        // Defaults to 0 when the extra is absent.
        int discussionId = getIntent().getIntExtra("discussionId",0);
        if(discussionBean!=null){
            initData();
        }else{
            // The fetched discussion arrives in showMessage tag 208, which calls initData once the
            // response parses.
            htPresenter.getOne("discussionId",discussionId);
        }
    }

    /**
     * Needs discussionBean to be non-null. It binds the header, like and comment counts, and the
     * pin and shield controls, then requests the replies.
     */
    private void initData() {
        if (!TextUtils.isEmpty(discussionBean.getPhoto())){
            GlideUtils.getInstance().showImg(this, discussionBean.getPhoto(), ivDiscussionHeader);
        }
        tvDiscussionUserName.setText(discussionBean.getNameCN());
        tvDiscussionTime.setText(discussionBean.getCreateTime());
        tvDiscussionDCode.setText(discussionBean.getdCode());
        tvDiscussionContent.setText(discussionBean.getContent());
        tvDiscussionContent.setTextColor(getResources().getColor(R.color.base_bar_color));
        tvReplyCount.setVisibility(View.VISIBLE);
        tvReplyCount.setText(getResources().getString(R.string.comment) + " " + discussionBean.getReplyCount());
        // The image grid is shown only when the list is non-null and non-empty; otherwise it is
        // removed from layout.
        if (discussionBean.getImage() != null && discussionBean.getImage().size() > 0) {//图片
            myGridView.setVisibility(View.VISIBLE);
            DiscussionImageAdapter imageAdapter = new DiscussionImageAdapter(this, discussionBean.getImage());
            imageAdapter.setDelete(false);
            myGridView.setAdapter(imageAdapter);
        } else {
            myGridView.setVisibility(View.GONE);
        }
        setLike();
        tvCommentCount.setText(getResources().getString(R.string.string_comment)+"   "+discussionBean.getReplyCount());
        // Roles 0, 1 and 2 get the pin and shield controls; any other role sees a pin icon only.
        int role = SamConstants.getRole(this);
        if(role == 0 || role == 1 || role == 2){//置顶和屏蔽
            llShield.setVisibility(View.VISIBLE);
            // Passing false only sets the pin label and leaves editTop untouched, because no edit
            // happened yet.
            updateTop(false);
            shield();
            tvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//置顶
                    // The response comes back as tag 303.
                    htPresenter.adminTop(discussionBean);
                }
            });
            llShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//屏蔽
                    // An already shielded discussion is unshielded directly (response tag 300).
                    // Otherwise the shield page opens with request code 102, and onActivityResult
                    // handles what it returns.
                    if (discussionBean.isIfDelete()) {//解除屏蔽
                        deletePresenter.shieldDiscussion(discussionBean.getId());
                    } else {//屏蔽
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("discussionBean", discussionBean);
                        jumpActivity(DeleteHtActivity.class, bundle, 102);//跳转到屏蔽页面
                    }
                }
            });
        }else{
            // For other roles tvTop loses its text and shows the pin drawable only when the
            // discussion is pinned.
            llShield.setVisibility(View.GONE);
            tvTop.setText("");
            if (discussionBean.isTop()){
                tvTop.setBackground(ContextCompat.getDrawable(this, R.drawable.top));
            }else{
                tvTop.setBackground(null);
            }
        }
        if (discussionBean != null) {
            // Requests page 1 of replies for this discussion id.
            presenter.getCommentList(discussionBean.getId(), false, page);
        }
    }

    /**
     * The label always reflects the bean's current pin state. isTop says whether to count this
     * call as an edit. A first counted toggle moves editTop to +1 or -1, and a second one returns
     * it to 0.
     */
    private void updateTop(boolean isTop){
        if (discussionBean.isTop()){
            tvTop.setText(R.string.cancel_top);
            if (isTop) editTop--;
        }else{
            tvTop.setText(R.string.top);
            if (isTop) editTop++;
        }
    }

    @Override
    public void afterInit() {//点赞和点击评论
        llDiscussionPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点赞
                // Likes the discussion itself; the toggled state comes back in showMessage.
                iFollowPresenter.like("discussionId", discussionBean);
            }
        });
        adapter.setPraiseListener(new PraiseListener() {//点赞监听
            @Override
            public void praise(Object bean) {//回复点赞
                // Likes on top-level replies use the "replyId" key, and likes on sub-replies below
                // use "subReplyId", so the two kinds reach separate handlers.
                iFollowPresenter.like("replyId", bean);
            }
        });
        adapter.setSubPraiseListener(new PraiseListener() {//评论点赞
            @Override
            public void praise(Object bean) {//子回复点赞
                iFollowPresenter.like("subReplyId", bean);
            }
        });
        adapter.setListItemBtnListener(new ListItemBtnListener() {//点击添加评论
            @Override
            public void callBack(int position) {
                // Opens a comment popup for the reply at that position. The posted comment comes
                // back through onChange, not through showMessage.
                new CommentPopupWindow(DiscussionDetailActivity.this, contentLayout,adapter.getItem(position));
            }
        });
        adapter.setFunctionListener(new AdapterFunctionListener() {//在list里面添加评论监听
            @Override
            public void call(int position, Object bean) {
                new CommentPopupWindow(DiscussionDetailActivity.this, contentLayout,bean);
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Both controls open ReplyHomeActivity with the current bean.
        if (id == R.id.tv_discussion_detail_more || id == R.id.ll_discussion_item_comment){//查看更多评论和评论 跳转回复详情页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("discussionBean", discussionBean);
            jumpActivity(ReplyHomeActivity.class, bundle);
        }
    }

    @Override
    public void onBackClick() {
        back();
    }

    /**
     * Dispatches presenter results by tag; an unknown tag is ignored.
     */
    @Override
    public void showMessage(int tag, String data) {
        switch (tag) {
            case 1://获取回复列表
                // The parsed page is merged through updateList, which trims it for display.
                AListBean<ReplyBean> listBean = AListBean.fromJson(data, ReplyBean.class);
                updateList(listBean.getList());
                break;
            case 202://讨论点赞
                // The returned bean holds the like state from before the toggle, so local state is
                // set to its opposite. For example, ifLike=true means the like was just removed:
                // liked goes down by 1, the count drops by 1 and a cancel toast shows.
                DiscussionBean tbean = GsonUtils.getBean(data,DiscussionBean.class);
                if (tbean != null){
                    discussionBean.setIfLike(!tbean.isIfLike());
                    if (tbean.isIfLike()){
                        liked--;
                        discussionBean.setLikeCount(discussionBean.getLikeCount()-1);
                        showToast(this,R.string.discussion_cancel_praise_success);
                    }else{
                        liked++;
                        discussionBean.setLikeCount(discussionBean.getLikeCount()+1);
                        showToast(this,R.string.discussion_praise_success);
                    }
                    // Redraws the icon and count from the updated bean.
                    setLike();
                }
                break;
            case 203://子回复点赞
                // Same before-toggle convention as tag 202, but applied inside the reply list's
                // nested sub-replies.
                SubReplyBean subTbean = GsonUtils.getBean(data,SubReplyBean.class);
                if (subTbean != null){
                    if (subTbean.isIfLike()){
                        Toast.makeText(this, R.string.discussion_cancel_praise_success, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, R.string.discussion_praise_success, Toast.LENGTH_SHORT).show();
                    }
                    // Passing true makes the search look only in each reply's sub-reply list.
                    updateReplyLike(!subTbean.isIfLike(), subTbean.getId(), true);
                }
                break;
            case 204://回复点赞
                ReplyBean rTbean = GsonUtils.getBean(data,ReplyBean.class);
                if (rTbean != null){
                    if (rTbean.isIfLike()){
                        Toast.makeText(this, R.string.discussion_cancel_praise_success, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, R.string.discussion_praise_success, Toast.LENGTH_SHORT).show();
                    }
                    // The two-argument overload matches top-level replies only.
                    updateReplyLike(!rTbean.isIfLike(), rTbean.getId());
                }
                break;
            case 208://根据Id获取讨论
                if(!TextUtils.isEmpty(data)){
                    // The bean is replaced by the fetched one, and the screen is bound only if
                    // parsing gave a result.
                    discussionBean = GsonUtils.getBean(data,DiscussionBean.class);
                    if(discussionBean!=null) {
                        initData();
                    }
                }
                break;
            case 303://置顶
                DiscussionBean bean = GsonUtils.getBean(data,DiscussionBean.class);
                // The response holds the old pin state, so inverting it gives the new one.
                // updateTop(true) then relabels the button and counts the edit.
                discussionBean.setTop(!bean.isTop());
                updateTop(true);
                break;
            case 300://解除屏蔽
                showToast(this,R.string.resume_discussion_success);
                // The server's bean replaces the local one, so shield() reads the unshielded state
                // from the response.
                discussionBean = GsonUtils.getBean(data,DiscussionBean.class);
                if(discussionBean!=null) {
                    shielded--;
                    shield();
                }
                break;
            case 401:
                // For tag 401 the payload itself is the message text.
                showToast(this,data);
                break;
        }
    }
    /**
     * Picks the filled or outline like icon from ifLike and writes the like label followed by the
     * count.
     */
    private void setLike(){
        if (discussionBean.isIfLike()){
            ivPraiseStatus.setImageResource(R.drawable.icon_parise_smalllike);
        }else{
            ivPraiseStatus.setImageResource(R.drawable.icon_parise_inactivesmalllike);
        }
        tvPraiseCount.setText(getResources().getString(R.string.string_praise)+"   "+discussionBean.getLikeCount());
    }
    /**
     * While the discussion is shielded, liking, commenting, pinning and the more link are
     * disabled, their rows are greyed and the adapter is told to shield its rows. The else branch
     * restores everything, with background 0 meaning transparent.
     */
    private void shield(){//屏蔽
        if (discussionBean.isIfDelete()){
            tvShield.setText(getResources().getString(R.string.string_shielded));
            tvShield.setTextColor(getResources().getColor(R.color.base_orange_color));
            ivShieldIcon.setVisibility(View.GONE);
            llDiscussionPraise.setEnabled(false);
            llDiscussionPraise.setBackgroundColor(getResources().getColor(R.color.grey_background));
            llDiscussionComment.setEnabled(false);
            llDiscussionComment.setBackgroundColor(getResources().getColor(R.color.grey_background));
            tvTop.setEnabled(false);
            tvMore.setEnabled(false);
            adapter.setShield(true);
        }else{
            tvShield.setText(getResources().getString(R.string.string_shield));
            tvShield.setTextColor(getResources().getColor(R.color.base_bar_color));
            ivShieldIcon.setVisibility(View.VISIBLE);
            llDiscussionPraise.setEnabled(true);
            llDiscussionPraise.setBackgroundColor(0);
            llDiscussionComment.setEnabled(true);
            llDiscussionComment.setBackgroundColor(0);
            tvTop.setEnabled(true);
            tvMore.setEnabled(true);
            adapter.setShield(false);
        }
    }

    /**
     * Updates every top-level reply whose id matches. An unlike never takes the count below zero,
     * so a count of 0 stays 0.
     */
    private void updateReplyLike(boolean isLike, int replyId) {
        for (ReplyBean b : replyItemBeanList) {
            if (b.getId() == replyId) {
                if (isLike) {
                    b.setIfLike(true);
                    b.setLikeCount(b.getLikeCount() + 1);
                }else {
                    b.setIfLike(false);
                    b.setLikeCount(b.getLikeCount()==0?0:b.getLikeCount()-1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * With isSubReply false it matches top-level replies by id. With true it searches each reply's
     * sub-replies instead, so a reply id and a sub-reply id never get confused. The loop does not
     * stop at the first match.
     */
    private void updateReplyLike(boolean isLike, int subReplyId, boolean isSubReply) {
        for (ReplyBean b : replyItemBeanList) {
            if (b.getId() == subReplyId && !isSubReply) {
                if (isLike) {
                    b.setIfLike(true);
                    b.setLikeCount(b.getLikeCount() + 1);
                }else {
                    b.setIfLike(false);
                    b.setLikeCount(b.getLikeCount()==0?0:b.getLikeCount()-1);
                }
            } else if (isSubReply && b.getSubReply() != null) {
                for (SubReplyBean sbean : b.getSubReply()) {
                    if (sbean.getId() == subReplyId) {
                        if (isLike) {
                            sbean.setIfLike(true);
                            sbean.setLikeCount(sbean.getLikeCount() + 1);
                        }else {
                            sbean.setIfLike(false);
                            sbean.setLikeCount(sbean.getLikeCount()==0?0:sbean.getLikeCount()-1);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows at most 2 replies and at most 3 sub-replies under each one. Each reply's full sub-list
     * is kept in defaultSubReply so it can be restored later. A null or empty input changes
     * nothing.
     */
    private void updateList(List<ReplyBean> replyItemBeans) {
        if (replyItemBeans != null && replyItemBeans.size() > 0) {
            List<ReplyBean> dataList = new ArrayList<>();
            if (replyItemBeans.size() > 2) {
                // For example, with 5 replies the more link appears and only the first 2 are
                // taken.
                tvMore.setVisibility(View.VISIBLE);
                dataList.addAll(replyItemBeans.subList(0, 2));
                for (int i = 0; i < dataList.size(); i++) {
                    // Resets the expanded flag on each reply so it starts collapsed.
                    dataList.get(i).setMoreShowAlready(false);
                    if (dataList.get(i).getSubReply() != null && dataList.get(i).getSubReply().size() > 3) {
                        dataList.get(i).setDefaultSubReply(dataList.get(i).getSubReply());
                        // subList returns a view backed by the full list now stored in
                        // defaultSubReply, so both fields share the same elements.
                        dataList.get(i).setSubReply(dataList.get(i).getSubReply().subList(0,3));
                    } else if (dataList.get(i).getSubReply() != null) {
                        dataList.get(i).setDefaultSubReply(dataList.get(i).getSubReply());
                        dataList.get(i).setSubReply(dataList.get(i).getSubReply());
                    }
                }
                // This branch appends to the current list rather than replacing it, and it hands
                // the adapter only the trimmed page.
                replyItemBeanList.addAll(dataList);
                adapter.updateData(dataList);
            } else if (replyItemBeans.size() <= 2){
                for (int i = 0; i < replyItemBeans.size(); i++) {
                    replyItemBeans.get(i).setMoreShowAlready(false);
                    if (replyItemBeans.get(i).getSubReply() != null && replyItemBeans.get(i).getSubReply().size() > 3) {
                        replyItemBeans.get(i).setDefaultSubReply(replyItemBeans.get(i).getSubReply());
                        replyItemBeans.get(i).setSubReply(replyItemBeans.get(i).getSubReply().subList(0,3));
                    } else if (replyItemBeans.get(i).getSubReply() != null) {
                        replyItemBeans.get(i).setDefaultSubReply(replyItemBeans.get(i).getSubReply());
                        replyItemBeans.get(i).setSubReply(replyItemBeans.get(i).getSubReply());
                    }
                }
                // With 2 or fewer replies the shown list is replaced outright.
                replyItemBeanList.clear();
                replyItemBeanList.addAll(replyItemBeans);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled shield page, are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102://屏蔽
                    showToast(this,R.string.shield_discussion_success);
                    // The shield page returns the updated bean. shield() redraws from it and the
                    // change is counted for back().
                    discussionBean = (DiscussionBean) data.getSerializableExtra("discussionBean");
                    shield();
                    shielded++;
                    break;
                case 101://内容修改
                    // A content edit updates both the text view and the bean, so the edited text
                    // is what back() returns.
                    DiscussionBean backBean = (DiscussionBean) data.getSerializableExtra("discussionBean");
                    tvDiscussionContent.setText(backBean.getContent());
                    discussionBean.setContent(backBean.getContent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChange(Object event) {
        if (event instanceof JSONObject) {
            NotifyBean n = Notify.getInstance().getNotifyEvent((JSONObject) event);
            if (n == null) {
                return;
            }
            if (!TextUtils.isEmpty(n.getEventType()) && (n.getEventType().equals("com.lenovo.reply.add")
                    || n.getEventType().equals("com.lenovo.reply.comment.add"))) {
                if (n.getObject() instanceof ReplyBean) {//新增回复
                    ReplyBean rbean = (ReplyBean) n.getObject();
                    // Works on a copy and restores each reply's full sub-list first, so updateList
                    // trims again from complete data once the new reply is inserted at the top.
                    List<ReplyBean> replies = new ArrayList<>(replyItemBeanList);
                    for (ReplyBean r : replies) {//已显示的回复先恢复完整子回复
                        if (r.getDefaultSubReply() != null) {
                            r.setSubReply(r.getDefaultSubReply());
                        }
                    }
                    replies.add(0,rbean);
                    // Cleared first so that updateList's append branch does not duplicate the
                    // replies already shown.
                    replyItemBeanList.clear();
                    updateList(replies);
                    // A new top-level reply raises the reply count, and both labels that show it
                    // are updated.
                    discussionBean.setReplyCount(discussionBean.getReplyCount()+1);
                    tvCommentCount.setText(getResources().getString(R.string.string_comment)+"   "+discussionBean.getReplyCount());
                    tvReplyCount.setText(getResources().getString(R.string.comment) + " " + discussionBean.getReplyCount());
                } else if (n.getObject() instanceof SubReplyBean) {//新增子回复
                    // Finds the parent reply by replyId and stops at the first match; if none
                    // matches, only the adapter refresh runs.
                    SubReplyBean sbean = (SubReplyBean) n.getObject();
                    for (int i = 0; i < replyItemBeanList.size(); i++) {
                        ReplyBean b = replyItemBeanList.get(i);
                        if (b.getId() == sbean.getReplyId()) {
                            if (b.getSubReply() == null) {
                                // A reply without sub-replies gets one new list, shared by both
                                // the shown and full fields.
                                List<SubReplyBean> subReplyBeans =new ArrayList<>();
                                subReplyBeans.add(sbean);
                                b.setSubReply(subReplyBeans);
                                b.setDefaultSubReply(subReplyBeans);
                            }else{
                                // Otherwise the sub-reply is appended to the full list and the
                                // whole list is shown. Going past 3 sets moreShowAlready, so the
                                // row is treated as already expanded.
                                b.getDefaultSubReply().add(sbean);
                                if (b.getDefaultSubReply().size()>3){
                                    b.setMoreShowAlready(true);
                                }
                                b.setSubReply(b.getDefaultSubReply());
                            }
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() may set the result and finish before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns the bean to the caller only when a like, pin or shield counter is nonzero. When all
     * three are 0 the activity just finishes with no result.
     */
    private void back(){
        if(liked!=0||editTop!=0||shielded!=0) {
            Intent intent = new Intent();
            intent.putExtra("discussionBean",discussionBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
