/*
 * Robolectric tests of the forum home and the pages reached from it: the topic tabs, the red dots
 * on the title row, following a sub-area, and creating a topic and turning it back into a draft.
 * Each test restarts the stub backend from seed data and opens the home as an account picked by
 * phone number. It then steps from screen to screen with Forum.next, which yields the activity the
 * previous one started. Results are checked on screen through Forum.await and against the records
 * BackendServer keeps. spot() reads a title entry's dot, and pullDown() makes the classification
 * list load its first page again.
 */
package com.lenovo.shop_home.home;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.create.HtCreateActivity;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.subarea.SubAreaHomeActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HtHotMainActivityTest {

    @Test
    public void theFourTopicTabsListTheirTopicsAndATopicOpensItsSubAreas() throws Exception {
        Store store = Backend.start();
        // The shop manager is the forum's super admin: four tabs, the last one his own topics.
        HtHotMainActivity home = Forum.open(store, "13800000001");
        View root = home.getWindow().getDecorView();
        // A reply came to his post: the "my messages" dot.
        assertEquals(View.VISIBLE, spot(home, R.id.i_my));

        // The newest tab leaves out the draft, which shows up only on the own-topics tab below.
        List<String> newest = Forum.await(root, "门店陈列交流");
        assertTrue(newest.contains("新品上市讨论"));
        assertFalse(newest.contains("暑期促销准备"));

        // The followed and joined tabs each leave out a topic the other lists, so the tabs are
        // filtered separately.
        Forum.tap(root, "我关注的");
        List<String> followed = Forum.await(root, "门店陈列交流");
        assertFalse(followed.contains("新品上市讨论"));

        Forum.tap(root, "我参与的");
        List<String> joined = Forum.await(root, "新品上市讨论");
        assertFalse(joined.contains("门店陈列交流"));

        // His own topics include the draft.
        Forum.tap(root, "我创建的");
        Forum.await(root, "暑期促销准备");

        // The test goes back to the newest tab before the tap, so the row tapped is one from that
        // tab's list.
        Forum.tap(root, "最新");
        Forum.await(root, "新品上市讨论");
        // The topic list is the ListView that the pull-to-refresh wrapper holds under
        // android.R.id.list.
        Forum.tapRow(home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list), "门店陈列交流");

        SubAreaHomeActivity topic = Forum.next(home, SubAreaHomeActivity.class);
        List<String> subAreas = Forum.await(topic.getWindow().getDecorView(), "陈列技巧");
        assertTrue(subAreas.contains("节日布置"));
        // A sub-area of another topic must not appear on this topic's page.
        assertFalse(subAreas.contains("笔记本新品"));
    }

    @Test
    public void theClerkEntersFromTheWorkCellAndHerFollowedSubAreasAreCounted() throws Exception {
        Store store = Backend.start();
        HtHotMainActivity home = Forum.open(store, "13900000002");
        View root = home.getWindow().getDecorView();
        // Her post got a reply since she wrote it; she follows nothing.
        assertEquals(View.VISIBLE, spot(home, R.id.i_involved));
        assertEquals(View.GONE, spot(home, R.id.i_concerned));
        // Before she follows anything, no row text starts with the followed-sub-areas label.
        for (String text : Forum.await(root, "门店陈列交流")) assertFalse(text, text.startsWith("我关注的子华坛"));

        // A plain user's topic and sub-area pages have no admin menu.
        Forum.tapRow(home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list), "门店陈列交流");
        SubAreaHomeActivity topic = Forum.next(home, SubAreaHomeActivity.class);
        assertEquals(View.GONE, topic.findViewById(R.id.iv_right_function_more).getVisibility());
        Forum.tapRow(topic.findViewById(R.id.ht_main_list).findViewById(android.R.id.list), "陈列技巧");
        DiscussionHomeActivity subArea = Forum.next(topic, DiscussionHomeActivity.class);
        assertEquals(View.GONE, subArea.findViewById(R.id.iv_right_function_more).getVisibility());

        // She follows the sub-area: the topic's row counts it once the list loads again.
        subArea.findViewById(R.id.iv_right_function_star).performClick();
        // The count shows only once the list is fetched again; until then the row keeps its old
        // text.
        pullDown(home.findViewById(R.id.ht_classification_listview));
        // The label, its two spaces and the count in parentheses are matched exactly.
        Forum.await(root, "我关注的子华坛  (1)");
    }

    @Test
    public void aSubmittedTopicTurnedBackIntoADraftIsADraftOnTheMineTab() throws Exception {
        Store store = Backend.start();
        HtHotMainActivity home = Forum.open(store, "13800000001");
        View root = home.getWindow().getDecorView();
        Forum.tap(root, "我创建的");
        Forum.await(root, "暑期促销准备");

        home.findViewById(R.id.iv_ht_create).performClick();
        // The form is started for a result; Robolectric records the intent instead of launching
        // it, so the test builds the form from that intent and hands its result back by hand.
        ShadowActivity.IntentForResult create = shadowOf(home).getNextStartedActivityForResult();
        HtCreateActivity form = Robolectric.buildActivity(HtCreateActivity.class, create.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_ht_create_name)).setText("门店安全");
        ((EditText) form.findViewById(R.id.et_ht_create_content_describe)).setText("消防与防盗的检查要点");
        form.findViewById(R.id.iv_main_shop_right).performClick();
        // Confirms the submission in the dialog raised by the form's right title button.
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
        // Delivers the form's result to the home as if the form had finished; the home then opens
        // the new topic's page.
        shadowOf(home).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        // The app opens the new topic's page; its menu turns the topic back into a draft.
        SubAreaHomeActivity topic = Forum.next(home, SubAreaHomeActivity.class);
        topic.findViewById(R.id.iv_right_function_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Forum.tap(menu.getContentView(), "转为草稿");
        List<JsonObject> topics = BackendServer.get().shopHomeForum().topics();
        // The last stored topic is taken as the one just created.
        JsonObject made = topics.get(topics.size() - 1);
        assertEquals("门店安全", made.get("title").getAsString());
        assertTrue(made.get("draft").getAsBoolean());

        // Its row on the mine tab is a draft again: a tap offers editing.
        Forum.tapRow(home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list), "门店安全");
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑华坛");
        // Passes only if the edit choice starts the create form again.
        Forum.next(home, HtCreateActivity.class);
    }

    /** The red dot of a title row entry. */
    private static int spot(HtHotMainActivity home, int entry) {
        return home.findViewById(entry).findViewById(R.id.img_spot).getVisibility();
    }

    /** The pull down that loads the list's first page again. */
    private static void pullDown(com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onRefreshComplete();
    }
}
