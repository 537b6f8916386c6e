/*
 * Shows the SN and LN passed in the intent, lets the SN be edited, and on submit posts both as one
 * JSON body to the report endpoint on the main server. Success toasts and closes the screen; a
 * refusal shows the server's message, and a network error shows the generic failure text, leaving
 * the fields in place for another try.
 */
package com.lenovo.retailer.home.app.new_page.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 合作商销售上报: the SN (and LN) that JdSaleReportsScanActivity read from the code ("param" →
 * product_sn, product_ln), or the "imei" typed on the manual screen, is reported to the external
 * channel (Api.RETAIL_REPORT_JD_SN). The server's message shows when it refuses the SN.
 */
public class JdSaleReportUploadActivity extends BaseBarActivity {
    private EditText etSn;
    /**
     * A TextView, so the LN cannot be typed and comes only from the intent.
     */
    private TextView tvLn;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_jd_report_upload, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.mobile_report);
        llBack.setVisibility(View.VISIBLE);
        etSn = findViewById(R.id.et_jd_report_sn);
        tvLn = findViewById(R.id.tv_jd_report_ln);
        findViewById(R.id.bt_jd_report_submit).setOnClickListener(this);
        Bundle param = getIntent().getBundleExtra("param");
        // With a "param" bundle the SN comes from product_sn; without one it comes from the "imei"
        // extra and the LN is left empty.
        etSn.setText(param == null ? getIntent().getStringExtra("imei") : param.getString("product_sn"));
        tvLn.setText(param == null ? "" : param.getString("product_ln"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_main_left) {
            finish();
        } else if (v.getId() == R.id.bt_jd_report_submit) {
            // The SN is trimmed before sending; the LN is sent exactly as shown.
            upload(etSn.getText().toString().trim(), tvLn.getText().toString());
        }
    }

    private void upload(String sn, String ln) {
        JSONObject jo = new JSONObject();
        // If a put throws, the trace is printed and the object is sent with whatever fields were
        // already added.
        try {
            jo.put("product_sn", sn);
            jo.put("product_ln", ln);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The whole JSON text travels as the single "raw" parameter.
        params.put("raw", jo.toString());
        OkHttpRequest.getInstance().execute(this, Constants.getServer(), Api.RETAIL_REPORT_JD_SN, params, RequestMethod.POST, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    Toast.makeText(JdSaleReportUploadActivity.this, R.string.jd_report_success, Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; every other outcome keeps it open.
                    finish();
                } else {
                    // A null response falls back to the local failure text; otherwise the server's
                    // message is shown.
                    Toast.makeText(JdSaleReportUploadActivity.this, resultBean == null ? getString(R.string.jd_report_fail) : resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(JdSaleReportUploadActivity.this, R.string.jd_report_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
