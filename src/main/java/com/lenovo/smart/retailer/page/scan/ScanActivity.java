/*
 * Scanning screen built on a capture activity that routes each decoded result. When started with
 * needBack, it returns the result and barcode type to the caller. Otherwise web links in QR codes
 * open a sale upload page or a web page, other QR text opens a result screen, and non-QR codes
 * open a search. onCreate reads an optional "param" bundle, and onResume narrows decoding to QR
 * codes while isOnlyQrCode is true.
 */
package com.lenovo.smart.retailer.page.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.scan.zxing.camera.CameraManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.sale.SaleUploadActivity;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

@Route(path = "/work/work_sales_report")
public class ScanActivity extends CaptureActivity {
	/**
	 * Read in onResume; a subclass clears it so decoding is not narrowed to QR codes.
	 */
	protected boolean isOnlyQrCode = true;
	/**
	 * Stays false unless the launch bundle sets it; when true, results go back to the caller
	 * instead of opening another screen.
	 */
	private boolean needBack = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout llLeft = findViewById(R.id.ll_main_left);
		ImageView ivLeft = findViewById(R.id.iv_main_left);

		TextView tvLeftTxt = findViewById(R.id.tv_main_left_txt);
		tvLeftTxt.setVisibility(View.GONE);
		TextView tvTitle = findViewById(R.id.tv_main_title);
		TextView tvRight = findViewById(R.id.tv_main_right);
		tvRight.setVisibility(View.GONE);

		Intent intent = getIntent();
		Bundle srcBundle = intent.getBundleExtra("param");
		String leftTxt = getResources().getString(R.string.work);
		if (null != srcBundle) {
			leftTxt = srcBundle.getString("leftTxt");
			needBack = srcBundle.getBoolean("needBack", false);
		}
		tvTitle.setText(R.string.scan_search);
		llLeft.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon finishes with RESULT_CANCELED, so a caller waiting for a result
				// gets no data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// Set after super.onCreate; WebScanActivity changes this height again for each scan mode.
		CameraManager.get().setFrameHeight(675);
	}

	@Override
	public View getLayoutView() {
		return View.inflate(this, R.layout.activity_scan, null);
	}

	@Override
	protected void handleResult(final String result, final String barCode) {
		Log.e("Scan>>>", "handleResult result=" + result + " barcode="
				+ barCode);
		// An empty result only shows a toast, and the activity is not finished.
		if (result.equals("")) {
			ToastUtils.getInstance().showShort(this, "Scan failed!");
		} else {

			if (needBack) {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				bundle.putString("barCode", barCode);
				resultIntent.putExtras(bundle);
				this.setResult(RESULT_OK, resultIntent);
				this.finish();

			} else {
				// barCode carries the format name; only "QR_CODE" reaches the link and text
				// branches, and any other value becomes a search keyword.
				if (barCode.equals("QR_CODE")) {
					if (result.startsWith("http://")
							|| result.startsWith("https://")) {
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						// This branch never sets product_sn, so the check further down always
						// opens the web page here; productPnId, or a title when no id is found,
						// travels inside the param bundle.
						if (result
								.contains("https://api.cloud.example")) {

							// Takes the text from "productPnId" up to the next "&" after it (or the
							// end), then keeps what follows "=". For example, "?productPnId=ABC&x=1"
							// gives "ABC".
							if (result.contains("productPnId") && result.contains("&")) {
								int pnStart = result.indexOf("productPnId");
								int pnEnd = result.indexOf("&", pnStart);
								String pn = result.substring(
										pnStart,
										pnEnd < 0 ? result.length() : pnEnd);
								if (pn.contains("=")) {
									pn = pn.substring(pn.indexOf("=") + 1, pn.length());
								}
								bundle.putString("productPnId", pn);
							} else {
								bundle.putString("title", getResources().getString(R.string.scan_result));
							}

						} else {
							bundle.putString("title",
									getResources().getString(R.string.scan_result));
							String product_sn = "";
							String product_ln = "";
							// For these two link forms, the text after the first "=" is split at
							// the first "_". For example, "...s=SN1_LN2" gives product_sn "SN1"
							// and product_ln "LN2". Without "_", both stay empty.
							if (result.startsWith("http://wx.example/s=")
									|| (result.contains("scanmsgtest.example"))) {
								String scan_txt = result.substring(result.indexOf("=") + 1);
								if (scan_txt.contains("_")) {
									product_sn = scan_txt.substring(0, scan_txt.indexOf("_"));
									product_ln = scan_txt.substring(scan_txt.indexOf("_") + 1);
								}
								bundle.putString("product_sn", product_sn);
								bundle.putString("product_ln", product_ln);
							}
							Log.i("tag", "product_sn: " + product_sn + " product_ln:" + product_ln);
						}
						// A non-empty product_sn sends the scan to the sale upload screen, with
						// the url added to the bundle. Any other link opens in the common web page
						// under a scan-result title. This activity is not finished in either case.
						if (!TextUtils.isEmpty(bundle.getString("product_sn"))) {
							bundle.putString("url", result);
							intent.setClass(this, SaleUploadActivity.class);
						} else {
							intent.putExtra("url", result);
							intent.putExtra("title", getResources().getString(R.string.scan_result));
							intent.setClass(this, CommonWebActivity.class);
						}
						intent.putExtra("param", bundle);
						this.startActivity(intent);
					} else {
						// QR text that is not a web link goes to the result screen, and this
						// activity finishes.
						Bundle bundle = new Bundle();
						bundle.putString("result", result);
						Intent intent = new Intent();
						intent.setClass(this, ScanResultActivity.class);
						intent.putExtra("param", bundle);
						this.startActivity(intent);
						finish();
					}
				} else {
					// Non-QR results become a search keyword. An analytics event is then logged,
					// carrying the user name and time only when a login exists, and the activity
					// finishes.
					Bundle bundle = new Bundle();
					bundle.putString("keyword", result);
					Intent intent = new Intent();
					intent.setClass(this, SearchActivity.class);
					intent.putExtra("param", bundle);
					this.startActivity(intent);

					LoginBean loginBean = LoginUtils.getLoginBean(this);
					Map<String, String> map = new HashMap();
					if (loginBean != null)
						map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
					UmengLog.onEvent(this, "scan_search", map);

					finish();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// decodeFormats is replaced with a QR-only list before the parent's onResume runs; when
		// the flag is false it is left as it was.
		if (isOnlyQrCode) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}

		super.onResume();
		UmengLog.onPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onPageStart call in onResume.
		UmengLog.onPageEnd(this, "scan_page");
	}
}
