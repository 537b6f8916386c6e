/*
 * Shows one free-text question: a title, an optional picture, an answer field and a live character
 * counter. setQuestion stores the word limit in mCount, writes the numbered title with a red
 * asterisk, resets the counter to zero and sets the hint. The text watcher added in initView then
 * rebuilds the counter on every edit from that stored limit, so it shows "/0" until setQuestion
 * has run. Callers read the typed text through getAnswer, or reach the field and image through the
 * getters.
 */
package com.lenovo.smart.retailer.utils.question;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ForceMsgNewBean;

public class AnswerQuestionView extends LinearLayout {
    private EditText etAnswer;
    private ImageView imgPic;
    private TextView tvTitle, tvNumber;
    /**
     * Limit shown after the slash in the counter and in the hint; only setQuestion assigns it.
     */
    private int mCount;

    public AnswerQuestionView(Context context) {
        super(context);
        initView(context, null);
    }

    public AnswerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AnswerQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public AnswerQuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.view_answer_question, this);
        etAnswer = view.findViewById(R.id.et_select_question_answer);
        tvTitle = view.findViewById(R.id.tv_select_question_title);
        tvNumber = view.findViewById(R.id.tv_select_question_answer_number);
        imgPic = view.findViewById(R.id.img_select_pic);
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed characters, so leading and trailing spaces are ignored: typing "
                // ab " with a limit of 50 shows "(2/50)".
                tvNumber.setText("(" + s.toString().trim().length() + "/" + mCount + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public ImageView getImgPic() {
        return imgPic;
    }
    public EditText getEtAnswer() {
        return etAnswer;
    }

    public void setQuestion(ForceMsgNewBean.QuestionnaireListBean data, int number) {
        mCount = data.getWordNum();
        String question = "问题" + number + "（问答）：" + data.getQuestion();
        // Html.fromHtml renders a red asterisk followed by the title in dark grey.
        tvTitle.setText(Html.fromHtml("<font color=\"#FF0000\"> *</font><font color=\"#151515\"> " + question + "</font>"));
        tvNumber.setText("(0/" + mCount + ")");
        etAnswer.setHint("不超过" + mCount + "字");
        // Only the first URL is loaded; with no URLs the image view is left as inflated, whereas
        // SelectQuestionView hides it.
        if (data.getUrls() != null && data.getUrls().size() > 0)
            Glide.with(this).load(data.getUrls().get(0)).into(imgPic);
    }

    /**
     * Returns the raw text, spaces included, unlike the trimmed length the counter shows.
     */
    public String getAnswer() {
        return etAnswer.getText().toString();
    }
}
