/*
 * Walks the staff screens from the clerk's work tab. The first cell of the "门店管理" group opens
 * ShopAssistantActivity, whose list starts with two members. Adding is first refused for an empty
 * name and then for a malformed phone, and a valid add closes the screen; after a pause and resume
 * the list holds three members. 赵磊's row then opens the same add screen for editing: the status
 * switch is turned off, which is saved at once, a new phone is saved, and the refreshed list shows
 * the new phone and 已禁用. The row and phoneOf helpers find rows by the name shown after a
 * fixed-size layout.
 */
package com.lenovo.smart.retailer.page.shopassistant;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopAssistantActivityTest {

    @Test
    public void staffAreAddedCheckedEditedAndDisabled() throws Exception {
        Store store = Backend.start();
        // The clerk's work tab holds the "店员管理" cell (117).
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();
        GridView cells = Backend.await(() -> {
            // Layout is redone on every poll because the work rows arrive after the host opens,
            // and the inner list of the PullToRefreshListView creates rows only when laid out.
            layout(host);
            ListView rows = ((PullToRefreshListView) host.findViewById(R.id.lv_work_main)).getRefreshableView();
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView title = rows.getChildAt(i).findViewById(R.id.tv_home_word_item_title);
                // The group is found by its title text; rows without a title view are passed over.
                if (title != null && "门店管理".contentEquals(title.getText())) return (GridView) rows.getChildAt(i).findViewById(R.id.gv_home_word_item_content);
            }
            return null;
        });
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        // The intent is read at once, without waiting, so the cell click must start the staff
        // screen during performItemClick.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopAssistantActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept, not just the activity, so the list can later be paused and
        // resumed to reload it.
        ActivityController<ShopAssistantActivity> list = Robolectric.buildActivity(ShopAssistantActivity.class, started).setup();
        RecyclerView staff = list.get().findViewById(R.id.recycleview);
        Backend.await(() -> staff.getAdapter().getItemCount() == 2);

        // Add: an empty name or a bad phone is refused before anything is sent.
        list.get().findViewById(R.id.shop_assistant_add).performClick();
        ShopAssistantAddActivity add = Robolectric.buildActivity(ShopAssistantAddActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.shop_assistant_phone)).setText("13512345678");
        add.findViewById(R.id.shop_assistant_add).performClick();
        // Only the phone is filled, so the empty name triggers the refusal.
        assertEquals("请填写店员姓名和手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.shop_assistant_name)).setText("王强");
        ((EditText) add.findViewById(R.id.shop_assistant_phone)).setText("12345678901");
        add.findViewById(R.id.shop_assistant_add).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A refused add leaves the screen open and sends nothing.
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.shop_assistant_phone)).setText("13512345678");
        add.findViewById(R.id.shop_assistant_add).performClick();
        Backend.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, it holds the new member.
        list.pause().resume();
        Backend.await(() -> staff.getAdapter().getItemCount() == 3);
        assertEquals("13512345678", phoneOf(list.get(), staff, "王强"));

        // Edit 赵磊: switch the account off and give a new phone.
        row(list.get(), staff, "赵磊").performClick();
        ShopAssistantAddActivity edit = Robolectric.buildActivity(ShopAssistantAddActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("赵磊", ((TextView) edit.findViewById(R.id.tv_shop_assistant_name)).getText().toString());
        // The switch is saved on its own, before the form is submitted, as the awaited 已更新 toast
        // shows.
        edit.findViewById(R.id.shop_assistant_status).performClick();
        Backend.await(() -> "已更新".equals(ShadowToast.getTextOfLatestToast()));
        // The drawable's source resource confirms that the switch now shows its closed state.
        assertEquals(R.drawable.switch_close, shadowOf(((android.widget.ImageView) edit.findViewById(R.id.shop_assistant_status)).getDrawable()).getCreatedFromResId());
        ((EditText) edit.findViewById(R.id.shop_assistant_phone)).setText("13612345678");
        edit.findViewById(R.id.shop_assistant_add).performClick();
        Backend.await(edit::isFinishing);

        list.pause().resume();
        // The reload after resume arrives later, so the new phone is awaited rather than asserted
        // at once.
        Backend.await(() -> "13612345678".equals(phoneOf(list.get(), staff, "赵磊")));
        assertEquals("已禁用", ((TextView) row(list.get(), staff, "赵磊").findViewById(R.id.shop_assistant_status)).getText().toString());
    }

    /**
     * Lays out the window so the RecyclerView's rows exist. Returns the first visible row whose
     * name matches exactly, or null when no visible row has that name.
     */
    private static View row(ShopAssistantActivity activity, RecyclerView staff, String name) {
        layout(activity);
        for (int i = 0; i < staff.getChildCount(); i++) {
            View row = staff.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.shop_assistant_name)).getText())) return row;
        }
        return null;
    }

    private static String phoneOf(ShopAssistantActivity activity, RecyclerView staff, String name) {
        View row = row(activity, staff, name);
        // Null means the named member is not on screen, which lets the await above keep polling.
        return row == null ? null : ((TextView) row.findViewById(R.id.shop_assistant_phone)).getText().toString();
    }

    /**
     * Fixed exact 1080 by 1920 measure and layout of the whole window, so lists and grids create
     * their child views.
     */
    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
