/*
 * Binds history rows in which each RecyclerView item is a dated group. fillData writes the group's
 * time label, then addView rebuilds the ll_view container with one inflated layout_item_his view
 * per HisTopicRecord. For each record the content JSON is parsed into a ContentBean, falling back
 * to the raw text. Records without text show only a title; the others show module, counts,
 * content, time and up to three images through addImgView. Taps on a record's ll_root_his go to
 * the listener given to setItemOnClickListener, which is read at tap time, so it may be set after
 * binding.
 */
package lenovo.com.bbs.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.lenovo.basecore.utils.GlideUtils;
import com.lenovo.basecore.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lenovo.com.bbs.R;
import lenovo.com.bbs.bean.ContentBean;
import lenovo.com.bbs.bean.HisTopicRecord;
import lenovo.com.bbs.bean.TempHisTopicBean;
import lenovo.com.bbs.utils.CUtils;
import lenovo.com.bbs.utils.DisplayUtil;
import lenovo.com.bbs.utils.FormatTimeUtils;
import lenovo.com.bbs.utils.TextSpanUtils;

public class HistTopicListAdapter extends BGARecyclerViewAdapter<TempHisTopicBean> {

    public HistTopicListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_topic);
    }

    private String type = "";

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TempHisTopicBean model) {
        helper.setText(R.id.tv_time_my_top, model.getTime_Show());
        // The base adapter calls this for every bound row, and the convert view may be a recycled
        // one. That is why addView clears ll_view before adding the records of this group.
        addView(helper.getConvertView(), model.getTopicList());

    }

    //添加每条历史帖子的布局
    private void addView(View view, List<HisTopicRecord> topicList) {

        LinearLayout ll_view = view.findViewById(R.id.ll_view);
        // Without clearing, a recycled row would keep the record views of the group it showed
        // before, and the new ones would be appended after them.
        ll_view.removeAllViews();
        for (int i = 0; i < topicList.size(); i++) {
            // Inflating with a null parent means the root attributes of layout_item_his are not
            // applied. ll_view supplies its own default layout params when addView is called
            // below.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_his, null);

            HisTopicRecord record = topicList.get(i);
            ContentBean contentBean = null;
            try {
                // Content is expected to be JSON for a ContentBean. If the call throws, the
                // exception is only printed, and the null check below takes over.
                contentBean = GsonUtils.getBean(record.getContent(), ContentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fallback when parsing failed or produced null: the raw content string becomes the
            // text, with two empty lists and an empty last field. A plain-text post therefore
            // still shows its text.
            if (contentBean == null)
                contentBean = new ContentBean(record.getContent(), new ArrayList<>(), new ArrayList<>(), "");

            TextView tv_title = itemView.findViewById(R.id.tv_title);
            TextView tv_re_name = itemView.findViewById(R.id.tv_re_name);
            TextView tv_mudle_name = itemView.findViewById(R.id.tv_mudle_name);
            TextView tv_browse_num = itemView.findViewById(R.id.tv_browse_num);
            TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
            TextView tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
            TextView tv_time = itemView.findViewById(R.id.tv_time);
            TextView tv_content = itemView.findViewById(R.id.tv_content_my);
            // 没有正文时只显示标题
            if (TextUtils.isEmpty(contentBean.getText())) {
                // With no text, only the title stays visible; the bottom bar ll_b is hidden too.
                // The image container is left as the layout defines it.
                tv_re_name.setVisibility(View.GONE);
                tv_mudle_name.setVisibility(View.GONE);
                tv_browse_num.setVisibility(View.GONE);
                tv_comment_num.setVisibility(View.GONE);
                tv_zan_num.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                ///title
                itemView.findViewById(R.id.ll_b).setVisibility(View.GONE);

                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(record.getTitle());
            } else {
                // itemView is freshly inflated for each record, so this branch does not need to
                // set the views hidden in the other branch back to VISIBLE.
                tv_mudle_name.setText(record.getModuleName());
                // View and comment counts pass through CUtils.formatBigNum and get a
                // string-resource suffix. The like count on the next line is shown as the raw
                // number followed by a fixed suffix.
                tv_browse_num.setText(CUtils.formatBigNum(String.valueOf(record.getView())) + mContext.getString(R.string.bbs_browse_count));
                tv_zan_num.setText(record.getThump_up_count() + "个赞");
                tv_comment_num.setText(CUtils.formatBigNum(String.valueOf(record.getComment_count())) + mContext.getString(R.string.bbs_commit));
                ///content
                tv_content.setText(TextSpanUtils.INSTANCE.getContent(contentBean, mContext));

                ///title
                String titlePadding = "";
                // Adds one full-width space (U+3000) per character of the module name. For
                // example, a 4-character module name puts 4 full-width spaces before the title
                // text. This relies on getModuleName() being non-null.
                for (int j = 0; j < record.getModuleName().length(); j++) {
                    titlePadding += "　";
                }
                tv_title.setText(titlePadding + record.getTitle());
                String timeText = "";
                // With no time_before, the label is a posted prefix plus
                // FormatTimeUtils.getTimeRange(in_time). Otherwise it is a reply prefix plus
                // time_before exactly as given. The user name is the topic author in both cases.
                if (TextUtils.isEmpty(record.getTime_before())) {
                    timeText = "发表于" + FormatTimeUtils.getTimeRange(record.getIn_time());
                    tv_re_name.setText(record.getTopic_user_name());
                } else {
                    timeText = "回复于" + record.getTime_before();
                    tv_re_name.setText(record.getTopic_user_name());
                }
                tv_time.setText(timeText);
                //图片
                if (TextUtils.isEmpty(record.getFiles())) {
                    // An empty files string hides the image strip; any non-empty string shows it
                    // and fills it.
                    itemView.findViewById(R.id.ll_img_bbs_main).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.ll_img_bbs_main).setVisibility(View.VISIBLE);
                    addImgView(itemView, record);
                }
            }
            // The lambda captures this record, so each row reports its own record. The listener
            // field is read when the tap happens, not when the row is built.
            itemView.findViewById(R.id.ll_root_his).setOnClickListener(v -> {
                if (itemOnClickListener != null)
                    itemOnClickListener.onClick(record);
            });
            ll_view.addView(itemView);
        }
    }

    /**
     * Fills ll_img_bbs_main with at most three thumbnails from the comma-separated files string.
     */
    private void addImgView(View view, HisTopicRecord record) {
        LinearLayout ll = view.findViewById(R.id.ll_img_bbs_main);
        // The strip is cleared first, so rebinding replaces the thumbnails instead of adding more.
        ll.removeAllViews();
        // String.split drops trailing empty pieces but keeps leading and middle ones. Those are
        // skipped by the empty check below.
        String[] image = record.getFiles().split(",");
        for (int i = 0; i < image.length; i++) {
            String s = image[i];
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // The check runs before adding, so the loop stops once three images are present. For
            // example, "a,,b,c,d" adds a, b and c, skips the empty piece, and returns at d.
            if (ll.getChildCount() > 2) {
                return;
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is 90×66 dp, converted to pixels. The 10 right margin and the 3
            // padding are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 90), DisplayUtil.dp2px(mContext, 66));
            lp.setMargins(0, 0, 10, 0);
            imageView.setLayoutParams(lp);
            imageView.setPadding(3, 3, 3, 3);
            // Glide loads the URL asynchronously and shows bbs_icon_photo as the placeholder.
            GlideUtils.getInstance().showImg(mContext, s, imageView, R.drawable.bbs_icon_photo);
            ll.addView(imageView);
        }
    }


    /**
     * Gives a bbs_txt_blue1 background to each match of the reply prefix, a colon, 2–30 Latin
     * letters, underscores or CJK ideographs (U+4E00–U+9FA5), and a trailing space. For example,
     * in "回复:abc hi" the span covers indexes 0 to 7, the space included. A one-character name or
     * one with digits does not match.
     */
    private SpannableString getHuiFuText(String str) {
        Pattern pattern = Pattern.compile("回复:[a-zA-Z_\\u4e00-\\u9fa5]{2,30} ");
        Matcher matcher = pattern.matcher(str);
        SpannableString spannableString = new SpannableString(str);
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            BackgroundColorSpan span = new BackgroundColorSpan(mContext.getResources().getColor(R.color.bbs_txt_blue1));
            spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannableString;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // These ids are registered with the base adapter so that clicks on them are reported
        // through its item-child click callback.
        helper.setItemChildClickListener(R.id.ll_root);
        helper.setItemChildClickListener(R.id.ll_zan);
        helper.setItemChildClickListener(R.id.tv_comment_num1);
        helper.setItemChildClickListener(R.id.iv_more);
        helper.setItemChildClickListener(R.id.tv_mudle_name);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stays null until setItemOnClickListener is called; the click handler checks for null before
     * use.
     */
    private OnItemOnClickListener itemOnClickListener;

    public interface OnItemOnClickListener {
        void onClick(HisTopicRecord record);
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
}
