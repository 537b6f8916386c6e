/*
 * Tests the report search activity, which shows tabs of report lists in a ViewPager, one
 * SalesReportHistoryFragment per tab. The test signs in through SignedInHost, opens the activity
 * with a clerk's user info, and picks months through the header's date picker. After each pick,
 * awaitRows reads the IMEI rows of the fragment on the current page, and tabCount reads the count
 * shown on a tab. Switching to the second tab shows that month's failed reports.
 */
package com.lenovo.salesreport.search;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SalesReportSearchActivityTest {

    @Test
    public void historyShowsTheReportsOfThePickedMonthInTheirStatesTab() throws Exception {
        Store store = Backend.start();
        // A different account from the web tests signs in through SignedInHost.
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        // As WorkFragment.goMobileSearch opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesReportSearchActivity.class)
                .putExtra("userInfo", "{\"loginId\":\"lina\"}");
        SalesReportSearchActivity activity = Robolectric.buildActivity(SalesReportSearchActivity.class, intent).setup().get();

        pickMonth(activity, 2024, 6);
        awaitRows(activity, "IMEI：861234056700029");
        // The first tab's label shows the number of reports followed by a unit, here one.
        assertEquals("1台", tabCount(activity, 0));

        pickMonth(activity, 2024, 5);
        // Changing the month replaces the rows; an answer for an earlier month may show first,
        // which is why rows are awaited.
        awaitRows(activity, "IMEI：861234056700011");

        // The failed tab asks for failed reports of the picked month.
        pickMonth(activity, 2024, 6);
        ((TabLayout) activity.findViewById(R.id.tb_main)).getTabAt(1).select();
        awaitRows(activity, "IMEI：861234056700037");
    }

    private static void pickMonth(SalesReportSearchActivity activity, int year, int month) throws Exception {
        activity.findViewById(R.id.tv_core_header_right).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month - 1 is passed; the day of the month is set to
        // 1.
        picker.updateDate(year, month - 1, 1);
        // Clicking the positive button confirms the pick, and idling the looper lets the activity
        // act on it before the rows are polled.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the shown tab holds rows with these IMEI lines (an earlier answer may show first). */
    private static void awaitRows(SalesReportSearchActivity activity, String... imeis) throws Exception {
        Backend.await(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Only the fragment on the current page is read, so the check follows tab switches.
            int page = ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem();
            SalesReportHistoryFragment shown = (SalesReportHistoryFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + page);
            // Each fragment has its own list under the same view id, so the list is looked up
            // inside the fragment's view.
            RecyclerView list = shown.getView().findViewById(R.id.rcv_main_content);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView imei = list.getChildAt(i).findViewById(R.id.tv_ad_item_imei);
                if (imei != null) rows.add(imei.getText().toString());
            }
            return rows.equals(List.of(imeis));
        });
    }

    private static String tabCount(SalesReportSearchActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tb_main);
        // Tabs use a custom view, and the count is the text of its count field.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_tab_count)).getText().toString();
    }
}
