package com.lenovo.retailer.home.app.new_page.message.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {

    @Test
    public void feedbackOnAMessageIsStoredAndRequiredFeedbackMayNotBeEmpty() throws Exception {
        Store store = Backend.start();
        Store.Account clerk = store.findAccount("13900000002");
        SignedInHost.signIn(store, clerk);
        // A row of the message list opens the detail with the message's id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("msgId", "9012");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();

        TextView title = detail.findViewById(R.id.tv_title);
        Backend.await(() -> "季度销售冠军表彰".contentEquals(title.getText()));
        assertEquals("表彰名单.pdf", ((TextView) detail.findViewById(R.id.tv_enclosure_name)).getText().toString());
        Button commit = detail.findViewById(R.id.bt_commit);

        // This message needs feedback: an empty one is refused before it is sent.
        commit.performClick();
        assertNull(BackendServer.get().messages().feedback(clerk.userId, "9012"));

        ((EditText) detail.findViewById(R.id.et_feedback)).setText("已组织学习");
        commit.performClick();
        Backend.await(() -> "已组织学习".equals(BackendServer.get().messages().feedback(clerk.userId, "9012")));
        Backend.await(() -> detail.getString(R.string.app_submited).contentEquals(commit.getText()));
        assertFalse(commit.isEnabled());
    }
}
