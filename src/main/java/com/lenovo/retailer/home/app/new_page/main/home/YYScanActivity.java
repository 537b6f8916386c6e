/*
 * Scanner screen built on CaptureActivity that decides what to do with each decoded code. onCreate
 * trims the shared title bar and reads an optional "param" bundle whose needBack flag picks the
 * mode. In return mode handleResult passes the text and format back to the caller and closes.
 * Otherwise, non-QR http or https links open CommonWebActivity, other non-QR text opens
 * YYWebViewActivity through jumpYYWebView, and QR results restart the preview. onResume and
 * onPause bracket page tracking.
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

public class YYScanActivity extends CaptureActivity {
    /**
     * Read only from the launch intent; when true, a scan is returned to the caller instead of
     * opening another screen.
     */
    private boolean needBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout llLeft = findViewById(R.id.ll_main_left);
        llLeft.setVisibility(View.VISIBLE);
        ImageView ivLeft = findViewById(R.id.iv_main_left);
        TextView leftclose_txt = findViewById(R.id.tv_main_left_txt_close);
        TextView title_text = findViewById(R.id.tv_main_title);
        TextView title_left = findViewById(R.id.tv_main_left_txt);
        TextView tvRight = findViewById(R.id.tv_main_right);
        // Only the left container, which closes the screen on tap, and the title stay visible in
        // the bar.
        title_left.setVisibility(View.INVISIBLE);
        tvRight.setVisibility(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("param");
        String leftTxt = getResources().getString(R.string.work);
        if (null != bundle) {
            leftTxt = bundle.getString("leftTxt");
            // A missing bundle and a bundle without this key both leave needBack false, so the
            // screen then navigates on its own.
            needBack = bundle.getBoolean("needBack", false);
        }
        title_text.setText(R.string.scan_search);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so a caller waiting for one receives RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public View getLayoutView() {
        return View.inflate(this, R.layout.activity_scan_yijiymshangbao, null);
    }

    @Override
    protected void handleResult(final String result, final String barcode) {
        Log.e("Scan>>>", "result=" + result + " barcode=" + barcode);
        // Empty text counts as a failed scan: a toast shows and the scanner stays open.
        if (result.equals("")) {
            ToastUtils.getInstance().showShort(YYScanActivity.this, "Scan failed!");
        } else {
            if (needBack) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                bundle.putString("barCode", barcode);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (!(barcode).equals("QR_CODE")) {
                    if (!result.startsWith("http://") && !result.startsWith("https://")) {
                        jumpYYWebView(result);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", result);
                        intent.putExtra("title", getResources().getString(R.string.scan_result));
                        intent.setClass(YYScanActivity.this, CommonWebActivity.class);
                        startActivity(intent);
                    }
                } else {
                    restartPreview();
                }
            }
        }
    }

    private void jumpYYWebView(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        Intent intent = new Intent();
        intent.setClass(YYScanActivity.this, YYWebViewActivity.class);
        intent.putExtra("url", Constants.GetYiYmaReport());
        intent.putExtra("id", result);
        startActivity(intent);
        // Finishing here means back from the report page skips the scanner, unlike the link branch
        // above.
        YYScanActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(YYScanActivity.this);
        // Reapplied on every resume, so beep and vibration stay off after returning here.
        setPlayBeepAndVibrate(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(YYScanActivity.this, "scan_page");
    }
}
