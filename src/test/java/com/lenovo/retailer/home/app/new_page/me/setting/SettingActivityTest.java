package com.lenovo.retailer.home.app.new_page.me.setting;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.page.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signOutRevokesTheTokenAndOpensTheLoginScreen() throws Exception {
        Store store = Backend.start();
        Store.Account account = store.findAccount("13800000001");
        String token = store.issueToken(account.userId).value;
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        LoginUtils.saveLoginBean(RuntimeEnvironment.getApplication(), login.toString());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_setting_logout).performClick();

        Intent started = Backend.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertNull(store.accountForToken(token));
        assertNull(LoginUtils.getLoginBean(activity));
        assertEquals("", UserManager.getToken(activity));
    }
}
