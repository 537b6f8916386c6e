/*
 * Robolectric tests of MsgDetailActivity against the backend from Backend.start. Each test signs
 * in the same account and opens the detail screen for message 9012 through the msgId extra. The
 * first test checks that an empty feedback is refused. It then checks that typed feedback is
 * stored under the user's id and the message id, after which the commit button's label and enabled
 * state change. The second test checks that each attachment gets its own row and that clicking a
 * row starts a view intent for that row's file.
 */
package com.lenovo.retailer.home.app.new_page.message.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {

    @Test
    public void feedbackOnAMessageIsStoredAndRequiredFeedbackMayNotBeEmpty() throws Exception {
        Store store = Backend.start();
        Store.Account clerk = store.findAccount("13900000002");
        SignedInHost.signIn(store, clerk);
        // A row of the message list opens the detail with the message's id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("msgId", "9012");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its loading has started before they are read.
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();

        TextView title = detail.findViewById(R.id.tv_title);
        // The title arrives from the backend, so the test waits for it; contentEquals compares the
        // CharSequence the TextView holds.
        Backend.await(() -> "季度销售冠军表彰".contentEquals(title.getText()));
        // findViewById returns the first view with this id in the tree, and here it holds the
        // first attachment's name.
        assertEquals("表彰名单.pdf", ((TextView) detail.findViewById(R.id.tv_enclosure_name)).getText().toString());
        Button commit = detail.findViewById(R.id.bt_commit);

        // This message needs feedback: an empty one is refused before it is sent.
        commit.performClick();
        // A null feedback for this user and message means the empty click recorded nothing on the
        // server.
        assertNull(BackendServer.get().messages().feedback(clerk.userId, "9012"));

        ((EditText) detail.findViewById(R.id.et_feedback)).setText("已组织学习");
        commit.performClick();
        // The second click sends the typed text, and the wait ends once the server holds exactly
        // that text for the user and message.
        Backend.await(() -> "已组织学习".equals(BackendServer.get().messages().feedback(clerk.userId, "9012")));
        // On success the button's label becomes the app_submited string, and the next assertion
        // finds the button disabled.
        Backend.await(() -> detail.getString(R.string.app_submited).contentEquals(commit.getText()));
        assertFalse(commit.isEnabled());
    }

    @Test
    public void eachAttachmentRowOpensItsOwnFile() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("msgId", "9012");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();

        // The message has two attachments: one row each, each opening its own file in the browser.
        LinearLayout rows = detail.findViewById(R.id.ll_enclosure);
        // Rows appear only after the message loads, so the test waits for both.
        Backend.await(() -> rows.getChildCount() == 2);
        String[] names = {"表彰名单.pdf", "颁奖安排.pdf"};
        String[] files = {"https://retail.example/files/docs/honor.pdf", "https://retail.example/files/docs/award.pdf"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_enclosure_name)).getText().toString());
            rows.getChildAt(i).performClick();
            // getNextStartedActivity takes the oldest recorded intent off the queue, so reading it
            // right after each click pairs row i with files[i].
            Intent view = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(files[i], view.getDataString());
        }
    }
}
