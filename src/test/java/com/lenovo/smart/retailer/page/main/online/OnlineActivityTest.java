/*
 * Signs the clerk in and opens OnlineActivity with no extras, as the work tab does. The test waits
 * until a TextView showing the connected text appears, then checks that the clerk's login id is
 * shown and that SalesReports records that id as registered for chat. shows searches the view tree
 * depth-first for a TextView with exactly the given text.
 */
package com.lenovo.smart.retailer.page.main.online;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.SalesReports;
import stub.backend.Store;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {

    @Test
    public void chatOpensOnceTheClerkIsSignedUpForIt() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));

        // WorkFragment.goOnline opens it with no extras.
        OnlineActivity chat = Robolectric.buildActivity(OnlineActivity.class).setup().get();

        Backend.await(() -> shows(chat.getWindow().getDecorView(), "已连接客服"));
        assertTrue(shows(chat.getWindow().getDecorView(), "lina"));
        assertTrue(SalesReports.get().imRegistered("lina"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
