/*
 * Scan screen for reporting a product. It reuses the parent capture activity's decoding, hides the
 * parent's flash and gallery buttons, and stores the caller's userInfo string in preferences. A
 * decoded code that starts with the expected prefix is split into a serial and a second part,
 * which go to the upload screen. The header's right-hand text opens manual input instead. Both
 * routes finish this screen, and finishActivity lets other code close the live instance through a
 * static weak reference.
 */
package com.lenovo.retailer.home.app.new_page.reports;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.salesreport.constant.Constants;
import com.lenovo.scan3.client.android.CaptureActivity;

import java.lang.ref.WeakReference;

/**
 * @explain JD合作商扫码上传页面
 */

public class JdSaleReportsScanActivity extends CaptureActivity {


    private TextView tvHeaderTitle;
    private TextView tvHeaderRight;
    private ImageButton back_ibtn;
    /**
     * Kept weak so the static field does not keep a finished activity in memory. It is replaced on
     * each onCreate.
     */
    private static WeakReference<JdSaleReportsScanActivity> sActivityRef;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hidden so that only camera scanning and the manual-input link remain on this screen.
        flashIbtn.setVisibility(View.GONE);
        galleryTv.setVisibility(View.GONE);
        setContentView(R.layout.activity_sales_report_scan);
        sActivityRef = new WeakReference<>(this);
        tvHeaderTitle = findViewById(R.id.tv_sales_report_scan_header_title);
        tvHeaderRight = findViewById(R.id.tv_sales_report_scan_header_right);
        back_ibtn=findViewById(R.id.back_ibtn);
        tvHeaderTitle.setText(getResources().getString(R.string.mobile_report));
        tvHeaderRight.setText(getResources().getString(R.string.manual_input));
        tvHeaderRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                jumpInput(null);
            }
        });
        back_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String userInfo =getIntent().getStringExtra("userInfo");
        // Saved under Constants.USER_INFO each time the screen is created.
        PreferencesUtils.saveKeyValue(Constants.USER_INFO, userInfo, this);
    }

    @Override
    protected void handleResult(String result, String barcodeFormat) {
        String product_sn = "";
        String product_ln = "";
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            // Only results with this prefix are parsed. Any other non-empty result still goes to
            // the upload screen, with both values empty.
            if (result.startsWith("http://scan.example/s=")) {
                // Takes everything after the first '=', which is the one inside the prefix. The
                // split is at the first underscore, so a tail of AB_12_X gives serial AB and
                // second part 12_X. Without an underscore both values stay empty.
                String qrParams = result.substring(result.indexOf("=") + 1);
                if (qrParams.contains("_")) {
                    product_sn = qrParams.substring(0, qrParams.indexOf("_"));
                    product_ln = qrParams.substring(qrParams.indexOf("_") + 1);
                }
            }
            Log.i("tag", "product_sn: " + product_sn + " product_ln:" + product_ln);
            jumpInput(product_sn, product_ln);
        }
    }

    /**
     * 跳转到 手动输入界面 imei
     */
    private void jumpInput(String imei) {
        // The manual-input button calls this with null, so no imei extra is added. The whole
        // extras bundle of the incoming intent travels under userInfo.
        Intent intent = new Intent();
        intent.setClass(this, JDSalesReportInputActivity.class);
        if (!TextUtils.isEmpty(imei))
            intent.putExtra("imei", imei);
        intent.putExtra("userInfo", getIntent().getExtras());
        startActivity(intent);
        JdSaleReportsScanActivity.this.finish();
    }

    private void jumpInput(String product_sn, String product_ln) {
        // The serial and the second part go inside a nested bundle under the key param, not as
        // top-level extras.
        Intent intent = new Intent(this, JdSaleReportUploadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_sn", product_sn);
        bundle.putString("product_ln", product_ln);
        intent.putExtra("param", bundle);
        startActivity(intent);
        JdSaleReportsScanActivity.this.finish();
    }

    public static void finishActivity() {
        // Does nothing if no instance was created or the referenced activity has been collected.
        if (sActivityRef != null && sActivityRef.get() != null)
            sActivityRef.get().finish();
    }
}
