/*
 * Tests forum search: a signed-in user opens search from the home screen and submits a keyword,
 * then the tests check which part of a result title is coloured, the result's comment count and
 * the saved history. search drives the screens for both tests, and highlighted reads the first
 * foreground-colour span of a title.
 */
package lenovo.com.bbs;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lenovo.com.bbs.ui.main.BBSHostActivity;
import lenovo.com.bbs.ui.search.SearchTopicActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Opens search from the forum home and searches for the keyword as the keyboard's search key does. */
    private static SearchTopicActivity search(BBSHostActivity home, String keyword) throws Exception {
        Forum.tap(home.findViewById(R.id.ll_search_bbs));
        SearchTopicActivity search = Forum.next(home, SearchTopicActivity.class);
        EditText box = search.findViewById(R.id.et_title_search_content);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action listener the
        // same way the keyboard key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** The part of the title shown in the keyword's colour. */
    private static String highlighted(TextView title) {
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only the first ForegroundColorSpan counts; a title with none throws
        // ArrayIndexOutOfBoundsException on red[0], which fails the test.
        return text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString();
    }

    @Test
    public void searchHighlightsTheKeywordAndKeepsItInTheHistory() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        SearchTopicActivity search = search(home, "陈列");

        TextView title = (TextView) Forum.await(search, "新品陈列怎么摆最吸引顾客？");
        assertEquals("陈列", highlighted(title));
        // The title's parent is taken as the result card that also holds the comment count.
        View card = (View) title.getParent();
        assertEquals("2评论", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        // The keyword is in the history the next time search opens.
        Forum.tap(home.findViewById(R.id.ll_search_bbs));
        // A second tap on the same home screen starts a new search screen, where the keyword
        // should appear.
        SearchTopicActivity again = Forum.next(home, SearchTopicActivity.class);
        Forum.await(again, "陈列");
    }

    @Test
    public void aKeywordWithAnOpenBracketIsHighlightedAsTyped() throws Exception {
        String user = Forum.user("13800000001");
        // The stub server's title is changed before the home screen loads, so the results include
        // a bracket.
        Forum.server().topic("t902").title = "周末促销活动回顾(五一)";
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        // The unmatched open bracket must be matched as typed text, so the coloured part equals
        // the whole keyword.
        SearchTopicActivity search = search(home, "回顾(五一");

        assertEquals("回顾(五一", highlighted((TextView) Forum.await(search, "周末促销活动回顾(五一)")));
    }
}
