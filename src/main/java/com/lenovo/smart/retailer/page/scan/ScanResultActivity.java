/*
 * Result screen for a scanned code. It builds its layout through BaseBarActivity, shows the back
 * button, and fills one text view from the launching intent.
 */
package com.lenovo.smart.retailer.page.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;

/**
 * Shows the text of a scanned QR code that is not a link (extra "param" → "result").
 */
public class ScanResultActivity extends BaseBarActivity {

    private TextView tvResult;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_scan_result, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.scan_result);
        llBack.setVisibility(View.VISIBLE);
        tvResult = find(R.id.tv_scan_result);
    }

    @Override
    protected void loadData() {
        // Without the "param" bundle the text view is simply left empty.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            tvResult.setText(bundle.getString("result"));
        }
    }

    @Override
    public void onClick(View v) {
        // The bar's left area is the back button made visible in viewManipulation; tapping it
        // closes the screen.
        if (v.getId() == R.id.ll_main_left) {
            finish();
        }
    }
}
