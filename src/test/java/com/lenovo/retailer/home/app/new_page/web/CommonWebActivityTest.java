/*
 * Tests the web container activity by launching it with Robolectric from intent extras, calling
 * its "retailer" bridge object directly, and checking the javascript: URL or evaluated script that
 * the activity hands back to its web view. Before each test, signIn starts the backend stub and
 * saves a login bean for a known account, so bridge calls that need the user's token find one.
 * Device parts that Robolectric only fakes are staged through shadows before or during a test:
 * camera permission and preview frames, the captured photo file, the last known location and
 * installed packages. Results that arrive asynchronously are polled with Backend.await until they
 * show up.
 */
package com.lenovo.retailer.home.app.new_page.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.scan.zxing.camera.CameraManager;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import stub.backend.College;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 container and its "retailer" bridge. Robolectric's WebView runs no script, so each test
 * calls the bridge object the page's script would call and reads the javascript: call the app
 * hands back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    /**
     * The backend stub from Backend.start; tests use it to issue a token at sign-in and to expire
     * one later.
     */
    private Store store;
    /**
     * The account found by its login number in signIn; its userId keys both the token and the
     * college tickets.
     */
    private Store.Account account;
    private Application app;

    @Before
    public void signIn() throws Exception {
        // The stub is started before any activity is built, so that the pages' backend calls have
        // something to answer them.
        store = Backend.start();
        app = RuntimeEnvironment.getApplication();
        account = store.findAccount("13800000001");
        JsonObject login = new JsonObject();
        // The token is issued by the store itself, so the store accepts requests that carry it
        // until a test expires it.
        login.addProperty("token", store.issueToken(account.userId).value);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        // Saving the bean makes the app treat this account as signed in; UserManager.getToken
        // later reads this same token back.
        LoginUtils.saveLoginBean(app, login.toString());
    }

    /**
     * The page as MeNewFragment.jumpWeb opens it: the extras it gives the "/web/common_web" route,
     * which ARouter hands to the activity as its intent's extras (a header with the title).
     */
    private CommonWebActivity open(String url, String title) throws Exception {
        // These are the four extras that every page opened by open() gets: the URL, a header with
        // a title bar, and the title text.
        Intent started = new Intent(app, CommonWebActivity.class)
                .putExtra("url", url)
                .putExtra("has_header", true)
                .putExtra("has_title", true)
                .putExtra("title", title);
        // setup() takes the activity through create, start and resume, so the web view has already
        // been handed the URL when the activity is returned.
        return Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.wb_common_function);
    }

    /** The object the page's script reaches as window.retailer. */
    private static JavaScriptInterface retailer(Activity activity) {
        // The shadow records each object added with addJavascriptInterface under its name, so this
        // returns what a page script would reach as window.retailer.
        return (JavaScriptInterface) shadowOf(webView(activity)).getJavascriptInterface("retailer");
    }

    @Test
    public void pageOpensWithItsTitleAndUrl() throws Exception {
        CommonWebActivity activity = open("https://portal.example/family/v1/faq.html", "常见问题");

        // The header is shown because has_header is true, and the title bar shows the title extra
        // unchanged.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_titlebar_header).getVisibility());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals("https://portal.example/family/v1/faq.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void pageOfAnotherSiteShowsButTheBridgeGivesItNoUserInfo() throws Exception {
        // As a long-press on a QR picture opens the address that the code holds.
        Intent started = new Intent(app, CommonWebActivity.class)
                .putExtra("url", "https://www.example.org/coupon.html")
                .putExtra("has_header", true);
        // This page gets no title extra, only the URL and the header.
        CommonWebActivity other = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        assertEquals("https://www.example.org/coupon.html", shadowOf(webView(other)).getLastLoadedUrl());
        // The bridge answers with an empty string for a page outside the app's own site, while at
        // 136 the same call on the app's own page returns something non-empty.
        assertEquals("", retailer(other).getUserInfoWithQROrBarCode());

        CommonWebActivity own = open("https://portal.example/family/v1/report.html", "销量上报");
        assertNotEquals("", retailer(own).getUserInfoWithQROrBarCode());

        // The write-off page sends the user to the service site's order page, which sends them back.
        retailer(own).pushFromYBHXToThird("{\"machineNo\":\"PF1\"}");
        // The looper is idled so that any load the bridge posted to the main thread has run before
        // the last URL is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView(own)).getLastLoadedUrl().startsWith("https://service.example/"));
        retailer(own).pushYBHX("{}");
        ShadowLooper.idleMainLooper();
        // Coming back, the page is reloaded with the write-off redirect and a marker saying the
        // user comes from the third-party site.
        assertTrue(shadowOf(webView(own)).getLastLoadedUrl().contains("redirect=writeOff&from=third"));
    }

    @Test
    public void scanReturnsTheDecodedCodeToThePage() throws Exception {
        // Camera permission is granted up front, so no permission request stands between
        // webCallScan and the scanner starting.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CommonWebActivity activity = open("https://portal.example/family/v1/report.html", "销量上报");

        retailer(activity).webCallScan();
        ShadowLooper.idleMainLooper();
        // The started intent is kept: it builds the scanner at 157 and is passed back at 170 so
        // that receiveResult matches the pending request.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.scan_preview_view);
        // Robolectric's fake surface holder never creates a surface by itself, so each registered
        // callback is fired by hand; this lets the scanner open the camera that the next lines
        // read.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera (the device) sees a QR code: the next preview frame shows it.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        // The frame is built at the camera's own preview size, because the decoder reads the bytes
        // as a width by height image.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // This delivers the frame to the preview callback the scanner registered, as if the camera
        // had captured it.
        shadowOf(camera).invokePreviewCallback(frameShowing("SN20240521LN88", size.width, size.height));
        // The scanner finishes itself once it has decoded a code, so the wait ends when the decode
        // has happened.
        Backend.await(scanner::isFinishing);

        // The scanner's result code and intent are handed to the web activity, as the system would
        // do when the scanner closes.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The decoded text reaches the page as a quoted argument of scanSnLn.
        assertEquals("javascript:scanSnLn(\"SN20240521LN88\")", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    /** A camera preview frame (NV21) whose brightness plane shows the QR code of text. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is drawn square at three quarters of the shorter edge, centred; for a 640x480
        // preview, side is 360, left is 140 and top is 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a width by height brightness plane followed by interleaved colour bytes
        // at half resolution, so the total is width*height*3/2 bytes; 640x480 gives 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 0xFF makes the whole picture white; the colour bytes are filled too, but
        // only the first width*height bytes carry the brightness the code is drawn in.
        Arrays.fill(frame, (byte) 0xFF);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Each dark module pixel is set to black in the brightness plane at row-major
                // index (top + y) * width + left + x; with the numbers above, module (0,0) lands
                // at 60*640+140 = 38540.
                if (code.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    @Test
    public void photoIsUploadedAndItsAddressReturnedToThePage() throws Exception {
        // The storage permission is granted next to the camera one, so the photo flow can write
        // its output file without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the external storage is there and the shared picture folders lie in it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public directory is pointed at the external storage root, so the shared picture
        // folders resolve beneath it, the same root that providedFile maps the provider's
        // "external" paths to.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        CommonWebActivity activity = open("https://portal.example/family/v1/patrol.html", "巡店");

        retailer(activity).takePhoto();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera app (the device) writes its photo where the intent tells it to.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        // A plain 640x480 picture in one colour is saved as a JPEG at quality 90 in the file
        // behind that uri, standing in for what the camera app writes.
        try (OutputStream out = new FileOutputStream(providedFile(output))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty because the photo is already in the output file, not in the
        // result.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        // Other URLs may load first, so the lambda returns null until the last loaded URL is a
        // photoReturn call, and await keeps polling until then.
        String js = Backend.await(() -> {
            String last = shadowOf(webView(activity)).getLastLoadedUrl();
            return last != null && last.startsWith("javascript:photoReturn(") ? last : null;
        });
        // The argument between "javascript:photoReturn(" and the final ")" is a JSON string
        // literal, and wrapping it in brackets makes a one-element array that JSONArray unescapes;
        // javascript:photoReturn("a\/b") gives ["a\/b"] and then a/b.
        String address = new JSONArray("[" + js.substring("javascript:photoReturn(".length(), js.length() - 1) + "]").getString(0);
        assertTrue(address, address.startsWith("https://retail.example/uploads/"));
        // The address serves the uploaded picture.
        byte[] stored = read(address);
        // A JPEG stream starts with the bytes FF D8, so these two checks show that the address
        // serves the JPEG that was uploaded.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
    }

    /** The file behind a uri of the app's FileProvider, under its "external" root (xml/core_file_paths). */
    private static File providedFile(Uri uri) {
        // Only uris of the app's own provider authority can be mapped this way.
        assertEquals("com.lenovo.retailer.home.app.fileProvider", uri.getAuthority());
        List<String> segments = uri.getPathSegments();
        // The first path segment names the provider root and the rest is the path under external
        // storage; external/Pictures/p.jpg maps to Pictures/p.jpg under the external storage
        // directory.
        assertEquals("external", segments.get(0));
        return new File(Environment.getExternalStorageDirectory(), String.join("/", segments.subList(1, segments.size())));
    }

    private static byte[] read(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The body is read in 8 KiB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void shareHandsThePageToWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package is registered under this name, so the share step finds its target app
        // installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // canShare is set here, unlike open(), so the page's header carries the share button
        // clicked at 253.
        Intent started = new Intent(app, CommonWebActivity.class)
                .putExtra("url", "https://portal.example/ad/spring.html")
                .putExtra("has_header", true)
                .putExtra("canShare", true)
                .putExtra("title", "春季新品上市");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();

        // The right header icon opens the share dialog, whose share option is then clicked.
        activity.findViewById(R.id.iv_right_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_share_to_wechat).performClick();
        ShadowLooper.idleMainLooper();

        // The share intent is read from the application's shadow, not the activity's.
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("春季新品上市", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, a newline and the page URL.
        assertEquals("春季新品上市\nhttps://portal.example/ad/spring.html", shared.getStringExtra(Intent.EXTRA_TEXT));
        // After handing off the share, the activity tells the page shareSuccess with the
        // "shareComplete" argument.
        assertEquals("javascript:shareSuccess(\"shareComplete\")", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void locateReturnsThePhonesPlaceToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known fix, so a location is available
        // without a live update.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9835);
        here.setLongitude(116.3072);
        // The fix carries the current time, so it is not an old one.
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CommonWebActivity activity = open("https://portal.example/family/v1/shop.html", "门店");

        retailer(activity).startLocate();

        // This answer comes through evaluateJavascript rather than loadUrl, so the evaluated
        // script is polled until it is non-null.
        String js = Backend.await(() -> shadowOf(webView(activity)).getLastEvaluatedJavascript());
        // Latitude comes first, then longitude, each as a quoted string.
        assertEquals("javascript:locationReturn(\"39.9835\", \"116.3072\")", js);
    }

    @Test
    public void collegePageRenewsItsExpiredTicket() throws Exception {
        College college = College.get();
        // A ticket is issued and then expired, so the login URL built from it carries a ticket
        // that no longer works.
        College.Ticket old = college.issue(account.userId);
        college.expire(account.userId);
        // RETAIL_COLLEGE_URL is a shared static, so its value is saved here and restored in
        // finally, keeping the change from reaching other tests.
        String collegeUrl = Constants.RETAIL_COLLEGE_URL;
        try {
            // As TodoFragment.loginUrlResult opens the college: its login URL becomes RETAIL_COLLEGE_URL.
            Constants.RETAIL_COLLEGE_URL = college.loginUrl(old);
            Intent started = new Intent(app, CommonWebActivity.class)
                    .putExtra("url", Constants.RETAIL_COLLEGE_URL)
                    .putExtra("secondUrl", "http://training.example/course/1001.html")
                    .putExtra("title", "零售学院")
                    .putExtra("back_mark", "关闭")
                    .putExtra("has_header", true);
            // Only setup runs; the renewal has to come from the activity's own handling of the
            // college URL.
            Robolectric.buildActivity(CommonWebActivity.class, started).setup();

            // The wait ends once the college holds a live ticket for the user, and that ticket
            // must differ from the expired one.
            College.Ticket renewed = Backend.await(() -> college.liveTicket(account.userId));
            assertNotEquals(old.value, renewed.value);
        } finally {
            Constants.RETAIL_COLLEGE_URL = collegeUrl;
        }
    }

    @Test
    public void checkTokenTellsTheUserTheirSessionHasRunOut() throws Exception {
        CommonWebActivity activity = open("https://portal.example/family/v1/order.html", "订单");
        // The token saved at sign-in is expired in the store, so the check that follows finds it
        // dead.
        store.expireToken(UserManager.getToken(app));

        retailer(activity).checkToken();

        // The user sees the session-expired message as a toast, which is polled because the check
        // finishes asynchronously.
        assertEquals("登录已失效", Backend.await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void jumpDistributionOpensTheLinkedPageWhichTakesItsTitleFromThePage() throws Exception {
        CommonWebActivity activity = open("https://portal.example/family/v1/home.html", "首页");

        // The query string is passed separately from the page URL and is joined to it at 326.
        retailer(activity).jumpDistribution("2", "https://portal.example/family/v1/shop.html", "shopId=S001");
        // The linked page is started asynchronously, so the started intent is polled for.
        Intent next = Backend.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        CommonWebActivity linked = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        // The new page loads the URL with the query added after a "?".
        assertEquals("https://portal.example/family/v1/shop.html?shopId=S001", shadowOf(webView(linked)).getLastLoadedUrl());

        // The page names itself once loaded.
        retailer(linked).setTitle("门店详情");
        // The title change is applied on the main thread, so the looper is idled before the title
        // bar is read.
        ShadowLooper.idleMainLooper();
        assertEquals("门店详情", ((TextView) linked.findViewById(R.id.tv_main_title)).getText().toString());
        // The close label on the left comes from the intent that jumpDistribution builds, since
        // this test never sets it.
        assertEquals("关闭", ((TextView) linked.findViewById(R.id.tv_main_left_txt_close)).getText().toString());
    }
}
