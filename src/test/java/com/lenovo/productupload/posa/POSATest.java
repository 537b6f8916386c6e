/*
 * Tests the POSA flow from the work tab. `WorkFragment.goPOSA` starts the `MainActivity` gate,
 * which checks the current shop. For a signed shop it starts `POSAActivity` and finishes; for a
 * shop without POSA it shows a toast and finishes. Page behaviour is tested through `call`, which
 * sends a bridge message to a handler and unwraps the JavaScript answer. Further tests cover
 * paying from the balance or by another method, a network drop, the scan, refresh and keyboard
 * handlers, and a photo captured through a FileProvider URI and then uploaded.
 */
package com.lenovo.productupload.posa;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.productupload.activity.MainActivity;
import com.lenovo.productupload.jsbridge.BridgeWebView;
import com.lenovo.productupload.zxing.MipcaActivityCapture;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.scan.ScannerCamera;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import stub.backend.PosaCards;
import stub.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** POSA from the work tab: the sign-type gate, then the POSA page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class POSATest {
    /**
     * A fresh store from `Backend.start` for each test, so the balances and order states the tests
     * check start the same every time.
     */
    private Store store;
    private Application app;

    @Before
    public void signIn() throws Exception {
        store = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // A shop clerk of BJ0001, whose shop is signed up for POSA.
        SignedInHost.signIn(store, store.findAccount("13900000002"));
    }

    /** Taps POSA on the work tab (WorkFragment.goPOSA) and runs the gate it starts. */
    private MainActivity openGate() throws Exception {
        HostActivity host = SignedInHost.open();
        // The work tab is created asynchronously by the host, so the test waits until it shows up
        // among the host's fragments.
        WorkFragment work = Backend.await(() -> find(host, WorkFragment.class));
        work.goPOSA();
        Intent gate = shadowOf(host).getNextStartedActivity();
        // The gate must be the screen started. Building anything else from this intent would test
        // the wrong code.
        assertEquals(MainActivity.class.getName(), gate.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, gate).setup().get();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private POSAActivity openPage() throws Exception {
        MainActivity gate = openGate();
        // The gate decides asynchronously, so the test waits for it to start the page.
        return Robolectric.buildActivity(POSAActivity.class, Backend.await(() -> shadowOf(gate).getNextStartedActivity())).setup().get();
    }

    /** What the page's callback receives for a bridge call. */
    private static String call(POSAActivity page, String handler, String data) throws Exception {
        BridgeWebView web = page.findViewById(R.id.web_view);
        // Remembered before sending, so the wait below only accepts an answer produced by this
        // call.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        web.send(handler, data, "cb_" + handler);
        String js = Backend.await(() -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            // Only bridge answers count. Other JavaScript evaluated in the meantime is skipped.
            return last != null && !last.equals(before) && last.startsWith("WebViewJavascriptBridge._answer") ? last : null;
        });
        // Takes the text between the first "(" and the final character, wraps it in brackets, and
        // parses it as a JSON array. For `f(a,b)` that gives `[a,b]`. Index 1, the answer's data,
        // is returned as a string.
        return new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.length() - 1) + "]").getString(1);
    }

    @Test
    public void gateOpensThePosaPageForASignedShopAndStopsForAShopWithoutPosa() throws Exception {
        MainActivity gate = openGate();
        Intent page = Backend.await(() -> shadowOf(gate).getNextStartedActivity());
        assertEquals(POSAActivity.class.getName(), page.getComponent().getClassName());
        // On a signed shop the gate finishes as soon as it has started the page.
        assertTrue(gate.isFinishing());

        // The page is handed the sign state of the shop.
        POSAActivity posa = Robolectric.buildActivity(POSAActivity.class, page).setup().get();
        JsonObject sign = JsonParser.parseString(call(posa, "showPOSAHome", "")).getAsJsonObject();
        // The answer carries sign 0 and the shop code under loginId.
        assertEquals(0, sign.get("sign").getAsInt());
        assertEquals("BJ0001", sign.get("loginId").getAsString());

        // The clerk switches to a shop that has no POSA.
        ShopBean other = new com.google.gson.Gson().fromJson("{\"shopCode\":\"SH0102\",\"shopName\":\"上海南京路店\"}", ShopBean.class);
        // Saving a different local shop changes the shop the next gate run checks.
        ShopManager.getInstance().saveLocalShopInfo(app, other);
        MainActivity stopped = openGate();
        assertEquals("该门店未开通POSA业务", Backend.await(ShadowToast::getTextOfLatestToast));
        assertTrue(stopped.isFinishing());
        // For a shop without POSA, the gate finishes without starting any page.
        assertNull(shadowOf(stopped).getNextStartedActivity());
    }

    @Test
    public void balancePayIsStoredAndAlipayLeavesTheOrderUnpaid() throws Exception {
        POSAActivity page = openPage();

        assertEquals("{\"from\":\"4\"}", call(page, "alipayStart", "{\"orderId\":\"PO2024060101\",\"from\":\"1\",\"payMethod\":1}"));
        assertEquals("balance", PosaCards.get().orderState("PO2024060101"));
        // Paying with method 1 takes the amount from the shop's balance. The order is marked as
        // paid from the balance, and the balance shows the amount deducted.
        assertEquals(new BigDecimal("701.00"), PosaCards.get().balance("BJ0001"));

        // Alipay's payment service can't be reached: the SDK's answer leaves the order unpaid.
        String answer = call(page, "alipayStart", "{\"orderId\":\"PO2024060102\",\"from\":\"1\",\"payMethod\":2}");
        // With method 2 the payment service cannot be reached, and its result may come back as
        // either answer. The order must stay unpaid either way.
        assertTrue(answer, answer.equals("{\"from\":\"1\"}") || answer.equals("{\"from\":\"2\"}"));
        assertEquals("unpaid", PosaCards.get().orderState("PO2024060102"));
    }

    @Test
    public void aNetworkDropAfterABalancePayAnswersThePageNoUploadFailure() throws Exception {
        POSAActivity page = openPage();
        assertEquals("{\"from\":\"4\"}", call(page, "alipayStart", "{\"orderId\":\"PO2024060101\",\"from\":\"1\",\"payMethod\":1}"));
        BridgeWebView web = page.findViewById(R.id.web_view);
        // The balance-pay answer, kept to show that the drop triggers no further answer.
        String answered = shadowOf(web).getLastEvaluatedJavascript();

        // The network drops while no photo is uploading.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A null active network plus the connectivity broadcast is how a lost connection reaches
        // the app's receivers. The idle delivers the broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(answered, shadowOf(web).getLastEvaluatedJavascript());
        // With no photo upload in progress, the drop must show no connection-failure toast.
        assertNotEquals(app.getString(R.string.net_connect_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanRefreshAndKeyboardHandlersAnswerThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        POSAActivity page = openPage();
        BridgeWebView web = page.findViewById(R.id.web_view);

        // The scan handler starts the capture screen for a result, so the test plays the scanner
        // by building it from that intent.
        web.send("android_obtainqrcode", "", "cb_scan");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        ScannerCamera.show(scanner, ScannerCamera.qrCode("POSA-CARD-0099881"));
        Backend.await(scanner::isFinishing);
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        String js = Backend.await(() -> shadowOf(web).getLastEvaluatedJavascript());
        // The scanned value returns to the page as JavaScript carrying the QrcodeValue key and the
        // code that was read.
        assertTrue(js, js.contains("QrcodeValue") && js.contains("POSA-CARD-0099881"));

        String shown = web.getUrl();
        web.send("android_refresh", "", "cb_refresh");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Refresh reloads the URL the page was already showing.
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());

        // The keyboard handler has to bring up the soft input on the page.
        web.send("android_openkeyboard", "", "cb_keyboard");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        InputMethodManager input = (InputMethodManager) app.getSystemService(Activity.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(input).isSoftInputVisible());
    }

    @Test
    public void aPhotoTakenForThePageIsStoredAndItsAddressAnswered() throws Exception {
        // Taking a photo needs the camera, writable storage and mounted external storage. Without
        // any of them the capture intent would not be started.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        POSAActivity page = openPage();
        BridgeWebView web = page.findViewById(R.id.web_view);

        web.send("android_uploadpictures", "{\"shop_id\":\"BJ0001\",\"MachineNo\":\"M01\"}", "cb_photo");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes its photo where the intent tells it to: a file the app's FileProvider shares.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        List<String> path = output.getPathSegments();
        assertEquals("external", path.get(0));
        File photo = new File(Environment.getExternalStorageDirectory(), String.join("/", path.subList(1, path.size())));
        // A plain 320x240 JPEG written to that file plays the part of the camera's photo.
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 60, 40));
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty intent because the photo is already in the output file.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        String js = Backend.await(() -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.contains("imgcode") ? last : null;
        });
        JsonObject answer = JsonParser.parseString(new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.length() - 1) + "]").getString(1)).getAsJsonObject();
        // An imgcode of "200" marks a successful upload.
        assertEquals("200", answer.get("imgcode").getAsString());
        // The answered address serves the photo the camera took.
        String address = answer.get("networkphotourl").getAsString();
        try (InputStream stored = new URL(address).openStream()) {
            // A byte-for-byte match shows the server stored exactly the photo the camera wrote.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(stored));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // `read` returns -1 at end of stream, which ends the loop. It only returns 0 for a
        // zero-length buffer, which this 8192-byte buffer is not.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
