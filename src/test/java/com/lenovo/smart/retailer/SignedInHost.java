package com.lenovo.smart.retailer;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RoleLabelUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/**
 * Test support: the state sign-in leaves (login record with the account's roles, the role labels
 * the stand-in holds for it), then the main host the app opens next.
 */
public final class SignedInHost {

    private SignedInHost() {
    }

    /** Signs the account in and returns its token. */
    public static String signIn(Store store, Store.Account account) {
        Application app = RuntimeEnvironment.getApplication();
        String token = store.issueToken(account.userId).value;
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        login.addProperty("userCode", account.userCode);
        login.addProperty("tenancyCode", account.tenancyCode);
        login.addProperty("userType", account.userType);
        login.add("roles", new Gson().toJsonTree(account.roles));
        LoginUtils.saveLoginBean(app, login.toString());
        RoleLabelUtils.saveRoleLabel(app, store.roleLabels(account).toString());
        PreferencesUtils.saveKeyValue("username", account.phone, app);
        PreferencesUtils.saveKeyValue("userId", account.userId, app);
        return token;
    }

    public static HostActivity open() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Waits for the host's tab with this name and taps it. */
    public static void tapTab(HostActivity host, String name) throws Exception {
        Backend.await(() -> tabNamed(host.findViewById(R.id.tab_contain), name)).performClick();
    }

    private static View tabNamed(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tabNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
