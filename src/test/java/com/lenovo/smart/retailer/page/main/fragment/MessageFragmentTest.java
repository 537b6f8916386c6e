package com.lenovo.smart.retailer.page.main.fragment;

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
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import q.rorbin.badgeview.QBadgeView;
import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void messageTabShowsUnreadCountsAndAListPagesBackAndIsMarkedRead() throws Exception {
        Store store = Backend.start();
        Store.Account clerk = store.findAccount("13900000002");
        SignedInHost.signIn(store, clerk);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity host = controller.get();
        SignedInHost.tapTab(host, "消息");

        // One row per message type, each with its unread count; the tab's dot holds the sum.
        ListView types = Backend.await(() -> {
            ListView list = host.findViewById(R.id.lv_message);
            return list != null && list.getAdapter().getCount() == 3 ? list : null;
        });
        assertEquals("内部通知", text(types, 0, R.id.iv_message_list_title));
        assertEquals("季度销售冠军表彰", text(types, 0, R.id.iv_message_list_content));
        assertEquals("12", badge(types.getAdapter().getView(0, null, types)));
        assertEquals("1", badge(types.getAdapter().getView(1, null, types)));
        assertEquals("13", badge(tab(host, "消息")));

        types.performItemClick(null, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();

        // The first page holds the ten newest; pulling adds the older ones on top.
        PullToRefreshListView pull = list.findViewById(R.id.lv_message_list);
        Backend.await(() -> rows(pull).getCount() == 10);
        assertEquals("季度销售冠军表彰", ((MessageListBean) rows(pull).getItem(9)).getTitle());
        pullDown(pull);
        Backend.await(() -> rows(pull).getCount() == 12);
        assertEquals("门店陈列规范更新", ((MessageListBean) rows(pull).getItem(0)).getTitle());

        // Showing the list marks its type read; a row opens the message.
        Backend.await(() -> BackendServer.get().messages().isRead(clerk.userId, "9001"));
        rows(pull).getView(0, null, pull.getRefreshableView()).findViewById(R.id.ll_message_list_item_content).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("msgId"));

        // Back on the tab, only the photo-upload message is unread.
        controller.pause().resume();
        Backend.await(() -> "1".equals(badge(tab(host, "消息"))));
        assertEquals(null, badge(types.getAdapter().getView(0, null, types)));
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1100; y += 50) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_UP, 100, 1100, 0));
    }

    private static ListAdapter rows(PullToRefreshListView pull) {
        ListAdapter a = pull.getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The tab (with its badge frame) named so in the host's tab bar. */
    private static View tab(HostActivity host, String name) {
        ViewGroup bar = host.findViewById(R.id.tab_contain);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (find(bar.getChildAt(i), name)) return bar.getChildAt(i);
        }
        throw new AssertionError("no tab " + name);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The number a badge in this view shows, or null when none shows. */
    static String badge(View view) {
        if (view instanceof QBadgeView) {
            CharSequence shown = view.getContentDescription();
            return shown == null ? null : shown.toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String shown = badge(((ViewGroup) view).getChildAt(i));
                if (shown != null) return shown;
            }
        }
        return null;
    }
}
