/*
 * Drives ShopListActivity under Robolectric against the stub backend and checks its city-grouped
 * shop list before and after a region is picked in the filter popup. The groups helper flattens
 * each visible city row into one string, the city followed by its shop names, so a whole screen
 * can be compared as a list. The test waits for the full three-city list and for the filter icon
 * to become clickable. It then walks the popup's region rows to the east region and taps that
 * region's first city. Afterwards the list must shrink to that city, the title must change to it
 * and the popup must be closed.
 */
package com.lenovo.smart.retailer.page.monitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera shops grouped by city (opened by its manifest entry) and the region filter.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    /** Each city group as the user reads it: the city, then its shops. */
    private static List<String> groups(ShopListActivity activity) {
        // Rows are laid out first so that getChildCount sees the bound city rows; a RecyclerView
        // that has not been laid out has no child views, and the list would read as empty.
        ShopBindActivityTest.layout(activity);
        List<String> groups = new ArrayList<>();
        RecyclerView cities = activity.findViewById(R.id.rv_shoplist);
        for (int i = 0; i < cities.getChildCount(); i++) {
            View group = cities.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) group.findViewById(R.id.tv_city_name)).getText());
            ViewGroup shops = group.findViewById(R.id.rl_shop);
            for (int j = 0; j < shops.getChildCount(); j++) {
                // Each shop name follows a single space, so "上海市 上海徐家汇店 上海南京路店" reads as Shanghai
                // with those two shops, in that order.
                text.append(' ').append(((TextView) shops.getChildAt(j).findViewById(R.id.tv_shopname)).getText());
            }
            groups.add(text.toString());
        }
        return groups;
    }

    @Test
    public void shopListIsFilteredByTheRegionPicked() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        List<String> all = Arrays.asList("北京市 北京中关村店", "上海市 上海徐家汇店 上海南京路店", "南京市 南京新街口店");
        Backend.await(() -> groups(activity).equals(all));

        // The filter opens once the shops and the regions are in.
        View filter = activity.findViewById(R.id.iv_right_search);
        Backend.await(filter::isClickable);
        filter.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView regions = popup.getContentView().findViewById(R.id.store_list_view);
        ListAdapter rows = regions.getAdapter();
        View east = null;
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, regions);
            // Row views are built fresh through getView(i, null, regions) rather than read from
            // laid-out children, so the popup needs no layout pass. If two rows were named 华东, the
            // later one would win.
            if ("华东".contentEquals(((TextView) row.findViewById(R.id.area_name)).getText())) east = row;
        }
        // If no row matched, east is still null here and this line throws NullPointerException
        // instead of failing an assertion.
        GridView cities = east.findViewById(R.id.store_grid_view);
        View shanghai = cities.getAdapter().getView(0, null, cities);
        assertEquals("上海市", ((TextView) shanghai.findViewById(R.id.store_name)).getText().toString());
        // Position 0 and id 0 match the first grid cell, whose name was just asserted to be 上海市.
        cities.performItemClick(shanghai, 0, 0);

        Backend.await(() -> groups(activity).equals(Arrays.asList("上海市 上海徐家汇店 上海南京路店")));
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        // The pick must also dismiss the popup, not only filter the list and retitle the screen.
        assertEquals(false, popup.isShowing());
    }
}
