/*
 * Checks one user's forum notifications after another user comments on that user's topic. It
 * covers the mention badge, the mention list with its blue highlight and read marking, the likes
 * list, and the comments list, whose entry opens the topic. The first user comes from Forum.user,
 * which starts the backend; the second comes from signedIn, which does not restart it, so the
 * comment made first is kept.
 */
package lenovo.com.bbs;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lenovo.com.bbs.ui.main.BBSHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void readTheCommentMentionAndLikeNotificationsAndMarkThemRead() throws Exception {
        // Another user comments on this user's topic in the app.
        String other = Forum.user("13800000001");
        BBSDetailActivity topic = Forum.open(BBSDetailActivity.class, new Intent().putExtra("userInfo", other).putExtra("id", "t901"));
        Forum.await(topic, "很实用，我们店也试试");
        Forum.tap(topic.findViewById(R.id.ll_comment_start));
        BBSReplyActivity reply = Forum.next(topic, BBSReplyActivity.class);
        ((EditText) reply.findViewById(R.id.et_at)).setText("我们店也这么摆了");
        Forum.tap(reply.findViewById(R.id.tv_submit));
        // Waiting for the reply screen to finish makes sure the submit has completed before the
        // other user's home is opened.
        Backend.await(reply::isFinishing);

        String user = Forum.signedIn("13900000002");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        TextView atBadge = home.findViewById(R.id.tv_at_count_buttom);
        // The badge is compared with contentEquals because getText returns a CharSequence, which
        // may be styled.
        Backend.await(() -> atBadge.isShown() && "1".contentEquals(atBadge.getText()));

        // @ me: the "@了你" of the label is blue.
        Forum.tap(home.findViewById(R.id.ll_at_host));
        AtZanTopicActivity mentions = Forum.next(home, AtZanTopicActivity.class);
        TextView hint = (TextView) Forum.await(mentions, "在帖子中@了你");
        Spanned label = (Spanned) hint.getText();
        ForegroundColorSpan[] blue = label.getSpans(0, label.length(), ForegroundColorSpan.class);
        assertEquals(1, blue.length);
        assertEquals("@了你", label.subSequence(label.getSpanStart(blue[0]), label.getSpanEnd(blue[0])).toString());
        TextView readed = ((View) hint.getParent()).findViewById(R.id.tv_readed);
        assertEquals("未读", readed.getText().toString());
        // The title bar's right button marks the list read; both the row label and the server's
        // note at index 1 must change.
        Forum.tap(mentions.findViewById(R.id.tv_main_right));
        Backend.await(() -> "已读".contentEquals(readed.getText()));
        assertTrue(Forum.server().notes("10002").get(1).read);

        // Likes, then comments (the new one shows its text): a comment opens its topic and is read from then on.
        Forum.tap(home.findViewById(R.id.ll_zan_host));
        Forum.await(Forum.next(home, AtZanTopicActivity.class), "赞了你的帖子");
        Forum.tap(home.findViewById(R.id.ll_commnet_host));
        AtZanTopicActivity comments = Forum.next(home, AtZanTopicActivity.class);
        Forum.await(comments, "很实用，我们店也试试");
        Forum.tap((View) Forum.await(comments, "我们店也这么摆了").getParent());
        BBSDetailActivity detail = Forum.next(comments, BBSDetailActivity.class);
        Forum.await(detail, "新品陈列怎么摆最吸引顾客？");
        // Opening the comment is enough for its note, index 3 on the server, to be stored as read.
        assertTrue(Forum.server().notes("10002").get(3).read);
    }
}
