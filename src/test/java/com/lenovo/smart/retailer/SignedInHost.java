/*
 * Writes the state that sign-in leaves and opens the app's main host activity, then taps through
 * its tab bar and work module grid by the texts shown. The login record and the role labels are
 * saved through the app's own LoginUtils, RoleLabelUtils and PreferencesUtils helpers. The tapping
 * helpers poll with Backend.await, which runs the main looper between checks, because tabs and
 * module cells only fill in after the backend answers.
 */
package com.lenovo.smart.retailer;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
        // The token comes from the store's issueToken for this account's user id.
        String token = store.issueToken(account.userId).value;
        // The login record is built as JSON from the account's fields, then saved as one string.
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        login.addProperty("userCode", account.userCode);
        login.addProperty("tenancyCode", account.tenancyCode);
        login.addProperty("userType", account.userType);
        // Roles go in as a JSON tree that Gson builds from the account's roles.
        login.add("roles", new Gson().toJsonTree(account.roles));
        LoginUtils.saveLoginBean(app, login.toString());
        // The role labels are the ones the store holds for this account.
        RoleLabelUtils.saveRoleLabel(app, store.roleLabels(account).toString());
        // The phone number is saved under the username key, next to the user id.
        PreferencesUtils.saveKeyValue("username", account.phone, app);
        PreferencesUtils.saveKeyValue("userId", account.userId, app);
        return token;
    }

    public static HostActivity open() {
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Waits for the host's tab with this name and taps it. */
    public static void tapTab(HostActivity host, String name) throws Exception {
        // Polls until a tab with this text exists, then clicks that tab, which is the text view's
        // parent.
        Backend.await(() -> tabNamed(host.findViewById(R.id.tab_contain), name)).performClick();
    }

    /** Taps the host's 工作 tab, then its module cell with this name (the module list scrolled down to its last row). */
    public static void tapWorkCell(HostActivity host, String name) throws Exception {
        tapTab(host, "工作");
        // The module rows are the ListView held inside the pull-to-refresh wrapper.
        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.lv_work_main)).getRefreshableView();
        Backend.await(() -> {
            // Selects the last row that is not a footer: with a count of 10 and one footer,
            // position 8, so the last rows are brought into view.
            rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
            View root = host.getWindow().getDecorView();
            // A fixed 1080 by 1920 measure and layout makes the list create child views for the
            // rows in view.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Only rows that hold a grid are searched; for the others the lookup gives null and
            // the inner loop is skipped.
            for (int i = 0; i < rows.getChildCount(); i++) {
                GridView cells = rows.getChildAt(i).findViewById(R.id.gv_home_word_item_content);
                for (int j = 0; cells != null && j < cells.getChildCount(); j++) {
                    if (name.contentEquals(((TextView) cells.getChildAt(j).findViewById(R.id.tv_home_work_item_name)).getText())) {
                        // The cell's index is passed as both its position and its id.
                        cells.performItemClick(cells.getChildAt(j), j, j);
                        // Returning the grid ends the wait; returning null keeps it polling, so a
                        // cell that never appears ends in a timeout.
                        return cells;
                    }
                }
            }
            return null;
        });
    }

    private static View tabNamed(View view, String name) {
        // On a match, the text's parent, the tab view that takes the click, is returned.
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
