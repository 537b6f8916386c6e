/*
 * Checks that reordering the forum modules on the drag screen is sent to the server, and that the
 * home tabs follow once the drag screen's result comes back. The drag is driven through the
 * adapter's ItemTouchHelper callback, calling it in the order a real drag would. The saved order
 * is then read back from the server for user 10001.
 */
package lenovo.com.bbs;

import android.content.Intent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lenovo.com.bbs.ui.main.BBSHostActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModuleOrderTest {

    @Test
    public void draggingAModuleStoresTheNewOrderAndTheTabsFollowIt() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        TabLayout tabs = home.findViewById(R.id.tabs);
        Backend.await(() -> tabs.getTabCount() == 6);
        Forum.tap(home.findViewById(R.id.iv_tab_more));
        DragAndSwipeUseActivity order = Forum.next(home, DragAndSwipeUseActivity.class);
        Forum.await(order, "门店活动");

        // Drag "经验分享" one place down, through the calls ItemTouchHelper makes for a drag.
        RecyclerView list = order.findViewById(R.id.rv);
        ItemTouchHelper.Callback drag = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getDraggableModule().getItemTouchHelperCallback();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // onMoved runs only when onMove accepts the swap, as ItemTouchHelper does, and clearView
        // ends the drag; the server's order is then awaited rather than checked at once.
        if (drag.onMove(list, first, second)) drag.onMoved(list, first, 0, second, 1, 0, 0);
        drag.clearView(list, first);
        Backend.await(() -> Forum.server().moduleOrder("10001").equals(List.of("m2", "m1", "m3")));

        order.onBackPressed();
        // Forum.result hands the finished drag screen's result to home, which must then show the
        // moved module at tab 4 and the next one at tab 3.
        Forum.result(home, order);
        assertEquals("门店活动", tabs.getTabAt(3).getText());
        assertEquals("经验分享", tabs.getTabAt(4).getText());
    }
}
