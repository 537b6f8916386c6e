/*
 * Shows a single-choice or multiple-choice question whose options are either text or images.
 * setQuestion stores the bean, loads or hides the picture, and fills ll_options with one of three
 * things: a RadioGroup, a run of CheckBoxes with one-pixel dividers, or a two-column RecyclerView
 * driven by QuestionAdapter. getAnswer later walks the direct children of ll_options and joins the
 * flags of the selected options into one string. For text single choice, the radio group's
 * listener records the answer in mAnswer as the user picks, and getAnswer returns that value.
 * clickImgListener is passed into the adapter for image options.
 */
package com.lenovo.smart.retailer.utils.question;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.retailer.home.app.new_page.message.adapter.QuestionAdapter;
import com.lenovo.retailer.home.app.new_page.message.view.SpaceItemDecoration;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ForceMsgNewBean;
import com.lenovo.smart.retailer.bean.ForceMsgNewBean.QuestionnaireListBean;
import com.lenovo.smart.retailer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionView extends LinearLayout {
    private TextView tvTitle;
    private ImageView imgPic;
    private LinearLayout ll_options;
    private ForceMsgNewBean.QuestionnaireListBean mData;
    /**
     * Holds the joined option flags; text single choice writes it from the radio listener, and
     * getAnswer rebuilds it for the other layouts.
     */
    private String mAnswer = "";
    /**
     * Set only by the constructor that takes it; views built from XML pass null to the adapter.
     */
    private QuestionAdapter.ClickImgListener clickImgListener;
    public SelectQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SelectQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SelectQuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * The listener may be stored after initView because it is first read in getImgView, during
     * setQuestion.
     */
    public SelectQuestionView(Context context, QuestionAdapter.ClickImgListener clickImgListener) {
        super(context);
        initView(context, null);
        this.clickImgListener = clickImgListener;
    }
    public ImageView getImgPic() {
        return imgPic;
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.view_select_question, this);
        tvTitle = view.findViewById(R.id.tv_select_question_title);
        imgPic = view.findViewById(R.id.img_select_pic);
        ll_options = view.findViewById(R.id.ll_options);
    }

    /**
     * Meant to run once per view: it appends to ll_options without removing earlier children, so a
     * second call would add a second set of options.
     */
    public void setQuestion(ForceMsgNewBean.QuestionnaireListBean data, int number) {
        mData = data;
        //问题类型(1-单选题，2-多选题)
        if(data.getUrls() !=null && data.getUrls().size()>0){
            Glide.with(SelectQuestionView.this).load(data.getUrls().get(0)).into(imgPic);
        }else {
            // Hidden when there are no URLs; nothing here makes it visible again.
            imgPic.setVisibility(GONE);
        }
        // With no options, no option views are built and the title is not set, so the inflated
        // title text remains.
        if(data.getOptions() !=null && data.getOptions().size()>0) {
            String title = data.getQuestion();
            if (data.getType() == 1) {
                title = "问题" + number + "（单选）：" + title;
                // topicType 0 means text options; any other value goes to the image grid.
                if (data.getTopicType() == 0) {
                    //文字类型
                    RadioGroup radioGroup = new RadioGroup(getContext());
                    for (int i = 0; i < data.getOptions().size(); i++) {
                        QuestionnaireListBean.OptionsBean option = data.getOptions().get(i);
                        RadioButton radio = new RadioButton(getContext());
                        radio.setText(option.getOption());
                        // The option's flag travels as the tag and is what the listener copies
                        // into mAnswer.
                        radio.setTag(option.getFlag());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Tint and text colour are applied only from API 21 on, so older
                            // devices keep the default look.
                            radio.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#1F90E6")));
                            radio.setTextColor(getContext().getResources().getColor(R.color.item_radio_text));
                        }
                        // getDimension returns pixels as a float; adding 0.5 before truncating
                        // rounds to the nearest pixel, e.g. 31.6 becomes 32.
                        int height = (int) (getResources().getDimension(R.dimen.dp_size_16) + 0.5F);
                        LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        int margin = (int) (getResources().getDimension(R.dimen.dp_size_4) + 0.5F);
                        radioParams.setMargins(margin, 0, 0, 0);
                        radio.setLayoutParams(radioParams);
                        radioGroup.addView(radio);
                        //分割线
                        TextView line = new TextView(getContext());
                        line.setBackgroundColor(getContext().getResources().getColor(R.color.item_radio_text));
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        // The 14 added here is raw pixels, not dp, so with a 4dp margin of 8 px
                        // the divider is inset 22 px on both sides.
                        margin += 14;
                        textParams.setMargins(margin, 0, margin, 0);
                        line.setLayoutParams(textParams);
                        // Dividers go only between options, so n options produce n−1 lines.
                        if (i < data.getOptions().size() - 1)
                            radioGroup.addView(line);
                    }
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Overwrites rather than appends, so mAnswer always holds just the
                            // flag of the button checked most recently.
                            RadioButton radio = group.findViewById(checkedId);
                            if (radio.getTag() != null)
                                mAnswer = radio.getTag().toString();
                        }
                    });
                    ll_options.addView(radioGroup);
                } else {
                    // Clearing the background lets the image grid sit without the frame used for
                    // text options.
                    ll_options.setBackground(null);
                    ll_options.addView(getImgView(true, data.getOptions()));
                }
            } else if (data.getType() == 2) {
                title = "问题" + number + "（多选）：" + title;
                if (data.getTopicType() == 0) {
                    //文字类型
                    for (int i = 0; i < data.getOptions().size(); i++) {
                        QuestionnaireListBean.OptionsBean option = data.getOptions().get(i);
                        CheckBox checkBox = new CheckBox(getContext());
                        checkBox.setText(option.getOption());
                        checkBox.setTag(option.getFlag());
                        checkBox.setTextColor(getContext().getResources().getColor(R.color.item_radio_text));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#1F90E6")));
                        }
                        int height = (int) (getResources().getDimension(R.dimen.dp_size_16) + 0.5F);
                        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        int margin = (int) (getResources().getDimension(R.dimen.dp_size_4) + 0.5F);
                        checkBoxParams.setMargins(margin, 0, 0, 0);
                        // Check boxes are added directly to ll_options so that getAnswer can find
                        // them as direct children.
                        ll_options.addView(checkBox, checkBoxParams);
                        //分割线
                        TextView linetext = new TextView(getContext());
                        linetext.setBackgroundColor(getContext().getResources().getColor(R.color.item_radio_text));
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        margin += 14;
                        textParams.setMargins(margin, 0, margin, 0);
                        linetext.setLayoutParams(textParams);
                        if (i < data.getOptions().size() - 1)
                            ll_options.addView(linetext);
                    }
                } else {
                    ll_options.setBackground(null);
                    ll_options.addView(getImgView(false, data.getOptions()));
                }
            }
            // The prefix is added only for types 1 and 2; any other type shows the bare question
            // text, still with the asterisk.
            tvTitle.setText(Html.fromHtml("<font color=\"#FF0000\"> *</font><font color=\"#151515\"> " + title + "</font>"));
        }
    }

    private View getImgView(boolean isSingle, ArrayList<QuestionnaireListBean.OptionsBean> options) {
        if (options == null)
            return null;
        RecyclerView recyclerView = new RecyclerView(getContext());
        // Two columns with a 20-unit gap from SpaceItemDecoration; QuestionAdapter tracks which
        // images are selected.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        QuestionAdapter questionAdapter = new QuestionAdapter(getContext(), options, isSingle);
        questionAdapter.setClickImgListener(clickImgListener);
        recyclerView.setAdapter(questionAdapter);
        return recyclerView;
    }

    public String getAnswer() {
        if (mData == null)
            return "";
        // Text single choice leaves a RadioGroup in ll_options, which matches neither branch, so
        // the value set by the radio listener is returned as is.
        if (mData.getType() == 1) {//单选
            for (int i = 0; i < ll_options.getChildCount(); i++) {
                View view = ll_options.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox cb = (CheckBox) view;
                    if (cb.isChecked() && cb.getTag() != null)
                        mAnswer += cb.getTag().toString();
                } else if (view instanceof RecyclerView) {
                    //清空
                    mAnswer = "";
                    // The image grid is rebuilt from the adapter's select list each time, so
                    // repeated calls do not pile up flags.
                    List<QuestionnaireListBean.OptionsBean> selectList = ((QuestionAdapter) ((RecyclerView) view).getAdapter()).getSelectList();
                    Log.d("SelectQuestionView","selectList:"+selectList.toString());
                    for (QuestionnaireListBean.OptionsBean bean : selectList)
                        mAnswer += bean.getFlag();
                }
            }
            return mAnswer;
        } else if (mData.getType() == 2) {//多选
            // Reset on every call so that repeated calls return the same result; checked options
            // flagged A and C give "AC", in child order.
            mAnswer = "";
            for (int i = 0; i < ll_options.getChildCount(); i++) {
                View view = ll_options.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox cb = (CheckBox) view;
                    if (cb.isChecked() && cb.getTag() != null)
                        mAnswer += cb.getTag().toString();
                } else if (view instanceof RecyclerView) {
                    // Assumes the RecyclerView's adapter is the QuestionAdapter set in getImgView;
                    // the flags are appended in the order of the select list.
                    List<QuestionnaireListBean.OptionsBean> selectList = ((QuestionAdapter) ((RecyclerView) view).getAdapter()).getSelectList();
                    Log.d("SelectQuestionView","selectList:"+selectList.toString());
                    for (QuestionnaireListBean.OptionsBean bean : selectList)
                        mAnswer += bean.getFlag();
                }
            }
            return mAnswer;
        }
        // Question types other than 1 and 2 have no selectable answer and always yield an empty
        // string.
        return "";
    }
}
