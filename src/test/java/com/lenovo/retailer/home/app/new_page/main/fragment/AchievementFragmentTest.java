/*
 * Checks that tapping the achievement tab of a signed-in shop manager loads the report page in a
 * WebView, with the token issued at sign-in appended as the token query parameter. The WebView is
 * polled until Robolectric's shadow has recorded a loaded URL.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.webkit.WebView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AchievementFragmentTest {

    @Test
    public void achievementTabLoadsTheReportPageWithTheToken() throws Exception {
        Store store = Backend.start();
        // The shop manager's labels hold the "/home/achievement" tab.
        String token = SignedInHost.signIn(store, store.findAccount("13800000001"));
        HostActivity host = SignedInHost.open();

        SignedInHost.tapTab(host, "业绩");

        WebView report = Backend.await(() -> {
            WebView webView = host.findViewById(R.id.wv_main_achievement);
            return webView != null && shadowOf(webView).getLastLoadedUrl() != null ? webView : null;
        });
        // The expected URL ends in ?token= followed by the exact token returned by signIn.
        assertEquals("https://portal.example/family/v1/retail/src/new/html/report.html?token=" + token,
                shadowOf(report).getLastLoadedUrl());
    }
}
