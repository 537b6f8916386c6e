/*
 * Builds each scanner activity directly, feeds it a generated code through ScannerCamera.show, and
 * checks the activity it starts or the result it returns. setUp starts the backend and grants
 * camera permission before any scanner is built. Both scan helpers build and set up the scanner,
 * show it the code and wait for the next activity it starts. The three-argument form keeps extras
 * the caller put on the intent, and the two-argument form uses a bare intent. The tests cover the
 * one-code report pages, the write-off page, the report scanner's hand-back mode, product links
 * and the mobile sales report.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.common.BitMatrix;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.salesreport.scan.SalesReportScanActivity;
import com.lenovo.scan.ScannerCamera;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The new shell's scanners, each opened by its manifest entry (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class ScannersTest {
    /**
     * Set afresh in setUp for each test and used by the two-argument helper to build intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before each test, so every scanner starts with camera access.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent scan(Class<? extends Activity> scanner, Intent intent, BitMatrix code) throws Exception {
        Activity activity = Robolectric.buildActivity(scanner, intent).setup().get();
        // show hands the code to the scanner as if the camera had read it; the scanner reacts on
        // its own, so the helper waits for the started intent instead of reading it at once.
        ScannerCamera.show(activity, code);
        return Backend.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private Intent scan(Class<? extends Activity> scanner, BitMatrix code) throws Exception {
        return scan(scanner, new Intent(app, scanner), code);
    }

    @Test
    public void oneCodeBarcodesOpenTheOneCodeReportForTheirCode() throws Exception {
        Intent yy = scan(YYScanActivity.class, ScannerCamera.barcode("H7Q2K9M1"));
        assertEquals(YYWebViewActivity.class.getName(), yy.getComponent().getClassName());
        // YYScanActivity passes the report URL unchanged and puts the scanned code in the id
        // extra.
        assertEquals(Constants.GetYiYmaReport(), yy.getStringExtra("url"));
        assertEquals("H7Q2K9M1", yy.getStringExtra("id"));

        // A longer barcode: the 8 characters that start with H are the code.
        Intent upload = scan(UploadScanActivity.class, ScannerCamera.barcode("H3B8C6D2X0045"));
        // UploadScanActivity uses the same report URL as YYScanActivity, with ?type=1 appended.
        assertEquals(Constants.GetYiYmaReport() + "?type=1", upload.getStringExtra("url"));
        assertEquals("H3B8C6D2", upload.getStringExtra("id"));

        Intent yyNew = scan(YYScanNewActivity.class, ScannerCamera.barcode("SN5521PX"));
        String url = yyNew.getStringExtra("url");
        // The new report URL is the base followed by URL-encoded JSON; cutting at the base's
        // length and decoding gives an object whose data.sn is the scanned text and whose from is
        // "1".
        assertEquals(Constants.GetYiYmaReportNew(), url.substring(0, Constants.GetYiYmaReportNew().length()));
        assertEquals("{\"data\":{\"sn\":\"SN5521PX\"},\"from\":\"1\"}",
                URLDecoder.decode(url.substring(Constants.GetYiYmaReportNew().length()), "UTF-8"));
    }

    @Test
    public void writeOffCodeOpensTheWriteOffPage() throws Exception {
        // The write-off code is read as a QR code and opens the same web activity with the
        // write-off report URL.
        Intent started = scan(WriteOffScanActivity.class, ScannerCamera.qrCode("WO20240611000123"));
        assertEquals(YYWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Constants.GetYiYmWriteOffReport(), started.getStringExtra("url"));
        assertEquals("WO20240611000123", started.getStringExtra("id"));
    }

    @Test
    public void reportScannerHandsTheCodeBackWhenAsked() throws Exception {
        Bundle param = new Bundle();
        // needBack in the param bundle makes the report scanner return the scan to its caller
        // instead of opening a page.
        param.putBoolean("needBack", true);
        PcReportScanActivity scanner = Robolectric.buildActivity(PcReportScanActivity.class,
                new Intent(app, PcReportScanActivity.class).putExtra("param", param)).setup().get();

        ScannerCamera.show(scanner, ScannerCamera.qrCode("SN-PC-7781"));

        // Finishing shows the scanner has handled the code; the result code and intent are read
        // only after that.
        Backend.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("SN-PC-7781", shadowOf(scanner).getResultIntent().getStringExtra("result"));
        // barCode carries the format of the decoded symbol, here QR_CODE from the qrCode helper.
        assertEquals("QR_CODE", shadowOf(scanner).getResultIntent().getStringExtra("barCode"));
    }

    @Test
    public void productLinkOpensWithItsProductIdAfterAnotherParameter() throws Exception {
        // productPnId comes after from=app, so a reader that took the first query parameter would
        // not get P2002.
        Intent started = scan(PcReportScanActivity.class,
                ScannerCamera.qrCode("https://api.unifiedcloud.lenovo.com/product/detail?from=app&productPnId=P2002"));
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P2002", started.getBundleExtra("param").getString("productPnId"));
    }

    @Test
    public void mobileReportScanOpensTheReportPageForTheImei() throws Exception {
        // As WorkFragment.goMobileReport opens it.
        Intent intent = new Intent(app, SalesReportScanActivity.class)
                .putExtra("userInfo", "{\"loginId\":\"clerk02\",\"username\":\"王芳\"}");

        // The three-argument helper keeps the userInfo extra on the intent the scanner is built
        // with.
        Intent started = scan(SalesReportScanActivity.class, intent, ScannerCamera.barcode("861234056789012"));

        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("861234056789012", started.getStringExtra("imei"));
        // Here data is the bare IMEI string and from is "2", unlike the sn object with from "1"
        // built by YYScanNewActivity; the IMEI is also passed in its own extra.
        assertEquals("{\"data\":\"861234056789012\",\"from\":\"2\"}",
                URLDecoder.decode(started.getStringExtra("url").substring(Constants.GetYiYmaReportNew().length()), "UTF-8"));
    }
}
