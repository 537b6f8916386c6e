/*
 * Checks ShopBindActivity's list of shops with their bound cameras, adding a binding through
 * AddShopBindActivity and removing one through a confirm dialog. Before each test, @Before starts
 * the backend and signs in the account that owns these shops. rows lays out the screen and reads
 * each RecyclerView row as the shop name followed by its device numbers; awaitRows polls until
 * that list equals the expected one exactly. Monitor is asked for each device's shop to confirm
 * what the server stored.
 */
package com.lenovo.smart.retailer.page.monitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Monitor;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shops with bound cameras (opened by its manifest entry), binding a camera to a shop and
 * unbinding one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopBindActivityTest {

    @Before
    public void signIn() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13800000001"));
    }

    static void layout(Activity activity) {
        // Measures and lays out a 1080x1920 screen so the RecyclerView creates and places its
        // rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Each shop row as the user reads it: its name, then its cameras' numbers. */
    private static List<String> rows(ShopBindActivity activity) {
        layout(activity);
        List<String> rows = new ArrayList<>();
        RecyclerView shops = activity.findViewById(R.id.rv_shoplist);
        // While the list or its parent is hidden no rows count, so an await cannot match rows that
        // are not on show.
        if (shops.getVisibility() != View.VISIBLE || ((View) shops.getParent()).getVisibility() != View.VISIBLE) return rows;
        for (int i = 0; i < shops.getChildCount(); i++) {
            View row = shops.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.tv_shopname)).getText());
            ViewGroup cameras = row.findViewById(R.id.rl_shop);
            for (int j = 0; j < cameras.getChildCount(); j++) {
                // Device numbers follow the name with a space each, so a shop with two cameras
                // reads as "name D1 D2".
                text.append(' ').append(((TextView) cameras.getChildAt(j).findViewById(R.id.tv_deviceno)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static List<String> awaitRows(ShopBindActivity activity, String... expected) throws Exception {
        // Returns the rows once they match, or null so polling continues.
        return Backend.await(() -> rows(activity).equals(Arrays.asList(expected)) ? rows(activity) : null);
    }

    @Test
    public void deviceBoundToAShopIsListedUnderIt() throws Exception {
        ActivityController<ShopBindActivity> controller = Robolectric.buildActivity(ShopBindActivity.class).setup();
        ShopBindActivity list = controller.get();
        awaitRows(list, "北京中关村店 D20240001", "上海徐家汇店 D20240002");

        list.findViewById(R.id.add_shop_bind).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        AddShopBindActivity add = Robolectric.buildActivity(AddShopBindActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_shopcode)).setText("NJ0201");
        // The shop name is filled from the entered shop code; the wait covers that lookup.
        Backend.await(() -> "南京新街口店".contentEquals(((EditText) add.findViewById(R.id.et_shopname)).getText()));
        ((EditText) add.findViewById(R.id.et_verifycode)).setText("HKCMPL");

        // The device number is still empty: nothing is sent.
        add.findViewById(R.id.btn_bind).performClick();
        assertEquals("设备编号不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is sent, so the device has no shop on the server.
        assertNull(Monitor.get().boundShop("D20240003"));

        ((EditText) add.findViewById(R.id.et_deviceno)).setText("D20240003");
        add.findViewById(R.id.btn_bind).performClick();
        Backend.await(add::isFinishing);
        // After the bind the server maps the device to the shop code entered above.
        assertEquals("NJ0201", Monitor.get().boundShop("D20240003"));

        // Back on the list, which reloads as it comes to the front.
        controller.pause().resume();
        awaitRows(list, "北京中关村店 D20240001", "上海徐家汇店 D20240002", "南京新街口店 D20240003");
    }

    @Test
    public void deviceIsUnboundOnceTheUserConfirms() throws Exception {
        ShopBindActivity list = Robolectric.buildActivity(ShopBindActivity.class).setup().get();
        awaitRows(list, "北京中关村店 D20240001", "上海徐家汇店 D20240002");

        RecyclerView shops = list.findViewById(R.id.rv_shoplist);
        // The second row's rl_shop children are that shop's cameras; the first holds its unbind
        // button.
        ViewGroup cameras = shops.getChildAt(1).findViewById(R.id.rl_shop);
        cameras.getChildAt(0).findViewById(R.id.btn_unbind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要解绑此设备吗?", ((TextView) dialog.findViewById(R.id.dialog_message_content)).getText().toString());
        // The device stays bound until the dialog is confirmed.
        assertEquals("SH0101", Monitor.get().boundShop("D20240002"));

        dialog.findViewById(R.id.dialog_message_sure).performClick();
        // Only the first shop remains, as the second shop had this one camera.
        awaitRows(list, "北京中关村店 D20240001");
        assertNull(Monitor.get().boundShop("D20240002"));
    }
}
