/*
 * Exercises the more-options sheet of a topic's detail screen: a moderator recommends the topic to
 * the home page and reports it, and its author edits the topic and then deletes it. Each flow
 * opens the sheet with openMore, taps a row once it has appeared, waits for the sheet to close and
 * then hands the sheet's result back to the detail screen. The stub server's topic and reports are
 * checked after those steps.
 */
package lenovo.com.bbs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicActionsTest {

    @Test
    public void aModeratorRecommendsATopicToTheHomePageAndReportsIt() throws Exception {
        String user = Forum.user("13700000003");
        BBSDetailActivity detail = Forum.open(BBSDetailActivity.class, new Intent().putExtra("userInfo", user).putExtra("id", "t902"));
        Forum.await(detail, "周末促销活动回顾");

        DetailMoreActivity more = openMore(detail);
        option(more, "推荐至主页");
        closes(more);
        // The sheet's result is delivered to the detail screen by hand before the server's topic
        // is checked.
        Forum.result(detail, more);
        assertTrue(Forum.server().topic("t902").top);

        // The sheet offers to undo the recommendation; a report takes one reason.
        more = openMore(detail);
        // Reopened after the recommendation, the same row now offers to undo it.
        assertEquals("取消推荐至主页", ((TextView) more.findViewById(R.id.tv_tuijianZhu)).getText().toString());
        option(more, "举报");
        TopicReportActivity report = Forum.next(more, TopicReportActivity.class);
        // The reason's text sits two levels below the tappable row, hence the two getParent calls.
        Forum.tap((View) ((View) Forum.await(report, "内容不实").getParent()).getParent());
        Forum.tap(report.findViewById(R.id.bt_submit));
        Backend.await(report::isFinishing);
        // The report is read as the server's first, carrying the chosen reason and the topic's id.
        assertEquals("内容不实", Forum.server().reports().get(0).reason);
        assertEquals("t902", Forum.server().reports().get(0).topicId);
    }

    @Test
    public void theAuthorEditsATopicThenDeletesIt() throws Exception {
        String user = Forum.user("13800000001");
        BBSDetailActivity detail = Forum.open(BBSDetailActivity.class, new Intent().putExtra("userInfo", user).putExtra("id", "t902"));
        Forum.await(detail, "周末促销活动回顾");

        DetailMoreActivity more = openMore(detail);
        option(more, "编辑");
        BBSCreateActivity edit = Forum.next(more, BBSCreateActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("周末促销活动回顾", title.getText().toString());
        title.setText("周末促销活动总结");
        Forum.tap(edit.findViewById(R.id.tv_submit));
        Backend.await(edit::isFinishing);
        // Results go back in the order the screens were stacked: the edit screen's result to the
        // sheet, then the sheet's result to the detail, and only then is the detail's title read.
        Forum.result(more, edit);
        Forum.result(detail, more);
        assertEquals("周末促销活动总结", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(Forum.server().topic("t902").edited);

        more = openMore(detail);
        option(more, "删除");
        // Deleting asks for confirmation in an AlertDialog, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        closes(more);
        assertTrue(Forum.server().topic("t902").deleted);
        Forum.result(detail, more);
        // After a delete, receiving the sheet's result finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    /** Taps the option row (the text's parent) once the server's permissions have shown it. */
    private static void option(DetailMoreActivity more, String text) throws Exception {
        Forum.tap((View) Forum.await(more, text).getParent());
    }

    /** The sheet closes half a second after the server's answer, once its toast has shown. */
    private static void closes(DetailMoreActivity more) throws Exception {
        Backend.await(() -> {
            // Each poll advances the main looper by 600 ms, past the half-second delay, so the
            // delayed finish can run.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            return more.isFinishing();
        });
    }

    private static DetailMoreActivity openMore(BBSDetailActivity detail) throws Exception {
        Forum.tap(detail.findViewById(R.id.iv_main_right));
        return Forum.next(detail, DetailMoreActivity.class);
    }
}
