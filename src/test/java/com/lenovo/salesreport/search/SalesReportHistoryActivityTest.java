/*
 * Tests the report history activity: the clerk's login id is stored as user info, the activity
 * loads that clerk's reports from the backend stub, and its list first shows four rows. Clicking
 * the header's right button starts the calendar for a result; handing back a start and end day
 * narrows the list to one row. awaitRows lays the window out at a fixed size so the RecyclerView
 * binds its rows, then compares their IMEI texts in order.
 */
package com.lenovo.salesreport.search;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.salesreport.constant.Constants;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalesReportHistoryActivityTest {

    @Test
    public void historyListsTheClerksReportsAndNarrowsThemToThePickedDays() throws Exception {
        Backend.start();
        // As SalesReportSearchActivity stores the clerk it was opened for.
        PreferencesUtils.saveKeyValue(Constants.USER_INFO, "{\"loginId\":\"lina\"}", RuntimeEnvironment.getApplication());
        SalesReportHistoryActivity activity = Robolectric.buildActivity(SalesReportHistoryActivity.class).setup().get();
        // The rows are compared in order and with repeats, so the first and third rows carry the
        // same IMEI.
        awaitRows(activity, "IMEI：861234056700029", "IMEI：861234056700037", "IMEI：861234056700029", "IMEI：861234056700011");

        activity.findViewById(R.id.tv_core_header_right).performClick();
        // The calendar is expected to be started for a result, not with a plain start.
        Intent calendar = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SalesCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar's confirm button answers 1 with the picked days as "yyyyMMdd".
        shadowOf(activity).receiveResult(calendar, 1,
                new Intent().putExtra("startTime", "20240501").putExtra("endTime", "20240531"));
        // Only one row is left once the list has been narrowed to the picked days.
        awaitRows(activity, "IMEI：861234056700011");
    }

    private static void awaitRows(SalesReportHistoryActivity activity, String... imeis) throws Exception {
        Backend.await(() -> {
            View root = activity.getWindow().getDecorView();
            // Views are measured and laid out by hand at 1080x1920, because otherwise the
            // RecyclerView may create no child rows to read.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = activity.findViewById(R.id.rcv_main_content);
            List<String> rows = new ArrayList<>();
            // Only rows the RecyclerView has created are counted, so the check works for lists
            // short enough to fit on the screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView imei = list.getChildAt(i).findViewById(R.id.tv_ad_item_imei);
                // Children without an IMEI view are skipped.
                if (imei != null) rows.add(imei.getText().toString());
            }
            // The rows must match exactly and in order; await keeps polling until they do.
            return rows.equals(List.of(imeis));
        });
    }
}
