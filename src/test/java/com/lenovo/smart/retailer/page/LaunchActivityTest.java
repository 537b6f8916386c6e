/*
 * Runs LaunchActivity under Robolectric with prepared preferences and checks which screen it
 * opens. The stored "ll_version" is compared with the package's version code. When they are equal
 * the guide is skipped; when the stored one is lower the guide is shown once and the current code
 * is stored. With the guide skipped, a saved login bean decides the route: none leads to
 * LoginActivity, a token the backend refreshes leads to HostActivity with the new token saved, and
 * a token it refuses leads back to LoginActivity.
 */
package com.lenovo.smart.retailer.page;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * The Robolectric application whose preferences and package info every test reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private int versionCode() throws Exception {
        // The installed version code. Stored as "ll_version", it marks the guide as already seen
        // for this version.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    /** Waits for LaunchActivity's one-second timer, which starts the next screen off the main thread. */
    private static Intent nextStarted(LaunchActivity activity) throws InterruptedException {
        Intent started = null;
        // At most 60 polls 100 ms apart, about six seconds. Each poll idles the main looper so
        // that work the timer posted runs before the shadow is asked.
        for (int i = 0; i < 60 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void withoutTokenOpensLoginAfterADelay() throws Exception {
        PreferencesUtils.saveIntValue("ll_version", versionCode(), app);
        long opened = System.nanoTime();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Nothing opens before the timer's second has passed (a cold start may take longer than that).
        if (System.nanoTime() - opened < 900_000_000L) {
            // peek leaves the intent queued, so nextStarted below can still take it.
            assertNull(shadowOf(activity).peekNextStartedActivity());
        }
        Intent started = nextStarted(activity);
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Backend.await polls isFinishing, so the splash must finish itself after starting login.
        assertTrue(Backend.await(activity::isFinishing));
    }

    private String signedInBefore(Store store, String token) throws Exception {
        // This account's user and login ids go into the saved login bean beside the given token.
        Store.Account account = store.findAccount("13800000001");
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("token", token);
        loginInfo.addProperty("userId", account.userId);
        loginInfo.addProperty("loginId", account.loginId);
        LoginUtils.saveLoginBean(app, loginInfo.toString());
        // The current version code is saved too, so the guide is skipped and the token path is the
        // one that runs.
        PreferencesUtils.saveIntValue("ll_version", versionCode(), app);
        return account.userId;
    }

    @Test
    public void storedTokenIsRefreshedThenTheHostOpens() throws Exception {
        Store store = Backend.start();
        // A token the store really issued, so the refresh request can succeed.
        String old = store.issueToken(store.findAccount("13800000001").userId).value;
        String userId = signedInBefore(store, old);

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent started = nextStarted(activity);

        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        String fresh = UserManager.getToken(app);
        // The refresh must replace the token: the saved one differs from the old one and still
        // maps to the same user, while the old one no longer maps to any account.
        assertNotEquals(old, fresh);
        assertEquals(userId, store.accountForToken(fresh).userId);
        assertNull(store.accountForToken(old));
    }

    @Test
    public void refusedTokenRefreshOpensLogin() throws Exception {
        Store store = Backend.start();
        // A token the store never issued, which the refresh request cannot accept.
        signedInBefore(store, "0123456789abcdef0123456789abcdef");

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void firstStartAfterUpgradeShowsGuideOnce() throws Exception {
        // One below the installed version, which the splash treats as an upgrade.
        PreferencesUtils.saveIntValue("ll_version", versionCode() - 1, app);

        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(first.findViewById(R.id.viewpager));
        // The guide holds a single page, and while it shows, the current version is already
        // stored.
        assertEquals(1, ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(versionCode(), PreferenceManager.getDefaultSharedPreferences(app).getInt("ll_version", 0));

        // A second launch finds the stored version, so no guide is inflated and the timer opens
        // the next screen.
        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(second.findViewById(R.id.viewpager));
        assertNotNull(nextStarted(second));
    }
}
