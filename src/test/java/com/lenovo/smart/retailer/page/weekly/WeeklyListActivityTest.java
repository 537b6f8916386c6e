/*
 * Opens the weekly report list from the clerk's work tab through the second cell of the "消息周报"
 * group, checks its month grouping, then opens the newest report. Once header and footer rows are
 * discounted, the list must show more than one month, newest first: 2026-06 with two reports above
 * 2026-05. Clicking June's first report must start WeeklyDetailActivity, whose title must end with
 * the week label and whose pager must hold two pages. layout gives the window a fixed 1080 by 1920
 * size so the list views create their rows.
 */
package com.lenovo.smart.retailer.page.weekly;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeeklyListActivityTest {

    @Test
    public void weeklyListGroupsReportsByMonthAndOpensOne() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();
        // The work tab's "周报" cell opens the list.
        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.lv_work_main)).getRefreshableView();
        GridView cells = Backend.await(() -> {
            // Laid out on every poll because the work rows arrive asynchronously and are created
            // only by layout.
            layout(host.getWindow().getDecorView());
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView title = rows.getChildAt(i).findViewById(R.id.tv_home_word_item_title);
                if (title != null && "消息周报".contentEquals(title.getText())) return (GridView) rows.getChildAt(i).findViewById(R.id.gv_home_word_item_content);
            }
            return null;
        });
        // Position 1 is the second cell of the group, the one that opens the weekly list.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WeeklyListActivity.class.getName(), open.getComponent().getClassName());
        WeeklyListActivity list = Robolectric.buildActivity(WeeklyListActivity.class, open).setup().get();

        // Newest month first, each month with its reports.
        ListView months = ((PullToRefreshListView) list.findViewById(R.id.lv_weekly_report_list)).getRefreshableView();
        // The adapter count includes the PullToRefreshListView's header and footer views, so both
        // are subtracted. For example, a count of 4 with one header and one footer leaves 2
        // months, which passes.
        Backend.await(() -> months.getAdapter().getCount() - months.getHeaderViewsCount() - months.getFooterViewsCount() > 1);
        layout(list.getWindow().getDecorView());
        // getChildAt indexes visible children, while month rows start at the adapter position
        // equal to the header count. Subtracting getFirstVisiblePosition maps that position to its
        // child index: with one header and the list at the top, the first month is child 1.
        View june = months.getChildAt(months.getHeaderViewsCount() - months.getFirstVisiblePosition());
        assertEquals("2026-06", ((TextView) june.findViewById(R.id.tv_weekly_title)).getText().toString());
        ListView juneReports = june.findViewById(R.id.lv_weekly_content);
        assertEquals(2, juneReports.getAdapter().getCount());
        // One adapter position further down is the second month.
        View may = months.getChildAt(months.getHeaderViewsCount() + 1 - months.getFirstVisiblePosition());
        assertEquals("2026-05", ((TextView) may.findViewById(R.id.tv_weekly_title)).getText().toString());

        juneReports.performItemClick(juneReports.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WeeklyDetailActivity.class.getName(), detail.getComponent().getClassName());
        WeeklyDetailActivity report = Robolectric.buildActivity(WeeklyDetailActivity.class, detail).setup().get();
        // The newest report, titled by its week, with its cover and one page per url.
        assertTrue(((TextView) report.findViewById(R.id.tv_main_title)).getText().toString().endsWith(" 第23周门店周报"));
        assertEquals(2, ((ViewPager) report.findViewById(R.id.vp_weekly_main)).getAdapter().getCount());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
