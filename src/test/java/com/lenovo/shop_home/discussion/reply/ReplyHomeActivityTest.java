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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplyHomeActivityTest {

    private static final String POST = "本周把新品放在了入口处的桌面";

    @Test
    public void aReplyIsStoredListedAndCounted() throws Exception {
        Store store = Backend.start();
        DiscussionHomeActivity subArea = Forum.openSubArea(store, "13900000002", "门店陈列交流", "陈列技巧");
        View root = subArea.getWindow().getDecorView();
        Forum.await(root, POST);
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

        List<JsonObject> stored = BackendServer.get().shopHomeForum().replies();
        JsonObject sent = stored.get(stored.size() - 1);
        assertEquals("桌面旁再放一张价签", sent.get("content").getAsString());
        assertEquals(101, sent.get("discussionId").getAsInt());
        assertEquals("lina", sent.get("user").getAsString());
        Forum.await(sheet, "桌面旁再放一张价签");
        assertEquals("", field.getText().toString());
        Forum.await(row(root), "评论   2");
    }

    /** The sub-area's list row of the post. */
    private static ViewGroup row(View root) {
        Forum.layOut(root);
        View view = Forum.withText(root, POST);
        while (!(view.getParent() instanceof android.widget.ListView)) view = (View) view.getParent();
        return (ViewGroup) view;
    }
}
