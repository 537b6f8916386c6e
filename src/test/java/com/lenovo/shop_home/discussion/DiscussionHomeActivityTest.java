/*
 * Drives a forum sub-area, opened through Forum.openSubArea, for posting, liking and following.
 * The posting test first checks that an empty post only shows a hint, then feeds a gallery picture
 * back through a faked picker result, sends the text and checks the stub forum's last discussion
 * and its uploaded files. It then hands the post's result back so the sub-area lists the new
 * discussion beside an existing one. The second test likes a listed discussion and follows the
 * sub-area, checking the stub's records and the shown count.
 */
package com.lenovo.shop_home.discussion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.ShopHomeForum;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscussionHomeActivityTest {

    @Test
    public void aDiscussionWithAPictureIsPostedAndListedAndAnEmptyOneIsRefused() throws Exception {
        Store store = Backend.start();
        // The sub-area is reached through the topic 门店陈列交流 and its sub-area 陈列技巧.
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13800000001", "门店陈列交流", "陈列技巧");
        Forum.tap(subArea.getWindow().getDecorView(), "参与讨论");
        ShadowActivity.IntentForResult write = shadowOf(subArea).getNextStartedActivityForResult();
        PublicDiscussionActivity post = org.robolectric.Robolectric.buildActivity(PublicDiscussionActivity.class, write.intent).setup().get();

        // Nothing written: the send icon only shows the hint.
        post.findViewById(R.id.iv_main_shop_right).performClick();
        assertEquals("请输入讨论内容", ShadowToast.getTextOfLatestToast());

        // A picture from the gallery: the picker answers with the picture.
        GridView grid = post.findViewById(R.id.gv_create_discussion_image);
        // The grid needs a layout pass to make its cells; cell 0 opens the dialog for adding a
        // picture.
        Forum.layOut(post.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's answer carries an 80x80 bitmap under the data extra, which the form takes
        // as the chosen picture.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, picked);

        ((EditText) post.findViewById(R.id.send_text_et)).setText("收银台旁加了配件展示架");
        post.findViewById(R.id.iv_main_shop_right).performClick();
        // Idling the main looper for 100 ms runs the posted work that sends the discussion and
        // finishes the form.
        shadowOf(post.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(post.isFinishing());

        JsonObject posted = last(BackendServer.get().shopHomeForum().discussions());
        assertEquals("收银台旁加了配件展示架", posted.get("content").getAsString());
        // The discussion lands in sub-area 11 with one picture, and exactly one file was uploaded
        // for it.
        assertEquals(11, posted.get("subTopicId").getAsInt());
        assertEquals(1, posted.getAsJsonArray("image").size());
        assertEquals(1, BackendServer.get().shopHomeForum().files().size());

        // The post's own result code and intent go back to the sub-area, which then reloads and
        // shows the new discussion with the older ones.
        shadowOf(subArea).receiveResult(write.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        List<String> shown = Forum.await(subArea.getWindow().getDecorView(), "收银台旁加了配件展示架");
        assertTrue(shown.contains("本周把新品放在了入口处的桌面"));
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /**
     * A discussion already in the stub's sub-area, used as the row to like.
     */
    private static final String POST = "本周把新品放在了入口处的桌面";

    @Test
    public void aDiscussionIsLikedAndItsSubAreaFollowed() throws Exception {
        Store store = Backend.start();
        ShopHomeForum forum = BackendServer.get().shopHomeForum();
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13800000001", "门店陈列交流", "陈列技巧");
        View root = subArea.getWindow().getDecorView();
        Forum.await(root, POST);

        // Like: the row's praise button.
        row(root, POST).findViewById(R.id.ll_discussion_item_praise).performClick();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The stub records the like by discussion id 101 and the signed-in user.
        assertTrue(forum.likes("discussionId", 101, "zhangwei"));
        // The row's praise label now reads 赞   1, with the spacing as the app shows it.
        Forum.await(row(root, POST), "赞   1");

        // Follow: the star in the title bar.
        subArea.findViewById(R.id.iv_right_function_star).performClick();
        // Following is recorded on the sub-area, id 11, for the same user.
        assertTrue(forum.follows("subTopic", 11, "zhangwei"));
    }

    /** The list row that shows text. */
    private static ViewGroup row(View root, String text) throws Exception {
        // After waiting for the text, the helper climbs from its TextView to the direct child of
        // the ListView, which is the whole row.
        Forum.await(root, text);
        View view = Forum.withText(root, text);
        while (!(view.getParent() instanceof android.widget.ListView)) view = (View) view.getParent();
        return (ViewGroup) view;
    }
}
