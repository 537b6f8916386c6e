/*
 * Feeds decoded codes into the scanner activities through ScannerCamera.show and checks where each
 * code is routed. ScanActivity is opened the way the work tab opens it. A product link carrying an
 * SN must start SaleUploadActivity with the SN and line split out of it. A cloud link must start
 * the web container with its productPnId, any other link goes to the web container by url, and
 * plain text goes to ScanResultActivity while the scanner finishes. WebScanActivity opened with
 * needBack must finish and return the code and its format. setUp starts the stub backend and
 * grants the camera permission before any scanner is built.
 */
package com.lenovo.smart.retailer.page.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.scan.ScannerCamera;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.page.sale.SaleUploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab's scanner (WorkFragment.goSalesReport) and the web page's bar-code scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * The current test's Application, used as the intent context and for the permission grant.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The grant is made before any test builds a scanner activity, so it is already in place
        // when each scanner is created.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** As WorkFragment.goSalesReport opens it (BaseFragment nests the bundle under "param"). */
    private ScanActivity openFromWorkTab() {
        Bundle param = new Bundle();
        param.putString("leftTxt", "首页");
        Intent intent = new Intent(app, ScanActivity.class).putExtra("param", param);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity) throws Exception {
        // The lambda yields null until the activity has started another one. The awaited value is
        // that started intent.
        return Backend.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void productCodeWithAnSnOpensTheSaleReportForThatSn() throws Exception {
        ScanActivity scanner = openFromWorkTab();

        // The s= value "PF3K9ZQ1_LN2024A" is split at the underscore: PF3K9ZQ1 becomes product_sn
        // and LN2024A becomes product_ln, as asserted below.
        ScannerCamera.show(scanner, ScannerCamera.qrCode("http://wx.example/s=PF3K9ZQ1_LN2024A"));

        Intent started = next(scanner);
        assertEquals(SaleUploadActivity.class.getName(), started.getComponent().getClassName());
        Bundle param = started.getBundleExtra("param");
        assertEquals("PF3K9ZQ1", param.getString("product_sn"));
        assertEquals("LN2024A", param.getString("product_ln"));
    }

    @Test
    public void otherLinkOpensInTheWebContainerAndPlainTextOnTheResultScreen() throws Exception {
        ScanActivity scanner = openFromWorkTab();
        ScannerCamera.show(scanner, ScannerCamera.qrCode("https://portal.example/promo/618.html"));
        Intent web = next(scanner);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/promo/618.html", web.getStringExtra("url"));

        // A fresh scanner is opened for the second code because the first one has already started
        // its web page.
        ScanActivity again = openFromWorkTab();
        ScannerCamera.show(again, ScannerCamera.qrCode("货架A-03 第2层"));
        Intent text = next(again);
        assertEquals(ScanResultActivity.class.getName(), text.getComponent().getClassName());
        // For plain text the scanner finishes itself. The result screen is then built from the
        // captured intent to read the text it shows.
        assertTrue(again.isFinishing());
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, text).setup().get();
        assertEquals("货架A-03 第2层", ((TextView) result.findViewById(R.id.tv_scan_result)).getText().toString());
    }

    @Test
    public void cloudLinkWithTheProductAfterAnotherParameterOpensThatProduct() throws Exception {
        ScanActivity scanner = openFromWorkTab();

        // productPnId comes after from=qr here, so the id must be found even when it is not the
        // first query parameter. 20HR0021CD lands in the web intent's "param" bundle.
        ScannerCamera.show(scanner, ScannerCamera.qrCode("https://api.cloud.example/product?from=qr&productPnId=20HR0021CD"));

        Intent web = next(scanner);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("20HR0021CD", web.getBundleExtra("param").getString("productPnId"));
    }

    @Test
    public void webPagesBarcodeScanHandsTheCodeBack() throws Exception {
        // CommonWebActivity.webScan: needBack under "param".
        Bundle param = new Bundle();
        param.putBoolean("needBack", true);
        Intent intent = new Intent(app, WebScanActivity.class).putExtra("param", param);
        WebScanActivity scanner = Robolectric.buildActivity(WebScanActivity.class, intent).setup().get();

        ScannerCamera.show(scanner, ScannerCamera.barcode("SN88Q1207"));

        Backend.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent back = shadowOf(scanner).getResultIntent();
        assertEquals("SN88Q1207", back.getStringExtra("result"));
        // The format name CODE_128 is handed back beside the code text under "barCode".
        assertEquals("CODE_128", back.getStringExtra("barCode"));
    }
}
