/*
 * One Robolectric test that walks through the super-admin's moderation steps in order: pinning a
 * topic from its page's menu, shielding a discussion with a reason type and text, and deleting a
 * draft topic from the own-topics tab. Each step checks the record the stub backend stored, read
 * through ShopHomeForum. The last step also checks that the home list no longer shows the deleted
 * topic. All steps share the home activity and its topic ListView.
 */
package com.lenovo.shop_home.subarea;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.activity.DeleteHtActivity;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.home.HtHotMainActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;
import stub.backend.ShopHomeForum;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubAreaHomeActivityTest {

    @Test
    public void theAdminPinsATopicShieldsADiscussionAndDeletesADraftTopic() throws Exception {
        Store store = Backend.start();
        ShopHomeForum forum = BackendServer.get().shopHomeForum();
        HtHotMainActivity home = Forum.open(store, "13800000001");
        // Kept for the whole test, since the own-topics tab later fills this same ListView.
        ListView topics = home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list);

        // Pin: the topic page's more menu.
        Forum.tapRow(topics, "门店陈列交流");
        SubAreaHomeActivity topic = Forum.next(home, SubAreaHomeActivity.class);
        topic.findViewById(R.id.iv_right_function_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Forum.tap(menu.getContentView(), "置顶华坛");
        // The tapped topic's stored record, found by its id, must now be pinned.
        assertTrue(topic(forum, 1).get("top").getAsBoolean());

        // Shield: a discussion of a sub-area, with a reason.
        Forum.tapRow(topic.findViewById(R.id.ht_main_list).findViewById(android.R.id.list), "陈列技巧");
        DiscussionHomeActivity subArea = Forum.next(topic, DiscussionHomeActivity.class);
        Forum.await(subArea.getWindow().getDecorView(), "本周把新品放在了入口处的桌面");
        View post = Forum.withText(subArea.getWindow().getDecorView(), "本周把新品放在了入口处的桌面");
        while (!(post.getParent() instanceof ListView)) post = (View) post.getParent();
        // The shield control opens a separate form activity for the reason.
        post.findViewById(R.id.ll_discussion_item_shield).performClick();
        DeleteHtActivity shield = Forum.next(subArea, DeleteHtActivity.class);
        shield.findViewById(R.id.tv_delete_reason_type).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The reason type is picked from a popup list before the free-text reason is typed.
        Forum.tapRow(reasons.getContentView().findViewById(R.id.lv_customer_spinner), "广告");
        ((EditText) shield.findViewById(R.id.et_delete_reason)).setText("与门店无关的推广");
        shield.findViewById(R.id.tv_delete_btn).performClick();
        // The first stored discussion is taken as the shielded post.
        JsonObject shielded = forum.discussions().get(0);
        assertTrue(shielded.get("ifDelete").getAsBoolean());
        assertEquals("广告", shielded.get("deleteType").getAsString());
        assertEquals("与门店无关的推广", shielded.get("reason").getAsString());

        // Delete: his draft topic, from its row on the "mine" tab.
        Forum.tap(home.getWindow().getDecorView(), "我创建的");
        Forum.tapRow(topics, "暑期促销准备");
        // Two dialogs in turn: the draft row's action choice, then the confirmation.
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除华坛");
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The draft's record is gone from the stored topics, so the lookup finds no match.
        assertEquals(null, topic(forum, 3));
        // The home's shown texts no longer include the draft's title.
        assertFalse(Forum.texts(home.getWindow().getDecorView()).contains("暑期促销准备"));
    }

    /**
     * Linear search of the stored topics by id; returns null when none matches.
     */
    private static JsonObject topic(ShopHomeForum forum, int id) {
        for (JsonObject t : forum.topics()) if (t.get("id").getAsInt() == id) return t;
        return null;
    }
}
