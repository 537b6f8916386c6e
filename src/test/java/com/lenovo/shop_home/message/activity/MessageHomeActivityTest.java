/*
 * Robolectric tests of the message screen that opens from the forum home's right title button:
 * quick replies to a listed reply, and the likes page reached from it. Each test restarts the stub
 * backend from seed data, drives the screen through taps and the popups Robolectric records, and
 * checks what BackendServer stored. The quick-reply loop runs again after the list reloads, so it
 * also checks that rows rebuilt by a pull down still post.
 */
package com.lenovo.shop_home.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.home.HtHotMainActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageHomeActivityTest {

    @Test
    public void aReplyToMeIsListedAndAnsweredByQuickReplyTwice() throws Exception {
        Store store = Backend.start();
        HtHotMainActivity home = Forum.open(store, "13800000001");
        home.findViewById(R.id.iv_main_shop_right).performClick();
        MessageHomeActivity messages = Forum.next(home, MessageHomeActivity.class);
        View root = messages.getWindow().getDecorView();
        Forum.await(root, "续航确实是顾客最关心的");

        // The quick reply still answers after the list was loaded again.
        for (String answer : new String[]{"谢谢，已加到话术里", "下周再分享"}) {
            // Looked up again on each pass because the reload rebuilds the rows.
            ListView list = messages.findViewById(R.id.lv_comment_message).findViewById(android.R.id.list);
            Forum.layOut(root);
            View row = Forum.withText(list, "续航确实是顾客最关心的");
            while (row.getParent() != list) row = (View) row.getParent();
            row.findViewById(R.id.ll_soon_reply).performClick();
            // The application's shadow keeps the popup shown most recently, which is the
            // quick-reply input.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) popup.getContentView().findViewById(R.id.et_comment_popup_content)).setText(answer);
            popup.getContentView().findViewById(R.id.tv_comment_popup_btn).performClick();

            List<JsonObject> subReplies = BackendServer.get().shopHomeForum().subReplies();
            JsonObject sent = subReplies.get(subReplies.size() - 1);
            assertEquals(answer, sent.get("content").getAsString());
            // Both answers must be filed under the same reply id and addressed to the same writer.
            assertEquals(202, sent.get("replyId").getAsInt());
            assertEquals("lina", sent.get("replyTo").getAsString());
            // The list loads its first page again, as a pull down does.
            pullDown(messages);
        }
    }

    @Test
    public void aLikeIsListedWithTheNameOfWhoGaveIt() throws Exception {
        Store store = Backend.start();
        // The shop manager likes the clerk's post.
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13800000001", "门店陈列交流", "陈列技巧");
        Forum.await(subArea.getWindow().getDecorView(), "本周把新品放在了入口处的桌面");
        View post = Forum.withText(subArea.getWindow().getDecorView(), "本周把新品放在了入口处的桌面");
        while (!(post.getParent() instanceof ListView)) post = (View) post.getParent();
        post.findViewById(R.id.ll_discussion_item_praise).performClick();

        HtHotMainActivity home = Forum.open(store, "13900000002");
        home.findViewById(R.id.iv_main_shop_right).performClick();
        MessageHomeActivity messages = Forum.next(home, MessageHomeActivity.class);
        Forum.await(messages.getWindow().getDecorView(), "入口处的效果很好");
        messages.findViewById(R.id.ll_into).performClick();
        MessageFabulousActivity likes = Forum.next(messages, MessageFabulousActivity.class);
        List<String> shown = Forum.await(likes.getWindow().getDecorView(), "本周把新品放在了入口处的桌面");
        // Fails with the listed texts if the liker's name is missing.
        assertTrue(shown.toString(), shown.contains("张伟"));
    }

    /**
     * The same gesture as a pull down on the message list: a down and a move 300 pixels lower in
     * one gesture, then the refresh is marked complete so the next pass can pull again.
     */
    private static void pullDown(MessageHomeActivity messages) {
        com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView list = messages.findViewById(R.id.lv_comment_message);
        long t = android.os.SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onRefreshComplete();
    }
}
