package com.lenovo.smart.retailer.page.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS code entry: a row of one-digit boxes. Typing moves to the next box, delete on an empty box
 * goes back one, and the listener gets the whole code once every box is filled.
 */
public class VerificationCodeInput extends LinearLayout implements TextWatcher, View.OnKeyListener {

    private static final int BOX_COUNT = 6;

    private final List<EditText> boxes = new ArrayList<>();
    private Listener listener;

    public interface Listener {
        void onComplete(String content);
    }

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // requestFocus on this row hands the focus to a box rather than keeping it itself.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setSingleLine(true);
            box.addTextChangedListener(this);
            box.setOnKeyListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(box, params);
            boxes.add(box);
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empties every box and puts the cursor back in the first one.
     */
    public void clearAll() {
        for (int i = boxes.size() - 1; i >= 0; i--) {
            boxes.get(i).setText("");
        }
        boxes.get(0).requestFocus();
    }

    /**
     * The digits typed so far, in box order.
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    /**
     * True while one of the boxes holds the focus.
     */
    public boolean isFocus() {
        for (EditText box : boxes) {
            if (box.isFocused()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        // Moves on to the first box still empty; when there is none the code is complete.
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                box.requestFocus();
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(getText());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = boxes.indexOf(v);
            if (index > 0 && boxes.get(index).getText().length() == 0) {
                EditText previous = boxes.get(index - 1);
                previous.setText("");
                previous.requestFocus();
                return true;
            }
        }
        return false;
    }
}
