/*
 * Tests the host screen under Robolectric. Each test writes the login state sign-in would leave,
 * sometimes publishes server data through AppStart, opens HostActivity and checks what the host
 * does with that data. Covered are the tab bar built from role labels, the update offer and its
 * download, back with no labels, the privacy agreement popup and the compulsory reading dialog.
 * Dialogs and popups are found by polling the latest one Robolectric recorded until one showing
 * the expected view appears.
 */
package com.lenovo.retailer.home.app.new_page.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RoleLabelUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;

import stub.backend.AppStart;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /**
     * Backend state recreated in setUp; accounts, tokens and role labels come from it.
     */
    private Store store;
    /**
     * The application context, which holds the saved login bean, role labels and preferences.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        store = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The state sign-in leaves: the login bean as the server sent it, and the role labels (null: none). */
    private void signIn(Store.Account a, JsonArray labels) {
        // Built field by field in the login bean's layout; the freshly issued token makes the
        // account signed in on the backend.
        JsonObject login = new JsonObject();
        login.addProperty("token", store.issueToken(a.userId).value);
        login.addProperty("userId", a.userId);
        login.addProperty("loginId", a.loginId);
        login.addProperty("userName", a.userName);
        login.addProperty("userCode", a.userCode);
        login.addProperty("tenancyCode", a.tenancyCode);
        login.addProperty("userType", a.userType);
        login.add("roles", new Gson().toJsonTree(a.roles));
        // Every test calls this before openHost, so the state is saved before the host starts.
        LoginUtils.saveLoginBean(app, login.toString());
        // Passing null saves no labels, the case the back-press test relies on.
        if (labels != null) {
            RoleLabelUtils.saveRoleLabel(app, labels.toString());
        }
    }

    private HostActivity openHost() {
        // setup() drives the activity to resumed, so its start-up requests are already under way
        // when this returns.
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void showsATabPerRoleLabelAndSwitchesToTheTappedOne() throws Exception {
        // Her labels: the work page, a web page tab (implement type "2") and the personal center.
        Store.Account a = store.findAccount("13900000002");
        JsonArray labels = store.roleLabels(a);
        signIn(a, labels);
        HostActivity host = openHost();

        // The tab bar fills after the labels load, so it is polled until it has children.
        LinearLayout tabs = Backend.await(() -> {
            LinearLayout bar = host.findViewById(R.id.tab_contain);
            return bar.getChildCount() > 0 ? bar : null;
        });
        // One tab and one pager page per label.
        assertEquals(labels.size(), tabs.getChildCount());
        ViewPager pager = host.findViewById(R.id.vp_main);
        assertEquals(labels.size(), pager.getAdapter().getCount());
        TextView title = host.findViewById(R.id.tv_main_title);
        // Walking from the last tab to the first makes each click a real switch: with three labels
        // the pager goes 0 to 2, then to 1, then back to 0.
        for (int i = labels.size() - 1; i >= 0; i--) {
            JsonObject label = labels.get(i).getAsJsonObject();
            // Tabs may sit inside badge wrappers, so the clickable view is unwrapped first.
            View tab = tappable(tabs.getChildAt(i));
            assertEquals(label.get("name").getAsString(), textIn(tab));
            tab.performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(label.get("name").getAsString(), title.getText().toString());
            // The personal center brings its settings button to the title bar.
            TextView settings = host.findViewById(R.id.tv_main_right);
            // The settings button is visible exactly when the tapped label's functionId is
            // /home/me.
            assertEquals("/home/me".equals(label.get("functionId").getAsString()), settings.getVisibility() == View.VISIBLE);
        }
    }

    /** The tab itself: the red-dot badge wraps each tab in a container. */
    private static View tappable(View view) {
        // Descends through first children until it reaches a view with a click listener or a view
        // that is not a group; each wrapper passed in needs at least one child.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) return view;
        return tappable(((ViewGroup) view).getChildAt(0));
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the subtree has
     * none.
     */
    private static String textIn(View view) {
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
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // Publishing version 1.1 under the app's name gives the server a newer version for the
        // host to offer.
        AppStart.Version v = new AppStart.Version();
        v.appName = "retail_home_AZ";
        v.version = "1.1";
        v.appUrl = "https://retail.example/files/apk/retail_home.apk";
        v.updateContent = "新增门店排行";
        AppStart.get().publish(v);
        Store.Account a = store.findAccount("13800000001");
        signIn(a, store.roleLabels(a));
        openHost();

        Dialog dialog = Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_madp_message) != null ? d : null;
        });
        assertEquals("新增门店排行", ((TextView) dialog.findViewById(R.id.tv_dialog_madp_message)).getText().toString());
        // updateMust is left unset in this test, and the negative button stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dialog_madp_negativeButton).getVisibility());
    }

    @Test
    public void theDownloadProgressClosesWhenTheUpdateHasDownloaded() throws Exception {
        AppStart.Version v = new AppStart.Version();
        v.appName = "retail_home_AZ";
        v.version = "1.1";
        v.appUrl = "https://retail.example/files/apk/retail_home.apk";
        // updateMust 1 makes the update compulsory.
        v.updateMust = 1;
        v.updateContent = "必须更新";
        AppStart.get().publish(v);
        // FileProvider keeps its roots in a static cache, which may still hold an earlier test's
        // storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Store.Account a = store.findAccount("13800000001");
        signIn(a, store.roleLabels(a));
        HostActivity host = openHost();
        Dialog offer = Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_madp_positiveButton) != null ? d : null;
        });

        // Accepting the offer starts the download, and its progress dialog becomes the latest
        // dialog.
        offer.findViewById(R.id.tv_dialog_madp_positiveButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A compulsory update has no cancel: only the end of the download closes the progress.
        assertEquals(View.GONE, progress.findViewById(R.id.cancelUpdate_text).getVisibility());

        // When the download completes the host starts the installer, so that intent is polled for.
        Intent install = Backend.await(() -> shadowOf(host).getNextStartedActivity());
        // The install intent views the downloaded file with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(progress.isShowing());
    }

    @Test
    public void backWithNoRoleLabelsClosesTheHost() throws Exception {
        signIn(store.findAccount("13800000001"), null);
        HostActivity host = openHost();
        // Idling the main looper runs the host's queued start-up work before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        host.onBackPressed();

        assertTrue(host.isFinishing());
    }

    @Test
    public void aNewPrivacyAgreementAsksAgainAndAgreeingKeepsIt() throws Exception {
        // The user agreed to version 1; the server now has version 2.
        PreferencesUtils.saveKeyValue("privacyBean", "{\"version\":\"1\"}", app);
        Store.Account a = store.findAccount("13800000001");
        signIn(a, store.roleLabels(a));
        openHost();

        // The agreement comes as a popup window, not a dialog, so the application's latest popup
        // is polled.
        PopupWindow popup = Backend.await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
        popup.getContentView().findViewById(R.id.dialog_agree).performClick();

        assertFalse(popup.isShowing());
        String agreed = PreferencesUtils.getStringValue("privacyBean", app);
        // After agreeing, the stored bean carries the server's current agreement version.
        assertEquals(AppStart.get().agreement().get("version").getAsString(), new JSONObject(agreed).getString("version"));
    }

    @Test
    public void disagreeingWithANewPrivacyAgreementEndsTheApp() throws Exception {
        PreferencesUtils.saveKeyValue("privacyBean", "{\"version\":\"1\"}", app);
        Store.Account a = store.findAccount("13800000001");
        signIn(a, store.roleLabels(a));
        openHost();
        PopupWindow popup = Backend.await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });

        // The popup ends the process with System.exit: the exit is caught here, not carried out.
        int[] exitStatus = {-1};
        // The previous manager is saved here and restored in finally, so later tests run without
        // the exit hook.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Records the status and throws, so System.exit unwinds the click instead of
                // ending the test JVM.
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            popup.getContentView().findViewById(R.id.dialog_not_agree).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }

        // The -1 start value would remain if exit were never called; 0 shows it was called with
        // status 0.
        assertEquals(0, exitStatus[0]);
        assertFalse(popup.isShowing());
        // Declining leaves the stored agreement at version 1.
        assertEquals("{\"version\":\"1\"}", PreferencesUtils.getStringValue("privacyBean", app));
    }

    @Test
    public void aPendingCompulsoryReadingIsShownAndConfirmingItMarksItRead() throws Exception {
        Store.Account a = store.findAccount("13900000002");
        signIn(a, store.roleLabels(a));
        openHost();

        // The reading dialog is told apart from other dialogs by its title view.
        Dialog dialog = Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_compulsory_reading_title) != null ? d : null;
        });
        assertEquals("门店新品上市须知", ((TextView) dialog.findViewById(R.id.tv_compulsory_reading_title)).getText().toString());
        View confirm = dialog.findViewById(R.id.bt_compulsory_reading);
        // The confirm button starts disabled while the countdown runs.
        assertFalse(confirm.isEnabled());
        // The button unlocks when the countdown has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(confirm.isEnabled());

        confirm.performClick();

        Backend.await(() -> !dialog.isShowing());
        // Confirming records exactly one read comment, for message 701 under the signed-in login
        // id.
        assertEquals(1, AppStart.get().comments().size());
        assertEquals("701", AppStart.get().comments().get(0).msgId);
        assertEquals(a.loginId, AppStart.get().comments().get(0).loginId);
    }
}
