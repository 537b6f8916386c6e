package com.lenovo.shop_home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.retailer.home.app.new_page.shophome.ShopHomeActivity;
import com.lenovo.shop_home.home.HtHotMainActivity;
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

    /** Signs the account in, enters the forum and returns its topic home. */
    public static HtHotMainActivity open(Store store, String phone) throws Exception {
        SignedInHost.signIn(store, store.findAccount(phone));
        Activity shopHome = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        Activity launch = next(shopHome, com.lenovo.shop_home.activity.LaunchActivity.class);
        return next(launch, HtHotMainActivity.class);
    }

    /** Opens the activity that this one started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = Backend.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
