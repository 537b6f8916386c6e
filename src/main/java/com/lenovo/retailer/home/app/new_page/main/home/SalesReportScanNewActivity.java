/*
 * Runs a scanner whose decoded text opens a reporting web page. onCreate hides the flash and
 * gallery buttons, puts in its own layout with a header, stores the "userInfo" extra in
 * preferences and records itself in a static weak reference. Each non-empty result goes through
 * jumpInput, and so does the hidden manual-input action, with no data. jumpInput wraps the value
 * as JSON with "from" set to "2" and opens it in the web activity.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.salesreport.constant.Constants;
import com.lenovo.scan3.client.android.CaptureActivity;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

public class SalesReportScanNewActivity extends CaptureActivity{

    private TextView tvHeaderTitle, tvHeaderRight;
    private ImageButton back_ibtn;

    /**
     * Weak, so this static field does not keep a finished screen alive; each onCreate overwrites
     * it, so finishActivity closes only the latest instance.
     */
    private static WeakReference<SalesReportScanNewActivity> sActivityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flashIbtn.setVisibility(View.GONE);
        galleryTv.setVisibility(View.GONE);

        setContentView(R.layout.activity_sales_report_scan);
        sActivityRef = new WeakReference<>(this);

        tvHeaderTitle = findViewById(R.id.tv_sales_report_scan_header_title);
        tvHeaderRight = findViewById(R.id.tv_sales_report_scan_header_right);
        back_ibtn = findViewById(R.id.back_ibtn);

        tvHeaderTitle.setText(getResources().getString(R.string.mobile_report));
        tvHeaderRight.setText(getResources().getString(R.string.manual_input));
        // The manual-input action is hidden, so its click handler below runs only if the view is
        // made visible.
        tvHeaderRight.setVisibility(View.GONE);

        back_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpInput(null);
            }
        });

        String userInfo = getIntent().getStringExtra("userInfo");
        //保存userInfo
        PreferencesUtils.saveKeyValue(Constants.USER_INFO, userInfo,this);
    }

    @Override
    protected void  handleResult(String result, String barcode){
        if ("".equals(result)) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            jumpInput(result);
        }
    }

    private void jumpInput( String data){
        Intent intent = new Intent();
        HashMap<String,Object> params = new HashMap<>();
        params.put("from","2");
        params.put("data",data);
        // The JSON is URL-encoded and appended to the report base address. "imei" is added only
        // for a non-empty value, and the whole incoming extras bundle is passed on as "userInfo".
        // The scanner is not finished here.
        intent.putExtra("url", com.lenovo.smart.retailer.config.Constants.GetYiYmaReportNew()+ URLEncoder.encode(GsonUtils.toJson(params)));
        intent.setClass(this, CommonWebActivity.class);

        if(!TextUtils.isEmpty(data)){
            intent.putExtra("imei",data);
        }

        intent.putExtra("userInfo",getIntent().getExtras());
        startActivity(intent);
    }

    /**
     * Lets other code close the scanner from outside; it does nothing if no instance was created
     * or the instance has been collected.
     */
    public static void finishActivity(){
        if (sActivityRef != null && sActivityRef.get() != null){
            sActivityRef.get().finish();
        }
    }
}
