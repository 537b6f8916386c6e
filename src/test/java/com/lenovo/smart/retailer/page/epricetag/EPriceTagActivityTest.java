/*
 * Signs a shop-clerk account in, opens the price-tag screen from the host's work tab and drives it
 * under Robolectric. SearchPriceTagActivityTest also uses the static helpers here. openFromWorkTab
 * returns the intent a work-tab cell starts, and rows waits until the product list has loaded and
 * laid out the expected number of rows. The tests pick products and enter prices, which the screen
 * checks against each product's floor and a ceiling of 99999. They follow the server-drawn tags to
 * the saved files and the viewer intent, and check that a new sort lets a pull-up ask for more
 * again.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EPriceTagActivityTest {

    /** Signs the shop clerk in and taps the work tab's cell with this name; returns the intent it starts. */
    public static Intent openFromWorkTab(String cell) throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();
        // The work list's adapter appears only after the host has loaded its data; until then
        // await keeps polling.
        ListView list = Backend.await(() -> {
            PullToRefreshListView v = host.findViewById(R.id.lv_work_main);
            return v != null && v.getRefreshableView().getAdapter() != null ? v.getRefreshableView() : null;
        });
        GridView grid = Backend.await(() -> {
            // Each poll lays the host out so that the ListView creates its row views, since a
            // ListView has no children before layout.
            layout(host.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                GridView g = list.getChildAt(i).findViewById(R.id.gv_home_word_item_content);
                for (int j = 0; g != null && j < g.getChildCount(); j++) {
                    // A cell matches when its name text equals the wanted name. Clicking it with
                    // position and id j starts the screen that cell opens.
                    if (cell.contentEquals(((TextView) g.getChildAt(j).findViewById(R.id.tv_home_work_item_name)).getText())) {
                        g.performItemClick(g.getChildAt(j), j, j);
                        return g;
                    }
                }
            }
            return null;
        });
        assertTrue(grid != null);
        // The intent the cell click started, or null if it started none.
        return shadowOf(host).getNextStartedActivity();
    }

    public static void layout(View root) {
        // Exactly 1080 by 4000 px, tall enough here for the lists to make a view for every row,
        // which rows relies on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The product list once it shows this many rows, laid out. */
    public static RecyclerView rows(EPriceTagActivity activity, int count) throws Exception {
        return Backend.await(() -> {
            RecyclerView rv = activity.findViewById(R.id.recycleview);
            layout(activity.getWindow().getDecorView());
            // Both counts must match. The adapter count shows the data has arrived, and the child
            // count shows every row has a view, so getChildAt(i) is the row at position i.
            return rv.getAdapter().getItemCount() == count && rv.getChildCount() == count ? rv : null;
        });
    }

    public static String title(RecyclerView rv, int i) {
        // Reads the title from the i-th child view, which rows has made the same as position i.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_search_item_title)).getText().toString();
    }

    @Test
    public void picksTwoProductsEditsAPriceAndTheServerMakesTheirTags() throws Exception {
        Intent intent = openFromWorkTab("电子价签");
        assertEquals(EPriceTagActivity.class.getName(), intent.getComponent().getClassName());
        EPriceTagActivity activity = Robolectric.buildActivity(EPriceTagActivity.class, intent).setup().get();

        // Sorted by stock, most first.
        RecyclerView rv = rows(activity, 5);
        assertEquals("拯救者 Y9000P 2024", title(rv, 0));
        assertEquals("小新 Pro 14 2024", title(rv, 1));
        assertEquals("小新 Air 14", title(rv, 4));

        // Tapping the select area of the first two rows picks them, so the button counts two
        // picked out of five.
        rv.getChildAt(0).findViewById(R.id.view_select).performClick();
        rv.getChildAt(1).findViewById(R.id.view_select).performClick();
        TextView make = activity.findViewById(R.id.price_tag);
        assertEquals("生成价签(2/5)", make.getText().toString());

        // 小新 Pro's floor price is 5499: 5000 is refused and nothing opens.
        EditText price = rv.getChildAt(1).findViewById(android.R.id.edit);
        price.setText("5000");
        make.performClick();
        assertEquals("小新 Pro 14 2024的价格不能低于最低限价5499元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 100000 is one above the 99999 ceiling, so it gets its own message and again nothing
        // opens.
        price.setText("100000");
        make.performClick();
        assertEquals("价格不能超过99999元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 5699 lies between the 5499 floor and the ceiling, so the preview screen opens.
        price.setText("5699");
        make.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceTagPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // The server draws one tag per product; the app saves them and pages through them.
        PriceTagPreviewActivity tags = Robolectric.buildActivity(PriceTagPreviewActivity.class, preview).setup().get();
        // The page count becomes 2 once the server's tags arrive, one page for each picked
        // product.
        ViewPager pager = Backend.await(() -> {
            ViewPager p = tags.findViewById(R.id.viewpager);
            return p.getAdapter().getCount() == 2 ? p : null;
        });
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("(1/2)", ((TextView) tags.findViewById(R.id.page_num)).getText().toString());
        File dir = new File(Environment.getExternalStorageDirectory(), "retailer");
        // Each file name carries a code and the tag's place in the order, 1 for the first picked
        // row and 2 for the second.
        assertTrue(new File(dir, "83DG0003CD-1.png").isFile());
        assertTrue(new File(dir, "82XK0001CD-2.png").isFile());

        // A tap on a tag opens the saved picture in the phone's viewer, through the app's FileProvider.
        layout(tags.getWindow().getDecorView());
        // The layout above gives the pager its page views, so child 0 is the first tag.
        pager.getChildAt(0).findViewById(R.id.imageview).performClick();
        Intent viewer = shadowOf(tags).getNextStartedActivity();
        assertEquals("content://com.lenovo.retailer.home.app.fileProvider/external/retailer/83DG0003CD-1.png", viewer.getDataString());
        // The read-grant flag lets the viewer open the content URI that the FileProvider hands
        // out.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aLoneDecimalPointAsThePriceIsRefusedOnEnter() throws Exception {
        EPriceTagActivity activity = Robolectric.buildActivity(EPriceTagActivity.class, openFromWorkTab("电子价签")).setup().get();
        RecyclerView rv = rows(activity, 5);
        // Only the second row is picked, so the button reads one of five.
        rv.getChildAt(1).findViewById(R.id.view_select).performClick();

        EditText price = rv.getChildAt(1).findViewById(android.R.id.edit);
        price.setText(".");
        // Enter after a lone "." must leave the pick as it was, so the count stays at one of five.
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("生成价签(1/5)", ((TextView) activity.findViewById(R.id.price_tag)).getText().toString());
    }

    @Test
    public void anEmptiedPriceIsRefusedAndNotTakenFromTheRowAbove() throws Exception {
        EPriceTagActivity activity = Robolectric.buildActivity(EPriceTagActivity.class, openFromWorkTab("电子价签")).setup().get();
        RecyclerView rv = rows(activity, 5);
        rv.getChildAt(0).findViewById(R.id.view_select).performClick();
        rv.getChildAt(1).findViewById(R.id.view_select).performClick();

        // The user types a price for 小新 Pro and deletes it again.
        EditText price = rv.getChildAt(1).findViewById(android.R.id.edit);
        price.setText("5699");
        // Clearing the field leaves this row with no price. The message that follows names this
        // row's own 5499 floor, so no price was borrowed from row 0.
        price.setText("");
        activity.findViewById(R.id.price_tag).performClick();
        assertEquals("小新 Pro 14 2024的价格不能低于最低限价5499元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSortAfterTheLastPageLetsAPullUpAskForMoreAgain() throws Exception {
        EPriceTagActivity activity = Robolectric.buildActivity(EPriceTagActivity.class, openFromWorkTab("电子价签")).setup().get();
        // The five products are all of page 1: a pull up at the end finds no page 2.
        rows(activity, 5);
        pullUp(activity);
        assertEquals("没有更多数据了", Backend.await(ShadowToast::getTextOfLatestToast));

        // Sorting by shelf time loads the first page again; its end can be pulled up once more.
        ShadowToast.reset();
        activity.findViewById(R.id.sort_time).performClick();
        // Waits until the reloaded first page starts with the product that comes first by shelf
        // time.
        Backend.await(() -> "YOGA Air 15 Aura".equals(title(rows(activity, 5), 0)));
        pullUp(activity);
        assertEquals("没有更多数据了", Backend.await(ShadowToast::getTextOfLatestToast));
    }

    /** A finger drags the product list up from its last row, on a screen too short for all rows. */
    private static void pullUp(EPriceTagActivity activity) {
        View root = activity.getWindow().getDecorView();
        RecyclerView rv = activity.findViewById(R.id.recycleview);
        // Scrolls to the last row, so the drag starts from the list's end.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 2; i++) {
            // Laid out at only 700 px high, so the five rows no longer all fit and the list really
            // sits at its scrolled end.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 700);
        }
        View pull = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Down at y=300, then a move every 20 px from 280 to 100 (ten moves, the one at y timed at
        // t+300-y), then up at y=100 at t+300: a 200 px drag upward.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
