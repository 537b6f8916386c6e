/*
 * Handles a camera scan and sends the user on according to what was decoded. After the base
 * scanner decodes, handleResult either returns the raw text to the caller, when "needBack" arrived
 * in the "param" bundle, or chooses a screen. A QR link that carries serial and part numbers opens
 * a reporting web page, and other QR links open as they are. Plain QR text goes to a result
 * screen, and non-QR codes start a keyword search. onResume limits decoding to QR codes while
 * isOnlyQrCode holds, and the resume and pause callbacks bracket an analytics page view.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.scan.zxing.camera.CameraManager;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.scan.ScanResultActivity;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码报备
 */
public class PcReportScanActivity extends CaptureActivity {

    /**
     * Defaults to true, so onResume limits decoding to QR codes; when false, decodeFormats is left
     * as it is.
     */
    protected boolean isOnlyQrCode = true;

    /**
     * Read once from the "param" bundle in onCreate; when true, any non-empty result is handed
     * back through setResult instead of opening another screen.
     */
    private boolean needBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout llLeft = (LinearLayout) findViewById(R.id.ll_main_left);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_main_left);
        TextView tvLeftText = (TextView) findViewById(R.id.tv_main_left_txt);
        tvLeftText.setVisibility(View.GONE);
        TextView tvtitle = (TextView) findViewById(R.id.tv_main_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_main_right);
        tvRight.setVisibility(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("param");
        String titleTxt = getResources().getString(R.string.work);
        if(bundle!=null){
            bundle.getString("leftTxt");
            needBack = bundle.getBoolean("needBack",false);
        }
        tvtitle.setText(R.string.scan_search);
        llLeft.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The back icon reports RESULT_CANCELED, so a caller waiting for a result can tell
                // a cancel from a scan.
                setResult( RESULT_CANCELED );
                finish();
            }
        });
        CameraManager.get().setFrameHeight(675);
    }

    @Override
    public View getLayoutView(){
        return View.inflate(this, R.layout.activity_scan, null);
    }

    @Override
    protected void  handleResult(String result, String barcode){
        Log.e("Scan>>>", "handleResult result="+ result +" barcode="+barcode);
        // An empty string counts as a failed decode; the screen is not finished, so the user can
        // scan again.
        if (result.equals("")) {
            ToastUtils.getInstance().showShort(this,"Scan failed!");
        }else {
            if(needBack){
                // The extras go on the intent itself under "result" and "barCode" (the format
                // name), not inside a "param" bundle.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result",result);
                bundle.putString("barCode",barcode);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                return;
            }
            if(barcode.equals("QR_CODE")){
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    Bundle bundle = new Bundle();
                    // Links containing this host carry a product part id. This is the only http
                    // branch that never fills "product_sn", so it always ends up opening the
                    // scanned link below.
                    if (result.contains("https://api.unifiedcloud.lenovo.com")){
                        if (result.contains("productPnId") && (result.contains("&"))){
                            // The id runs from "productPnId" to the next "&" after it, or to the
                            // end when no "&" follows. Example: "...?a=1&productPnId=ABC" gives
                            // the target "productPnId=ABC", and "ABC" is stored; a target without
                            // "=" is stored whole.
                            int pnStart = result.indexOf("productPnId");
                            int pnEnd = result.indexOf("&", pnStart);
                            String target = result.substring(pnStart, pnEnd < 0 ? result.length() : pnEnd);
                            if (target.contains("=")){
                                bundle.putString("productPnId", target.substring(target.indexOf("=") + 1, target.length()));
                            }else {
                                bundle.putString("productPnId", target);
                            }
                        }else {
                            bundle.putString("title",getResources().getString(R.string.scan_result));
                        }
                    }else {
                        bundle.putString("title",getResources().getString(R.string.scan_result));
                        String product_sn = "";
                        String product_ln = "";
                        // For the two recognised link forms, the text after the first "=" in the
                        // link is split at its first underscore. For example, "SN01_LN02" gives
                        // product_sn "SN01" and product_ln "LN02"; with no underscore both stay
                        // empty.
                        if (result.startsWith("http://wx.lenovo.cn/s=") || result.contains("scanmsgtest.lenovo.com.cn")){
                            int index = result.indexOf("=");
                            String value = result.substring(index+1);
                            if(value.contains("_")){
                                int underscoreIndex = value.indexOf("_");
                                product_sn = value.substring(0,underscoreIndex);
                                product_ln = value.substring(underscoreIndex+1);
                            }
                            bundle.putString("product_sn", product_sn);
                            bundle.putString("product_ln", product_ln);
                        }
                        Log.i("tag", "product_sn: " + product_sn + " product_ln:" + product_ln);
                    }

                    Intent intent = new Intent();
                    // The report page opens only when a non-empty serial was found. The serial and
                    // part values are wrapped with "from" set to "0", plus the shop code when
                    // ShopManager returns a shop, then serialised to JSON, URL-encoded and
                    // appended to the report base address.
                    if (!TextUtils.isEmpty(bundle.getString("product_sn"))) { // 二维码中有SN/LN信息时，打开报备页面
                        HashMap<String,Object> params = new HashMap<>();
                        params.put("from","0");
                        HashMap<String,Object> data = new HashMap<>();
                        data.put("sn",bundle.getString("product_sn"));
                        data.put("ln",bundle.getString("product_ln"));
                        ShopBean shopBean = ShopManager.getInstance().getShopInfo(this);
                        if(shopBean != null){
                            data.put("shopCode", shopBean.getShopCode());
                        }
                        params.put("data",data);
                        String value = GsonUtils.toJson(params);

                        intent.putExtra("url", Constants.GetYiYmaReportNew() + URLEncoder.encode(value));
                        intent.setClass(this, CommonWebActivity.class);
                    } else { // 其他二维码直接打开扫描到的链接
                        intent.putExtra("url", result);
                        intent.putExtra("title",getResources().getString(R.string.scan_result));
                        intent.setClass(this, CommonWebActivity.class);
                    }
                    // Both cases carry the same bundle as "param". Unlike the other branches, this
                    // one does not call finish, so the scanner stays in the back stack.
                    intent.putExtra("param", bundle);
                    startActivity(intent);
                }else {
                    // QR text that is not an http or https link is shown unchanged on the scan
                    // result screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    Intent intent = new Intent();
                    intent.setClass(this, ScanResultActivity.class);
                    intent.putExtra("param", bundle);
                    startActivity(intent);
                    finish();
                }
            }else{
                //非二维码关键字的 跳转到搜索页面
                Bundle bundle = new Bundle();
                // Any non-QR format is treated as a search keyword.
                bundle.putString("keyword",result);
                Intent intent = new Intent();
                intent.setClass(this,SearchActivity.class);
                intent.putExtra("param",bundle);
                startActivity(intent);
                LoginBean bean = LoginUtils.getLoginBean(this);
                /* ---- UMENG ----*/
                Map<String, String> map = new HashMap<>();
                // The "scan_search" event always fires; the account-and-time entry is added only
                // when a login record exists.
                if (bean != null) {
                    map.put("登录账号 + 点击时间", bean.getUserName() + " + " + TimeUtils.getCurrentTime());
                }
                UmengLog.onEvent(this, "scan_search", map);
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        if(isOnlyQrCode){
            // A fresh list holding only QR_CODE replaces decodeFormats on every resume, before
            // super.onResume() runs.
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        super.onResume();

        // Pairs with the "scan_page" end logged in onPause.
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        UmengLog.onPageEnd(this, "scan_page");
    }
}
