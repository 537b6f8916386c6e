/*
 * Drives the invoice screens against a stub backend: open signs an account in and builds the host
 * with that user as JSON, and each test then reads the order lists of the tab pager, opens an
 * order's detail or the title list, and checks both what the screens show and what the stub
 * Invoices store recorded. Text is found by walking the window's views after a fixed 1080×1920
 * measure and layout on every poll, so rows bound since the last pass are included. next builds
 * whichever screen the previous one started, which is how every flow moves between screens.
 */
package lenovo.com.invoice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Invoices;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invoice orders (opened by the manifest entry with the signed-in shop manager as "userInfo"):
 * the tabs and the date filter, an order's detail, reopening a sent invoice, the reapply form, and
 * the shop's invoice titles.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceHostActivityTest {

    /**
     * The host under test, built afresh by open before each test; every helper that reads the tabs
     * goes through it.
     */
    private InvoiceHostActivity host;

    @Before
    public void open() throws Exception {
        // Backend.start hands back the stub Store that supplies the account and signs it in for a
        // token.
        Store store = Backend.start();
        Store.Account account = store.findAccount("13800000001");
        JsonObject user = new JsonObject();
        user.addProperty("token", SignedInHost.signIn(store, account));
        user.addProperty("loginId", account.loginId);
        // The same shop code, BJ0001, is used later to look up titles in the stub store.
        user.addProperty("shopCode", "BJ0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceHostActivity.class).putExtra("userInfo", user.toString());
        // setup() takes the activity through create, start, resume and visible before any test
        // runs.
        host = Robolectric.buildActivity(InvoiceHostActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the whole window at exactly 1080×1920, so RecyclerViews bind the rows
     * that the tree walks then read.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void texts(View view, List<String> into) {
        // A view that is not VISIBLE is skipped along with everything under it, so text in gone or
        // invisible parts is left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it ignores
     * visibility and returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the tab's fragment through the pager's adapter and returns its view, which can be
     * null, a case awaitOrders allows for.
     */
    private View page(int tab) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The order numbers that the tab shows, once they are the expected ones. */
    private List<String> awaitOrders(int tab, String... expected) throws Exception {
        return Backend.await(() -> {
            layout(host);
            View page = page(tab);
            List<String> all = new ArrayList<>(), orders = new ArrayList<>();
            // Only the rv list inside the page is walked, so text elsewhere on the tab is not
            // counted.
            if (page != null) texts(page.findViewById(R.id.rv), all);
            // A row text with the four-character prefix keeps what follows it: 订单号：SO202612030002
            // gives SO202612030002.
            for (String t : all) if (t.startsWith("订单号：")) orders.add(t.substring(4));
            // The comparison is in sequence, which is how newest-first order is checked; any other
            // list yields null.
            return orders.equals(Arrays.asList(expected)) ? orders : null;
        });
    }

    /**
     * Lays the screen out and searches it again on each poll, so views bound after the screen
     * opened are found too.
     */
    private View awaitText(Activity screen, String text) throws Exception {
        return Backend.await(() -> {
            layout(screen);
            return find(screen.getWindow().getDecorView(), text);
        });
    }

    /**
     * Takes the next intent from started, checks that its component is screen, and builds and sets
     * up that activity from it; a different screen fails the assertion, and if no screen was
     * started, getComponent throws on null.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Selects the tab first so its list is the one shown, then clicks the parent of the order
     * number's text, which is the row.
     */
    private OrderDetailActivity openOrder(int tab, String orderNum) throws Exception {
        ((TabLayout) host.findViewById(R.id.tablayout)).getTabAt(tab).select();
        ((View) awaitText(host, "订单号：" + orderNum).getParent()).performClick();
        return next(host, OrderDetailActivity.class);
    }

    /** Opens the title list from the host and taps 修改 on the first title, 北京中关村店. */
    private InvoiceListActivity editFirstTitle() throws Exception {
        host.findViewById(R.id.tv_main_right).performClick();
        InvoiceListActivity titles = next(host, InvoiceListActivity.class);
        awaitText(titles, "北京中关村店");
        // awaitText returns the first match in tree order, so this taps the first 修改 in the list.
        awaitText(titles, "修改").performClick();
        return titles;
    }

    /** Picks the day in the tab's date picker and confirms it. */
    private static void pickDay(View tab, int year, int month, int day) {
        tab.findViewById(R.id.tv_time).performClick();
        // The cast assumes the tap showed a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as in DatePicker, so the 11 that callers pass is December.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eachTabListsItsOrdersNewestFirstAndTheDateNarrowsThem() throws Exception {
        awaitOrders(0, "SO202612100001", "SO202612030002");

        View tab = page(0);
        pickDay(tab, 2026, 11, 3);
        // Idling the main looper runs the work the confirm posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label prints the one-based month without padding: the pick (2026, 11, 3) reads
        // 2026-12-3.
        assertEquals("2026-12-3", ((TextView) tab.findViewById(R.id.tv_time)).getText().toString());
        awaitOrders(0, "SO202612030002");

        ((TabLayout) host.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Selecting tab 2 in the TabLayout loads that tab's own orders, also newest first.
        awaitOrders(2, "SO202612080004", "SO202612010005");
    }

    @Test
    public void aRefreshThatComesBackAfterADayIsPickedIsNotMixedIn() throws Exception {
        awaitOrders(0, "SO202612100001", "SO202612030002");
        View tab = page(0);
        pickDay(tab, 2026, 11, 3);
        // The user pulls the list down as the day is confirmed: the pulled page, of every date,
        // comes back after the day's page is asked for.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private mListener field, so reflection
        // calls onRefresh directly, as a pull would but without a gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // Waiting until OkHttp's dispatcher has no running calls lets both the day's request and
        // the refresh come back before the list is read.
        Backend.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The tab must still hold only the picked day's order, not the every-date page from the
        // refresh.
        awaitOrders(0, "SO202612030002");
    }

    @Test
    public void aSentOrderShowsItsProductsInvoiceNumberAndExpress() throws Exception {
        OrderDetailActivity detail = openOrder(2, "SO202612080004");

        // The product name appearing shows the detail has loaded, so the fixed fields below can be
        // read at once.
        awaitText(detail, "拯救者 Y9000P");
        assertEquals("发票详情/已邮寄", ((TextView) detail.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals("发票号码：04418901", ((TextView) detail.findViewById(R.id.tv_fp_num)).getText().toString());
        awaitText(detail, "快递单号：SF1234567890");
        // This sent order's detail keeps its reopen section hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail_reopen).getVisibility());
    }

    @Test
    public void aSentInvoiceIsReopenedWithTheGivenReason() throws Exception {
        OrderDetailActivity detail = openOrder(2, "SO202612080004");

        // The title bar's right button opens the reopen dialog, and the reason field and confirm
        // button belong to that dialog.
        detail.findViewById(R.id.tv_main_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reopen_remark)).setText("税号写错了");
        dialog.findViewById(R.id.tv_reopen_confirm).performClick();

        // Success shows only as this toast, so the stub store is read after it.
        Backend.await(() -> "重开申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The stub store keys the order shown as SO202612080004 by D1004.
        JsonObject order = Invoices.get().order("D1004");
        // The request sets the order's state to 3 and adds a reapply record with the given reason
        // and STATUS 0.
        assertEquals("3", order.get("state").getAsString());
        JsonObject apply = order.getAsJsonObject("reapplyInvoiceData");
        assertEquals("税号写错了", apply.get("REASON").getAsString());
        assertEquals("zhangwei", apply.get("SQR").getAsString());
        assertEquals(0, apply.get("STATUS").getAsInt());
    }

    @Test
    public void anApprovedReopenIsReappliedWithTheExpressThatSendsTheOldInvoiceBack() throws Exception {
        OrderDetailActivity detail = openOrder(3, "SO202611200006");
        awaitText(detail, "收件人：刘洋");
        // Tapping the addressee row starts the delivery form from the detail.
        detail.findViewById(R.id.ll_ed_addressee).performClick();
        DeliveryAddressActivity form = next(detail, DeliveryAddressActivity.class);
        EditText express = form.findViewById(R.id.et_odd_num);
        // The title field filling in shows the form has loaded before it is edited.
        Backend.await(() -> "北京中关村店".equals(((EditText) form.findViewById(R.id.et_invoice_title)).getText().toString()));

        ((EditText) form.findViewById(R.id.et_odd_company)).setText("顺丰速运");
        // A single space counts as missing: the commit is refused with a toast, and the stub's
        // STATUS stays at 1.
        express.setText(" ");
        form.findViewById(R.id.bt_commit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Invoices.get().order("D1006").getAsJsonObject("reapplyInvoiceData").get("STATUS").getAsInt());

        express.setText("SF5556667778");
        form.findViewById(R.id.bt_commit).performClick();
        Backend.await(() -> form.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject apply = Invoices.get().order("D1006").getAsJsonObject("reapplyInvoiceData");
        // A complete commit moves STATUS from 1 to 2 and stores the express number and company as
        // REKDDH and REKDMC, with FPLX set to 纸质发票.
        assertEquals(2, apply.get("STATUS").getAsInt());
        assertEquals("SF5556667778", apply.get("REKDDH").getAsString());
        assertEquals("顺丰速运", apply.get("REKDMC").getAsString());
        assertEquals("纸质发票", apply.get("FPLX").getAsString());

        // Robolectric does not pass results between separately built activities, so the form's
        // result code is delivered to the detail by hand, along with the intent the form was
        // started with.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(form).getResultCode(), null);
        // Receiving that result shows iv_finish on the detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_finish).getVisibility());
    }

    @Test
    public void anInvoiceTitleIsModified() throws Exception {
        InvoiceListActivity titles = editFirstTitle();

        // Tapping 修改 opened the edit dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title_name)).setText("北京中关村旗舰店");
        ((EditText) dialog.findViewById(R.id.et_title_phone)).setText("010-62000002");
        dialog.findViewById(R.id.tv_title_confirm).performClick();

        // The list shows the new name once the update has come back.
        awaitText(titles, "北京中关村旗舰店");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stub store still finds the title by its old name under BJ0001, while its title field
        // holds the new name and czy is filled in.
        JsonObject title = Invoices.get().title("BJ0001", "北京中关村店");
        assertEquals("北京中关村旗舰店", title.get("title").getAsString());
        assertEquals("010-62000002", title.get("phone").getAsString());
        assertEquals("zhangwei", title.get("czy").getAsString());
        // find ignores visibility, so null means no view anywhere in the tree still shows the old
        // name.
        assertNull(find(titles.getWindow().getDecorView(), "北京中关村店"));
    }

    @Test
    public void anInvoiceTitleKeepsAnAddressWithABuildingNumber() throws Exception {
        editFirstTitle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title_address)).setText("北京市海淀区中关村大街1号3#楼201");
        ((EditText) dialog.findViewById(R.id.et_title_phone)).setText("010-62000003");
        // The address contains a # that must be stored unchanged.
        dialog.findViewById(R.id.tv_title_confirm).performClick();

        // The condition yields true or null rather than false, the same not-yet form that
        // awaitOrders uses.
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        JsonObject title = Invoices.get().title("BJ0001", "北京中关村店");
        assertEquals("北京市海淀区中关村大街1号3#楼201", title.get("address").getAsString());
        assertEquals("010-62000003", title.get("phone").getAsString());
    }
}
