/*
 * Opens customer management from the work tab and checks the list, the detail screen and a remark
 * edit. page waits until a pager page's list shows the expected number of rows, laying out the
 * decor view on each try so rows get bound; title reads one row's title. The first test goes from
 * a list row to the detail screen and checks points, orders and coupons. It then opens a coupon
 * page and has an empty remark refused. It saves a new remark, hands the edit result back to the
 * detail screen and refreshes the list. The second test shows that a customer without a remark
 * keeps the nickname as title once the detail loads.
 */
package com.lenovo.retailer.home.app.new_page.me.customer;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.page.epricetag.EPriceTagActivityTest;
import com.lenovo.smart.retailer.page.me.customer.ModCustomerRemarkActivity;
import com.lenovo.smart.retailer.page.web.NavigationBarWebActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    @Test
    public void opensACustomerWithOrdersAndCouponsAndANewRemarkShowsInTheList() throws Exception {
        // openFromWorkTab, shared with the price tag test, returns the intent that the work tab
        // entry with this label starts.
        Intent intent = EPriceTagActivityTest.openFromWorkTab("客户管理");
        assertEquals(CustomerActivity.class.getName(), intent.getComponent().getClassName());
        CustomerActivity customers = Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();

        // The opened-card tab: the clerk's two members, by remark or else nickname.
        RecyclerView list = page(customers, 0, 2);
        // Row 0 is titled by a remark and row 1 by a nickname, so both sources of the title are
        // covered.
        assertEquals("王先生", title(list, 0));
        assertEquals("阿杰", title(list, 1));

        // A row click starts the detail screen; the intent is taken from this activity's shadow,
        // and the test builds the screen itself.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(customers).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), open.getComponent().getClassName());
        // As on a phone, what the screen posts while it opens runs before its first frame is laid out.
        ActivityController<CustomerDetailActivity> opening = Robolectric.buildActivity(CustomerDetailActivity.class, open)
                .create().start().postCreate(null).resume();
        // Driving the lifecycle by hand instead of calling setup() leaves room to idle the looper
        // between resume and visible().
        ShadowLooper.idleMainLooper();
        CustomerDetailActivity detail = opening.visible().get();

        // The points come from the server; the title and lists are read only after they show.
        Backend.await(() -> "1280".contentEquals(((TextView) detail.findViewById(R.id.total_points)).getText()));
        assertEquals("王先生", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // Orders newest first, and the customer's coupons.
        RecyclerView orders = page(detail, 0, 2);
        // Orders are newest first, so row 0 is the latest order, here totalling 7999.00.
        assertEquals("合计：￥7999.00", ((TextView) orders.getChildAt(0).findViewById(R.id.totalPrice)).getText().toString());
        // Page 1 of the detail pager holds the coupons.
        RecyclerView coupons = page(detail, 1, 2);
        assertEquals("满5000减300", ((TextView) coupons.getChildAt(0).findViewById(R.id.couponsName)).getText().toString());
        coupons.getChildAt(0).performClick();
        Intent coupon = shadowOf(detail).getNextStartedActivity();
        assertEquals(NavigationBarWebActivity.class.getName(), coupon.getComponent().getClassName());
        // The coupon's id reaches the web page in the param bundle under card_id.
        assertEquals("C9001", coupon.getBundleExtra("param").getString("card_id"));

        detail.findViewById(R.id.edit).performClick();
        // The edit screen is started for a result, so its intent comes from the for-result queue;
        // the same intent is passed to receiveResult below.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ModCustomerRemarkActivity.class.getName(), edit.getComponent().getClassName());
        ModCustomerRemarkActivity remark = Robolectric.buildActivity(ModCustomerRemarkActivity.class, edit).setup().get();
        // The edit field opens holding the current remark.
        assertEquals("王先生", ((TextView) remark.findViewById(R.id.remark)).getText().toString());
        ((TextView) remark.findViewById(R.id.remark)).setText("");
        remark.findViewById(R.id.tv_main_right).performClick();
        assertEquals("备注名不能为空哟", ShadowToast.getTextOfLatestToast());
        // An empty remark shows a toast and leaves the screen open.
        assertFalse(remark.isFinishing());
        ((TextView) remark.findViewById(R.id.remark)).setText("王总");
        remark.findViewById(R.id.tv_main_right).performClick();
        // The save finishes the screen asynchronously, so the result is read only once it is
        // finishing.
        Backend.await(remark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // The edit screen's result intent is handed to the detail screen under the intent that
        // started it, and the detail's title then shows the new remark.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("王总", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // Pulling the list again shows the remark the server now holds.
        ((RefreshLayout) customers.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh only starts a reload; the wait reads page 0 again until row 0 shows the new
        // remark.
        Backend.await(() -> "王总".equals(title(page(customers, 0, 2), 0)));
    }

    @Test
    public void aCustomerWithoutARemarkIsTitledByNicknameOnceTheDetailLoads() throws Exception {
        Intent intent = EPriceTagActivityTest.openFromWorkTab("客户管理");
        CustomerActivity customers = Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();
        RecyclerView list = page(customers, 0, 2);
        // Row 1 is the customer without a remark, titled by nickname.
        assertEquals("阿杰", title(list, 1));

        list.getChildAt(1).performClick();
        Intent open = shadowOf(customers).getNextStartedActivity();
        ActivityController<CustomerDetailActivity> opening = Robolectric.buildActivity(CustomerDetailActivity.class, open)
                .create().start().postCreate(null).resume();
        ShadowLooper.idleMainLooper();
        CustomerDetailActivity detail = opening.visible().get();

        // The first refresh's answer (his points) still leaves the nickname as the title.
        Backend.await(() -> "300".contentEquals(((TextView) detail.findViewById(R.id.total_points)).getText()));
        // Points of 300 show the detail has loaded before the title is read.
        assertEquals("阿杰", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    /** The list of the pager's page once it shows this many rows. */
    private static RecyclerView page(Activity activity, int index, int rows) throws Exception {
        // The lambda returns null until the page is ready, which keeps Backend.await retrying.
        return Backend.await(() -> {
            ViewPager pager = activity.findViewById(R.id.viewpager);
            // Layout is forced on every try so the RecyclerView creates its rows; the check below
            // counts them as children.
            EPriceTagActivityTest.layout(activity.getWindow().getDecorView());
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
            // Until the page fragment has a view, there is no list to read, so the wait retries.
            if (adapter == null || adapter.getItem(index).getView() == null) return null;
            RecyclerView rv = adapter.getItem(index).getView().findViewById(R.id.recycleview);
            // Both counts must equal rows: the adapter count shows the data has arrived, and the
            // child count shows the rows are laid out.
            return rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows ? rv : null;
        });
    }

    private static String title(RecyclerView list, int i) {
        // i is a child index, so only rows that are laid out can be read.
        return ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }
}
