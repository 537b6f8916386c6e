// Stand-in for the RichEditor library (com.elririx.richeditor): an EditText with a bold style button.
// While bold is on, typed text gets a BoldStyleSpan (joined to the bold run it continues); turning it on
// with text selected makes the selection bold.
package com.elririx.richeditor;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import android.widget.EditText;

import com.elririx.richeditor.model.StyleBtnVm;
import com.elririx.richeditor.span.BoldStyleSpan;

public class RichEditText extends EditText {
    private boolean bold;

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? android.R.attr.editTextStyle : defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bold && count > 0 && s instanceof Editable) {
                    makeBold((Editable) s, start, start + count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initStyleButton(final StyleBtnVm vm) {
        if (!"bold".equals(vm.getType()) || vm.getClickedView() == null) {
            return;
        }
        vm.getClickedView().setOnClickListener(v -> {
            bold = !bold;
            if (vm.getIvIcon() != null) {
                vm.getIvIcon().setImageResource(bold ? vm.getIconLightResId() : vm.getIconNormalResId());
            }
            if (bold && getSelectionEnd() > getSelectionStart()) {
                makeBold(getText(), getSelectionStart(), getSelectionEnd());
            }
        });
    }

    private static void makeBold(Editable text, int start, int end) {
        for (BoldStyleSpan span : text.getSpans(start, end, BoldStyleSpan.class)) {
            start = Math.min(start, text.getSpanStart(span));
            end = Math.max(end, text.getSpanEnd(span));
            text.removeSpan(span);
        }
        text.setSpan(new BoldStyleSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
