/*
 * Robolectric tests of CommonWebActivity's device paths, each calling the page's JavaScript bridge
 * object named retailer directly from Java. signIn() runs before every test: it starts the
 * backend, saves a login record with a token the Store issued, and reports external storage as
 * mounted. The camera tests call takePhoto and answer the permission request by hand. The map
 * tests fill PhoneGeocoder's place list, call startPoiMap, build MapPlaceChooseActivity from the
 * intent started for a result, pick or search a place, and feed the picker's result back through
 * returnedPlace. The review test gives the Camera shadow a JPEG, takes and submits a photo, and
 * checks both the upload and the script call the page evaluates. Both shadows get their data
 * through static fields that are set before the activity is built.
 */
package com.lenovo.retailer.home.app.new_page.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lenovo.baiducore.MapPlaceChooseActivity;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import stub.backend.Store;
import stub.backend.WebUploads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web container's device paths: the camera permission it asks for, the location pick on the
 * map, and the code photo taken for review (CameraX; the camera is the device, played by
 * {@link Camera}, which writes the picture the test gives it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CommonWebActivityDevicesTest.Camera.class, CommonWebActivityDevicesTest.PhoneGeocoder.class}, instrumentedPackages = "androidx.camera.core")
public class CommonWebActivityDevicesTest {
    private Application app;

    /** The camera behind CameraX's ImageCapture: a shot writes the picture it holds to the requested file. */
    @Implements(ImageCapture.class)
    public static class Camera {
        /**
         * This field is static because Robolectric creates shadow instances itself; the review
         * test sets it before opening the page, and each shot reads it.
         */
        static File picture;

        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) throws Exception {
            // REPLACE_EXISTING lets the copy land on an output file that already exists instead of
            // throwing.
            Files.copy(picture.toPath(), options.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The saved callback runs on the executor the caller supplied, as CameraX specifies,
            // and reports the output file's Uri as the saved location.
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
        }
    }

