/*
 * Covers the topic detail screen's like, collect, comment and reply actions, checked against both
 * the views and the stub server's records. The first test goes from the home list into a topic and
 * back, the second opens a topic that is gone, and the third posts a comment and then a reply
 * through the reply screen. Each time a reply screen finishes, its result is passed back to the
 * detail screen before the refreshed comment list is read.
 */
package lenovo.com.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lenovo.com.bbs.ui.main.BBSHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    @Test
    public void likeAndCollectATopicThenTheListShowsTheLatestCountAndMyCollectsHoldIt() throws Exception {
        String user = Forum.user("13900000002");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        View card = (View) Forum.await(home, "新品陈列怎么摆最吸引顾客？").getParent();
        Forum.tap(card);
        BBSDetailActivity detail = Forum.next(home, BBSDetailActivity.class);
        Forum.await(detail, "分享一下我们店的陈列经验");

        // The like toggles: the first tap takes the count from 2 to 3, and the second tap, after
        // the collect, brings it back to 2 and removes user 10002 from the topic's likes while the
        // collect stays.
        Forum.tap(detail.findViewById(R.id.rl_zan));
        TextView likes = detail.findViewById(R.id.tv_zan_num);
        Backend.await(() -> "3".contentEquals(likes.getText()));
        Forum.tap(detail.findViewById(R.id.iv_collect));
        Backend.await(() -> Forum.server().topic("t901").collects.contains("10002"));
        Forum.tap(detail.findViewById(R.id.rl_zan));
        Backend.await(() -> "2".contentEquals(likes.getText()));
        assertFalse(Forum.server().topic("t901").likes.contains("10002"));

        // Back on the list, the row shows the count the topic ended with.
        detail.onBackPressed();
        // The detail's result is delivered to the home screen, and the list row the topic was
        // opened from then shows the final count.
        Forum.result(home, detail);
        assertEquals("2个赞", ((TextView) card.findViewById(R.id.tv_zan_num)).getText().toString());

        // The collect made earlier should put the topic on the user's collects screen.
        Forum.tap(home.findViewById(R.id.ll_zan_collect));
        MyCollectActivity collects = Forum.next(home, MyCollectActivity.class);
        Forum.await(collects, "新品陈列怎么摆最吸引顾客？");
    }

    @Test
    public void aLikeOrCollectOnATopicThatIsGoneIsIgnored() throws Exception {
        String user = Forum.user("13900000002");
        BBSDetailActivity detail = Forum.open(BBSDetailActivity.class, new Intent().putExtra("userInfo", user).putExtra("id", "t999"));
        // The load failure shows as a toast; both taps follow it, and the screen must still be
        // open afterwards.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        Forum.tap(detail.findViewById(R.id.rl_zan));
        Forum.tap(detail.findViewById(R.id.iv_collect));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void commentOnATopicAndReplyToAComment() throws Exception {
        String user = Forum.user("13800000001");
        BBSDetailActivity detail = Forum.open(BBSDetailActivity.class, new Intent().putExtra("userInfo", user).putExtra("id", "t901"));
        Forum.await(detail, "很实用，我们店也试试");

        Forum.tap(detail.findViewById(R.id.ll_comment_start));
        BBSReplyActivity reply = Forum.next(detail, BBSReplyActivity.class);
        ((EditText) reply.findViewById(R.id.et_at)).setText("我们店也这么摆了");
        Forum.tap(reply.findViewById(R.id.tv_submit));
        Backend.await(reply::isFinishing);
        Forum.result(detail, reply);
        Forum.await(detail, "我们店也这么摆了");
        // The new top-level comment raises the topic's comment count to 3.
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());

        // A reply to the first comment raises its reply count and leaves its text as it was.
        RecyclerView comments = detail.findViewById(R.id.recycle_comment);
        // getChildAt(0) is the first attached row, not adapter position 0, so this relies on the
        // list being at its top.
        View first = comments.getChildAt(0);
        Forum.tap(first.findViewById(R.id.tv_comment_num1));
        reply = Forum.next(detail, BBSReplyActivity.class);
        ((EditText) reply.findViewById(R.id.et_at)).setText("入口处效果最好");
        Forum.tap(reply.findViewById(R.id.tv_submit));
        Backend.await(reply::isFinishing);
        Forum.result(detail, reply);
        Forum.await(detail, "入口处效果最好");
        // The row is looked up again after the refresh because the view at the top can be a
        // different one from before.
        View firstNow = comments.getChildAt(0);
        assertEquals("很实用，我们店也试试", ((TextView) firstNow.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("1条回复 >", ((TextView) firstNow.findViewById(R.id.tv_comment_num1)).getText().toString());
        // The reply is stored as the fourth comment on t901, with the first comment's id c801 as
        // its parent.
        assertTrue(Forum.server().comments("t901").get(3).parentId.equals("c801"));
        // The reply also records a note for user 10002 whose action is COMMENT.
        assertEquals("COMMENT", Forum.server().notes("10002").get(0).action);
    }
}
