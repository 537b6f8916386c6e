/*
 * Runs the shop camera tour screens against the stub ShopTour backend: openShops signs in and
 * builds the shop list, openCamera taps a camera and builds the detail screen it starts, and the
 * tests check the list filters, the streams the stub recorded, the day strip and time ruler that
 * ask for playback, a rate switched in full screen, and a saved snapshot. Frame replaces
 * TextureView.getBitmap so a snapshot has pixels to save. Each view helper measures and lays out
 * at 1080×1920 before walking the tree, because RecyclerView rows exist only once layout has bound
 * them.
 */
package lenovo.com.shoptour;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lenovo.com.shoptour.bean.DateBean;
import lenovo.com.shoptour.view.MyRecycleView;
import lenovo.com.shoptour.view.video.LandLayoutVideo;
import stub.backend.ShopTour;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop camera tour, opened by ShopListActivity's manifest entry with the signed-in user as
 * "userInfo": the state filter, a camera's live stream, a date's playback and a snapshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopTourTest.Frame.class)
public class ShopTourTest {

    /** Robolectric shows no video: the player's picture holds this frame. */
    @Implements(TextureView.class)
    public static class Frame extends ShadowView {
        /**
         * Each call returns a new 4×3 ARGB bitmap filled green, so the capture code gets a
         * non-empty image.
         */
        @Implementation
        protected Bitmap getBitmap() {
            Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GREEN);
            return frame;
        }
    }

    /**
     * Builds the userInfo JSON from the signed-in account's token, ids, user code and tenancy
     * code, the last one sent as tenantId.
     */
    private static ShopListActivity openShops() throws Exception {
        Store store = Backend.start();
        Store.Account a = store.findAccount("13800000001");
        JsonObject user = new JsonObject();
        user.addProperty("token", SignedInHost.signIn(store, a));
        user.addProperty("userId", a.userId);
        user.addProperty("loginId", a.loginId);
        user.addProperty("userCode", a.userCode);
        user.addProperty("tenantId", a.tenancyCode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("userInfo", user.toString());
        return Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Lists the shop names of the rows the list has attached after layout, in child order; rows
     * beyond the 1920 px height are not included.
     */
    private static List<String> shops(ShopListActivity activity) {
        layout(activity.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycle_shoplist);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_shop_name)).getText().toString());
        }
        return names;
    }

    /**
     * Collects every TextView's text depth-first, hidden views included, and returns the list it
     * was given so a call can be compared directly.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Returns the first TextView, depth-first, whose text matches by contentEquals, so styled text
     * matches by its characters; returns null when none does.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Advances the main looper's clock by millis and runs whatever falls due in that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the shop list, taps a camera of a shop and opens the detail screen it starts, playing. */
    private static ShopDetailActivity openCamera(String camera, List<DataSource> played) throws Exception {
        ShopListActivity shops = openShops();
        // The camera's name in the shop list is clickable itself, and its tap starts the detail
        // screen.
        Backend.await(() -> text(shops.findViewById(R.id.recycle_shoplist), camera)).performClick();
        Intent started = shadowOf(shops).getNextStartedActivity();
        // Every source a MediaPlayer is given is recorded in played and reported as 60 seconds
        // long with no preparation delay, so the player can reach a playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        // the camera spinner's first selection is reported after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, started).setup().get();
        // Cleared right after setup, so spinners built later fall back to Robolectric's default
        // selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        LandLayoutVideo player = detail.findViewById(R.id.detail_player);
        // Each poll advances half a second, until a source has been played and the player reports
        // it is playing.
        Backend.await(() -> {
            idle(500);
            return !played.isEmpty() && player.isInPlayingState();
        });
        return detail;
    }

    /** The day strip's cell with this label, scrolled to the strip's start first. */
    private static View day(ShopDetailActivity detail, String label) {
        // Scrolling to position 0 and laying out attaches the strip's first cells; a label further
        // along is not attached and gives null.
        RecyclerView strip = detail.findViewById(R.id.ll_horizontal_date);
        strip.scrollToPosition(0);
        layout(detail.getWindow().getDecorView());
        return text(strip, label);
    }

    /** Lets go of the time ruler where it stands: the screen asks for playback from that time. */
    private static ShopTour.Stream playBackFromRuler(ShopDetailActivity detail) throws Exception {
        View ruler = detail.findViewById(R.id.ruler_view);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, with no move between them, let go of the ruler
        // without dragging it.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10, 0));
        // A live request has no start time, so the wait passes only once the last recorded stream
        // is a playback.
        return Backend.await(() -> {
            List<ShopTour.Stream> streams = ShopTour.get().streams();
            ShopTour.Stream last = streams.get(streams.size() - 1);
            return last.startTime != null ? last : null;
        });
    }

    /**
     * Sets the given Calendar itself to midnight before formatting, so the result always ends in
     * T00:00:00.000 and the caller's object is changed.
     */
    private static String dayStart(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(day.getTime());
    }

    @Test
    public void shopsAreFilteredByTypeAndCameraState() throws Exception {
        ShopListActivity activity = openShops();
        Backend.await(() -> shops(activity).equals(Arrays.asList("北京中关村店", "上海徐家汇店", "南京新街口店")));
        // the regions and the shop types come with separate requests
        Backend.await(() -> {
            // Region and type lists come with their own requests, so the private shopTypeList is
            // read by reflection until it holds three types before the filter opens.
            java.lang.reflect.Field types = ShopListActivity.class.getDeclaredField("shopTypeList");
            types.setAccessible(true);
            return ((List<?>) types.get(activity)).size() == 3;
        });

        activity.findViewById(R.id.tv_main_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = dialog.getWindow().getDecorView();
        layout(panel);
        assertEquals(Arrays.asList("全部", "正常", "异常"), texts(dialog.findViewById(R.id.recycle_shopstate), new ArrayList<>()));
        text(panel, "专卖店").performClick();
        // The panel is laid out again after the type tap, so the state list's rows are current
        // before one is searched.
        layout(panel);
        text(dialog.findViewById(R.id.recycle_shopstate), "正常").performClick();
        dialog.findViewById(R.id.tv_ensure).performClick();

        // Only the one shop matching both the type and the 正常 state is left.
        Backend.await(() -> shops(activity).equals(Arrays.asList("南京新街口店")));
    }

    /**
     * Sets a spinner's selection, lays out so a real spinner reports it, idles the main looper for
     * the work its listener posted, then lays out again for rows that changed.
     */
    private static void pick(Dialog dialog, int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        layout(dialog.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        layout(dialog.getWindow().getDecorView());
    }

    @Test
    public void aProvincePickedAfterAnotherProvincesCityFiltersByItsOwnCity() throws Exception {
        ShopListActivity activity = openShops();
        Backend.await(() -> shops(activity).size() == 3);
        Backend.await(() -> {
            java.lang.reflect.Field regions = ShopListActivity.class.getDeclaredField("regionList");
            regions.setAccessible(true);
            return ((List<?>) regions.get(activity)).size() == 3;
        });
        // Real spinner selection lets each setSelection reach the listeners; the finally block
        // clears it even if a pick fails.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            activity.findViewById(R.id.tv_main_right).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            pick(dialog, R.id.spinner_1, 0);
            pick(dialog, R.id.spinner_1, 3);   // 江苏省
            pick(dialog, R.id.spinner_2, 1);   // 苏州市
            pick(dialog, R.id.spinner_2, 0);   // 南京市
            pick(dialog, R.id.spinner_1, 1);   // 北京市, its city at the same index
            dialog.findViewById(R.id.tv_ensure).performClick();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }

        // Waits for either the empty view or a single row, so a wrong filter fails at the
        // assertion below rather than in the wait.
        Backend.await(() -> activity.findViewById(R.id.ll_data_null).getVisibility() == View.VISIBLE || shops(activity).size() == 1);
        assertEquals(Arrays.asList("北京中关村店"), shops(activity));
    }

    @Test
    public void aCameraOfTheShopPlaysItsLiveStream() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShopDetailActivity detail = openCamera("中关村店-门口", played);

        List<ShopTour.Stream> streams = ShopTour.get().streams();
        // Opening one camera makes exactly one stream request, a live one with no start time.
        assertEquals(1, streams.size());
        assertEquals("C1001", streams.get(0).deviceId);
        assertEquals(null, streams.get(0).startTime);
        String stream = "https://api.retail.example/shop-tour/stream/" + streams.get(0).playId + ".flv";
        // The player's last source is the FLV address built from that request's playId.
        assertEquals(DataSource.toDataSource(stream), played.get(played.size() - 1));
        assertEquals("北京中关村店", ((TextView) detail.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void allCamerasOfTheShopPlayTogether() throws Exception {
        ShopListActivity shops = openShops();
        View camera = Backend.await(() -> text(shops.findViewById(R.id.recycle_shoplist), "中关村店-门口"));
        // The all-cameras entry is searched within the camera text's parent, which is the same
        // shop's row.
        text((View) camera.getParent(), "全部摄像头").performClick();
        ShopMultipleVideoActivity all = Robolectric.buildActivity(ShopMultipleVideoActivity.class, shadowOf(shops).getNextStartedActivity()).setup().get();

        Backend.await(() -> {
            layout(all.getWindow().getDecorView());
            return texts(all.findViewById(R.id.viewpager), new ArrayList<>()).containsAll(Arrays.asList("中关村店-门口", "中关村店-收银台"))
                    && ShopTour.get().streams().size() == 2;
        });
        // The two stream requests can come in either order, so their device ids are sorted before
        // the comparison.
        List<String> cameras = new ArrayList<>();
        for (ShopTour.Stream stream : ShopTour.get().streams()) cameras.add(stream.deviceId);
        cameras.sort(null);
        assertEquals(Arrays.asList("C1001", "C1002"), cameras);
    }

    @Test
    public void aDatePickedOnTheStripPlaysBackFromItsStart() throws Exception {
        ShopDetailActivity detail = openCamera("新街口店-门口", new ArrayList<>());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Day cells are labelled MM.dd, so the first of the current month is found by that text.
        day(detail, new SimpleDateFormat("MM.dd").format(first.getTime())).performClick();

        ShopTour.Stream replay = playBackFromRuler(detail);
        assertEquals("C3001", replay.deviceId);
        // Playback from the ruler starts at midnight of the picked day.
        assertEquals(dayStart(first), replay.startTime);
    }

    @Test
    public void theStripGoesBackPastJanuaryIntoTheYearBefore() throws Exception {
        ShopDetailActivity detail = openCamera("新街口店-门口", new ArrayList<>());
        RecyclerView strip = detail.findViewById(R.id.ll_horizontal_date);
        Calendar month = Calendar.getInstance();
        // back to January, then to November of the year before
        int steps = month.get(Calendar.MONTH) + 2;
        // the strip opens at its first cell's month: on days 1 to 3, the month before
        DateBean opened = ((MyRecycleView) strip).getDateList().get(0);
        // DateBean months are one-based here, so one is taken off for Calendar; the expected month
        // starts from the strip's first cell, not from today.
        month.set(opened.getYear(), opened.getMonth() - 1, 1);
        // steps is today's zero-based month plus two, so in March it is 4; each step scrolls to
        // the start, pulls 50 px further left and idles a second, and the test expects each pull
        // to add one earlier month.
        for (int i = 0; i < steps; i++) {
            strip.scrollToPosition(0);
            layout(detail.getWindow().getDecorView());
            strip.smoothScrollBy(-50, 0);
            idle(1000);
        }
        // Calendar.add carries the count across the year boundary, so the expected month lands in
        // the year before.
        month.add(Calendar.MONTH, -steps);
        month.set(Calendar.DAY_OF_MONTH, 1);
        day(detail, new SimpleDateFormat("MM.dd").format(month.getTime())).performClick();

        assertEquals(dayStart(month), playBackFromRuler(detail).startTime);
    }

    @Test
    public void aRateSwitchedInFullScreenStaysWhenFullScreenCloses() throws Exception {
        ShopDetailActivity detail = openCamera("中关村店-门口", new ArrayList<>());
        LandLayoutVideo player = detail.findViewById(R.id.detail_player);
        // The rate is switched in the full-screen player, which is then left through its own back
        // button.
        player.getFullscreenButton().performClick();
        View full = player.getFullWindowPlayer();
        text(full, "高清").performClick();
        player.getFullWindowPlayer().getBackButton().performClick();

        // The switch makes a second stream request whose biteRate is 1, and afterwards the inline
        // player still shows 标清.
        assertEquals("1", Backend.await(() -> ShopTour.get().streams().size() == 2 ? ShopTour.get().streams().get(1) : null).biteRate);
        assertTrue(text(player, "标清") != null);
    }

    @Test
    public void aSnapshotOfTheCameraIsSaved() throws Exception {
        ShopDetailActivity detail = openCamera("中关村店-门口", new ArrayList<>());
        detail.findViewById(R.id.iv_capture).performClick();
        // A short idle lets the capture finish and show its toast.
        idle(100);

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("截图已保存："));
        // The toast ends with the saved file's path, opened here to check its folder name and that
        // the file is not empty.
        File saved = new File(toast.substring("截图已保存：".length()));
        assertEquals("LenovoRetailer", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
    }
}
