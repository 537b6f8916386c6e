/*
 * Tests for the member scan flow. `CommonScanActivity` is started with a tenant id and a clerk in
 * JSON, reads a member card from a QR code, and then starts the report page. On that page, the
 * report button starts the same scanner for a result to read a product SN. The result is handed
 * back by hand, and then either the sale is submitted to the `MemberScan` store or the page
 * invites another scan.
 */
package com.lenovo.common_scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.common_scan.siot_report.SIOTHomeActivity;
import com.lenovo.scan.ScannerCamera;
import com.lenovo.smart.retailer.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.MemberScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member scan, opened by its manifest entry as its host starts it (tenantId, the clerk as "userEntity"). */
@RunWith(RobolectricTestRunner.class)
public class CommonScanActivityTest {
    /**
     * Passed as the "userEntity" extra. Its username and shop name are expected on the report
     * page, and its loginId on the stored sale.
     */
    private static final String CLERK = "{\"loginId\":\"lina\",\"username\":\"李娜\",\"userId\":\"10002\",\"shopCode\":\"BJ0001\","
            + "\"shopName\":\"北京中关村店\",\"province\":\"北京\",\"city\":\"北京\",\"warArea\":\"华北\"}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Granted up front so the scanner can open the camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static SIOTHomeActivity scanMember(String tenantId, String card) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonScanActivity.class)
                .putExtra("tenantId", tenantId).putExtra("userEntity", CLERK);
        CommonScanActivity scanner = Robolectric.buildActivity(CommonScanActivity.class, intent).setup().get();
        ScannerCamera.show(scanner, ScannerCamera.qrCode(card));
        // Waits until the scanner has started the report page, then builds that page from the same
        // intent.
        return Robolectric.buildActivity(SIOTHomeActivity.class, Backend.await(() -> shadowOf(scanner).getNextStartedActivity())).setup().get();
    }

    /** The button scans: the scanner, in result mode, reads the SN and hands it back. */
    private static void scanSn(SIOTHomeActivity report, String sn) throws Exception {
        report.findViewById(R.id.ll_siot_report).performClick();
        // The report button starts the scanner for a result, so the SN comes back through
        // `onActivityResult`, not through a new report page.
        ShadowActivity.IntentForResult scan = shadowOf(report).getNextStartedActivityForResult();
        CommonScanActivity scanner = Robolectric.buildActivity(CommonScanActivity.class, scan.intent).setup().get();
        ScannerCamera.show(scanner, ScannerCamera.qrCode(sn));
        Backend.await(() -> scanner.isFinishing() ? true : null);
        // Passes the scanner's own result code and data back, as the framework would after it
        // finished.
        shadowOf(report).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static String text(SIOTHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void memberCardShowsTheMemberAndTheScannedSnSaleIsStored() throws Exception {
        SIOTHomeActivity report = scanMember("T1001", "WX8800123456");
        assertEquals("WX8800123456", text(report, R.id.tv_siot_member_number));
        assertEquals("李娜", text(report, R.id.tv_siot_report_person));
        assertEquals("北京中关村店", text(report, R.id.tv_siot_report_store_name));

        scanSn(report, "PF5SI0001");
        View button = report.findViewById(R.id.ll_siot_report);
        // The submit button is only usable after the scanned SN has been checked, so the test
        // waits for it to become enabled.
        Backend.await(() -> button.isEnabled() ? true : null);
        button.performClick();
        AlertDialog done = Backend.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("恭喜你成功上报一台选件", ((TextView) done.findViewById(R.id.tv_dialog_success_msg)).getText().toString());
        // The sale is stored under its SN. The consumer fields come from the scanned card's
        // member, and loginId comes from the clerk.
        JsonObject sale = MemberScan.get().recordOf("PF5SI0001");
        assertEquals("WX8800123456", sale.get("consumerCode").getAsString());
        assertEquals("陈静", sale.get("consumer").getAsString());
        assertEquals("lina", sale.get("loginId").getAsString());
    }

    @Test
    public void anSnTheCheckRefusesLetsTheClerkScanAgain() throws Exception {
        SIOTHomeActivity report = scanMember("T1001", "WX8800123456");
        scanSn(report, "PF9ZZ0000");
        // A refused SN brings up the scan prompt again and leaves the button enabled for another
        // try.
        Backend.await(() -> report.findViewById(R.id.tv_siot_report_scan).getVisibility() == View.VISIBLE ? true : null);
        assertTrue(report.findViewById(R.id.ll_siot_report).isEnabled());
    }
}
