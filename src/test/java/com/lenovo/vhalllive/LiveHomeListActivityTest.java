package com.lenovo.vhalllive;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveHomeListActivityTest {

    @Test
    public void theWorkTabsBroadcastListsLiveWebinarsAndOpensOne() throws Exception {
        Store store = Backend.start();
        Store.Account account = store.findAccount("13900000002");
        SignedInHost.signIn(store, account);
        // The host's 工作 tab, its 直播 cell (135).
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "工作");
        ListView modules = ((PullToRefreshListView) host.findViewById(R.id.lv_work_main)).getRefreshableView();
        Backend.await(() -> {
            // Scrolled down to the last module row.
            modules.setSelection(modules.getCount() - modules.getFooterViewsCount() - 1);
            View root = host.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            for (int i = 0; i < modules.getChildCount(); i++) {
                GridView cells = modules.getChildAt(i).findViewById(R.id.gv_home_word_item_content);
                for (int j = 0; cells != null && j < cells.getChildCount(); j++) {
                    if ("直播".contentEquals(((TextView) cells.getChildAt(j).findViewById(R.id.tv_home_work_item_name)).getText())) {
                        cells.performItemClick(cells.getChildAt(j), j, j);
                        return cells;
                    }
                }
            }
            return null;
        });
        Intent start = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BroadCastSplashActivity.class.getName(), start.getComponent().getClassName());
        BroadCastSplashActivity splash = Robolectric.buildActivity(BroadCastSplashActivity.class, start).setup().get();
        Intent list = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LiveHomeListActivity.class.getName(), list.getComponent().getClassName());

        // Live and announced webinars (status 1 and 2), not the replay.
        LiveHomeListActivity activity = Robolectric.buildActivity(LiveHomeListActivity.class, list).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_live_home_list);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("新品直播：秋季新品发布", ((TextView) first.itemView.findViewById(R.id.tv_live_home_list_item_subject)).getText().toString());

        first.itemView.performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        BroadCastWebActivity page = Robolectric.buildActivity(BroadCastWebActivity.class, web).setup().get();
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.wb_broadcast_home)).getLastLoadedUrl();
        assertEquals("https://live.pelvador.com/webinar/inituser/900001?email=" + account.loginId
                + "@mail.example&name=" + android.net.Uri.encode(account.userName) + "&k=" + android.net.Uri.encode(account.userId), url);
    }
}
