/*
 * Checks the newer personal center tab for a signed-in shop manager: tapping 我的 shows the
 * manager's name, the role text, the page title and one tag. The name view is polled until the
 * tab's layout exists, and the tag adapter until its single item has loaded.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeNewFragmentTest {

    @Test
    public void newMeTabShowsTheSignedInManager() throws Exception {
        Store store = Backend.start();
        // The shop manager's labels hold the "/home/menew" tab, named "我的".
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        HostActivity host = SignedInHost.open();

        SignedInHost.tapTab(host, "我的");

        TextView name = Backend.await(() -> host.findViewById(R.id.tv_me_username));
        assertEquals("张伟", name.getText().toString());
        assertEquals("店长", ((TextView) host.findViewById(R.id.tv_me_professor)).getText().toString());
        assertEquals("我的", ((TextView) host.findViewById(R.id.tv_me_title)).getText().toString());
        RecyclerView tags = host.findViewById(R.id.rv_taginfo);
        // The adapter may be unset at first, so the await checks for it before counting the single
        // tag.
        Backend.await(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 1);
    }
}
