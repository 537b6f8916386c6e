package com.lenovo.smart.retailer.page.main.fragment;

import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;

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
            return pager != null && pager.getAdapter() != null ? pager : null;
        });
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) host.findViewById(R.id.ll_main_work_banner_dot)).getChildCount());
        assertEquals(View.GONE, host.findViewById(R.id.iv_main_work_banner_default).getVisibility());

        // The module rows are the groups of the work label the server gave this role.
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_work_main)).getRefreshableView();
        GridView tools = Backend.await(() -> {
            layout(host);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row.findViewById(R.id.tv_home_word_item_title);
                if (title != null && "销售工具".contentEquals(title.getText())) return (GridView) row.findViewById(R.id.gv_home_word_item_content);
            }
            return null;
        });
        assertEquals(3, tools.getAdapter().getCount());
        int pointShop = -1;
        for (int i = 0; i < tools.getChildCount(); i++) {
            if ("积分商城".contentEquals(((TextView) tools.getChildAt(i).findViewById(R.id.tv_home_work_item_name)).getText())) pointShop = i;
        }
        assertTrue(pointShop >= 0);

        tools.performItemClick(tools.getChildAt(pointShop), pointShop, pointShop);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").startsWith("https://points-mall.example/openApi/sso/login.php?"));
        assertTrue(started.getStringExtra("url").endsWith("&token=" + token));
        assertEquals("work_point_shop", started.getStringExtra("fromTag"));
    }

    private static void layout(HostActivity host) {
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
