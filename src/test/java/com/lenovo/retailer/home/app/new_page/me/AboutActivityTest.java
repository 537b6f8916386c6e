/*
 * Follows the about page from the host's me tab through its version line, its privacy link and the
 * user-experience switch. The test points ARouter's static context at this test's application,
 * signs in, opens the host, switches to the me tab and taps the about row. Because the host may
 * start other activities first, the wait skips started intents until one targets AboutActivity.
 * The switch part checks that a click writes the isUserExperiment preference and that a newly
 * built screen reads it back.
 */
package com.lenovo.retailer.home.app.new_page.me;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionOpensThePrivacyPageAndKeepsTheExperienceChoice() throws Exception {
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the application it was first started with, and each test has a new one:
        // point it at this test's, as in an app's single process.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, app);
        // The manager's me tab is "/home/menew"; its about row opens the about page.
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "我的");
        // The row is awaited because the me tab's views can appear after the tab is tapped; the
        // View type argument lets performClick be called on the result.
        Backend.await(() -> host.<android.view.View>findViewById(R.id.ll_me_about)).performClick();
        Intent started = Backend.await(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            // Intents for other activities are skipped in order; a null ends the loop and makes
            // the wait try again.
            while (next != null && !AboutActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(host).getNextStartedActivity();
            }
            return next;
        });
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();

        // The version must be non-empty, or the next check would pass with only the label.
        assertTrue(Constants.version_name.length() > 0);
        // The version line is the version string resource followed directly by
        // Constants.version_name.
        assertEquals(app.getString(R.string.version) + Constants.version_name,
                ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        // The privacy page is the agreement the stand-in gives.
        about.findViewById(R.id.tv_about_yinsi).performClick();
        // The privacy page is taken from the application's started activities, not from the about
        // screen's.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/family/v1/common/privacy.html", web.getStringExtra("url"));
        assertEquals(app.getString(R.string.app_text_yin_si), web.getStringExtra("title"));

        // The user-experience switch opens in the stored state and keeps the new choice.
        about.findViewById(R.id.tv_about_user_expr).performClick();
        // The experience screen is built from the intent the about screen started.
        UserExperienceActivity experience = Robolectric.buildActivity(UserExperienceActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        CompoundButton join = experience.findViewById(R.id.switch_join_user_ex);
        // The switch opens checked; one click turns it off and stores false under
        // isUserExperiment.
        assertTrue(join.isChecked());
        join.performClick();
        assertFalse(PreferencesUtils.getTrueBooleanValue("isUserExperiment", app));
        // Built without an intent, this screen can only show the stored choice, so an unchecked
        // switch shows that the click was kept.
        UserExperienceActivity reopened = Robolectric.buildActivity(UserExperienceActivity.class).setup().get();
        assertFalse(((CompoundButton) reopened.findViewById(R.id.switch_join_user_ex)).isChecked());
    }
}
