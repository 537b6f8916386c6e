// Stand-in for the RichEditor library (com.elririx.richeditor): the bold style of the editor's text.
package com.elririx.richeditor.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class BoldStyleSpan extends StyleSpan {
    public BoldStyleSpan() {
        super(Typeface.BOLD);
    }
}
