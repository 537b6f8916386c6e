package com.lenovo.shop_home.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the forum: stored texts carry \\uXXXX escapes (emoji), counts are shortened.
 */
public class StringUtils {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /** Turns each \\uXXXX escape in text into its character; other text stays. */
    public static String unicode2String(String text) {
        if (text == null) return "";
        Matcher m = UNICODE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text).matches()
                && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** A count as shown: up to 9999 as it is, then in ten-thousands with one decimal ("1.2w"). */
    public static String formatString(int count) {
        if (count < 10000) return String.valueOf(count);
        return String.format(java.util.Locale.CHINA, "%.1fw", count / 10000f);
    }
}
