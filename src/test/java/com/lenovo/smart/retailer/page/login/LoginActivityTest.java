/*
 * Checks LoginActivity against the backend. Each test starts the server and a fresh login screen
 * in setUp, and signIn types a phone and password and taps the login button. A correct pair must
 * open HostActivity with a token the store maps to the same account. The host's tab bar must then
 * hold one tab per role label the store keeps, matching in order and by name. A wrong password
 * must show the server's message, open nothing and save no login bean.
 */
package com.lenovo.smart.retailer.page.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Set anew before each test by setUp.
     */
    private Store store;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        store = Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void phoneAndPasswordSignInOpensTheHost() throws Exception {
        Store.Account account = store.findAccount("13800000001");
        signIn(account.phone, account.password);

        Intent started = Backend.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        // The saved token must be one the store issued for this account's user.
        assertEquals(account.userId, store.accountForToken(UserManager.getToken(activity)).userId);

        // The host opens with a tab for each role label the server holds for this account.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        // Tabs are added after the host loads, so the bar is awaited until it has children.
        LinearLayout tabs = Backend.await(() -> {
            LinearLayout bar = host.findViewById(R.id.tab_contain);
            return bar.getChildCount() > 0 ? bar : null;
        });
        JsonArray labels = store.roleLabels(account);
        assertEquals(labels.size(), tabs.getChildCount());
        for (int i = 0; i < labels.size(); i++) {
            // Compared by position: the i-th label's name against the first text found in the i-th
            // tab.
            assertEquals(labels.get(i).getAsJsonObject().get("name").getAsString(), textIn(tabs.getChildAt(i)));
        }
    }

    private static String textIn(View view) {
        // Depth-first. The first TextView reached gives the text even when that text is empty, and
        // null means the view holds no TextView.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signIn("13800000001", "wrong-password");

        // The toast text is the message the server returns for a failed sign-in.
        Backend.await(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed sign-in leaves no saved login bean behind.
        assertNull(LoginUtils.getLoginBean(activity));
    }
}
