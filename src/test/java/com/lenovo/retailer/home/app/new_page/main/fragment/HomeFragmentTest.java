/*
 * Tests the home tab of the host under Robolectric with accounts from the backend. The first test
 * waits for the module grid, the banner pager with its dots and the notice flipper, then taps a
 * module cell and checks which screen it starts. The second signs in an account with two shops,
 * switches shops through the picker dialog and checks, through the requests the HomePage stub
 * recorded, that the next sales-data request names the new shop. All loaded views are polled with
 * Backend.await before they are read.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.main.online.OnlineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.HomePage;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Path of the sales-data request; lastDataShop counts only requests to this path.
     */
    private static final String SALES_DATA = "/retail-family-app/fastentry/v1/data/sales";

    @Test
    public void homeTabShowsBannerNoticesAndModulesAndACellOpensItsScreen() throws Exception {
        Store store = Backend.start();
        // The shop manager (role "1"): the host turns the "/home/work" label into the home page.
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        HostActivity host = SignedInHost.open();

        GridView modules = Backend.await(() -> {
            GridView grid = host.findViewById(R.id.gv_home_module);
            // Polled until all four cells exist and the first one carries its name.
            return grid != null && grid.getChildCount() == 4 && "销量上报".equals(name(grid.getChildAt(0))) ? grid : null;
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < modules.getChildCount(); i++) names.add(name(modules.getChildAt(i)));
        assertEquals(List.of("销量上报", "在线客服", "积分商城", "全部"), names);

        // The banner pager may have no adapter before its data loads, hence the null check.
        ViewPager banner = Backend.await(() -> {
            ViewPager pager = host.findViewById(R.id.vp_main_home_banner);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 2 ? pager : null;
        });
        // With banners loaded the default banner image is hidden, and there is one dot per page.
        assertEquals(View.GONE, host.findViewById(R.id.iv_main_work_banner_default).getVisibility());
        assertEquals(2, ((LinearLayout) host.findViewById(R.id.ll_main_home_banner_dot)).getChildCount());
        assertEquals(2, banner.getAdapter().getCount());

        // Each notice is a TextView child of the flipper, in server order.
        ViewFlipper notices = Backend.await(() -> {
            ViewFlipper flipper = host.findViewById(R.id.vf_main_home_notice);
            return flipper.getChildCount() == 2 ? flipper : null;
        });
        assertEquals("6月门店陈列规范已更新，请各门店按新规范执行", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals("端午节期间系统维护通知", ((TextView) notices.getChildAt(1)).getText().toString());

        // A tap on "在线客服" opens the screen registered under its path, /work/work_online.
        modules.performItemClick(modules.getChildAt(1), 1, 1);
        Intent started = Backend.await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(OnlineActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void switchingTheShopSendsTheNewShopWithTheNextRequest() throws Exception {
        Store store = Backend.start();
        // The stub records each request that carries a shop, which shows which shop the app sent.
        HomePage homePage = BackendServer.get().homePage();
        // A role "5" account with two shops; its first tab is the home page with the shop switch.
        SignedInHost.signIn(store, store.findAccount("13700000003"));
        HostActivity host = SignedInHost.open();

        // The toolbar shows the active shop's code, and after sign-in the first shop, SH0101, is
        // active.
        TextView shopCode = Backend.await(() -> {
            TextView code = host.findViewById(R.id.tv_main_home_toolbar_shop_code);
            return code != null && "SH0101".contentEquals(code.getText()) ? code : null;
        });
        // The data card asks for the figures of the first shop, which became the active one.
        Backend.await(() -> lastDataShop(homePage).equals("S90101"));

        shopCode.performClick();
        // The picker dialog is polled until its list has laid out both shops.
        Dialog dialog = Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ListView list = d == null ? null : d.findViewById(R.id.lv_shop_list);
            return list != null && list.getChildCount() == 2 ? d : null;
        });
        ListView list = dialog.findViewById(R.id.lv_shop_list);
        // The row is found by its code, not its position, so list order does not matter.
        View row = rowWithCode(list, "SH0102");
        assertEquals("切换", ((TextView) row.findViewById(R.id.btn_shop_change)).getText().toString());
        row.findViewById(R.id.btn_shop_change).performClick();

        // Switching closes the picker and updates the toolbar code at once.
        assertFalse(dialog.isShowing());
        assertEquals("SH0102", shopCode.getText().toString());
        // The count before the refresh lets the wait below pass only on a new request.
        int before = homePage.shopRequests().size();
        ImageView refresh = host.findViewById(R.id.iv_function_item_data_refresh);
        refresh.performClick();
        Backend.await(() -> homePage.shopRequests().size() > before);
        // The refreshed data request names the second shop's id.
        assertEquals("S90102", lastDataShop(homePage));
    }

    private static String lastDataShop(HomePage homePage) {
        // Starts empty, so an await comparing the result with a shop id keeps polling until a
        // sales request exists.
        String shop = "";
        for (HomePage.ShopRequest r : homePage.shopRequests()) {
            // A later match overwrites an earlier one, so the result is the shop of the last sales
            // request.
            if (SALES_DATA.equals(r.path)) shop = r.shopId;
        }
        return shop;
    }

    private static View rowWithCode(ListView list, String code) {
        // Only rows the ListView has laid out as children are scanned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (code.contentEquals(((TextView) row.findViewById(R.id.tv_shop_code)).getText())) return row;
        }
        // Fails the test when no laid-out row carries the code.
        throw new AssertionError("no shop " + code);
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_home_local_module_item_name)).getText().toString();
    }
}
