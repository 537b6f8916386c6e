/*
 * Scans codes for a reporting flow and forwards each recognised value to a report web view. With
 * the "needBack" flag from the "param" bundle, any non-empty result is returned to the caller
 * instead. Otherwise, a non-QR code either opens an http or https link directly or yields an
 * eight-character id starting with "H". QR codes are accepted only in one fixed link form that
 * carries a serial and a part value. Unrecognised codes call restartPreview and the screen stays
 * open, and beep and vibration are switched off on each resume.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;

/**
 * PC报备的二维码
 */
public class UploadScanActivity extends CaptureActivity implements View.OnClickListener{

    private boolean needBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_main_left);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        LinearLayout llLeft = (LinearLayout) findViewById(R.id.ll_main_left);
        ivLeft.setOnClickListener(this);
        llLeft.setOnClickListener(this);
        Bundle bundle = getIntent().getBundleExtra("param");
        String titleTxt = getResources().getString(R.string.work);
        if(bundle!=null){
            bundle.getString("leftTxt");
            needBack = bundle.getBoolean("needBack",false);
        }
        tvTitle.setText(R.string.app_scan);

    }

    @Override
    public View getLayoutView(){
        return View.inflate(this, R.layout.activity_scan_yijiym_pc, null);
    }

    @Override
    protected void  handleResult(String result, String barcode){
        Log.e("Scan>>>", "result="+ result +" barcode="+barcode);
        if (result.equals("")) {
            ToastUtils.getInstance().showShort(this,"Scan failed!");
        }else {
            if(needBack){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result",result);
                bundle.putString("barCode",barcode);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                return;
            }
            // For non-QR formats, a link opens in the web activity without closing the scanner,
            // and any other text is searched for an id.
            if(!barcode.equals("QR_CODE")){
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", result);
                    intent.putExtra("title",getResources().getString(R.string.scan_result));
                    intent.setClass(this, CommonWebActivity.class);
                    startActivity(intent);
                }else {//一码通的条形码
                    // An 8-character text starting with "H" is used as it is. Longer text is tried
                    // by its first 8 characters, then by its last 8. Example: "XYZH7654321" fails
                    // on "XYZH7654", but its last 8, "H7654321", start with "H" and are used.
                    // Shorter text goes back to the preview.
                    if(result.startsWith("H")&&(result.length()==8)){
                        jumpYYWebView(result);
                    }else if(result.length()>8){
                        String snPnStr = result.substring(0, 8);//前8位
                        if(snPnStr.startsWith("H")){
                            jumpYYWebView(snPnStr);
                        }else{
                            snPnStr = result.substring(result.length()-8);//最后8位
                            if(snPnStr.startsWith("H")){
                                jumpYYWebView(snPnStr);
                            }else{
                                restartPreview();
                            }
                        }
                    }else{
                        restartPreview();
                    }
                }
            }else{//二维码
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    // Only links with this exact prefix are used; other QR links and plain QR text
                    // restart the preview.
                    if (result.startsWith("http://wx.lenovo.cn/s=")) {
                        int index = result.indexOf("=");
                        String value = result.substring(index + 1);
                        String product_sn = "";
                        String product_ln = "";
                        // The value after the first "=" is split at its first underscore and
                        // joined again. So "AB12_CD34" passes "AB12_CD34", while a value with no
                        // underscore passes just "_".
                        if (value.contains("_")) {
                            int underscoreIndex = value.indexOf("_");
                            product_sn = value.substring(0, underscoreIndex);
                            product_ln = value.substring(underscoreIndex + 1);
                        }
                        jumpYYWebView(product_sn + "_" + product_ln);
                    } else {
                        restartPreview();
                    }

                }else {
                    restartPreview();
                }
            }
        }
    }

    /**
     * Opens the report web view with the fixed "?type=1" address and the id as the "id" extra,
     * then finishes so the scanner does not stay behind it.
     */
    private void jumpYYWebView(String id){
        Bundle bundle = new Bundle();
        bundle.putString("result",id);
        Intent intent = new Intent();
        intent.setClass(this, YYWebViewActivity.class);
        intent.putExtra("url", Constants.GetYiYmaReport() + "?type=1");
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        // Runs after super.onResume(), on every resume.
        setPlayBeepAndVibrate(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this,"scan_page");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon and its surrounding container both close the screen.
        if (id == R.id.iv_main_left || id == R.id.ll_main_left) {
            finish();
        }
    }
}
