/*
 * Drives the forum's topic form from the topic home, opened by Forum.open for a signed-in account.
 * The form is built from the intent the home started for a result, filled in, and closed through
 * the draft choice in a dialog; the stub forum's last topic must then be a draft with that title.
 * The first test also hands the form's result back to the home, reopens the draft for editing and
 * checks the empty-name message. The second test checks that the back key on a filled form offers
 * the same draft dialog.
 */
package com.lenovo.shop_home.create;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.home.HtHotMainActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HtCreateActivityTest {

    @Test
    public void aNewTopicIsSavedAsDraftAndReopenedForEditing() throws Exception {
        Store store = Backend.start();
        HtHotMainActivity home = Forum.open(store, "13800000001");
        // The 我创建的 tab is chosen and its existing topic awaited, so the list is loaded before the
        // new draft joins it.
        Forum.tap(home.getWindow().getDecorView(), "我创建的");
        Forum.await(home.getWindow().getDecorView(), "暑期促销准备");

        home.findViewById(R.id.iv_ht_create).performClick();
        // The form is started for a result; building it from the same intent keeps its extras, and
        // the result goes back through that intent later.
        ShadowActivity.IntentForResult create = shadowOf(home).getNextStartedActivityForResult();
        HtCreateActivity form = org.robolectric.Robolectric.buildActivity(HtCreateActivity.class, create.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_ht_create_name)).setText("门店安全");
        ((EditText) form.findViewById(R.id.et_ht_create_content_describe)).setText("消防与防盗的检查要点");
        // The title bar's right icon opens a dialog whose 存草稿 choice saves and finishes the form.
        form.findViewById(R.id.iv_main_shop_right).performClick();
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存草稿");
        assertTrue(form.isFinishing());

        List<JsonObject> topics = BackendServer.get().shopHomeForum().topics();
        // New topics are appended in the stub, so the last one is the topic just saved.
        JsonObject draft = topics.get(topics.size() - 1);
        assertEquals("门店安全", draft.get("title").getAsString());
        assertTrue(draft.get("draft").getAsBoolean());

        // The new draft joins the "mine" list, and a tap on it offers editing.
        shadowOf(home).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ListView list = home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list);
        Forum.tapRow(list, "门店安全");
        // Tapping a draft's row opens a dialog; 编辑华坛 starts the form again with the draft filled
        // in.
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑华坛");
        HtCreateActivity edit = Forum.next(home, HtCreateActivity.class);
        EditText title = edit.findViewById(R.id.et_ht_create_name);
        assertEquals("门店安全", title.getText().toString());

        // A topic draft's form errors speak of the topic.
        title.setText("");
        // With the name emptied, saving is refused with a toast naming the topic.
        edit.findViewById(R.id.iv_main_shop_right).performClick();
        assertEquals("请输入华坛名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackKeyOnAFilledFormOffersToSaveTheDraft() throws Exception {
        Store store = Backend.start();
        HtHotMainActivity home = Forum.open(store, "13800000001");
        home.findViewById(R.id.iv_ht_create).performClick();
        ShadowActivity.IntentForResult create = shadowOf(home).getNextStartedActivityForResult();
        HtCreateActivity form = org.robolectric.Robolectric.buildActivity(HtCreateActivity.class, create.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_ht_create_name)).setText("新品陈列");
        ((EditText) form.findViewById(R.id.et_ht_create_content_describe)).setText("新品到店后的陈列位置");

        // Both the down and the up event are sent, since the back key is acted on only once the
        // full press is seen.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A filled form does not close on back; it shows the draft dialog instead.
        assertFalse(form.isFinishing());
        Forum.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存草稿");
        assertTrue(form.isFinishing());

        List<JsonObject> topics = BackendServer.get().shopHomeForum().topics();
        JsonObject draft = topics.get(topics.size() - 1);
        assertEquals("新品陈列", draft.get("title").getAsString());
        assertTrue(draft.get("draft").getAsBoolean());
    }
}
