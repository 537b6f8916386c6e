/*
 * Checks the personal center tab for a signed-in clerk. After the tab is tapped, the test reads
 * the name and role text, the default avatar chosen from the profile, the tag list and the service
 * level row from the host's views. Views and data that load asynchronously are polled with
 * Backend.await.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.view.View;
import android.widget.ImageView;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void meTabShowsTheSignedInClerkWithHerProfileAndTags() throws Exception {
        Store store = Backend.start();
        // The clerk's labels hold the "/home/me" tab.
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();

        SignedInHost.tapTab(host, "我的");

        // The name view is returned once the tab's layout exists.
        TextView name = Backend.await(() -> host.findViewById(R.id.tv_me_username));
        assertEquals("李娜", name.getText().toString());
        assertEquals("店员", ((TextView) host.findViewById(R.id.tv_me_professor)).getText().toString());
        // The profile the stand-in holds (no photo, sex 女) gives the female default avatar, and
        // her two tags fill the service level row.
        ImageView avatar = host.findViewById(R.id.iv_me_header_photo);
        // The avatar is compared by the drawable resource Robolectric recorded it was created
        // from.
        Backend.await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.mine_profilephotof_icon);
        RecyclerView tags = host.findViewById(R.id.rv_taginfo);
        // The tag adapter may be unset at first, so both its presence and its two items are
        // awaited.
        Backend.await(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_service_level).getVisibility());
    }
}
