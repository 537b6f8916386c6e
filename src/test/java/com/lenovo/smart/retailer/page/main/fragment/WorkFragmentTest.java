/*
 * Opens the host signed in as a shop clerk and checks the work tab's banner carousel and module
 * grid, then follows a grid cell and a banner page into CommonWebActivity. Content loads
 * asynchronously, so each check polls with Backend.await, and the decor view is laid out by hand
 * so the ListView, GridView and ViewPager create and place children. The second test also shares a
 * banner page from the web page's menu and checks the share record kept by Ads.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stub.backend.Ads;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {

    @Test
    public void workTabShowsTheBannerAndModulesAndACellOpensItsPage() throws Exception {
        Store store = Backend.start();
        // A shop clerk: role "2" keeps the "/home/work" label, so the host opens on the work tab.
        String token = SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();

        // The carousel shows the ads of the "retail_banner" slot, one dot each.
        ViewPager banner = Backend.await(() -> {
            ViewPager pager = host.findViewById(R.id.vp_main_work_banner);
            // The adapter is null until the ads arrive, so both it and the pager are waited for.
            return pager != null && pager.getAdapter() != null ? pager : null;
        });
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) host.findViewById(R.id.ll_main_work_banner_dot)).getChildCount());
        // With ads present, the default banner image is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.iv_main_work_banner_default).getVisibility());

        // The module rows are the groups of the work label the server gave this role.
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_work_main)).getRefreshableView();
        GridView tools = Backend.await(() -> {
            // Without layout the list has no child rows to scan; the group must fall within the
            // 1920 px laid out to be found.
            layout(host);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row.findViewById(R.id.tv_home_word_item_title);
                // Matches the row by its group title and returns that row's grid of cells.
                if (title != null && "销售工具".contentEquals(title.getText())) return (GridView) row.findViewById(R.id.gv_home_word_item_content);
            }
            return null;
        });
        assertEquals(3, tools.getAdapter().getCount());
        // Stays -1 when no cell has that name; if several match, the last index wins.
        int pointShop = -1;
        for (int i = 0; i < tools.getChildCount(); i++) {
            if ("积分商城".contentEquals(((TextView) tools.getChildAt(i).findViewById(R.id.tv_home_work_item_name)).getText())) pointShop = i;
        }
        assertTrue(pointShop >= 0);

        // The click passes the cell's view with its position and id, as a tap on it would.
        tools.performItemClick(tools.getChildAt(pointShop), pointShop, pointShop);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").startsWith("https://points-mall.example/openApi/sso/login.php?"));
        // The user's token is the URL's last parameter.
        assertTrue(started.getStringExtra("url").endsWith("&token=" + token));
        assertEquals("work_point_shop", started.getStringExtra("fromTag"));
    }

    @Test
    public void sharingABannerPageToWechatIsLogged() throws Exception {
        Store store = Backend.start();
        Store.Account clerk = store.findAccount("13900000002");
        SignedInHost.signIn(store, clerk);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed before the host opens, so the package manager reports it
        // present when the share option is used.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        HostActivity host = SignedInHost.open();
        ViewPager banner = Backend.await(() -> {
            ViewPager pager = host.findViewById(R.id.vp_main_work_banner);
            return pager != null && pager.getAdapter() != null ? pager : null;
        });
        // Layout gives the pager's children their positions, needed to tell which page is on show.
        layout(host);

        // The first ad ("新品上市") is the page on show.
        View shown = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The page on show is the child whose left edge equals the pager's scroll offset; at
            // offset 0 that is the first ad.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) shown = banner.getChildAt(i);
        }
        shown.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        // This button opens the share dialog that the next line picks up.
        page.findViewById(R.id.iv_right_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_share_to_wechat).performClick();
        // Runs the work posted to the main thread by the share click.
        ShadowLooper.idleMainLooper();

        // Returns null while no share is logged, so the wait goes on until the first one.
        List<Ads.Share> shares = Backend.await(() -> Ads.get().shares().isEmpty() ? null : Ads.get().shares());
        assertEquals(1, shares.size());
        assertEquals(clerk.userId, shares.get(0).userId);
        // The banner's ad id (501) is the shared item.
        assertEquals("501", shares.get(0).shareId);
        // The share title joins the ad's title and its page URL with "@".
        assertEquals("新品上市@https://portal.example/family/v1/retail/src/new/html/activity.html", shares.get(0).shareTitle);
        assertEquals("ad", shares.get(0).shareType);
        assertEquals("0", shares.get(0).channelId);
    }

    private static void layout(HostActivity host) {
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
