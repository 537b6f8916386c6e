/*
 * Sends the push SDK's broadcasts to the app under Robolectric and checks what the receiver does
 * with them. A registration-id broadcast sent before sign-in must be saved as the push token once
 * the host opens for the signed-in user. Custom messages built by push carry a tag, url and pushId
 * in the extra JSON. Message notices and output orders post notifications whose content intents
 * open the host or the web container. Medal and points tags start dialog activities, and a
 * follow-up tag raises the badge on the host's "我的" tab. An output order with an empty body is
 * titled with the app name.
 */
package com.lenovo.smart.retailer.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.samsundot.madppush.utils.SpManager;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.main.HonorDialogActivity;
import com.lenovo.smart.retailer.page.main.IntegralDialogActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import q.rorbin.badgeview.QBadgeView;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Read when the test instance is created. JUnit creates one instance per test method, so each
     * test uses its own Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRegistrationIdBecomesTheSignedInUsersPushTicket() throws Exception {
        // The category is the app's package name. The broadcast is sent before the backend starts
        // and the user signs in, and the token assertion below shows the id still takes effect
        // when the host opens.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8c2b7f3e4"));
        // Idling the main looper delivers the queued broadcast, so the receiver has run before the
        // next step.
        ShadowLooper.idleMainLooper();
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        PreferencesUtils.saveKeyValue("username", "13900000002", app);

        SignedInHost.open();

        // The registration id is expected under the "token" key of SpManager's storage.
        assertEquals("1a0018970a8c2b7f3e4", SpManager.get(app, "token"));
    }

    @Test
    public void aPushWithEachTagOpensItsScreenOrPopup() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message notice: its notification opens the host.
        push("new_message_notice", "门店通知", "{\"id\":\"9013\",\"msgTypeCode\":1,\"title\":\"临时通知\",\"createAt\":\"2026-06-13 09:00:00\"}",
                "https://portal.example/notice", 11);
        Notification notice = last(notifications);
        // For a message notice, the notification's text is the push url, not the JSON body.
        assertEquals("https://portal.example/notice", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HostActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // An output order: its notification opens the order page.
        push("new_output_order", "", "{\"title\":\"新的出库单\"}", "https://portal.example/order?id=5", 12);
        Notification order = last(notifications);
        // The output order's title comes from the "title" inside the JSON content, because the SDK
        // title is empty.
        assertEquals("新的出库单", order.extras.getString(Notification.EXTRA_TITLE));
        Intent orderPage = shadowOf(order.contentIntent).getSavedIntent();
        assertEquals(CommonWebActivity.class.getName(), orderPage.getComponent().getClassName());
        // The order url travels inside the web intent's "param" bundle.
        assertEquals("https://portal.example/order?id=5", orderPage.getBundleExtra("param").getString("url"));

        // A medal: its popup opens the medal page.
        push("new_message_honor", "勋章", "{\"id\":\"m7\",\"categoryId\":\"c2\",\"message_content\":\"销售之星\"}", "", 13);
        // Popup tags start an activity instead of posting a notification. The intent can be read
        // at once because push idles the looper.
        Intent honor = shadowOf(app).getNextStartedActivity();
        assertEquals(HonorDialogActivity.class.getName(), honor.getComponent().getClassName());
        HonorDialogActivity medal = Robolectric.buildActivity(HonorDialogActivity.class, honor).setup().get();
        medal.findViewById(R.id.tv_honor_see).performClick();
        Intent badgePage = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(CommonWebActivity.class.getName(), badgePage.getComponent().getClassName());
        // The medal link must carry a non-empty token, the content's categoryId c2 and its id m7
        // as imgId. The url itself is the assertion message, so a mismatch shows the actual link.
        assertTrue(badgePage.getStringExtra("url"), badgePage.getStringExtra("url").matches("https://portal\\.example/family/v1/retail/src/medal/badge\\.html\\?token=.+&categoryId=c2&imgId=m7"));

        // Points: the popup shows the message a line per word.
        push("new_integral_reward", "积分", "{\"message_content\":\"该机器积分 *10 合计80分!\"}", "", 14);
        Intent integral = shadowOf(app).getNextStartedActivity();
        assertEquals(IntegralDialogActivity.class.getName(), integral.getComponent().getClassName());
        IntegralDialogActivity points = Robolectric.buildActivity(IntegralDialogActivity.class, integral).setup().get();
        // The message is split at its spaces, so "该机器积分 *10 合计80分!" becomes three lines.
        assertEquals("该机器积分\n*10\n合计80分!", ((TextView) points.findViewById(R.id.tv_integral_reward_content)).getText().toString());

        // A new customer to follow up: the host's "me" tab counts it.
        push("new_customer_follow", "新客户", "{\"uid\":301,\"nickname\":\"张先生\"}", "", 15);
        // One follow-up push gives a badge of "1".
        assertEquals("1", badgeOfTab(host, "我的"));
    }

    @Test
    public void anOutputOrderPushWithoutABodyIsNotifiedUnderTheAppsName() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        SignedInHost.open();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // With an empty body there is no JSON title, which is the case this test covers.
        push("new_output_order", "", "", "https://portal.example/order?id=6", 16);
        Notification order = last(notifications);
        assertEquals(app.getString(R.string.app_name), order.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://portal.example/order?id=6", shadowOf(order.contentIntent).getSavedIntent().getBundleExtra("param").getString("url"));
    }

    /** The push SDK's broadcast of a custom message, with the push module's extra JSON. */
    private void push(String tag, String title, String content, String url, int pushId) {
        // The extra JSON is built by concatenation, so tag and url must contain no quotes, and
        // pushId goes in as a bare number.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, content)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tag\":\"" + tag + "\",\"url\":\"" + url + "\",\"pushId\":" + pushId + "}"));
        // Runs the receiver before returning, so every caller can assert right after push.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the last entry of the shadow's notification list; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static Notification last(NotificationManager manager) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /**
     * Scans each tab group in the bar. A QBadgeView child supplies the shown count through its
     * content description, and a child group whose second child is a TextView holding the name
     * identifies the tab. Returns the matched tab's badge text, null if that tab has no described
     * badge, and throws AssertionError when no tab matches.
     */
    private static String badgeOfTab(HostActivity host, String name) {
        ViewGroup bar = host.findViewById(R.id.tab_contain);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) bar.getChildAt(i);
            String shown = null;
            boolean named = false;
            for (int j = 0; j < tab.getChildCount(); j++) {
                View child = tab.getChildAt(j);
                if (child instanceof QBadgeView && child.getContentDescription() != null) shown = child.getContentDescription().toString();
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1
                        && ((ViewGroup) child).getChildAt(1) instanceof TextView
                        && name.contentEquals(((TextView) ((ViewGroup) child).getChildAt(1)).getText())) named = true;
            }
            if (named) return shown;
        }
        throw new AssertionError("no tab " + name);
    }
}
