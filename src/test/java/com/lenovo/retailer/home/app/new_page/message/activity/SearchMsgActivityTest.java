/*
 * Robolectric test of the message search path. It signs in, opens HostActivity, switches to the 消息
 * tab and taps its search icon, then builds SearchMsgActivity from the intent that tap started. A
 * word searched with the Enter key fills the results list, and the clear button empties the input.
 * A second SearchMsgActivity built from the same intent then lists the word in its history, which
 * shows the history outlives the activity that recorded it.
 */
package com.lenovo.retailer.home.app.new_page.message.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMsgActivityTest {

    @Test
    public void searchFindsMessagesByWordAndKeepsTheHistory() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        // Sign-in keeps the user name; the search history is kept per user name.
        PreferencesUtils.saveKeyValue("username", "13900000002", RuntimeEnvironment.getApplication());
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "消息");
        host.findViewById(R.id.iv_right_search).performClick();
        // The tap only records the intent; the search screen is built by hand from it below, so it
        // gets the same extras the host put in.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchMsgActivity.class.getName(), open.getComponent().getClassName());
        SearchMsgActivity search = Robolectric.buildActivity(SearchMsgActivity.class, open).setup().get();

        EditText input = search.findViewById(R.id.et_title_search_content1);
        input.setText("陈列");
        // The search fires on an Enter key down sent to the activity, with no button involved.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rv_msg);
        // Two messages hold the word, plus the list's end row.
        Backend.await(() -> results.getAdapter().getItemCount() == 3);

        // The clear button empties the box; the word stays in the history of the next search.
        search.findViewById(R.id.iv_title_search_clear1).performClick();
        assertEquals("", input.getText().toString());
        // A fresh instance reads the history anew, so the word can appear only if the first
        // activity saved it beyond its own lifetime.
        SearchMsgActivity again = Robolectric.buildActivity(SearchMsgActivity.class, open).setup().get();
        ListView history = again.findViewById(R.id.lv_recently_search);
        // Item 0 is checked because this is the only word searched in the test.
        assertEquals("陈列", history.getAdapter().getItem(0));
    }
}