    /** The phone's geocoder: the places it knows around any point. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * This list is static for the same reason as Camera.picture; each map test replaces it
         * with a new list, so places from an earlier test do not carry over.
         */
        static List<Address> nearby = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The end index is clamped so a large maxResults does not throw: with two places and
            // maxResults 5 both are returned, and an empty list gives an empty result. The
            // coordinates are not used.
            return nearby.subList(0, Math.min(maxResults, nearby.size()));
        }

        /** A search: the places it knows whose name holds the word. */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            // Places are matched on feature name, in list order, and maxResults does not cap the
            // result: 博物馆 finds 上海博物馆 and 上海自然博物馆 but not 人民广场.
            for (Address a : nearby) if (a.getFeatureName().contains(name)) found.add(a);
            return found;
        }
    }

    @Before
    public void signIn() throws Exception {
        Store store = Backend.start();
        app = RuntimeEnvironment.getApplication();
        Store.Account account = store.findAccount("13800000001");
        JsonObject login = new JsonObject();
        // The token comes from the Store that was just started, issued for this account's userId.
        login.addProperty("token", store.issueToken(account.userId).value);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        LoginUtils.saveLoginBean(app, login.toString());
        // External storage is reported as mounted and the public directory is pointed at the
        // storage root, so code that files pictures there has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    // The URL only decides which page is requested; Robolectric's WebView runs no page script, so
    // the tests act through the bridge instead.
    private CommonWebActivity open(String url, String title) {
        Intent started = new Intent(app, CommonWebActivity.class)
                .putExtra("url", url)
                .putExtra("has_header", true)
                .putExtra("title", title);
        return Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.wb_common_function);
    }

    private static JavaScriptInterface retailer(Activity activity) {
        // Robolectric's WebView keeps the objects passed to addJavascriptInterface by name, so the
        // bridge's methods can be called directly, as a page script would call them.
        return (JavaScriptInterface) shadowOf(webView(activity)).getJavascriptInterface("retailer");
    }

    /** The page asks for a photo; the system's permission dialog answers the request. */
    private ShadowActivity.PermissionsRequest askForPhoto(CommonWebActivity activity) {
        retailer(activity).takePhoto();
        // This runs any work the bridge call posted to the main thread, so the permission request
        // exists before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request may list other permissions as well; only CAMERA needs to be among them.
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        return request;
    }

    @Test
    public void grantedCameraPermissionGoesOnToTheCamera() {
        CommonWebActivity activity = open("https://portal.example/family/v1/patrol.html", "巡店");
        ShadowActivity.PermissionsRequest request = askForPhoto(activity);

        // The grant is also recorded on the application's shadow, so later permission checks agree
        // with the result delivered below.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();

        // After the grant, the activity starts the system camera for a result with
        // ACTION_IMAGE_CAPTURE.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    }

    @Test
    public void refusedCameraPermissionIsToldToTheUser() {
        CommonWebActivity activity = open("https://portal.example/family/v1/patrol.html", "巡店");
        ShadowActivity.PermissionsRequest request = askForPhoto(activity);

        int[] refused = new int[request.requestedPermissions.length];
        // PERMISSION_DENIED is -1, so each entry has to be filled in explicitly.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        ShadowLooper.idleMainLooper();

        assertEquals("获取相机权限失败", ShadowToast.getTextOfLatestToast());
        // This drains every intent started so far and fails if any of them is the camera capture.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }
    }

    @Test
    public void placePickedOnTheMapIsReturnedToThePage() throws Exception {
        // Both location permissions are granted up front, so the picker's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // What the phone's geocoder knows around Shanghai's centre.
        PhoneGeocoder.nearby = new ArrayList<>();
        PhoneGeocoder.nearby.add(address("人民广场", "上海市黄浦区人民大道120号", 31.2344, 121.4777));
        PhoneGeocoder.nearby.add(address("上海博物馆", "上海市黄浦区人民大道201号", 31.2326, 121.4795));
        CommonWebActivity activity = open("https://portal.example/family/v1/shop.html", "门店");

        ShadowActivity.IntentForResult pick = startPoiMap(activity);
        assertEquals(MapPlaceChooseActivity.class.getName(), pick.intent.getComponent().getClassName());

        // visible() attaches the window, so the layout() calls below can size the list.
        MapPlaceChooseActivity map = Robolectric.buildActivity(MapPlaceChooseActivity.class, pick.intent).setup().visible().get();
        layout(map);
        RecyclerView places = map.findViewById(R.id.poi_list);
        // The list is filled asynchronously from PhoneGeocoder's places, so the test waits until
        // the adapter holds both.
        Backend.await(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);
        // A second layout after the adapter has filled creates the row views, so child 1 exists.
        layout(map);
        // Row 1 is the second place added, so its address line and coordinates are what the page
        // must receive.
        places.getChildAt(1).performClick();
        map.findViewById(R.id.tv_main_right).performClick();
        // tv_main_right confirms the choice and finishes the picker with its result set.
        assertTrue(map.isFinishing());

        JSONObject place = returnedPlace(activity, pick, map);
        assertEquals("上海市黄浦区人民大道201号", place.getString("name"));
        assertEquals("31.2326", place.getString("lat"));
        assertEquals("121.4795", place.getString("lon"));
        // City and area come from values that address() sets the same way on every place.
        assertEquals("上海市", place.getString("city"));
        assertEquals("黄浦区", place.getString("area"));
    }

    @Test
    public void placeSearchedBeforeTheMapHasLoadedIsReturnedToThePage() throws Exception {
        JSONObject place = searchBeforeTheMapLoads(search -> search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("上海市黄浦区人民大道201号", place.getString("name"));
        assertEquals("上海市", place.getString("city"));
    }

    @Test
    public void searchedPlacesStayListedAndTheFirstIsReturnedToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PhoneGeocoder.nearby = new ArrayList<>();
        PhoneGeocoder.nearby.add(address("人民广场", "上海市黄浦区人民大道120号", 31.2344, 121.4777));
        PhoneGeocoder.nearby.add(address("上海博物馆", "上海市黄浦区人民大道201号", 31.2326, 121.4795));
        PhoneGeocoder.nearby.add(address("上海自然博物馆", "上海市静安区北京西路510号", 31.2355, 121.4605));
        CommonWebActivity activity = open("https://portal.example/family/v1/shop.html", "门店");
        ShadowActivity.IntentForResult pick = startPoiMap(activity);
        MapPlaceChooseActivity map = Robolectric.buildActivity(MapPlaceChooseActivity.class, pick.intent).setup().visible().get();
        layout(map);
        RecyclerView places = map.findViewById(R.id.poi_list);
        // The search is typed only after the picker's first list has loaded.
        Backend.await(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);

        EditText search = map.findViewById(R.id.et_map_search);
        search.setText("博物馆");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Idling lets the search results that were posted to the main thread reach the adapter
        // before the layout.
        ShadowLooper.idleMainLooper();
        layout(map);
        // Both museums match the word, in PhoneGeocoder's list order, so row 1 holds the second
        // match.
        assertEquals("上海自然博物馆", ((TextView) places.getChildAt(1).findViewById(R.id.tv_poi_name)).getText().toString());
        // Confirming without tapping a row returns the first search result.
        map.findViewById(R.id.tv_main_right).performClick();

        JSONObject place = returnedPlace(activity, pick, map);
        assertEquals("上海市黄浦区人民大道201号", place.getString("name"));
    }

    @Test
    public void placeSearchedWithTheKeyboardsSearchKeyIsReturnedToThePage() throws Exception {
        // The soft keyboard's search key: the IME's editor action, without a key event.
        JSONObject place = searchBeforeTheMapLoads(search -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals("上海市黄浦区人民大道201号", place.getString("name"));
    }

    /**
     * The user types 博物馆 in the map picker and searches with the given key before the map has
     * loaded (so no reverse geocode has answered), then confirms; returns the place the page gets.
     */
    private JSONObject searchBeforeTheMapLoads(Consumer<EditText> searchKey) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PhoneGeocoder.nearby = new ArrayList<>();
        // Only one place is known, so a search for 博物馆 has exactly one result.
        PhoneGeocoder.nearby.add(address("上海博物馆", "上海市黄浦区人民大道201号", 31.2326, 121.4795));
        CommonWebActivity activity = open("https://portal.example/family/v1/shop.html", "门店");
        ShadowActivity.IntentForResult pick = startPoiMap(activity);
        // Unlike setup(), this chain skips postCreate and visible(), and no layout() follows, so
        // the picker is never shown or laid out before the search.
        MapPlaceChooseActivity map = Robolectric.buildActivity(MapPlaceChooseActivity.class, pick.intent).create().start().resume().get();
        EditText search = map.findViewById(R.id.et_map_search);
        search.setText("博物馆");
        searchKey.accept(search);
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.tv_main_right).performClick();
        return returnedPlace(activity, pick, map);
    }

    /** The page's script asks the bridge for the map picker; returns the picker's start. */
    private static ShadowActivity.IntentForResult startPoiMap(CommonWebActivity activity) {
        // Both arguments are the city; idling afterwards lets any work the call posted run before
        // the started intent is read.
        retailer(activity).startPoiMap("上海市", "上海市");
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The picker's result goes back to the page, which hands the place to its script. */
    private static JSONObject returnedPlace(CommonWebActivity activity, ShadowActivity.IntentForResult pick, MapPlaceChooseActivity map) throws Exception {
        // receiveResult routes the picker's result code and intent into the activity's
        // onActivityResult, matched by the intent the activity started.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The page gets the place through loadUrl with a javascript: URL, which the WebView shadow
        // records as the last loaded URL.
        String js = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:locationReturn("));
        // This strips the prefix and the closing parenthesis, leaving the JSON object:
        // javascript:locationReturn({...}) gives {...}.
        return new JSONObject(js.substring("javascript:locationReturn(".length(), js.length() - 1));
    }

    private static Address address(String feature, String line, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(feature);
        a.setAddressLine(0, line);
        a.setAdminArea("上海市");
        a.setLocality("上海市");
        a.setSubLocality("黄浦区");
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    @Test
    public void codePhotoIsUploadedForReviewAndTheAnswerReturnedToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A 640 by 480 solid-colour JPEG is written to a temp file, and the Camera shadow copies
        // it as the shot, so the uploaded bytes can be compared with it exactly.
        File picture = File.createTempFile("code", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 30));
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Camera.picture = picture;
        CommonWebActivity activity = open("https://portal.example/family/v1/posa.html", "POS");

        // The review request is a JSON string; its shopId is checked both on the upload and in the
        // answer to the page.
        retailer(activity).takePhoto4Review("{\"shopId\":\"S001\",\"deviceType\":\"包装\",\"type\":\"PC\",\"count\":5}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult review = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TakePhotoReviewActivity.class.getName(), review.intent.getComponent().getClassName());

        TakePhotoReviewActivity camera = Robolectric.buildActivity(TakePhotoReviewActivity.class, review.intent).setup().visible().get();
        // This click takes the picture, which runs Camera.takePicture.
        camera.findViewById(R.id.iv_take_view).performClick();
        // Layout runs on each attempt so that visibility is read from a laid-out tree, and the
        // submit view is returned only once the bottom bar is visible.
        View submit = Backend.await(() -> {
            layout(camera);
            return camera.findViewById(R.id.ll_bottom_op).getVisibility() == View.VISIBLE ? camera.findViewById(R.id.tv_submit) : null;
        });
        submit.performClick();
        // The upload and the result are checked only after the review activity finishes.
        Backend.await(camera::isFinishing);

        WebUploads.Upload upload = WebUploads.get().uploads().get(0);
        assertEquals("S001", upload.shopId);
        // The uploaded bytes equal the file's bytes, so the picture goes up exactly as the camera
        // wrote it.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), upload.data);
        shadowOf(activity).receiveResult(review.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // This answer reaches the page through evaluateJavascript rather than loadUrl, so the last
        // evaluated script is read.
        String js = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:avarageScanResult("));
        // The argument is a quoted JSON string that holds an object. Wrapping it in brackets and
        // reading element 0 as a string undoes the quoting, and the result is then parsed as the
        // object with a data field.
        JSONObject answer = new JSONObject(new JSONArray("[" + js.substring("javascript:avarageScanResult(".length(), js.length() - 1) + "]").getString(0));
        assertEquals("S001", answer.getJSONObject("data").getString("shopId"));
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // dispatchOnPreDraw runs the pre-draw listeners that a real frame would run before
        // drawing.
        root.getViewTreeObserver().dispatchOnPreDraw();
    }
}
