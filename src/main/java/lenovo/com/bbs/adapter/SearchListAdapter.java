/*
 * Binds search results (SearchRecord) to item_search_topic rows. fillData parses the content JSON
 * into a ContentBean, falling back to raw text, and fills names, module, counts, content and a
 * time label. It highlights the search keyword in the title, shows the avatar or a default, and
 * builds up to three clickable thumbnails. keyCode must be set through setKeyCode before rows are
 * bound, and tapping a thumbnail reports its index and the whole split file list to the
 * ImgOnClickListener.
 */
package lenovo.com.bbs.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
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
import lenovo.com.bbs.bean.SearchRecord;
import lenovo.com.bbs.utils.CUtils;
import lenovo.com.bbs.utils.DisplayUtil;
import lenovo.com.bbs.utils.FormatTimeUtils;
import lenovo.com.bbs.utils.TextSpanUtils;

/**
 * 搜索结果list
 */
public class SearchListAdapter extends BGARecyclerViewAdapter<SearchRecord> {

    public SearchListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_search_topic);
    }

    private String type = "";
    /**
     * Keyword used to highlight matches in titles. Changing it affects only rows bound afterwards,
     * so a refresh is needed for rows already on screen.
     */
    private String keyCode = "";

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SearchRecord model) {
        ContentBean contentBean = null;
        try {
            // A parse exception is only printed; the null check below then builds the fallback
            // bean.
            contentBean = GsonUtils.getBean(model.getContent(), ContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback treats the raw content string as the text, with two empty lists and an
        // empty last field.
        if (contentBean == null)
            contentBean = new ContentBean(model.getContent(), new ArrayList<>(), new ArrayList<>(), "");
        // Both tv_name and tv_re_name show the topic author here. Only view and comment counts go
        // through CUtils.formatBigNum; likes are shown raw.
        helper.setText(R.id.tv_title, model.getTitle())
                .setText(R.id.tv_name, model.getTopic_user_name())
                .setText(R.id.tv_re_name, model.getTopic_user_name())
                .setText(R.id.tv_mudle_name, model.getModuleName())
                .setText(R.id.tv_browse_num, CUtils.formatBigNum(String.valueOf(model.getView())) + mContext.getString(R.string.bbs_browse_count))
                .setText(R.id.tv_comment_num, CUtils.formatBigNum(String.valueOf(model.getComment_count())) + mContext.getString(R.string.bbs_commit))
                .setText(R.id.tv_zan_num, model.getThump_up_count() + "个赞")
                .setText(R.id.tv_re_name, model.getTopic_user_name());
        helper.setText(R.id.tv_content, TextSpanUtils.INSTANCE.getContent(contentBean, mContext));
        // Overwrites the plain title set above with a span built from the title and keyCode by
        // TextSpanUtils.getSpanTextRed; this later call is the one displayed.
        helper.setText(R.id.tv_title, TextSpanUtils.INSTANCE.getSpanTextRed(model.getTitle(), keyCode,mContext));
        String str = "";
        // With no time_before the label comes from in_time through FormatTimeUtils.getTimeRange;
        // otherwise time_before is appended to a reply prefix.
        if (TextUtils.isEmpty(model.getTime_before())) {
            str = "发表于" + FormatTimeUtils.getTimeRange(model.getIn_time());
        } else {
            str = "回复于" + model.getTime_before();
        }
        helper.setText(R.id.tv_time, str);

        if (TextUtils.isEmpty(model.getFiles())) {
            // An empty files string only hides the strip; earlier thumbnails stay inside until
            // addImgView clears them on a later bind.
            helper.setVisibility(R.id.ll_img_bbs_main, View.GONE);
        } else {
            helper.setVisibility(R.id.ll_img_bbs_main, View.VISIBLE);
            addImgView(helper.getConvertView(), model);
        }
        // Setting the default drawable in the else branch keeps a recycled row from showing
        // another user's avatar.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            GlideUtils.getInstance().showImg(mContext, model.getAvatar(), helper.getImageView(R.id.iv_header_bbs), R.drawable.bbs_header);
        } else {
            helper.setImageResource(R.id.iv_header_bbs, R.drawable.bbs_header);
        }
    }

    private void addImgView(View view, SearchRecord record) {
        LinearLayout ll = view.findViewById(R.id.ll_img_bbs_main);
        // Clearing first keeps thumbnails from piling up when the row is rebound.
        ll.removeAllViews();
        String[] image = record.getFiles().split(",");
        for (int i=0;i<image.length;i++) {
            String s=image[i];
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // Checked before adding, so at most three thumbnails appear, even if the list holds
            // more.
            if (ll.getChildCount()>2){
                return;
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 90),DisplayUtil.dp2px(mContext,66));
            lp.setMargins(0,0,10,0);
            imageView.setLayoutParams(lp);
            imageView.setPadding(3, 3, 3, 3);
            GlideUtils.getInstance().showImg(mContext, s, imageView, R.drawable.bbs_icon_photo);
            // finalI is the index into the raw split array, not the count of thumbnails shown. For
            // "a,,b", tapping b reports position 2 with images ["a","","b"], empty entries
            // included.
            int finalI = i;
            // The listener is read at tap time, so setImgOnClickListener may be called after rows
            // are bound.
            imageView.setOnClickListener(view1 ->{
                if (imgOnClickListener!=null)
                    imgOnClickListener.onImgClick(finalI,image);
            } );
            ll.addView(imageView);
        }
    }

    /**
     * Marks each reply tag with a bbs_txt_blue1 background: the prefix and colon, then 2–30
     * letters, underscores or CJK ideographs, then a space. In "回复:abc hi" the span runs from
     * index 0 to 7.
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
        // Clicks on these child views are reported through the base adapter's item-child click
        // callback.
        helper.setItemChildClickListener(R.id.ll_root);
        helper.setItemChildClickListener(R.id.ll_zan);
        helper.setItemChildClickListener(R.id.tv_comment_num1);
        helper.setItemChildClickListener(R.id.iv_more);
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    private ImgOnClickListener imgOnClickListener;

    public interface ImgOnClickListener{
        void onImgClick(int position,String[] images);
    }

    public void setImgOnClickListener(ImgOnClickListener imgOnClickListener) {
        this.imgOnClickListener = imgOnClickListener;
    }
}
