/*
 * Helpers that pick a character or a split part out of a string, and that style substrings of a
 * TextView's text. setSpannableStr finds each SpannableData's substring and applies color, size,
 * style and click spans to that range. It sets the text once at the end. SpannableData is a fluent
 * holder for those options, where 0, -1 or null mean unset.
 */
package com.ralrano.permission.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SpannableUtil {
    /**
     * 获取字符串指定坐标的字符串
     * @param str
     * @param at
     * @return
     */
    public static String getCharAtStr(String str, int at){
        // Returns the character at index at, or the last character when at is past the end; for
        // example, "abc" at 5 gives "c". Null and empty come back unchanged, and a negative index
        // throws.
        if(!TextUtils.isEmpty(str) && str.length()>at)
            return str.charAt(at)+"";
        else if (str!=null && !"".equals(str))
            return str.charAt(str.length()-1)+"";
        else
            return str;
    }

    /**
     * 根据过滤条件 获取字符串指定坐标的字符串
     * @param str 字符串
     * @param splitSign 分割符号
     * @param at 字符串坐标
     * @return
     */
    public String getSplitAt(String str, String splitSign, int at){
        if(TextUtils.isEmpty(str) || TextUtils.isEmpty(splitSign))
            return str;
        else if(!str.contains(splitSign))
            return str;

        // split treats splitSign as a regular expression, so signs such as "." or "|" need
        // escaping. An index beyond the parts returns the whole string.
        String[] split = str.split(splitSign);
        if(split.length>at)
            str = split[at];
        return str;
    }

    /**
     * 列表批量设置字符串样式
     * @param tv
     * @param str
     * @param data
     */
    public static void setSpannableStr(TextView tv, String str, List<SpannableData> data){
        // data must be non-null here, since toArray runs before the null checks in the overload.
        setSpannableStr(tv, str, data.toArray(new SpannableData[]{}));
    }
    public static void setSpannableStr(TextView tv, String str, SpannableData... data){
        if(tv==null || data==null)
            return;
        else if(TextUtils.isEmpty(str) || data==null || data.length==0)
            return;

        SpannableString spannableString = new SpannableString(str);
        for (SpannableData key : data) {
            String atStr = key.str;
            // Only the first occurrence is styled, and a substring not found is skipped. For
            // example, "terms" in "read the terms" spans 9 to 14.
            int startIndex = str.indexOf(atStr);
            if(startIndex == -1)
                continue;

            // A color string takes precedence over colorInt. colorInt 0 means unset, so fully
            // transparent black cannot be chosen this way, and a malformed string makes parseColor
            // throw.
            if(!TextUtils.isEmpty(key.color)) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(key.color)), startIndex, startIndex + atStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else if(key.colorInt != 0) {
                spannableString.setSpan(new ForegroundColorSpan(key.colorInt), startIndex, startIndex + atStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if(key.textSize != 0) {
                // The size is in dp, because AbsoluteSizeSpan's second argument is true.
                spannableString.setSpan(new AbsoluteSizeSpan(key.textSize, true), startIndex, startIndex + atStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // -1 is the unset marker; any other value goes to StyleSpan as a Typeface style.
            if(key.style != -1) {
                spannableString.setSpan(new StyleSpan(key.style), startIndex, startIndex + atStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if(key.onClick != null){
                spannableString.setSpan(key.onClick, startIndex, startIndex + atStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // ClickableSpan needs LinkMovementMethod to receive taps, so it is set on the
                // TextView whenever any item is clickable.
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                // The highlight string takes precedence over the int. Highlight applies to the
                // whole TextView, so the last clickable item with a highlight decides it.
                if(key.onClickHighColorStr != null){
                    tv.setHighlightColor(Color.parseColor(key.onClickHighColorStr));
                }else if(key.onClickHighColor != 0){
                    tv.setHighlightColor(key.onClickHighColor);
                }
            }
        }
        // The text is set once, after all spans are attached.
        tv.setText(spannableString);
    }

    public static class SpannableData{
        /**
         * Style is an IntDef with no listed values, so it marks setBold's argument without
         * restricting it.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef
        public @interface Style {

        }

        /**
         * The substring to style; it is matched with indexOf against the full text, so null throws
         * there.
         */
        private String str;
        private String color;
        private int colorInt;
        private int textSize;
        private int style = -1;
        private ClickableSpan onClick;
        private int onClickHighColor;
        private String onClickHighColorStr;

        public SpannableData(String str) {
            this.str = str;
        }

        public SpannableData setStr(String str){
            this.str = str;
            return this;
        }

        public SpannableData setColor(String color){
            this.color = color;
            return this;
        }

        public SpannableData setColorInt(int colorInt){
            this.colorInt = colorInt;
            return this;
        }

        public SpannableData setTextSize(int textSize){
            this.textSize = textSize;
            return this;
        }

        /**
         * Any StyleSpan style value is stored, not only bold.
         */
        public SpannableData setBold(@Style int style){
            this.style = style;
            return this;
        }

        public SpannableData setOnClick(ClickableSpan onClick){
            this.onClick = onClick;
            return this;
        }

        public SpannableData setOnClickHighColor(int onClickHighColor){
            this.onClickHighColor = onClickHighColor;
            return this;
        }
        public SpannableData setOnClickHighColorStr(String onClickHighColorStr){
            this.onClickHighColorStr = onClickHighColorStr;
            return this;
        }
    }
}
