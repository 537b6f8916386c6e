/*
 * Regroups its text into blocks of four after each edit. A watcher strips all spaces and rebuilds
 * the text with a space before every fourth character. getTextWithoutSpace returns the code with
 * the spaces removed. The formatting flag keeps the watcher from handling the edit it makes
 * itself.
 */
package com.lenovo.card_cancellation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code entry that shows the typed code in groups of four ("1984 0000 1234"); the code itself is
 * read with getTextWithoutSpace.
 */
public class CardInputEditText extends AppCompatEditText {

    private static final int GROUP = 4;
    private boolean formatting;

    public CardInputEditText(Context context) {
        super(context);
        init();
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires afterTextChanged again, and this flag makes that nested
                // call return at once instead of regrouping in a loop.
                if (formatting) {
                    return;
                }
                String raw = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < raw.length(); i++) {
                    // A space goes before indexes 4, 8 and so on. For example, "198400001234"
                    // becomes "1984 0000 1234", and spaces the user typed elsewhere are dropped
                    // first.
                    if (i > 0 && i % GROUP == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(raw.charAt(i));
                }
                // The text is replaced only when it differs, so text that is already grouped is
                // left untouched.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * Returns "" when the field has no text.
     */
    public String getTextWithoutSpace() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(" ", "");
    }
}
