/*
 * Scans a write-off code and opens the write-off web page with the decoded text as its id. The
 * "needBack" flag from the "param" bundle instead returns the result to the caller. Either way, a
 * non-empty scan finishes the screen, and only an empty result keeps it open with a toast.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;

/**
 * 核销码
 */
public class WriteOffScanActivity extends CaptureActivity {

    /**
     * Read from the "param" bundle in onCreate; when true, a non-empty result goes back through
     * setResult under "result" and "barCode".
     */
    private boolean needBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_main_left);
        TextView tvLeftClose = (TextView) findViewById(R.id.tv_main_left_txt_close);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        Bundle bundle = getIntent().getBundleExtra("param");
        String titleTxt = getResources().getString(R.string.work);
        if(bundle!=null){
            bundle.getString("leftTxt");
            needBack = bundle.getBoolean("needBack",false);
        }
        tvTitle.setText(R.string.scan_search);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public View getLayoutView(){
        return View.inflate(this, R.layout.activity_scan_yijiym_pc, null);
    }

    @Override
    protected void  handleResult(String result, String barcode){
        Log.e("Scan>>>", "result="+ result +" barcode="+barcode);
        // Any non-empty text is accepted, with no check on its format or content.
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
            //根据解析结果跳转核销页面
            jumpYYWebView(result,1);
        }
    }

    private void jumpYYWebView(String id,int type){
        Bundle bundle = new Bundle();
        bundle.putString("result",id);
        Intent intent = new Intent();
        intent.setClass(this, YYWebViewActivity.class);
        // The second putExtra with the same "url" key replaces the first, so type 1, the only
        // value passed here, gives the write-off address.
        intent.putExtra("url", Constants.GetYiYmaReport());
        if(type ==1){
            intent.putExtra("url", Constants.GetYiYmWriteOffReport());
        }
        intent.putExtra("id",id);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so going back from the web view skips
        // it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        // Beep and vibration are turned off after super.onResume(), on every resume.
        setPlayBeepAndVibrate(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this,"scan_page");
    }

}
