package com.lenovo.smart.retailer.page;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int versionCode() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    /** Waits for LaunchActivity's one-second timer, which starts the next screen off the main thread. */
    private static Intent nextStarted(LaunchActivity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void withoutTokenOpensLoginAfterADelay() throws Exception {
        PreferencesUtils.saveIntValue("ll_version", versionCode(), app);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertNull(shadowOf(activity).peekNextStartedActivity());
        Intent started = nextStarted(activity);
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void firstStartAfterUpgradeShowsGuideOnce() throws Exception {
        PreferencesUtils.saveIntValue("ll_version", versionCode() - 1, app);

        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(first.findViewById(R.id.viewpager));
        assertEquals(1, ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(versionCode(), PreferenceManager.getDefaultSharedPreferences(app).getInt("ll_version", 0));

        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(second.findViewById(R.id.viewpager));
        assertNotNull(nextStarted(second));
    }
}
