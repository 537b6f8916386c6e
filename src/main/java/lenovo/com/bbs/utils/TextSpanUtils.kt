/*
 * Builds styled text for forum content: @mentions are coloured blue, given ranges are made bold,
 * and search keys are coloured red. getContent uses the plain text with its bold ranges when there
 * is any. Otherwise it parses the HTML content, and it returns an empty string when both are
 * missing. The mention pattern is shared by getContent, getSpanText and getList: "@", then 2 to 30
 * Latin letters, underscores or CJK ideographs, then one space.
 */
package lenovo.com.bbs.utils

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.elririx.richeditor.span.BoldStyleSpan
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.ContentBean

object TextSpanUtils{
    fun getContent(contentBean: ContentBean, context:Context) :SpannableString{
        // When text is non-empty, content is ignored entirely, even if it also holds HTML.
        if (!contentBean.text.isNullOrEmpty()){
            // Matches @mentions followed by a space
            val pattern = Pattern.compile("@[a-zA-Z_\u4E00-\u9FA5]{2,30} ")
            val matcher = pattern.matcher(contentBean.text)
            val spanText = SpannableString(contentBean.text)
            // Each span includes the trailing space: in "@alice hi" the match covers 0 to 7, which
            // is "@alice ".
            while (matcher.find()) {
                spanText.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.bbs_txt_blue)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (contentBean.bold.isNotEmpty()){
                for (bold in contentBean.bold){
                    // location and length arrive as strings and are converted with toInt. A range
                    // is skipped when either one is empty. For example, location "2" and length
                    // "3" make characters 2 to 5 bold.
                    if (bold.location.isNotEmpty() && bold.length.isNotEmpty()){
                        spanText.setSpan(
                                BoldStyleSpan(),
                                bold.location.toInt(),
                                bold.location.toInt()+bold.length.toInt(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            return spanText
        }
        return if (contentBean.content.isNullOrEmpty()){
            SpannableString("")
        }else{
            // The HTML is turned into a Spanned first, so the spans it produces are carried into
            // the result, and mentions are then coloured on top of them.
            getSpanText(Html.fromHtml(contentBean.content),context)
        }

    }
    private fun getSpanText(string: Spanned,context: Context): SpannableString{
        val pattern = Pattern.compile("@[a-zA-Z_\u4E00-\u9FA5]{2,30} ")
        val matcher = pattern.matcher(string)
        val spanText = SpannableString(string)
        while (matcher.find()) {
            spanText.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.bbs_txt_blue)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spanText
    }
    fun getList(ss : String?):List<String>{
        var list = mutableListOf<String>()
        val pattern = Pattern.compile("@[a-zA-Z_\u4E00-\u9FA5]{2,30} ")
        val matcher = pattern.matcher(ss)
        while (matcher.find()){
            list.add(matcher.group())
        }
        return list
    }
    fun getSpanTextRed(string: String,key:String,context: Context): SpannableString {
        // The key is compiled as a regular expression, so its special characters act as pattern
        // syntax; a key that is not a valid pattern is matched literally.
        val pattern = try {
            Pattern.compile(key)
        } catch (e: PatternSyntaxException) {
            Pattern.compile(Pattern.quote(key))
        }
        val matcher = pattern.matcher(string)
        val spanText = SpannableString(string)
        // Every match is coloured, so key "ab" in "abcab" gives red spans over 0 to 2 and 3 to 5.
        while (matcher.find()) {
            spanText.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.bbs_red)),
                matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spanText
    }
}
