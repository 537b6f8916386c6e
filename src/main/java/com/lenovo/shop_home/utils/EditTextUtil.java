/*
 * Attaches a counter to an EditText that shows in a TextView how many characters remain under a
 * limit, and switches it to the error color once the text is longer than the limit. The single
 * instance is created with double-checked locking on a volatile field.
 */
package com.lenovo.shop_home.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.shop_home.R;

public class EditTextUtil {
    private static volatile EditTextUtil util;

    private EditTextUtil() {
    }

    public static EditTextUtil getInstance() {
        if (util == null) {
            synchronized (EditTextUtil.class) {
                if (util == null) {
                    util = new EditTextUtil();
                }
            }
        }
        return util;
    }

    //length表示edittext限制多少个字符
    public void addTextChangedListener(Context context, EditText editText, TextView textView, int length) {
        // Each call adds another watcher, and the counter is only written on the first change, not
        // when the listener is attached.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int currentNum = charSequence.length();
                if (currentNum > length) {
                    //显示红色
                    setEditLengthColor(context, textView, true);
                } else {
                    setEditLengthColor(context, textView, false);
                }
                // The remaining count can be negative: with a limit of 100 and 105 characters it
                // shows -5 followed by the character string, in the error color.
                textView.setText((length - currentNum) + context.getResources().getString(R.string.character));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setEditLengthColor(Context context, TextView textView, boolean highLight) {
        if (highLight) {
            textView.setTextColor(context.getResources().getColor(R.color.error_color));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.base_grey_color));
        }
    }
}
