/*
 * A TextView that can put a tag in front of its text, drawn as an image, and fold long text behind
 * an expand link. The tag text is drawn by an off-screen TextView, turned into a bitmap and set as
 * an image span over the tag characters. Each call to init also adds a one-shot layout listener.
 * After the next layout, if the text runs past getMaxLines, it cuts the text and adds a "展开" link,
 * and builds a full version that ends with a "收起" link; the two links switch between the versions.
 * An optional ListView is invalidated after a redraw, and a helper sizes a ListView to fit all its
 * rows.
 */
package com.lenovo.shop_home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lenovo.shop_home.R;

/**
 * @Description: 标签TextView
 */
public class TagTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Tag characters that the image span covers; blank (" ") means a plain drawable stands in for
     * the tag.
     */
    private String textTag;
    private int bgColor;
    /**
     * Backs the tag image; when null, bgColor fills the rendered tag instead.
     */
    private Drawable bgDrawable;
    private int textColor;
    private float textSize;
    /**
     * Fixed width in pixels for the rendered tag; 0 lets it wrap its content.
     */
    private float textWidth;
    /**
     * Only 0 places a tag before the text.
     */
    private int direction;
    /**
     * When set, it is invalidated after the collapse link is drawn, so rows can take the new
     * height.
     */
    private ListView listView;


    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public TagTextView(Context context) {
        super(context);

    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
        //获取自定义属性和默认值
        textColor = a.getColor(R.styleable.TagTextView_textColor, Color.WHITE);
        // With no attribute given, the tag size is 36 px.
        textSize = a.getDimension(R.styleable.TagTextView_textSize, 12*3);
        textWidth = a.getDimension(R.styleable.TagTextView_textWidth, 0);
        bgColor = a.getColor(R.styleable.TagTextView_bgColor, Color.WHITE);
        bgDrawable = a.getDrawable(R.styleable.TagTextView_bgDraw);
        direction = a.getInt(R.styleable.TagTextView_direction, 0);

        a.recycle();
    }

    /**
     * Reads no styled attributes, so colors, sizes and direction stay 0 and bgDrawable stays null.
     */
    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The tag part runs now; the fold part runs on the next layout, and by then it sees the tagged
     * text set at the end of this method.
     */
    private void init(Context context, Drawable bgDrawable) {
        String originText = this.getText().toString().trim();
        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewTreeObserver obs = TagTextView.this.getViewTreeObserver();
                // Removed at once so the folding runs only once per init call.
                obs.removeOnGlobalLayoutListener(this);
                // Kept so the collapse link can put back the first line limit.
                int maxlines = TagTextView.this.getMaxLines();
                if (TagTextView.this.getLineCount() > TagTextView.this.getMaxLines()) {
                    // The offset just past the last line that may be shown.
                    int lastCharShown = TagTextView.this.getLayout().getLineEnd(TagTextView.this.getMaxLines() - 1);
                    CharSequence displayText = TagTextView.this.getText();

                    // Drops five characters to make room for "..." and the link. If lastCharShown
                    // is 50, chars 0 to 44 stay, so endIndex is 45.
                    final CharSequence charSequence = displayText.subSequence(0, lastCharShown - 2 - "...".length() );

                    int endIndex = charSequence.length();
                    String text = charSequence.toString() + "..."+'\u00A0'+'\u00A0'+'\u00A0'+'\u00A0'+"展开";

                    int textLength = displayText.length();
                    String textContent = displayText.toString()+'\u00A0'+'\u00A0'+'\u00A0'+'\u00A0'+"收起";
                    // TextUtils.concat keeps the spans of the original text, so the tag image
                    // stays in both versions.
                    final SpannableString AllSpan = new SpannableString(TextUtils.concat(displayText, textContent.substring(textLength)));
                    final SpannableString span = new SpannableString(TextUtils.concat(charSequence, text.substring(charSequence.length())));
                    //设置点击事件
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.base_orange_color));
                            ds.setAntiAlias(true);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            // The full text now ends in the collapse link; the line limit is
                            // raised to the line count so it is not cut again.
                            TagTextView.this.setText(AllSpan);
                            TagTextView.this.setOnClickListener(null);
                            TagTextView.this.setMaxLines(TagTextView.this.getLineCount());
                        }
                    }, endIndex+"...".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AllSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.base_orange_color));
                            ds.setAntiAlias(true);
                            ds.setUnderlineText(false);
                            // 知晓TagTextView所在的是否是一个ListView，如果是更新控件的高度
                            if (listView!=null){
                                // Runs each time the span is drawn, with a 50 ms delay.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 更新ListView中子View高度
                                        listView.postInvalidateOnAnimation();
                                    }
                                },50);
                            }
                        }

                        @Override
                        public void onClick(View widget) {
                            TagTextView.this.setMaxLines(maxlines);
                            TagTextView.this.setText(span);
                            TagTextView.this.setOnClickListener(null);
                        }
                    }, textLength, textContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TagTextView.this.setText(span);
                    //开始响应点击事件
                    TagTextView.this.setMovementMethod(LinkMovementMethod.getInstance());

                }
            }
        });
        // With no tag, only the fold listener is added and the text is left as it is.
        if (TextUtils.isEmpty(textTag)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        int length = 0;
        // Only direction 0 places the tag. Otherwise sb holds just the text and length stays 0.
        if (direction == 0) {
            // Two no-break spaces split the tag from the text. For tag "新品", length is 2 and the
            // image covers chars 0 to 2.
            sb.append(textTag).append('\u00A0').append('\u00A0').append(originText);
            length = textTag.length();
        } else {
            sb.append(originText);
        }
        SpannableString ss = new SpannableString(sb.toString());

        // Used only to draw the tag; it is never added to a layout.
        TextView t = new TextView(context);
        if (textWidth != 0) {
            t.setWidth((int) textWidth);
        }
        t.setText(textTag);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A blank tag (set by setTextTag(Drawable)) means the drawable is used at its minimum size
        // as it is.
        if (bgDrawable != null && TextUtils.isEmpty(textTag.trim())) {
            bgDrawable.setBounds(0, 0, bgDrawable.getMinimumWidth(), bgDrawable.getMinimumHeight());
        } else {
            t.setDrawingCacheEnabled(true);
            t.setGravity(Gravity.CENTER);

            if (bgDrawable != null) {
                t.setBackground(bgDrawable);
            } else {
                t.setBackgroundColor(bgColor);
            }

            // UNSPECIFIED lets the tag take its natural size; layout has to come before the
            // drawing cache can be read.
            t.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            t.layout(0, 0, t.getMeasuredWidth(), t.getMeasuredHeight());
            t.setPadding(0, 0, 0, 0);

            // The bitmap is taken before the cache is destroyed on the next line.
            Bitmap bitmap = Bitmap.createBitmap(t.getDrawingCache());

            t.destroyDrawingCache();
            bgDrawable = new BitmapDrawable(bitmap);
            bgDrawable.setBounds(0, 0, t.getWidth(), t.getHeight());
        }

        // The span replaces the tag characters with the image; it uses the drawable passed in or
        // built here.
        ss.setSpan(new CenterAlignImageSpan(bgDrawable, ImageSpan.ALIGN_BASELINE), 0, length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.setText(ss);

    }


    /**
     * When isSetTag is true, the tag and fold are built again from the text just set.
     */
    public void setText(CharSequence text, boolean isSetTag) {
        this.setText(text);
        if (isSetTag) {
            init(getContext(), bgDrawable);
        }
    }

    /**
     * Lays out fullInfo at the given width and returns where line targetLines starts, which is the
     * first character past the limit. It returns 0 when the text fits. For targetLines 2 on three
     * lines, it is the start of the third line.
     */
    private int getLastCharIndexForLimitTextView(final TextView TextViewA, String fullInfo, int textViewWidth, int targetLines) {
        TextPaint paint = TextViewA.getPaint();
        StaticLayout staticLayout = new StaticLayout(fullInfo, paint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, (float) 1.0, (float) 0.0, false);
        int theLastChar = 0;
        if (staticLayout.getLineCount() > targetLines) {
            theLastChar = staticLayout.getLineStart(targetLines);
        }
        return theLastChar;
    }

    public void setTextTag(String textTag) {
        this.textTag = textTag;
        // Builds from the current text, so setText should come first.
        init(getContext(), bgDrawable);
    }

    /**
     * A single space marks the tag as blank, so the drawable is shown as it is.
     */
    public void setTextTag(Drawable bgDrawable) {
        this.textTag = " ";
        init(getContext(), bgDrawable);
    }


    /*
     * 动态加载ListView数据，高度改变
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(Context context, ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = null;
        // Only a BaseAdapter or a HeaderViewListAdapter is handled; any other adapter leaves the
        // list as it is.
        if (listView.getAdapter() instanceof BaseAdapter) {
            listAdapter = (BaseAdapter) listView.getAdapter();
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            listAdapter = (HeaderViewListAdapter) listView.getAdapter();
        }

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is the most each row may take.
        int width = wm.getDefaultDisplay().getWidth();

        // 计算子项View 的宽度
        int itemWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        // Each row is inflated fresh (no convertView) and measured to get its height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项的宽度
            listItem.measure(itemWidth, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // Adds count - 1 dividers. Three 100 px rows with 2 px dividers give 304.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // Fixes the list height so it shows every row without scrolling.
        listView.setLayoutParams(params);
    }
}
