/*
 * Drives the live-webinar screens under Robolectric against a backend that each test starts. A
 * signed-in host opens the splash screen, the splash forwards to the webinar list, and the list's
 * first row opens a web page whose address depends on the user. A second test switches to replays
 * while the live request is still pending. A third expects a registration made with the server
 * stopped to report code 0.
 */
package com.lenovo.vhalllive;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.vhalllive.presenter.impl.UserManagerPresenterImp;
import com.pelvador.datareport.Utils.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;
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
        SignedInHost.tapWorkCell(host, "直播");
        Intent start = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BroadCastSplashActivity.class.getName(), start.getComponent().getClassName());
        BroadCastSplashActivity splash = Robolectric.buildActivity(BroadCastSplashActivity.class, start).setup().get();
        Intent list = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LiveHomeListActivity.class.getName(), list.getComponent().getClassName());

        // Live and announced webinars (status 1 and 2), not the replay.
        LiveHomeListActivity activity = Robolectric.buildActivity(LiveHomeListActivity.class, list).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_live_home_list);
        // Rows come from the network, so the test waits for the count instead of reading it right
        // after setup.
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        // Without an explicit measure and layout, no row may be bound and
        // findViewHolderForAdapterPosition(0) could return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("新品直播：秋季新品发布", ((TextView) first.itemView.findViewById(R.id.tv_live_home_list_item_subject)).getText().toString());

        first.itemView.performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        BroadCastWebActivity page = Robolectric.buildActivity(BroadCastWebActivity.class, web).setup().get();
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.wb_broadcast_home)).getLastLoadedUrl();
        // The address is built from the signed-in account: its login id, its URI-encoded user
        // name, and its URI-encoded user id as k.
        assertEquals("https://live.pelvador.com/webinar/inituser/900001?email=" + account.loginId
                + "@mail.example&name=" + android.net.Uri.encode(account.userName) + "&k=" + android.net.Uri.encode(account.userId), url);
    }

    @Test
    public void theReplayTabOpenedWhileTheLiveListLoadsShowsOnlyTheReplay() throws Exception {
        Backend.start();
        // The live tab's request is still out when the user opens the replays.
        LiveHomeListActivity activity = Robolectric.buildActivity(LiveHomeListActivity.class).create().get();
        activity.findViewById(R.id.tv_live_home_tab_replay).performClick();
        // Waiting until the shared OkHttp client has no running calls lets both responses arrive,
        // and idling the main looper then runs their callbacks. A live response that replaced the
        // replay rows would make the count differ from 1.
        Backend.await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = activity.findViewById(R.id.rv_live_home_list);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRegistrationWithTheNetworkGoneIsReportedAsFailed() throws Exception {
        Backend.start();
        BackendServer.stop();
        // The listener may run on a later callback, so the code goes into a one-element array that
        // the lambda can write to.
        Integer[] shown = new Integer[1];
        new UserManagerPresenterImp((code, result) -> shown[0] = code).registerPelvaDor("10001", "pass1234");
        assertEquals(0, (int) Backend.await(() -> shown[0]));
    }
}
