/*
 * Binds comment entries into the comment list rows. fillData parses each comment's content into a
 * ContentBean, or falls back to plain text. It prepends a 回复: tag when the comment answers another
 * floor and renders the result through TextSpanUtils. getHuiFuText then gives the reply tag a blue
 * background. The first three floors get distinct colours, and child-view clicks for like,
 * replies, more and image are registered for the host.
 */
package lenovo.com.bbs.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.lenovo.basecore.utils.GlideUtils;
import com.lenovo.basecore.utils.GsonUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lenovo.com.bbs.R;
import lenovo.com.bbs.bean.CommentDetail;
import lenovo.com.bbs.bean.ContentBean;
import lenovo.com.bbs.utils.CUtils;
import lenovo.com.bbs.utils.TextSpanUtils;

public class CommentAdapter extends BGARecyclerViewAdapter<CommentDetail> {
    public CommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_comment_show);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, CommentDetail model) {
        //处理帖子的standard或rich非结构化字符串
        ContentBean bean = null;
        try {
            // Content may be JSON. Parse errors are printed, and the plain-text fallback below is
            // used instead.
            bean = GsonUtils.getBean(model.getContent(), ContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            // The fallback keeps the raw content as the text, with empty lists and an empty string
            // for the other fields, so the rendering below always has a bean.
            bean = new ContentBean(model.getContent(), new ArrayList<>(), new ArrayList<>(), "");
        }

        holder.setText(R.id.tv_name, model.getUserName())
                .setText(R.id.tv_zongbu, model.getUserTitle())
                .setText(R.id.tv_time, model.getInTime())
                .setText(R.id.tv_comment_num1, CUtils.formatBigNum(String.valueOf(model.getCommentCount())) + "条回复 >")
                .setText(R.id.tv_comment_zan_num, CUtils.formatBigNum(String.valueOf(model.getThumpUpCount())))
                .setText(R.id.tv_floor, model.getLevel());
        //设置是否修改过
        if (model.getEdit()) {
            holder.setVisibility(R.id.tv_edited, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_edited, View.GONE);
        }
        //判断评论是否已被删除
        if (model.getDelete() == 1) {
            holder.setVisibility(R.id.iv_more, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_more, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getReplyLevel())) {
            // Changes the bean's text before it is rendered. The added "回复:<level> " prefix has
            // the shape getHuiFuText highlights when the level is 2 to 30 letters, underscores or
            // CJK ideographs.
            bean.setText("回复:" + model.getReplyLevel() + " " + bean.getText());
        }
        SpannableString span = TextSpanUtils.INSTANCE.getContent(bean, mContext);
        // Highlighting runs after TextSpanUtils builds the span, so the background is layered onto
        // the spans already produced.
        holder.setText(R.id.tv_comment_content, getHuiFuText(span));
        if (model.getThumpUp()) {
            holder.setImageResource(R.id.iv_comment_zan, R.drawable.icon_endorse_square);
        } else {
            holder.setImageResource(R.id.iv_comment_zan, R.drawable.icon_endorse);
        }

        if (!TextUtils.isEmpty(model.getFiles())) {
            // `files` is treated as a single image URL here, not a list.
            GlideUtils.getInstance().showImg(mContext, model.getFiles(), holder.getImageView(R.id.iv_comment), R.drawable.bbs_icon_photo);
            holder.setVisibility(R.id.iv_comment, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_comment, View.GONE);
        }
        //加载头像
        if (!TextUtils.isEmpty(model.getAvatar())) {
            CUtils.showImg(mContext, model.getAvatar(), holder.getImageView(R.id.iv_head_bbs), R.drawable.bbs_header);
        } else {
            holder.setImageResource(R.id.iv_head_bbs, R.drawable.bbs_header);
        }

        // Colours go by adapter position, not by the floor value: rows 0, 1 and 2 get red, a
        // second red and green, and all later rows get the standard black text colour.
        if (position == 0) {
            holder.setTextColor(R.id.tv_floor, mContext.getResources().getColor(R.color.bbs_red));
        } else if (position == 1) {
            holder.setTextColor(R.id.tv_floor, mContext.getResources().getColor(R.color.bbs_red1));
        } else if (position == 2) {
            holder.setTextColor(R.id.tv_floor, mContext.getResources().getColor(R.color.bbs_green));
        } else {
            holder.setTextColor(R.id.tv_floor, mContext.getResources().getColor(R.color.bbs_txt_black1));
        }


    }

    //回复文字高亮
    private SpannableString getHuiFuText(SpannableString span) {
        // Same pattern as the home list: 回复: plus 2 to 30 letters, underscores or CJK ideographs,
        // ending in a space.
        String regex = "回复:[a-zA-Z_\u4e00-\u9fa5]{2,30} ";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(span);
        while (matcher.find()) {
            matcher.group();
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.bbs_txt_blue1));
            // 文本背景
            span.setSpan(backgroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;

    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.ll_zan);
        helper.setItemChildClickListener(R.id.tv_comment_num1);
        helper.setItemChildClickListener(R.id.iv_more);
        helper.setItemChildClickListener(R.id.iv_comment);
    }

}
