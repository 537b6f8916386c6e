/*
 * Walks the home page's module editor from start to finish. The test opens it from the host's grid
 * and tries to drop below three modules. It then adds one from a group list, drags it to the front
 * and saves. The editor is reached by clicking the home grid's last cell, and the test builds the
 * started activity itself. names reads the editor's drag grid through its adapter, touch sends
 * motion events, and cellNamed searches a view tree for a module cell by label. The saved order is
 * checked against the server's stored module ids for the user and against the local module list.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.ModuleModel;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.view.drag.DragGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerActivityTest {

    @Test
    public void editingMyModulesStoresTheNewOrderAndKeepsAtLeastThree() throws Exception {
        Store store = Backend.start();
        Store.Account account = store.findAccount("13800000001");
        // The account is signed in before the host opens, so the home grid loads with its modules.
        SignedInHost.signIn(store, account);
        HostActivity host = SignedInHost.open();

        // The home page's module grid ends with "全部", which opens the editor.
        GridView home = Backend.await(() -> {
            GridView grid = host.findViewById(R.id.gv_home_module);
            // The grid counts as ready only with four cells and 全部 in the last one: three modules
            // plus the entry to the editor.
            return grid != null && grid.getChildCount() == 4 && "全部".equals(homeName(grid.getChildAt(3))) ? grid : null;
        });
        // performItemClick runs the grid's item listener for position 3 with id 3, as a tap on the
        // last cell would.
        home.performItemClick(home.getChildAt(3), 3, 3);
        Intent started = Backend.await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(ModuleManagerActivity.class.getName(), started.getComponent().getClassName());
        ModuleManagerActivity editor = Robolectric.buildActivity(ModuleManagerActivity.class, started).setup().get();

        DragGridView mine = editor.findViewById(R.id.dgv_module_drag);
        // names skips cells whose name view is hidden, so the drag grid's trailing empty cell is
        // not counted.
        assertEquals(List.of("销量上报", "在线客服", "积分商城"), names(mine));

        // With three left, removing one is refused.
        mine.getChildAt(0).findViewById(R.id.iv_module_item_operate).performClick();
        // The refusal toast has a custom view, so its text is read from that view cast to
        // TextView.
        TextView refusal = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("最少保留3个应用", refusal.getText().toString());
        // The refused removal leaves the list unchanged.
        assertEquals(List.of("销量上报", "在线客服", "积分商城"), names(mine));

        // Add "商品搜索" from the "销售" group below, then drag it to the front.
        View candidate = Backend.await(() -> cellNamed(editor.findViewById(R.id.rv_module_manager), "商品搜索"));
        candidate.findViewById(R.id.iv_module_item_operate).performClick();
        assertEquals(List.of("销量上报", "在线客服", "积分商城", "商品搜索"), names(mine));
        // Four modules plus the trailing empty cell make five children; the drag below needs the
        // new cell laid out at child index 3.
        Backend.await(() -> mine.getChildCount() == 5);

        View dragged = mine.getChildAt(3);
        // A long press on the fourth cell starts the drag; the move and up events then go to the
        // grid at the centre of the first cell.
        mine.getOnItemLongClickListener().onItemLongClick(mine, dragged, 3, 3);
        View target = mine.getChildAt(0);
        touch(mine, MotionEvent.ACTION_MOVE, target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);
        touch(mine, MotionEvent.ACTION_UP, target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);
        // Dropping on position 0 puts the dragged module there and shifts the other three one
        // place right.
        assertEquals(List.of("商品搜索", "销量上报", "在线客服", "积分商城"), names(mine));

        editor.findViewById(R.id.tv_main_right).performClick();
        // The save is asynchronous, so the test waits for the server's ids to match: 3102 for the
        // moved module, then 3101, 3201 and 3202 for the three before it.
        Backend.await(() -> BackendServer.get().homePage().userModules(account.userId).equals(List.of("3102", "3101", "3201", "3202")));
        assertEquals("保存成功", Backend.await(ShadowToast::getTextOfLatestToast));
        List<String> local = new ArrayList<>();
        // getLocalModule reads the editor's stored copy, whose ids must be in the same order as
        // the server's.
        for (LabelBean bean : ModuleModel.getLocalModule(editor)) local.add(bean.getId());
        assertEquals(List.of("3102", "3101", "3201", "3202"), local);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** The names of the module cells (the trailing empty cell has no name). */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are made through the adapter's getView instead of being read from the grid's
            // children, so every position counts even if it is not laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView name = cell.findViewById(R.id.tv_module_item_name);
            if (name.getVisibility() == View.VISIBLE) names.add(name.getText().toString());
        }
        return names;
    }

    private static View cellNamed(View view, String name) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                TextView text = child.findViewById(R.id.tv_module_item_name);
                // A match also needs the cell root id rl_module_item, so an enclosing group that
                // merely contains the label is not returned.
                if (child.getId() == R.id.rl_module_item && text != null && name.contentEquals(text.getText())) return child;
                // The search goes depth first through every nested group and returns the first
                // match.
                View found = cellNamed(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String homeName(View cell) {
        // Home grid cells hold their name in a different view id from the editor's cells.
        return ((TextView) cell.findViewById(R.id.tv_home_local_module_item_name)).getText().toString();
    }
}
