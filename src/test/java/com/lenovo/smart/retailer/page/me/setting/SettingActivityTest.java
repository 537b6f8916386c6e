/*
 * Tests the older SettingActivity, opened directly by intent, after the me tab has stored the
 * user's profile in preferences under userBean. The first test reads the stored user name and
 * signs out, which must start LoginActivity and drop the token from the Store. The second edits
 * the signature in ModifyUserInfoActivity, hands the result back, then confirms a birthday, and
 * checks a fresh settings screen still shows the new signature. Waiting for OkHttp's dispatcher to
 * report no running calls makes sure earlier requests have ended before the next step.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.okhttp.OkHttpUtils;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
        // The token is kept to check that signing out removes it on the server.
        String token = SignedInHost.signIn(store, account);
        // The me tab stores the profile that this screen shows.
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "我的");
        // The settings screen reads the profile only from what the me tab stored.
        Backend.await(() -> !PreferencesUtils.getStringValue("userBean", app).isEmpty());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertEquals("李娜", ((TextView) settings.findViewById(R.id.tv_setting_username)).getText().toString());

        settings.findViewById(R.id.tv_setting_logout).performClick();
        // Polled, so the start may come later than the click.
        Intent started = Backend.await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // A null account means the Store no longer accepts the token.
        assertNull(store.accountForToken(token));
    }

    @Test
    public void aChangedSignatureStaysAfterTheBirthdayIsPicked() throws Exception {
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "我的");
        Backend.await(() -> !PreferencesUtils.getStringValue("userBean", app).isEmpty()
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();

        settings.findViewById(R.id.ll_setting_signal).performClick();
        // The for-result record holds the intent used to build the edit screen and later to answer
        // it.
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class, edit.intent).setup().get();
        ((EditText) modify.findViewById(R.id.et_setting_modify_signal)).setText("顾客满意是我的目标");
        modify.findViewById(R.id.tv_main_right).performClick();
        // The edit screen finishes only after its save; the wait covers that round trip.
        Backend.await(modify::isFinishing);
        // Hands RESULT_OK back to settings with no data, as returning from the edit screen would.
        shadowOf(settings).receiveResult(edit.intent, Activity.RESULT_OK, null);

        // She then confirms her birthday in the picker; the profile saved with it keeps the new signature.
        settings.findViewById(R.id.ll_setting_birthday).performClick();
        List<TextView> buttons = new ArrayList<>();
        // The picker's buttons are found by walking every TextView in the latest dialog's window.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, buttons);
        for (TextView b : buttons) if ("确定".contentEquals(b.getText())) b.performClick();
        Backend.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Once no call runs, idling the main looper delivers the responses' callbacks.
        ShadowLooper.idleMainLooper();

        // A new screen reads the stored profile afresh, so it shows what the birthday save left
        // there.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertEquals("顾客满意是我的目标", ((TextView) again.findViewById(R.id.tv_setting_signal)).getText().toString());
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        // The view itself is added before its children, so the list follows depth-first order.
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }
}
