package com.belnevex.common.utils;

import android.text.TextUtils;

/**
 * Escapes the HTML special characters (&lt; &gt; &amp; ' ") of a text that FileUtils stores;
 * null stays null.
 */
public class EncodeHtml {

    public static String encodeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
