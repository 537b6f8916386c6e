package com.lenovo.shop_home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.shophome.ShopHomeActivity;
import com.lenovo.shop_home.discussion.DiscussionHomeActivity;
import com.lenovo.shop_home.home.HtHotMainActivity;
import com.lenovo.shop_home.subarea.SubAreaHomeActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the way into the forum (the new_page ShopHomeActivity hands the signed-in user to
 * LaunchActivity, which fetches the role and opens the topic home), and what a screen shows.
 */
public final class Forum {

    private Forum() {
    }

    /**
     * Signs the account in, enters the forum and returns its topic home: from the work tab's 华坛
     * cell (the clerk's role has it). The shop manager's host turns the work label into the home
     * page, which has no such cell: he starts at ShopHomeActivity, the screen that cell opens.
     */
    public static HtHotMainActivity open(Store store, String phone) throws Exception {
        Store.Account account = store.findAccount(phone);
        SignedInHost.signIn(store, account);
        Activity shopHome;
        if ("1".equals(account.roles.get(0).roleCode)) {
            shopHome = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        } else {
            HostActivity host = SignedInHost.open();
            SignedInHost.tapWorkCell(host, "华坛");
            shopHome = next(host, ShopHomeActivity.class);
        }
        Activity launch = next(shopHome, com.lenovo.shop_home.activity.LaunchActivity.class);
        return next(launch, HtHotMainActivity.class);
    }

    /** Enters the forum, opens the topic from the newest tab and then its sub-area. */
    public static DiscussionHomeActivity openSubArea(Store store, String phone, String topic, String subArea) throws Exception {
        HtHotMainActivity home = open(store, phone);
        tapRow(home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list), topic);
        SubAreaHomeActivity topicPage = next(home, SubAreaHomeActivity.class);
        tapRow(topicPage.findViewById(R.id.ht_main_list).findViewById(android.R.id.list), subArea);
        return next(topicPage, DiscussionHomeActivity.class);
    }

    /** Opens the activity that this one started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = Backend.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the shown text under root (the nearest view with a click listener takes it). */
    public static void tap(View root, String text) throws Exception {
        View view = Backend.await(() -> {
            layOut(root);
            return withText(root, text);
        });
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the row of list that shows text. */
    public static void tapRow(ListView list, String text) throws Exception {
        View row = Backend.await(() -> {
            layOut(list.getRootView());
            return containing(list, text);
        });
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The shown texts under root once one of them contains text (waiting for it). */
    public static List<String> await(View root, String text) throws Exception {
        return Backend.await(() -> {
            layOut(root);
            List<String> texts = texts(root);
            for (String t : texts) if (t.contains(text)) return texts;
            return null;
        });
    }

    /** Lays the window out at a phone's size, so that lists make their rows. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts of the shown TextViews under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The shown view whose text is text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View containing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = containing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
