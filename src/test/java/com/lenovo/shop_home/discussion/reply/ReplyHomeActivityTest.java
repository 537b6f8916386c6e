/*
 * Robolectric tests of the reply sheet that opens from a discussion row's comment button in a
 * sub-area. Each test restarts the stub backend from its seed data and opens the sub-area as a
 * signed-in account. It then drives the sheet's input field and send button, and checks both the
 * screen, through Forum.await on expected texts, and the records BackendServer kept of what the
 * app posted. The helpers run in one order: focus the field, tap a row's reply control, set the
 * text and tap send, then wait until the sent text is shown. A row is found by climbing from a
 * text view up to the child of its ListView.
 */
package com.lenovo.shop_home.discussion.reply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplyHomeActivityTest {

    /**
     * Text of the seeded post whose row every test looks up in the sub-area list; row() and each
     * first await depend on it being shown.
     */
    private static final String POST = "本周把新品放在了入口处的桌面";

    @Test
    public void aReplyIsStoredListedAndCounted() throws Exception {
        Store store = Backend.start();
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13900000002", "门店陈列交流", "陈列技巧");
        View root = subArea.getWindow().getDecorView();
        Forum.await(root, POST);
        // The seeded post starts with one reply; the count text is matched exactly, spacing
        // included.
        Forum.await(row(root), "评论   1");
        row(root).findViewById(R.id.ll_discussion_item_comment).performClick();
        ReplyHomeActivity replies = Forum.next(subArea, ReplyHomeActivity.class);
        View sheet = replies.getWindow().getDecorView();
        Forum.await(sheet, "入口处的效果很好");

        // The tap on the field focuses it (Robolectric keeps the current focus apart).
        EditText field = replies.findViewById(R.id.et_comment_reply_content);
        field.requestFocus();
        shadowOf(replies).setCurrentFocus(field);
        field.setText("桌面旁再放一张价签");
        replies.findViewById(R.id.tv_comment_reply_btn).performClick();

        // The last stored record is taken as the one this send produced.
        List<JsonObject> stored = BackendServer.get().shopHomeForum().replies();
        JsonObject sent = stored.get(stored.size() - 1);
        assertEquals("桌面旁再放一张价签", sent.get("content").getAsString());
        // The record must carry the post's discussion id and the user name of the account the
        // sub-area was opened as.
        assertEquals(101, sent.get("discussionId").getAsInt());
        assertEquals("lina", sent.get("user").getAsString());
        Forum.await(sheet, "桌面旁再放一张价签");
        // Once the reply is listed, the input field must be empty again.
        assertEquals("", field.getText().toString());
        // The post's row in the sub-area list shows the new count without the sub-area being
        // reopened.
        Forum.await(row(root), "评论   2");
    }

    @Test
    public void aSubReplyOnAReplyWithThreeKeepsTheThree() throws Exception {
        Store store = Backend.start();
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13900000002", "门店陈列交流", "陈列技巧");
        View root = subArea.getWindow().getDecorView();
        Forum.await(root, POST);
        ReplyHomeActivity replies = openReplies(subArea, root);
        for (String answer : new String[]{"价签放在左侧", "样机要充满电", "每天擦一次屏幕"}) {
            subReply(replies, answer);
        }

        // The sheet opened again lists the three from the backend; a fourth joins them.
        ReplyHomeActivity again = openReplies(subArea, root);
        Forum.await(again.getWindow().getDecorView(), "每天擦一次屏幕");
        subReply(again, "周末加一台样机");
        List<String> shown = Forum.await(again.getWindow().getDecorView(), "周末加一台样机");
        // The message is the whole list of shown texts, so a failure prints what was listed
        // instead.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("价签放在左侧", "样机要充满电", "每天擦一次屏幕")));
    }

    /**
     * Taps the post row's comment button and returns only once the new sheet lists the seeded
     * reply, so callers get a loaded list.
     */
    private static ReplyHomeActivity openReplies(DiscussionHomeActivity subArea, View root) throws Exception {
        row(root).findViewById(R.id.ll_discussion_item_comment).performClick();
        ReplyHomeActivity replies = Forum.next(subArea, ReplyHomeActivity.class);
        Forum.await(replies.getWindow().getDecorView(), "入口处的效果很好");
        return replies;
    }

    @Test
    public void aReplyAfterAnAnswerToASubReplyGoesToTheReplysWriter() throws Exception {
        Store store = Backend.start();
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13900000002", "门店陈列交流", "陈列技巧");
        View root = subArea.getWindow().getDecorView();
        Forum.await(root, POST);
        ReplyHomeActivity replies = openReplies(subArea, root);
        subReply(replies, "价签放在左侧");

        // 回复 on that sub-reply answers its writer, 回复 on the reply the reply's writer.
        focus(replies);
        // The sub-reply's row has its own reply control; tapping it targets that sub-reply's
        // writer.
        listRow(Forum.withText(replies.getWindow().getDecorView(), "价签放在左侧")).findViewById(R.id.tv_subreply).performClick();
        // Runs what the tap posted to the main looper before the text is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        send(replies, "左侧要留出扫码位");
        List<JsonObject> stored = BackendServer.get().shopHomeForum().subReplies();
        // The sub-reply answered here was written by this account, so the answer is addressed to
        // this account's own user name.
        assertEquals("lina", stored.get(stored.size() - 1).get("replyTo").getAsString());

        // Sent right after the answer to the sub-reply, so this checks that the tap on the reply's
        // control replaces the earlier target.
        subReply(replies, "入口处也放一张");
        stored = BackendServer.get().shopHomeForum().subReplies();
        assertEquals("入口处也放一张", stored.get(stored.size() - 1).get("content").getAsString());
        // Addressed to the reply's writer, not to the writer of the sub-reply answered before.
        assertEquals("wangfang", stored.get(stored.size() - 1).get("replyTo").getAsString());
    }

    /** Taps 回复 on the reply 入口处的效果很好 and sends text as a sub-reply to it. */
    private static void subReply(ReplyHomeActivity replies, String text) throws Exception {
        // Focus comes before the tap, so the reply control and the send act on a focused field.
        focus(replies);
        listRow(Forum.withText(replies.getWindow().getDecorView(), "入口处的效果很好")).findViewById(R.id.tv_reply_item_reply).performClick();
        send(replies, text);
    }

    /** The tap on the field focuses it (Robolectric keeps the current focus apart). */
    private static void focus(ReplyHomeActivity replies) {
        EditText field = replies.findViewById(R.id.et_comment_reply_content);
        field.requestFocus();
        shadowOf(replies).setCurrentFocus(field);
        // Lays out the window so the list rows exist before a caller searches them for text.
        Forum.layOut(replies.getWindow().getDecorView());
    }

    /**
     * Returns only once the sent text is shown on the sheet, so the caller's next read of stored
     * records sees this send.
     */
    private static void send(ReplyHomeActivity replies, String text) throws Exception {
        ((EditText) replies.findViewById(R.id.et_comment_reply_content)).setText(text);
        replies.findViewById(R.id.tv_comment_reply_btn).performClick();
        Forum.await(replies.getWindow().getDecorView(), text);
    }

    /** The sub-area's list row of the post. */
    private static ViewGroup row(View root) {
        // Layout comes first so the list has child rows for the text search.
        Forum.layOut(root);
        return (ViewGroup) listRow(Forum.withText(root, POST));
    }

    /** The list row that holds the view. */
    private static View listRow(View inside) {
        View view = inside;
        while (!(view.getParent() instanceof android.widget.ListView)) view = (View) view.getParent();
        return view;
    }
}
