package lenovo.com.bbs;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

    @Test
    public void searchHighlightsTheKeywordAndKeepsItInTheHistory() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        Forum.tap(home.findViewById(R.id.ll_search_bbs));
        SearchTopicActivity search = Forum.next(home, SearchTopicActivity.class);
        EditText box = search.findViewById(R.id.et_title_search_content);
        box.setText("陈列");
        box.onEditorAction(3);

        TextView title = (TextView) Forum.await(search, "新品陈列怎么摆最吸引顾客？");
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("陈列", text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString());
        View card = (View) title.getParent();
        assertEquals("2评论", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        // The keyword is in the history the next time search opens.
        Forum.tap(home.findViewById(R.id.ll_search_bbs));
        SearchTopicActivity again = Forum.next(home, SearchTopicActivity.class);
        Forum.await(again, "陈列");
    }

    @Test
    public void aKeywordWithAnOpenBracketIsHighlightedAsTyped() throws Exception {
        String user = Forum.user("13800000001");
        Forum.server().topic("t902").title = "周末促销活动回顾(五一)";
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        Forum.tap(home.findViewById(R.id.ll_search_bbs));
        SearchTopicActivity search = Forum.next(home, SearchTopicActivity.class);
        EditText box = search.findViewById(R.id.et_title_search_content);
        box.setText("回顾(五一");
        box.onEditorAction(3);

        Spanned text = (Spanned) ((TextView) Forum.await(search, "周末促销活动回顾(五一)")).getText();
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("回顾(五一", text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString());
    }
}
