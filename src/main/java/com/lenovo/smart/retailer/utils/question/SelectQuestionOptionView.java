/*
 * A radio-style option row, built from the same layout as the checkbox row. The selection flag is
 * kept as a Boolean in the image's tag, and the image switches between the system radio-on and
 * radio-off drawables to match. setOption fills in the flag and the label; select updates only the
 * flag and the drawable; isSelect reads the tag back. Keeping any single-choice rule across rows
 * is up to the caller.
 */
package com.lenovo.smart.retailer.utils.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

public class SelectQuestionOptionView extends LinearLayout {
    private ImageView imgSelect;
    private TextView tvOption;
    public SelectQuestionOptionView(Context context) {
        super(context);
        initView(context, null);
    }

    public SelectQuestionOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SelectQuestionOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SelectQuestionOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.view_select_option, this);
        imgSelect = view.findViewById(R.id.img_select);
        tvOption = view.findViewById(R.id.tv_select_option);
    }

    /**
     * Writes the drawable and the tag together so that the picture and isSelect stay in step.
     */
    public void setOption(boolean isSelect, String option) {
        int res = isSelect? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background;
        imgSelect.setImageResource(res);
        imgSelect.setTag(isSelect);
        tvOption.setText(option);
    }

    /**
     * Keeps the label; meant for rows already filled by setOption.
     */
    public void select(boolean isSelect) {
        int res = isSelect?  android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background;
        imgSelect.setTag(isSelect);
        imgSelect.setImageResource(res);
    }
    /**
     * Casts and unboxes the tag, so it throws unless setOption or select has run first.
     */
    public boolean isSelect() {
        return (boolean) imgSelect.getTag();
    }
}
