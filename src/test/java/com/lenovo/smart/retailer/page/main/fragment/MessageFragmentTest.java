/*
 * Drives the host activity's message tab under Robolectric against the backend that Backend.start
 * sets up, signed in as a clerk. Each test follows the tab's type list into MessageListActivity
 * and on to a detail page, an upload page or pushed reminders. Loading happens asynchronously, so
 * each check polls with Backend.await until lists reach their expected counts. The helpers unwrap
 * the pull-to-refresh adapter, find a tab by its label, read the number from a QBadgeView, and
 * simulate a pull gesture and push broadcasts.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.message.activity.MessageListActivity;
import com.lenovo.retailer.home.app.new_page.message.activity.MsgDetailActivity;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import q.rorbin.badgeview.QBadgeView;
import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void messageTabShowsUnreadCountsAndAListPagesBackAndIsMarkedRead() throws Exception {
        Store store = Backend.start();
        Store.Account clerk = store.findAccount("13900000002");
        // Signing in before the host is built means the host starts already signed in as this
        // account.
        SignedInHost.signIn(store, clerk);
        // The controller is kept so the host can later be paused and resumed, the way a user
        // returns to it.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity host = controller.get();
        SignedInHost.tapTab(host, "消息");

        // One row per message type, each with its unread count; the tab's dot holds the sum.
        ListView types = Backend.await(() -> {
            ListView list = host.findViewById(R.id.lv_message);
            // Yields null while the list is absent or has fewer than its three type rows, so the
            // wait goes on.
            return list != null && list.getAdapter().getCount() == 3 ? list : null;
        });
        assertEquals("内部通知", text(types, 0, R.id.iv_message_list_title));
        assertEquals("季度销售冠军表彰", text(types, 0, R.id.iv_message_list_content));
        assertEquals("12", badge(types.getAdapter().getView(0, null, types)));
        assertEquals("1", badge(types.getAdapter().getView(1, null, types)));
        // The tab badge is the sum of the two row badges checked above: 12 + 1 = 13.
        assertEquals("13", badge(tab(host, "消息")));

        // The shadow only records the started activity, so the test builds MessageListActivity
        // itself from the recorded intent, which carries the chosen type.
        types.performItemClick(null, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();

        // The first page holds the ten newest; pulling adds the older ones on top.
        PullToRefreshListView pull = list.findViewById(R.id.lv_message_list);
        Backend.await(() -> {
            View root = list.getWindow().getDecorView();
            // Robolectric does not lay views out by itself; each poll measures and lays out a
            // 1080x1920 screen so the list gets child rows for the pull gesture to act on.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return rows(pull).getCount() == 10 && pull.getRefreshableView().getChildCount() > 0;
        });
        // The newest message sits last: position 9 of the first page has the title the type row
        // showed as its latest content.
        assertEquals("季度销售冠军表彰", ((MessageListBean) rows(pull).getItem(9)).getTitle());
        // Its row counts its two attachments.
        assertEquals("2", ((TextView) rows(pull).getView(9, null, pull.getRefreshableView()).findViewById(R.id.tv_message_list_attachment_num)).getText().toString());
        pullDown(pull);
        Backend.await(() -> {
            // A pull that lands while the first page is still being laid out is not taken: the
            // user pulls again.
            if (rows(pull).getCount() == 10 && "RESET".equals(pull.getState().name())) pullDown(pull);
            // Twelve is the first page of ten plus the two older messages the pull brings in.
            return rows(pull).getCount() == 12;
        });
        // The older messages are put on top, so position 0 is now one that the first page did not
        // hold.
        assertEquals("门店陈列规范更新", ((MessageListBean) rows(pull).getItem(0)).getTitle());

        // Showing the list marks its type read; a row opens the message.
        Backend.await(() -> BackendServer.get().messages().isRead(clerk.userId, "9001"));
        // The click goes to the row's content layout, whose listener the adapter sets in getView,
        // not through the ListView's item click.
        rows(pull).getView(0, null, pull.getRefreshableView()).findViewById(R.id.ll_message_list_item_content).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The msgId extra is the id of the message at position 0, the same id just marked read.
        assertEquals("9001", detail.getStringExtra("msgId"));

        // Back on the tab, only the photo-upload message is unread.
        controller.pause().resume();
        // Polled because the counts reload asynchronously after the resume; only the photo-upload
        // type's single unread message is left.
        Backend.await(() -> "1".equals(badge(tab(host, "消息"))));
        // With no badge shown, badge returns null for the first type row.
        assertEquals(null, badge(types.getAdapter().getView(0, null, types)));
    }

    /**
     * Repeats the first test's sign-in and waits for the three type rows, then follows type rows 1
     * and 2.
     */
    @Test
    public void aPhotoUploadMessageOpensTheUploadPageAndAReminderPushJoinsTheReminders() throws Exception {
        Store store = Backend.start();
        Store.Account clerk = store.findAccount("13900000002");
        SignedInHost.signIn(store, clerk);
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "消息");
        ListView types = Backend.await(() -> {
            ListView list = host.findViewById(R.id.lv_message);
            return list != null && list.getAdapter().getCount() == 3 ? list : null;
        });
        // The upload page is started through the application, so its intent is read from the
        // application's shadow rather than the host's.
        Application app = RuntimeEnvironment.getApplication();

        // A photo-upload message asks the server first, then opens the upload page for it.
        types.performItemClick(null, 1, 1);
        MessageListActivity photos = Robolectric.buildActivity(MessageListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        PullToRefreshListView photoRows = photos.findViewById(R.id.lv_message_list);
        Backend.await(() -> rows(photoRows).getCount() == 1);
        rows(photoRows).getView(0, null, photoRows.getRefreshableView()).findViewById(R.id.ll_message_list_item_content).performClick();
        // Polled because the page opens only after the server answers.
        Intent upload = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(CommonWebActivity.class.getName(), upload.getComponent().getClassName());
        String url = upload.getStringExtra("url");
        // The shop code in the middle is not pinned; the URL is passed as the failure message so a
        // mismatch shows it.
        assertTrue(url, url.startsWith(Constants.PHOTO_UPLOAD + "?shopCode=") && url.endsWith("&msgId=9101&userId=" + clerk.userId));

        // Store-arrival pushes add their reminders to the open reminders list.
        types.performItemClick(null, 2, 2);
        MessageListActivity reminders = Robolectric.buildActivity(MessageListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        PullToRefreshListView reminderRows = reminders.findViewById(R.id.lv_message_list);
        // Two member reminders (personType 2), one with tag and goods and one without, then two
        // guest reminders (personType 1), one with an arrival time and one without.
        remind(app, "9300", "{'personType':'2','name':'王先生','tag':'老客，高价值','goodsInfoes':'小新Pro'}");
        remind(app, "9301", "{'personType':'2','name':'李女士'}");
        remind(app, "9302", "{'personType':'1','gender':'male','enterShopTime':'[2026-06-12 14:00:00]'}");
        remind(app, "9303", "{'personType':'1','gender':'female'}");
        Backend.await(() -> rows(reminderRows).getCount() == 4);
        // A row scrolled from one reminder on to the next shows none of the first one's tags, goods or visits.
        ListView rowsView = reminderRows.getRefreshableView();
        // Passing row 0 as convertView reuses the view filled for the first member, as scrolling
        // would; row 1, the second member, must clear the tag and goods views.
        View reminder = rows(reminderRows).getView(1, rows(reminderRows).getView(0, null, rowsView), rowsView);
        assertEquals("会员到店提醒", ((TextView) reminder.findViewById(R.id.tv_message_list_item_remind_shop_title)).getText().toString());
        assertEquals("李女士", ((TextView) reminder.findViewById(R.id.tv_message_list_item_remind_shop_username)).getText().toString());
        assertEquals(0, ((ViewGroup) reminder.findViewById(R.id.ll_message_list_item_remind_shop_tag)).getChildCount());
        assertEquals(0, ((ViewGroup) reminder.findViewById(R.id.ll_message_list_item_remind_shop_goodsInfo)).getChildCount());
        // The same reuse for guests: row 2's arrival time must not stay in row 3's view.
        View guest = rows(reminderRows).getView(3, rows(reminderRows).getView(2, null, rowsView), rowsView);
        assertEquals(0, ((ViewGroup) guest.findViewById(R.id.ll_message_list_item_remind_shop_arrivalTime)).getChildCount());
    }

    /** The push SDK delivers a store-arrival reminder whose content is this JSON (' for "). */
    private static void remind(Application app, String id, String content) {
        // The broadcast has JPush's received-message action with the app's package name as
        // category. The message JSON nests the content as a string: each ' becomes an escaped
        // quote, so {'name':'x'} is sent as {\"name\":\"x\"} inside the outer JSON. Type code 17
        // and the extra's tag new_remind_shop mark it as a store-arrival reminder.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "到店提醒")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"id\":\"" + id + "\",\"msgTypeCode\":17,\"createAt\":\"2026-06-12 15:00:00\","
                        + "\"content\":\"" + content.replace("'", "\\\"") + "\"}")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tag\":\"new_remind_shop\",\"url\":\"\",\"pushId\":21}"));
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(View view) {
        // All events share this down time; each event's time is offset in milliseconds.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Twenty moves from y=150 to y=1100 in steps of 50 drag the finger 1000 px down from the
        // start at y=100.
        for (int y = 150; y <= 1100; y += 50) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_UP, 100, 1100, 0));
    }

    private static ListAdapter rows(PullToRefreshListView pull) {
        ListAdapter a = pull.getRefreshableView().getAdapter();
        // When headers or footers are present the list wraps the app's adapter in a
        // HeaderViewListAdapter; unwrapping keeps counts and positions free of those extra rows,
        // so a page of ten counts as 10.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String text(ListView list, int position, int id) {
        // Inflates a fresh row for the position and reads the TextView with the given id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The tab (with its badge frame) named so in the host's tab bar. */
    private static View tab(HostActivity host, String name) {
        ViewGroup bar = host.findViewById(R.id.tab_contain);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The direct child of the tab bar is returned, not the matching label, so a badge
            // search covers the whole tab frame.
            if (find(bar.getChildAt(i), name)) return bar.getChildAt(i);
        }
        // An AssertionError fails the test with the missing tab's name.
        throw new AssertionError("no tab " + name);
    }

    private static boolean find(View view, String text) {
        // contentEquals compares the text's characters whatever CharSequence type the TextView
        // holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: the first match anywhere in the subtree ends the search.
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The number a badge in this view shows, or null when none shows. */
    static String badge(View view) {
        if (view instanceof QBadgeView) {
            // The badge's number is read from its content description.
            CharSequence shown = view.getContentDescription();
            return shown == null ? null : shown.toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String shown = badge(((ViewGroup) view).getChildAt(i));
                // A QBadgeView with no description gives null here, so the search moves on to
                // later siblings instead of stopping.
                if (shown != null) return shown;
            }
        }
        return null;
    }
}
