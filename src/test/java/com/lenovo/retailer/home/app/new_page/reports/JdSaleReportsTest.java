/*
 * Robolectric tests of the partner sales report screens, each built directly from an intent.
 * scanner() builds the scan activity with camera permission and a userInfo extra holding a loginId
 * and a shop code. The first test feeds a QR code through ScannerCamera and builds the upload form
 * from the intent the scanner starts. It then submits, checks that the server recorded the report
 * under that loginId, and reads the history list before and after a date-range filter. The second
 * test types an SN on the manual entry screen and checks that the server's refusal is shown as a
 * toast and nothing is recorded. sns() lays out the history window and collects the SN line of
 * each row.
 */
package com.lenovo.retailer.home.app.new_page.reports;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.scan.ScannerCamera;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.PartnerReports;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The partner sales report, its scanner and history each opened by their manifest entries (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class JdSaleReportsTest {

    /**
     * Camera permission is granted before the activity is built, since its setup runs during the
     * build. The loginId in the JSON extra is the reporter the first test expects on the server.
     */
    private static JdSaleReportsScanActivity scanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdSaleReportsScanActivity.class)
                .putExtra("userInfo", "{\"loginId\":\"lina\",\"shopCode\":\"BJ0001\"}");
        return Robolectric.buildActivity(JdSaleReportsScanActivity.class, intent).setup().get();
    }

    @Test
    public void scannedSnIsReportedAndListedInTheHistoryOfItsDays() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        JdSaleReportsScanActivity scanner = scanner();
        // The test expects the upload form to take PF4JD7A1 from this code's text, the part
        // between s= and the underscore.
        ScannerCamera.show(scanner, ScannerCamera.qrCode("http://scan.example/s=PF4JD7A1_LN0701"));
        // The scanner starts the upload form itself once it reads the code; that started intent,
        // extras included, is used to build the form.
        Intent started = Backend.await(() -> shadowOf(scanner).getNextStartedActivity());
        JdSaleReportUploadActivity upload = Robolectric.buildActivity(JdSaleReportUploadActivity.class, started).setup().get();
        assertEquals("PF4JD7A1", ((EditText) upload.findViewById(R.id.et_jd_report_sn)).getText().toString());
        upload.findViewById(R.id.bt_jd_report_submit).performClick();
        // The form finishes once the server has answered, so the toast and the stored reporter are
        // checked only after that.
        Backend.await(upload::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("lina", PartnerReports.get().reporterOf("PF4JD7A1"));

        JdSaleReportsHistoryActivity history = Robolectric.buildActivity(JdSaleReportsHistoryActivity.class).setup().get();
        // Two rows are expected: the report just made and PF4JD7C3, which the backend already
        // holds.
        assertEquals(List.of("产品SN:PF4JD7A1", "产品SN:PF4JD7C3"), sns(history, 2));

        history.findViewById(R.id.iv_right_search).performClick();
        // The filter dialog is a framework AlertDialog holding the two DatePickers, and the cast
        // fails if any other dialog type is shown.
        android.app.AlertDialog range = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) range.findViewById(R.id.dp_jd_start_date)).updateDate(2024, 5, 1);
        ((DatePicker) range.findViewById(R.id.dp_jd_end_date)).updateDate(2024, 5, 30);
        // The chosen range keeps PF4JD7C3's report but not the one just made, so the reload
        // started by the positive button leaves one row.
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("产品SN:PF4JD7C3"), sns(history, 1));
    }

    @Test
    public void typedSnThatTheServerRefusesShowsItsMessage() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        JdSaleReportsScanActivity scanner = scanner();
        // The header's right-hand view opens manual SN entry instead of scanning.
        scanner.findViewById(R.id.tv_sales_report_scan_header_right).performClick();
        Intent started = shadowOf(scanner).getNextStartedActivity();
        JDSalesReportInputActivity input = Robolectric.buildActivity(JDSalesReportInputActivity.class, started).setup().get();
        ((EditText) input.findViewById(R.id.et_jd_report_sn)).setText("PF9ZZ000");
        input.findViewById(R.id.bt_jd_report_submit).performClick();
        // The lambda yields true only once the refusal text is the latest toast, and null
        // otherwise.
        Backend.await(() -> "该SN不属于合作商渠道产品".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // After a refusal the form stays open and the server records no reporter for that SN.
        assertFalse(input.isFinishing());
        assertNull(PartnerReports.get().reporterOf("PF9ZZ000"));
    }

    /** The SN lines of the history rows, once that many are in. */
    private static List<String> sns(Activity activity, int count) throws Exception {
        return Backend.await(() -> {
            View root = activity.getWindow().getDecorView();
            // RecyclerView creates row views only during layout, so each attempt first lays the
            // window out at a fixed 1080 by 1920 size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = activity.findViewById(R.id.recycler_history);
            List<String> rows = new ArrayList<>();
            // Only attached children are read, which are the rows that fit in the laid-out height.
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_product_sn)).getText().toString());
            }
            // Any other count gives null, so a partly loaded list is never returned as the answer.
            return rows.size() == count ? rows : null;
        });
    }
}
