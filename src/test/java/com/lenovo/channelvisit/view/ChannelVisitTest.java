/*
 * Robolectric tests that drive the channel-visit screens against a backend started and signed in
 * afresh for each test. Each helper finds one thing on screen: a pager tab, a nested list
 * fragment, a row rendered by its adapter, a bottom picker, or a child activity the screen
 * started. Each child activity is built from the intent its parent just started. Its result is
 * then handed back through `finished`, so the parent reloads the way it would on a device. Because
 * loading is asynchronous, every read of list data or dialogs waits through `Backend.await`
 * instead of asserting straight away.
 */
package com.lenovo.channelvisit.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.data.ChannelResponseData;
import com.lenovo.channelvisit.data.VisitResponseData;
import com.lenovo.selfchecking.base.activity.AbsBaseListFragment;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelVisitTest {
    /**
     * Built again in `setUp` for every test. `aRebuiltScreenKeepsEachTabsChannels` recreates it,
     * which swaps the activity inside the controller, so the helpers call `channels.get()` each
     * time instead of keeping a reference.
     */
    private ActivityController<ChannelActivity> channels;

    @Before
    public void setUp() throws Exception {
        // The store must exist and the account must be signed in before the activity is built;
        // otherwise the first channel request would run without a session.
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        // `setup()` takes the activity through create, start, resume and visible, so the tabs and
        // their first loads are already under way when a test begins.
        channels = Robolectric.buildActivity(ChannelActivity.class).setup();
    }

    /** The channel tab ("1" 签约渠道 first, "0" 非签约渠道 second). */
    private Fragment tab(int index) {
        // Gives whatever the adapter's `getItem` returns for the index. After a recreate, the
        // rebuilt page is looked up by its fragment tag instead.
        ViewPager pager = channels.get().findViewById(R.id.channel_vp_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The visit list, as the signed channels' button opens it. */
    private MyChannelVisitActivity openVisits() {
        // The tap only records an intent on the channel activity. `getNextStartedActivity` takes
        // that intent, and the visit list is built from it so it receives the same extras.
        tab(0).getView().findViewById(R.id.fab_mychannel).performClick();
        return Robolectric.buildActivity(MyChannelVisitActivity.class, shadowOf(channels.get()).getNextStartedActivity()).setup().get();
    }

    private static AbsBaseListFragment list(Fragment parent, int id) {
        // The list lives in the tab's child fragment manager, not the activity's, so it has to be
        // looked up from the parent fragment.
        return (AbsBaseListFragment) parent.getChildFragmentManager().findFragmentById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, in child order. It returns the first `ListView` it meets, or null if the tree
     * has none. It is needed because the list fragment's root is a refresh layout that wraps the
     * list.
     */
    private static ListView listView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list fragment's row, as the list shows it. */
    private static View row(AbsBaseListFragment fragment, int position) {
        ListView rows = listView(fragment.getView());
        // Passing a null convertView makes the adapter inflate and bind a fresh row. The test
        // therefore reads the row exactly as the adapter would render it, whether or not the list
        // has laid it out.
        return rows.getAdapter().getView(position, null, rows);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(AbsBaseListFragment fragment, int count) throws Exception {
        // Waits until the fragment holds exactly `count` items and then returns its data, cast
        // unchecked to the caller's element type. A count of 0 works too, since an empty list is
        // still returned.
        return Backend.await(() -> fragment.getData().size() == count ? (List<T>) fragment.getData() : null);
    }

    /** Picks the entry in the open bottom picker (a tap brings it to the middle) and confirms. */
    private static void pick(String entry) throws Exception {
        // Waits for a showing dialog that contains the scroll picker. A dialog without the picker,
        // such as the date dialog, is not taken.
        Dialog dialog = Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.scollpickview) != null ? ShadowDialog.getLatestDialog() : null);
        RecyclerView picker = dialog.findViewById(R.id.scollpickview);
        // Only children the `RecyclerView` has already laid out are searched, matched by their
        // tag. The wait covers the picker filling in after it is shown.
        View item = Backend.await(() -> {
            for (int i = 0; i < picker.getChildCount(); i++) {
                if (entry.equals(picker.getChildAt(i).getTag())) return picker.getChildAt(i);
            }
            return null;
        });
        item.performClick();
        dialog.findViewById(R.id.right_tv).performClick();
        // Waiting for the dismissal keeps the next `pick` from finding this same dialog while it
        // is still showing.
        Backend.await(() -> !dialog.isShowing());
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // The child must have been started for a result. The assertion stops a test from building
        // the wrong screen out of an unrelated intent.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The child finished with its result, which goes back to the screen that started it. */
    private static void finished(Activity from, Activity child, int result) throws Exception {
        // `finishing` comes first, because the result code is only final once the child has
        // finished. The request intent is rebuilt from the child's class so it matches the
        // component the parent started. No result data is passed.
        Backend.await(child::isFinishing);
        assertEquals(result, shadowOf(child).getResultCode());
        shadowOf(from).receiveResult(new Intent(from, child.getClass()), result, null);
    }

    /** The user pulls the list down: the spinner shows and the list reloads. */
    private static SwipeRefreshLayout pull(AbsBaseListFragment list) throws Exception {
        // `setRefreshing(true)` only shows the spinner and does not notify anyone. The listener is
        // therefore read from the private `mListener` field and called directly, as a real swipe
        // would.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getView();
        pull.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        return pull;
    }

    /** The running stand-in answers this request with HTTP 500 (its error page) until it is stopped. */
    @SuppressWarnings("unchecked")
    private static void serverError(String request) throws Exception {
        // `routes` maps "METHOD path" keys to handlers on the running server, and `put` replaces
        // the handler for this request. The override lasts until the server stops, so callers stop
        // it in a `finally`.
        Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, Function<Object, Object>>) routes.get(BackendServer.get())).put(request, r -> {
            throw new IllegalStateException("服务器错误");
        });
    }

    @Test
    public void channelsFilterByRegionLevelByLevel() throws Exception {
        Fragment signed = tab(0);
        AbsBaseListFragment list = list(signed, R.id.content_fragment);
        // Waits for the first load (three signed channels) so that the filter's effect shows up as
        // a change in the count.
        rows(list, 3);

        signed.getView().findViewById(R.id.region_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView regions = dialog.findViewById(R.id.address_dialog_list);
        // Each pair is a region name and the number of entries its level listed before the tap.
        // The zone list, the zone's province list and the province's city list each show two
        // entries.
        for (String[] level : new String[][]{{"华东战区", "2"}, {"江苏省", "2"}, {"南京市", "2"}}) {
            assertEquals(Integer.parseInt(level[1]), region(regions, level[0]));
        }

        // 华东战区 / 江苏省 / 南京市 leaves the one signed channel there.
        List<ChannelResponseData.ItemDate> shown = rows(list, 1);
        assertEquals("南京恒达数码有限公司", shown.get(0).getCompanyName());
        assertEquals("有效", text(row(list, 0), R.id.btn_state));
        assertFalse(dialog.isShowing());
    }

    /**
     * Taps the region in the open region sheet's list once it is shown; returns how many regions
     * that level listed.
     */
    private static int region(ListView regions, String name) throws Exception {
        // Each level loads asynchronously, so this waits for an adapter that contains the name.
        // The count is read only after the name is found, so it belongs to the level being tapped.
        int at = Backend.await(() -> {
            for (int i = 0; i < regions.getAdapter().getCount(); i++) {
                if (name.equals(regions.getAdapter().getItem(i))) return i;
            }
            return null;
        });
        int count = regions.getAdapter().getCount();
        // The view argument is null because only the position and id (both the index) are used to
        // pick the entry.
        regions.performItemClick(null, at, at);
        return count;
    }

    @Test
    public void aZoneAlonePickedLaterReplacesTheWholeRegion() throws Exception {
        Fragment signed = tab(0);
        AbsBaseListFragment list = list(signed, R.id.content_fragment);
        rows(list, 3);
        signed.getView().findViewById(R.id.region_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView regions = dialog.findViewById(R.id.address_dialog_list);
        // This sets up a zone/province/city filter first, so the test can check that picking a new
        // zone clears the province and city.
        for (String name : new String[]{"华东战区", "江苏省", "南京市"}) region(regions, name);
        rows(list, 1);

        // Again: back to the zones, 华北战区 alone, 确定.
        Object cities = regions.getAdapter();
        signed.getView().findViewById(R.id.region_select).performClick();
        // Compared by identity: reopening the sheet installs a new adapter, and the test continues
        // only once the city-level one is gone.
        Backend.await(() -> regions.getAdapter() != cities);
        ((ViewGroup) dialog.findViewById(R.id.address_dialog_tabs)).getChildAt(0).performClick();
        region(regions, "华北战区");
        // Picking a zone alone does not close the sheet, so the confirm button applies it. Only
        // the channel in the new zone should remain.
        dialog.findViewById(R.id.address_dialog_confirm).performClick();
        Backend.await(() -> list.getData().size() == 1
                && "北京中关村科技有限公司".equals(((ChannelResponseData.ItemDate) list.getData().get(0)).getCompanyName()));
    }

    @Test
    public void aRebuiltScreenKeepsEachTabsChannels() throws Exception {
        // Waits for the data before recreating, so there is something loaded that the rebuilt
        // screen has to keep.
        rows(list(tab(0), R.id.content_fragment), 3);
        channels.recreate();
        // Walks from the activity's fragment manager to the channel-tab fragment, then to the
        // pager fragment inside it.
        Fragment pager = channels.get().getSupportFragmentManager().findFragmentById(R.id.channel_tab_fragment)
                .getChildFragmentManager().findFragmentById(R.id.channel_vp_content);
        // The page the pager shows: the fragment the framework rebuilt, not a new one.
        Fragment signed = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getView().getId() + ":0");
        List<ChannelResponseData.ItemDate> shown = rows(list(signed, R.id.content_fragment), 3);
        assertTrue(shown.stream().anyMatch(c -> "北京中关村科技有限公司".equals(c.getCompanyName())));
    }

    @Test
    public void aHistoryRefreshThatFailsStopsThePull() throws Exception {
        AbsBaseListFragment list = list(tab(0), R.id.content_fragment);
        List<ChannelResponseData.ItemDate> shown = rows(list, 3);
        int at = 0;
        while (!"南京恒达数码有限公司".equals(shown.get(at).getCompanyName())) at++;
        row(list, at).findViewById(R.id.ll_item).performClick();
        // Tapping a row starts the detail with a plain `startActivity`, so the intent comes from
        // `getNextStartedActivity`, not the for-result queue.
        VisitDetailActivity detail = Robolectric.buildActivity(VisitDetailActivity.class, shadowOf(channels.get()).getNextStartedActivity()).setup().get();
        AbsBaseListFragment history = (AbsBaseListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.visit_detail_history);
        rows(history, 1);

        // The network is gone when the user pulls the history down.
        BackendServer.stop();
        SwipeRefreshLayout pull = pull(history);
        Backend.await(() -> !pull.isRefreshing());
    }

    @Test
    public void aChannelRefreshThatTheServerFailsStopsThePull() throws Exception {
        AbsBaseListFragment list = list(tab(0), R.id.content_fragment);
        rows(list, 3);
        try {
            // Only the channel list request is broken. Other routes keep answering, which is why
            // the failure toast is awaited rather than just the spinner.
            serverError("GET /biz-productivity-empowering/channel-visit/app/v1/channels");
            SwipeRefreshLayout pull = pull(list);
            // Another channel request still on its way may stop the pull first: wait for the failure.
            Backend.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            // Checked after the toast, so the spinner is known to have stopped because of the
            // failure.
            assertFalse(pull.isRefreshing());
        } finally {
            // Runs even when an assertion fails, which removes the throwing route before the next
            // test.
            BackendServer.stop();
        }
    }

    @Test
    public void channelsAreSearchedByName() throws Exception {
        Fragment signed = tab(0);
        AbsBaseListFragment list = list(signed, R.id.content_fragment);
        rows(list, 3);

        EditText search = signed.getView().findViewById(R.id.et_search);
        search.setText("杭州");
        // Setting the text does not start a search; the search keyboard action does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<ChannelResponseData.ItemDate> shown = rows(list, 1);
        assertEquals("杭州西湖电子商贸有限公司", shown.get(0).getCompanyName());
        // The contact number is read from the rendered row to show the matching channel is bound
        // to its view, not just present in the data.
        assertEquals("13912340002", text(row(list, 0), R.id.tv_contactway));
    }

    @Test
    public void addingAChannelNeedsItsNameAndKeepsItsAddress() throws Exception {
        ((ViewPager) channels.get().findViewById(R.id.channel_vp_content)).setCurrentItem(1);
        Fragment unsigned = tab(1);
        AbsBaseListFragment list = list(unsigned, R.id.content_fragment);
        rows(list, 3);
        unsigned.getView().findViewById(R.id.fab_addchannel).performClick();
        AddChannelActivity add = started(channels.get(), AddChannelActivity.class);

        // Zone, province, city, then state. Each `pick` waits for its dialog to close before the
        // next field opens its own.
        add.findViewById(R.id.war_zone).performClick();
        pick("华北战区");
        add.findViewById(R.id.province).performClick();
        pick("河北省");
        add.findViewById(R.id.city).performClick();
        pick("石家庄市");
        add.findViewById(R.id.state).performClick();
        pick("有效");
        ((EditText) add.findViewById(R.id.company_address)).setText("石家庄市桥西区自强路3号");
        // Everything but the company name is filled in, so the submit must refuse with the
        // required-fields toast and keep the screen open.
        add.findViewById(R.id.btn_commit_channel).performClick();
        assertEquals("请填完*号选项", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.companyName)).setText("石家庄新华电脑");
        add.findViewById(R.id.btn_commit_channel).performClick();
        // Result code 101 is what the channel screen receives for a channel that was added.
        finished(channels.get(), add, 101);

        // Back on the list, the new channel is there with its address.
        channels.pause().resume();
        List<ChannelResponseData.ItemDate> shown = rows(list, 4);
        // The new channel is expected last. With four rows, that is index 3.
        int at = shown.size() - 1;
        assertEquals("石家庄新华电脑", shown.get(at).getCompanyName());
        assertEquals("石家庄市桥西区自强路3号", text(row(list, at), R.id.tv_companyaddress));
        assertEquals("华北战区", shown.get(at).getWarAreaName());
    }

    @Test
    public void aVisitIsAddedCheckedInAndSummedUp() throws Exception {
        MyChannelVisitActivity visits = openVisits();
        AbsBaseListFragment list = (AbsBaseListFragment) visits.getSupportFragmentManager().findFragmentById(R.id.visit_list_fragment);
        // The signed-in account starts with two visits.
        rows(list, 2);

        // New visit today at a signed channel.
        visits.findViewById(R.id.iv_addchannel).performClick();
        AddVisitActivity add = started(visits, AddVisitActivity.class);
        add.findViewById(R.id.rl_company).performClick();
        pick("杭州西湖电子商贸有限公司");
        // Picking the company fills in its agency code.
        assertEquals("QD0002", text(add.findViewById(android.R.id.content), R.id.tv_agencycode));
        add.findViewById(R.id.rl_time).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        ((DatePicker) shadowOf(date).getView()).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirm posted to the main looper before the date field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(add.findViewById(android.R.id.content), R.id.tv_time));
        ((EditText) add.findViewById(R.id.et_purpose)).setText("季度回访");
        add.findViewById(R.id.btn_add_channel).performClick();
        finished(visits, add, 201);
        // Result 201 makes the list reload. The new visit comes first, still in progress.
        List<VisitResponseData.VisitItem> shown = rows(list, 3);
        assertEquals("进行中", shown.get(0).getStatus());

        // Check in where the device is: the nearest known address, confirmed.
        Application app = RuntimeEnvironment.getApplication();
        // The check-in reads the last known GPS fix, so the permission is granted and the shadowed
        // `LocationManager` is given a fixed location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2791);
        here.setLongitude(120.1290);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        row(list, 0).findViewById(R.id.btn_local).performClick();
        AddVisitActivity checkIn = started(visits, AddVisitActivity.class);
        checkIn.findViewById(R.id.btn_checkin).performClick();
        // The confirm dialog is a fragment, not a `Dialog`, so it is found by searching the
        // activity's fragments for one whose view has the message field. The search is retried
        // until one appears.
        TextView message = Backend.await(() -> (TextView) checkIn.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.dialog_message) != null)
                .map(f -> f.getView().findViewById(R.id.dialog_message)).findFirst().orElse(null));
        assertEquals("打卡信息\n浙江省杭州市西湖区文三路90号", message.getText().toString());
        ((View) message.getParent()).findViewById(R.id.defautd_dialog_tv_right_btn).performClick();
        // Result 202 is the check-in result. The list then reloads, the first visit moves on to
        // awaiting its summary, and the row shows the address.
        finished(visits, checkIn, 202);
        assertEquals("打卡成功~", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> "待总结".equals(((VisitResponseData.VisitItem) list.getData().get(0)).getStatus()));
        assertEquals("浙江省杭州市西湖区文三路90号", text(row(list, 0), R.id.tv_location));

        // The summary ends the visit.
        row(list, 0).findViewById(R.id.btn_commit_summary).performClick();
        AddVisitActivity summary = started(visits, AddVisitActivity.class);
        ((EditText) summary.findViewById(R.id.et_summary)).setText("客户本季度备货充足");
        // The counter shows typed characters over a 200 limit. The summary text is 9 characters
        // long, so it reads 9/200.
        assertEquals("9/200字", text(summary.findViewById(android.R.id.content), R.id.textViewRemainingWords));
        summary.findViewById(R.id.btn_add_channel).performClick();
        // The summary uses the same 201 result as adding a visit. After the reload the first visit
        // shows as completed.
        finished(visits, summary, 201);
        Backend.await(() -> "已完成".equals(((VisitResponseData.VisitItem) list.getData().get(0)).getStatus()));
    }

    @Test
    public void theVisitSearchStaysAppliedWhenTheListReloads() throws Exception {
        MyChannelVisitActivity visits = openVisits();
        AbsBaseListFragment list = (AbsBaseListFragment) visits.getSupportFragmentManager().findFragmentById(R.id.visit_list_fragment);
        rows(list, 2);
        EditText search = visits.findViewById(R.id.et_search);
        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The searched company has no visits yet, so the filtered list is empty.
        rows(list, 0);

        // A new visit at the searched company; the list reloads under the same search.
        visits.findViewById(R.id.iv_addchannel).performClick();
        AddVisitActivity add = started(visits, AddVisitActivity.class);
        add.findViewById(R.id.rl_company).performClick();
        pick("杭州西湖电子商贸有限公司");
        add.findViewById(R.id.rl_time).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        ((DatePicker) shadowOf(date).getView()).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_purpose)).setText("季度回访");
        add.findViewById(R.id.btn_add_channel).performClick();
        finished(visits, add, 201);
        // One row means the reload kept the search. Without it, the two earlier visits would also
        // be listed.
        List<VisitResponseData.VisitItem> shown = rows(list, 1);
        assertEquals("杭州西湖电子商贸有限公司", shown.get(0).getComanyName());
    }

    @Test
    public void tasksListTheSignedChannelsNotVisitedThisQuarter() throws Exception {
        channels.get().findViewById(R.id.channel_task).performClick();
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, shadowOf(channels.get()).getNextStartedActivity()).setup().get();
        RecyclerView rows = tasks.findViewById(R.id.task_recyclerview);
        // Six items in all. The header at position 0 counts three unvisited signed channels, and
        // the last position holds the text shown when no company has been visited.
        Backend.await(() -> rows.getAdapter().getItemCount() == 6);
        // The counter text includes its surrounding spaces, and the total is shown after a slash.
        assertEquals(" 0 ", text(tasks.findViewById(android.R.id.content), R.id.uncomplish_count));
        assertEquals("/3", text(tasks.findViewById(android.R.id.content), R.id.uncomplish_count_total));
        assertEquals("未拜访公司（3）", taskRow(rows, 0));
        assertEquals("北京中关村科技有限公司", taskRow(rows, 3));
        assertEquals("没有已拜访公司～\n", taskRow(rows, 5));
    }

    @SuppressWarnings("unchecked")
    private static String taskRow(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, R.id.tv_task_company);
    }
}
