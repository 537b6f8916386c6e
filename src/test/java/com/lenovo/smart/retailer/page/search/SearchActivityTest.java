/*
 * Follows the home toolbar search from the signed-in host into SearchActivity and on to a product
 * page. The toolbar search view is awaited until it exists and is enabled, and its click must
 * start SearchActivity. Typing "yoga" must show exactly one suggestion. The search button must
 * then give one result row and hide the suggestions, and clicking that row must start the web
 * container with the product's id. ARouter's static context is pointed at this test's Application
 * so that routes started without a context can be seen through this Application's shadow.
 */
package com.lenovo.smart.retailer.page.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.epricetag.EPriceTagActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void homeSearchSuggestsFindsAProductAndARowOpensItsPage() throws Exception {
        Store store = Backend.start();
        // ARouter keeps the first test's Application; postcards sent without a context go through this test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // The shop manager's labels hold "/work/work_search", so the home toolbar's search is on.
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        HostActivity host = SignedInHost.open();
        // The lambda gives null while the view is missing or disabled, so the awaited value is the
        // enabled search view.
        TextView toolbarSearch = Backend.await(() -> {
            TextView v = host.findViewById(R.id.tv_main_home_toolbar_search);
            return v != null && v.isEnabled() ? v : null;
        });
        toolbarSearch.performClick();
        Intent intent = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so SearchActivity is built here from the
        // captured intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.et_title_search_content)).setText("yoga");
        ListView suggestions = Backend.await(() -> {
            ListView l = search.findViewById(R.id.lv_search_suggestion);
            return l.getVisibility() == View.VISIBLE && l.getAdapter().getCount() == 1 ? l : null;
        });
        assertEquals("YOGA Air 15 Aura", suggestions.getAdapter().getItem(0));

        search.findViewById(R.id.tv_title_search_btn).performClick();
        ListView results = Backend.await(() -> {
            ListView l = search.findViewById(R.id.lv_search);
            // The window is laid out inside the poll so the result list creates its row and
            // getChildCount can reach 1. That row is clicked further down.
            EPriceTagActivityTest.layout(search.getWindow().getDecorView());
            return l.getAdapter().getCount() == 1 && l.getChildCount() == 1 ? l : null;
        });
        assertEquals(View.GONE, search.findViewById(R.id.lv_search_suggestion).getVisibility());

        // ARouter keeps the Application of the test that first started it; a route without a
        // context starts from there, so it is pointed at this test's.
        java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent page = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The product id arrives as a top-level string extra here, not inside a "param" bundle.
        assertEquals("P2002", page.getStringExtra("productPnId"));
    }
}
