package com.lenovo.smart.retailer.page.me.setting;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older settings screen (the new_page copy is the one the app opens), opened by its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheStoredProfileAndSignsOut() throws Exception {
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Store.Account account = store.findAccount("13900000002");
        String token = SignedInHost.signIn(store, account);
        // The me tab stores the profile that this screen shows.
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "我的");
        Backend.await(() -> !PreferencesUtils.getStringValue("userBean", app).isEmpty());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertEquals("李娜", ((TextView) settings.findViewById(R.id.tv_setting_username)).getText().toString());

        settings.findViewById(R.id.tv_setting_logout).performClick();
        Intent started = Backend.await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertNull(store.accountForToken(token));
    }
}
