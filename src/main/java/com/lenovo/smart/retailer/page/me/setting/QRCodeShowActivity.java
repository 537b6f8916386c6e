/*
 * Shows one of three QR codes in a single image view, chosen by three tabs. The personal and store
 * codes are URLs read from preferences and loaded with Glide, while the small-program code is a
 * bitmap fetched through the presenter. qrCodeShowFlag (0 personal, 1 store, 2 small program) is
 * the shared state: tab clicks set it and call switchShowQRCode, the download button branches on
 * it, and smallProgramQRCodeResult checks it before drawing. The URL codes are downloaded through
 * the presenter, while the bitmap is written here as a JPEG under the user's app directory and
 * announced to the media scanner. Most MeView callbacks do nothing.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;
import com.lenovo.smart.retailer.page.main.me.bean.VitalityBean;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenter;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenterImpOld;
import com.lenovo.smart.retailer.page.main.me.view.MeView;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeShowActivity extends BaseBarActivity implements MeView {
    private MePresenter presenter;
    private ImageView qrCodeImageView;
    /**
     * Becomes true when switchShowQRCode or smallProgramQRCodeResult shows a code; while it is
     * false the download button ignores taps.
     */
    private boolean isExist = false;
    private String storeQRCode;
    private String personalQRCode;
    private TextView showPersonalQRCode;
    private TextView showStoreQRCode;
    private TextView showSmallProgramQRCode;
    private int qrCodeShowFlag;
    /**
     * Kept after the first fetch, so returning to tab 2 draws it without asking the presenter
     * again.
     */
    private Bitmap smallProgramQRCode;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_show_qrcode, null);
    }

    @Override
    protected void viewManipulation() {
        // The screen always opens on the personal tab.
        qrCodeShowFlag = 0;
        showPersonalQRCode = (TextView) find(R.id.personal);
        showPersonalQRCode.setOnClickListener(this);

        showStoreQRCode = (TextView) find(R.id.store);
        showStoreQRCode.setOnClickListener(this);

        showSmallProgramQRCode = (TextView) find(R.id.small_program);
        showSmallProgramQRCode.setOnClickListener(this);

        setBTitle(R.string.qr_code);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        tvLeftTxt.setText(R.string.back);
        tvLeftTxt.setOnClickListener(this);
        presenter = new MePresenterImpOld(this);
        qrCodeImageView = (ImageView) find(R.id.iv_show_qrcode);

        // Both URLs are read once here; an empty value makes that tab show the default button
        // image.
        storeQRCode = PreferencesUtils.getStringValue("shop_qrcode", this);
        personalQRCode = PreferencesUtils.getStringValue("personal_qrcode", this);

        // Draws the personal code before the download listener is set up.
        switchShowQRCode();


        View ivDownload = find(R.id.iv_show_qrcode_download);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExist) {
                    // Each branch needs the code for the current tab; if it is missing, the final
                    // else shows the bad-URI toast.
                    if (qrCodeShowFlag == 0 && !TextUtils.isEmpty(personalQRCode)) {
                        presenter.downloadQRCode(QRCodeShowActivity.this, personalQRCode);
                    } else if (qrCodeShowFlag == 1 && !TextUtils.isEmpty(storeQRCode)) {
                        presenter.downloadQRCode(QRCodeShowActivity.this, storeQRCode);
                    } else if (qrCodeShowFlag == 2 && smallProgramQRCode != null) {
                        // The bitmap has no URL, so it is saved locally rather than through the
                        // presenter. The file name joins the user id, the current millis and a
                        // suffix, so each tap writes a new file; for example, user id 42 at millis
                        // 1000 gives 421000_qrcode.jpg.
                        LoginBean loginBean = LoginUtils.getLoginBean(QRCodeShowActivity.this);
                        long time = System.currentTimeMillis();
                        String savePath = IOUtils.getSDPath() + Constants.App_Directory + loginBean.getUserId();
                        String imageName = loginBean.getUserId() + time + "_qrcode.jpg";
                        // The save runs only when external storage is mounted; otherwise nothing
                        // is written and no message appears.
                        boolean sdStatus = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                        if (sdStatus) {
                            File file = new File(savePath);
                            // mkdirs creates the per-user directory and any missing parents on the
                            // first save.
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            File fileImage = new File(savePath, imageName);

                            FileOutputStream fos = null;

                            BufferedOutputStream bos = null;
                            boolean saved = false;
                            try {
                                fos = new FileOutputStream(fileImage);
                                bos = new BufferedOutputStream(fos);
                                if (QRCodeShowActivity.this.smallProgramQRCode != null) {
                                    // Compresses to JPEG at quality 80; saved becomes true only if
                                    // compress reports success.
                                    saved = QRCodeShowActivity.this.smallProgramQRCode.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            80,
                                            bos);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Flushing inside try with close in finally closes the buffered
                            // stream, and the file stream under it, even if the flush throws; an
                            // IOException clears saved, so no success message is shown.
                            try {
                                if (bos != null) {
                                    try {
                                        bos.flush();
                                    } finally {
                                        bos.close();
                                    }
                                }

                            } catch (IOException e) {
                                saved = false;
                                e.printStackTrace();
                            }
                            if (saved) {
                                // The scan broadcast lets gallery apps index the new image.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(savePath + "/" + imageName)));
                                QRCodeShowActivity.this.sendBroadcast(intent);
                                Toast.makeText(QRCodeShowActivity.this, "下载成功", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    } else {
                        ToastUtils.getInstance().showShort(QRCodeShowActivity.this, R.string.qr_code_uri_error);
                    }
                }
            }
        });
    }

    /**
     * Draws the code for the current qrCodeShowFlag. For the URL tabs, Glide uses the default
     * button drawable as both placeholder and error image, so a failed load looks the same as an
     * empty code.
     */
    public void switchShowQRCode() {
        switch (qrCodeShowFlag) {
            case 0:
                if (!TextUtils.isEmpty(personalQRCode)) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.mine_qrcode_button);
                    requestOptions.error(R.drawable.mine_qrcode_button);
                    Glide.with(this).load(personalQRCode).apply(requestOptions).into(qrCodeImageView);
                    isExist = true;
                } else {
                    qrCodeImageView.setImageResource(R.drawable.mine_qrcode_button);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(storeQRCode)) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.mine_qrcode_button);
                    options.error(R.drawable.mine_qrcode_button);
                    Glide.with(this).load(storeQRCode).apply(options).into(qrCodeImageView);
                    isExist = true;
                } else {
                    qrCodeImageView.setImageResource(R.drawable.mine_qrcode_button);
                }
                break;
            case 2:
                if (smallProgramQRCode == null) {
                    // On the first visit to tab 2, the view keeps the previous image until
                    // smallProgramQRCodeResult delivers the bitmap.
                    presenter.getSmallProgramQRCode();
                } else {
                    qrCodeImageView.setImageBitmap(smallProgramQRCode);
                    isExist = true;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights its own background and resets the other two, then sets the flag and
        // redraws.
        switch (v.getId()) {
            case R.id.ll_main_left:
            case R.id.tv_main_left_txt:
                finish();
                break;
            case R.id.personal:
                Log.d("QRCodeShowaaa", "个人");
                showPersonalQRCode.setBackgroundResource(R.drawable.bg_show_person_qrdode_select);
                showStoreQRCode.setBackgroundResource(R.drawable.bg_show_store_qrdode_nomal);
                showSmallProgramQRCode.setBackgroundResource(R.drawable.bg_show_small_program_nomal);
                qrCodeShowFlag = 0;
                switchShowQRCode();
                break;
            case R.id.store:
                Log.d("QRCodeShowaaa", "店面");
                showPersonalQRCode.setBackgroundResource(R.drawable.bg_show_person_qrdode_nomal);
                showStoreQRCode.setBackgroundResource(R.drawable.bg_show_store_qrdode_select);
                showSmallProgramQRCode.setBackgroundResource(R.drawable.bg_show_small_program_nomal);
                qrCodeShowFlag = 1;
                switchShowQRCode();
                break;
            case R.id.small_program:
                showPersonalQRCode.setBackgroundResource(R.drawable.bg_show_person_qrdode_nomal);
                showStoreQRCode.setBackgroundResource(R.drawable.bg_show_store_qrdode_nomal);
                showSmallProgramQRCode.setBackgroundResource(R.drawable.bg_show_small_program_select);
                qrCodeShowFlag = 2;
                switchShowQRCode();
            default:
                break;
        }
    }

    @Override
    public void userInfoResult(UserBean bean) {
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public void personalQRCodeResult(String result) {
    }

    @Override
    public void storeQRCodeResult(String thumbQRCodeImage) {
    }

    @Override
    public void integralResult(IntegralBean integralBean) {
    }

    @Override
    public void vitalityResult(VitalityBean vitalityBean) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "qrcode_page");
    }

    @Override
    public void smallProgramQRCodeResult(final Bitmap bitmap) {
        // Posts to the UI thread so the view is updated there whichever thread delivers the
        // result. The bitmap is cached even if the user has switched tabs, but it is drawn only
        // while tab 2 is still selected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QRCodeShowActivity.this.smallProgramQRCode = bitmap;
                if (qrCodeShowFlag == 2) {
                    qrCodeImageView.setImageBitmap(smallProgramQRCode);
                    isExist = true;
                }
            }
        });

    }
}
