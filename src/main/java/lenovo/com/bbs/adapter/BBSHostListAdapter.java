/*
 * Binds forum thread records into the home list rows. fillData sets the title, author, board name,
 * counts, a time label, avatar, badge and like icon for each Record. addImgView fills a horizontal
 * strip with up to three thumbnails taken from the comma-separated `files`. The badge depends on
 * `type`, which callers set through setType, and child-view clicks are registered so the host can
 * tell which part of a row was tapped.
 */
package lenovo.com.bbs.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.lenovo.basecore.utils.GlideUtils;
import com.lenovo.basecore.utils.GsonUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lenovo.com.bbs.R;
import lenovo.com.bbs.bean.ContentBean;
import lenovo.com.bbs.bean.Record;
import lenovo.com.bbs.utils.CUtils;
import lenovo.com.bbs.utils.DisplayUtil;
import lenovo.com.bbs.utils.FormatTimeUtils;

public class BBSHostListAdapter extends BGARecyclerViewAdapter<Record> {
    /**
     * Badge mode used by fillData: "1" shows a red 推 badge, "2" hides it, and "3" shows a yellow 热
     * badge. The default empty string matches none of these.
     */
    private String type = "";

    //图片点击监听
    public interface ImgOnClickListener {
        /**
         * Receives the tapped image's index and the full array of image URLs.
         */
        void onImgClick(int index, String[] list);
    }

    private ImgOnClickListener imgOnClickListener;

    public BBSHostListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_home_bbs);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, final int position, final Record model) {
        //处理帖子的standard或rich非结构化字符串
        ContentBean bean = null;
        try {
            // The content may be JSON for a ContentBean. A parse failure is only printed, and the
            // row is still bound.
            bean = GsonUtils.getBean(model.getContent(), ContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            new ContentBean(model.getContent(), new ArrayList<>(), new ArrayList<>(), "");
        }

        Log.i("tag", "count:" + model.getComment_count());
        //设置帖子数据内容
        holder.setText(R.id.tv_title, model.getTitle())
                .setText(R.id.tv_name, model.getTopic_user_name())
                .setText(R.id.tv_mudle_name, model.getModuleName())
                .setText(R.id.tv_browse_num, CUtils.formatBigNum(String.valueOf(model.getView())) + mContext.getString(R.string.bbs_browse_count))
                .setText(R.id.tv_comment_num, CUtils.formatBigNum(String.valueOf(model.getComment_count())) + mContext.getString(R.string.bbs_commit))
                .setText(R.id.tv_zan_num, model.getThump_up_count() + "个赞")
                .setText(R.id.tv_re_name, model.getComment_user_name());


        String time = "";
        // With no `time_before`, the label is 发表于 plus a relative range computed from `in_time`.
        // Otherwise it is 回复于 followed by `time_before` as given.
        if(TextUtils.isEmpty(model.getTime_before())){
            time="发表于"+FormatTimeUtils.getTimeRange(model.getIn_time());
        }else{
            time="回复于"+model.getTime_before();
        }
        holder.setText(R.id.tv_time, time);


        // Rows with no files hide the image strip entirely, so addImgView runs only when `files`
        // is non-empty.
        if (TextUtils.isEmpty(model.getFiles())) {
            holder.setVisibility(R.id.ll_img_bbs_main, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_img_bbs_main, View.VISIBLE);
            addImgView(holder.getConvertView(), model);
        }

        // An empty avatar URL uses the default header drawable directly instead of going to the
        // loader.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            CUtils.showImg(mContext, model.getAvatar(), holder.getImageView(R.id.iv_header_bbs), R.drawable.bbs_header);
        } else {
            holder.setImageResource(R.id.iv_header_bbs, R.drawable.bbs_header);
        }

        //处理推，热，封面字段
        if (type.equals("1")) {
            holder.setVisibility(R.id.tv_tui, View.VISIBLE);
            holder.setText(R.id.tv_tui, "推");
            holder.setBackgroundColor(R.id.tv_tui, mContext.getResources().getColor(R.color.bbs_red));
        } else if (type.equals("2")) {
            holder.setVisibility(R.id.tv_tui, View.GONE);
        } else if (type.equals("3")) {
            holder.setVisibility(R.id.tv_tui, View.VISIBLE);
            holder.setText(R.id.tv_tui, "热");
            holder.setBackgroundColor(R.id.tv_tui, mContext.getResources().getColor(R.color.bbs_yellow));
        }

        // Only a value of 0 counts as not liked. Any other value shows the filled icon.
        if (model.is_thump_up() == 0) {
            holder.setImageResource(R.id.iv_zan_host, R.drawable.icon_endorse);
        } else {
            holder.setImageResource(R.id.iv_zan_host, R.drawable.icon_endorse_square);
        }


    }

    private void addImgView(View view, Record model) {
        LinearLayout ll_img_bbs_main = view.findViewById(R.id.ll_img_bbs_main);
        // The row view is recycled, so earlier thumbnails are cleared before new ones are added.
        ll_img_bbs_main.removeAllViews();
        // Splits on commas. Empty entries, as in "a,,b", are skipped and do not use up a slot.
        final String[] files = model.getFiles().split(",");

        for (int i = 0; i < files.length; i++) {
            String item = files[i];
            if (!TextUtils.isEmpty(item)) {
                // Checked before each add, so the loop stops once three images exist. For example,
                // "a,b,c,d" shows a, b and c.
                if (ll_img_bbs_main.getChildCount() > 2) break;
                ImageView imgIv = new ImageView(mContext);
                imgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is 90×66 dp, with a 10 px right margin and 3 px padding, and is
                // center-cropped.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 90), DisplayUtil.dp2px(mContext, 66));
                params.setMargins(0, 0, 10, 0);
                imgIv.setLayoutParams(params);
                imgIv.setPadding(3, 3, 3, 3);

                GlideUtils.getInstance().showImg(mContext, item, imgIv, R.drawable.bbs_icon_photo);
                ll_img_bbs_main.addView(imgIv);
            }

        }

    }

    //回复文字高亮
    private SpannableString getHuiFuText(String content) {
        // Matches 回复: followed by 2 to 30 letters, underscores or CJK ideographs and then a space.
        // For example, in "回复:张三 你好" the part "回复:张三 " gets the blue background.
        String regex = "回复:[a-zA-Z_\u4e00-\u9fa5]{2,30} ";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        SpannableString spannableString = new SpannableString(content);
        while (matcher.find()) {
            matcher.group();
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.bbs_txt_blue1));
            spannableString.setSpan(backgroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;

    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Registers these child views with the BGA adapter so their clicks reach the host's
        // item-child click listener with the position.
        helper.setItemChildClickListener(R.id.ll_root);
        helper.setItemChildClickListener(R.id.tv_comment_num1);
        helper.setItemChildClickListener(R.id.iv_more);
        helper.setItemChildClickListener(R.id.tv_mudle_name);
        helper.setItemChildClickListener(R.id.iv_header_bbs);
        helper.setItemChildClickListener(R.id.ll_zan_host_item);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImgOnClickListener(ImgOnClickListener imgOnClickListener) {
        this.imgOnClickListener = imgOnClickListener;
    }
}
