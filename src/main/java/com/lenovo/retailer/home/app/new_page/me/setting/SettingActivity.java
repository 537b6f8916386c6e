/*
 * Settings screen that shows the signed-in user's profile (avatar, sex, signature, birthday, name,
 * display name, phone, shop QR code) and lets the user edit it, change the password, bind a phone,
 * clear caches, close the account or log out. Profile fields are read from the user bean stored in
 * preferences, while edits go through the presenter, which answers through the SettingView
 * callbacks here. An avatar change runs from the camera or album result through setImgData and
 * uploadUserHeader to headerUrl, then saveUserInfo, and finally saveSuccess, which writes the
 * in-memory bean back to preferences. Sex and signature are edited in another screen started with
 * request code 4097; on success the fields are re-read from preferences.
 */
package com.lenovo.retailer.home.app.new_page.me.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenter;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenterImp;
import com.lenovo.retailer.home.app.new_page.me.presenter.CheckPhoneManager;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.me.setting.ModifyUserInfoActivity;
import com.lenovo.smart.retailer.page.me.setting.SettingConfig;
import com.lenovo.smart.retailer.page.me.setting.SettingView;
import com.lenovo.smart.retailer.timepicker.DateUtil;
import com.lenovo.smart.retailer.timepicker.TimeSelectListener;
import com.lenovo.smart.retailer.utils.BitmapUtils;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.dialog.ImageDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionHelper;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseBarActivity implements SettingView {

    private ImageView ivHeaderPhoto;
    private TextView tvVersion;
    private TextView tvLogout;
    private LinearLayout llModifyPsw;
    /**
     * Created in viewManipulation; its results come back through loginOutSuccess/Fail, headerUrl,
     * saveSuccess/saveFail and userInfoResult.
     */
    private MePresenter presenter;
    /**
     * In-memory copy of the stored user. It is replaced by getUserInfo and setHeadByUserBean, and
     * changed by headerUrl and chooseBirthday before a save. saveSuccess persists this instance.
     */
    private UserBean userBean;
    private LinearLayout llUseInduction;
    private LinearLayout ll_setting_clear_cache;
    private LinearLayout ll_setting_close_account;
    private TextView tvSex;
    private TextView tvSignal;
    private TextView tvBirthday;
    private TextView tvUserName;
    private TextView tvProfessor;
    private TextView tvPhone;
    private LinearLayout ll_iphone;
    private ImageView ivQrCode;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_setting, null);
    }

    @Override
    protected void viewManipulation() {
        // 标题头
        setBTitle(R.string.setting);
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.person_center);

        // The presenter must exist before any click handler or onResume uses it; onResume still
        // checks it for null.
        presenter = new MePresenterImp(this);
        userBean = PreferencesUtils.getUserBean(this);
        ivHeaderPhoto = find(R.id.iv_setting_header_photo);
        ivHeaderPhoto.setOnClickListener(this);
        tvVersion = find(R.id.tv_setting_version);
        tvLogout = find(R.id.tv_setting_logout);
        llModifyPsw = find(R.id.ll_setting_modify_psw);
        llUseInduction = find(R.id.ll_setting_use_induction);
        ll_setting_clear_cache = find(R.id.ll_setting_clear_cache);
        ll_setting_close_account = find(R.id.ll_setting_close_account);
        ll_iphone = find(R.id.ll_iphone);
        ll_iphone.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        llModifyPsw.setOnClickListener(this);
        llUseInduction.setOnClickListener(this);
        ll_setting_clear_cache.setOnClickListener(this);
        ll_setting_close_account.setOnClickListener(this);
        LinearLayout ll_setting_sex = find(R.id.ll_setting_sex);
        LinearLayout ll_setting_signal = find(R.id.ll_setting_signal);
        ll_setting_sex.setOnClickListener(this);
        ll_setting_signal.setOnClickListener(this);
        tvSex = find(R.id.tv_setting_sex);
        tvSignal = find(R.id.tv_setting_signal);
        tvBirthday = find(R.id.tv_setting_birthday);
        find(R.id.ll_setting_birthday).setOnClickListener(this);
        find(R.id.ll_setting_qrcode).setOnClickListener(this);
        ivQrCode = find(R.id.iv_setting_qrcode);
        tvUserName = find(R.id.tv_setting_username);
        tvProfessor = find(R.id.tv_setting_professor);
        tvPhone = find(R.id.tv_setting_contact_way);
        // The label is the localized prefix followed directly by the version name constant.
        tvVersion.setText(getResources().getString(R.string.version_info) + Constants.version_name);
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        // A login bean with user type 1 hides the password row; a null bean or any other type
        // shows it.
        if (loginBean != null && loginBean.getUserType() == 1) {
            llModifyPsw.setVisibility(View.GONE);
        } else {
            llModifyPsw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // The QR image source is stored under "shop_qrcode"; when it is absent or empty nothing is
        // loaded and the view keeps its layout default.
        String qrCode = PreferencesUtils.getStringValue("shop_qrcode", this);
        if (!TextUtils.isEmpty(qrCode)) {
            Glide.with(this)
                    .load(qrCode)
                    .into(ivQrCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_header_photo:
                // Request code 1 asks for camera and storage together; the listener below receives
                // the outcome.
                PermissionUtils.requestPermissions(this, 1,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Even after the grant, the camera is checked again; if it is not
                                // usable, the user is sent to the permission management dialog
                                // instead of the picker.
                                if (PermissionHelper.isCameraEnable()) {//手机相机权限
                                    ImageDialog.getInstance().showPicDialog(SettingActivity.this);
                                } else {
                                    PermissionDialog.showPermissionManagerDialog(SettingActivity.this, "相机");
                                }
                            }

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                                Toast.makeText(SettingActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();

                                // A permanent denial can only be undone in system settings.
                                // Otherwise an explanation is shown and only the denied
                                // permissions are requested again with the same code 1.
                                if (alwaysDenied) {
                                    PermissionDialog.showPermissionManagerDialog(SettingActivity.this, "相机");
                                } else {
                                    new AlertDialog.Builder(SettingActivity.this)
                                            .setTitle("温馨提示")
                                            .setMessage("我们需要相机权限才能正常使用该功能")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PermissionUtils.requestPermissionsAgain(SettingActivity.this,
                                                            deniedPermissions, 1);
                                                }
                                            }).show();

                                }
                            }
                        });
                break;
            case R.id.ll_main_left:
                finish();
                break;
            case R.id.tv_setting_logout:
                // 点击退出
                presenter.loginOut();
                break;
            case R.id.ll_setting_modify_psw:
                UmengLog.onClickEvent(this, "setting_modify_password");
                // Reads a fresh bean from preferences, shadowing the field; the phone is passed
                // under "PHONE" only when a bean exists.
                UserBean userBean = PreferencesUtils.getUserBean(SettingActivity.this);
                Bundle bundle = new Bundle();
                if (userBean != null) {
                    bundle.putString("PHONE", userBean.getPhone());
                }
                jumpActivity(ForgetPasswordActivity.class, bundle);
                break;

            case R.id.ll_setting_birthday://选择生日
                chooseBirthday();
                break;
            case R.id.ll_setting_clear_cache://清除缓存
                clearCache();
                break;
            case R.id.ll_iphone://绑定手机号
                // An empty message from the check means binding is allowed, and the phone
                // currently shown on screen, trimmed, is passed under "phone"; any other message
                // is shown as a toast.
                CheckPhoneManager.checkPhone(this, new CheckPhoneManager.CheckPhoneInterface() {
                    @Override
                    public void check(String message) {
                        if (TextUtils.isEmpty(message)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("phone", tvPhone.getText().toString().trim());
                            jumpActivity(SetTelPhoneActivity.class, bundle1);
                        } else {
                            ToastUtils.getInstance().showShort(SettingActivity.this, message);
                        }
                    }
                });
                break;
            case R.id.ll_setting_sex://点击设置性别
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", SettingConfig.MODIFY_SEX);
                // Sex and signature share request code 4097, so one branch in onActivityResult
                // reloads both.
                jumpActivityForResult(ModifyUserInfoActivity.class, bundle1, 4097);
                break;
            case R.id.ll_setting_signal://点击设置签名
                Bundle bundle2 = new Bundle();
                bundle2.putString("flag", SettingConfig.MODIFY_SIGNAL);
                jumpActivityForResult(ModifyUserInfoActivity.class, bundle2, 4097);
                break;
            case R.id.ll_setting_close_account://点击注销账号
                jumpActivity(CloseAccountActivity.class);
                break;
            case R.id.ll_setting_qrcode://门店二维码
                PreferencesUtils.getStringValue("shop_qrcode", this);
                jumpActivity(QRCodeShowNewActivity.class);
                break;
        }
    }

    @Override
    public void loginOutSuccess() {
        // Delegates to the base class logout handling once the presenter reports success.
        loginOut();
    }

    @Override
    public void loginOutFail() {
        ToastUtils.getInstance().showShort(this, R.string.login_out_fail);
    }

    @Override
    public void showLoading() {
        // logoutDialog comes from the base class; it is shown only if not already visible, and
        // hindLoading mirrors this, so repeated calls are harmless.
        if (logoutDialog != null && !logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    @Override
    public void hindLoading() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including the base class call below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageDialog.RESULT_CAMERA_IMAGE://拍照
                    setImgData(ImageDialog.getInstance().getCameraFilePath());
                    break;
                case ImageDialog.RESULT_LOAD_IMAGE://相册
                    // The album result may carry a bitmap in the "data" extra; it is written as
                    // "<current millis>.png" into the app directory and that new file is uploaded.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        String savePath = IOUtils.getSDPath() + Constants.App_Directory;
                        String fileName = System.currentTimeMillis() + ".png";
                        BitmapUtils.saveBitmapToSD(savePath, fileName, bitmap);
                        savePath = savePath + fileName;
                        setImgData(savePath);
                    } else {
                        // Without a bitmap, the content Uri is resolved to a file path through the
                        // MediaStore DATA column, and the file is copied under a fresh
                        // millis-based name so a copy is uploaded.
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            int findIndex = 0;
                            if (cursor.moveToFirst()) {
                                // findIndex starts at 0 only to pick the first column name, then
                                // holds that column's index in the cursor.
                                findIndex = cursor.getColumnIndex(filePathColumn[findIndex]);
                                final String filePath = cursor.getString(findIndex);
                                // The cursor is closed in both branches before any file work.
                                cursor.close();
                                // An empty path from the media store leaves the avatar unchanged.
                                if (!TextUtils.isEmpty(filePath)) {
                                    String savePath = IOUtils.getSDPath() + Constants.App_Directory;
                                    String fileName = System.currentTimeMillis() + ".png";
                                    BitmapUtils.saveFileToSD(savePath, fileName, new File(filePath));
                                    savePath = savePath + fileName;
                                    setImgData(savePath);
                                }
                            } else {
                                cursor.close();
                            }
                        }
                    }
                    break;
                // Reload the sex and signature labels from preferences after the edit screen saved
                // them.
                case 4097://信息修改成功
                    setUserInfo();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置头像
     *
     * @param filePath
     */
    private void setImgData(String filePath) {
        // Null or empty paths are ignored. The local file is shown at once, before the upload
        // finishes; the uploaded URL comes back through headerUrl.
        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(this).load(Uri.fromFile(new File(filePath)))
                    .into(ivHeaderPhoto);
            presenter.uploadUserHeader(filePath);
        }
    }

    @Override
    public void headerUrl(String testUrl) {
        // With no cached user the URL is dropped. Otherwise it is stored on the bean and sent as
        // the single field {"photo": url}.
        if (userBean == null) {
            return;
        }
        userBean.setPhoto(testUrl);
        Map<String, String> pMap = new HashMap<>();
        pMap.put("photo", testUrl);
        presenter.saveUserInfo(pMap);

    }

    @Override
    public void saveSuccess() {
        // Persists the whole in-memory bean as JSON under "userBean", so changes made in headerUrl
        // or chooseBirthday become the stored copy only here.
        PreferencesUtils.saveKeyValue("userBean", GsonUtils.toJson(userBean), this);
        ToastUtils.getInstance().showShort(this, R.string.header_update_success);
    }

    /**
     * Set true in onPause and reset in onResume.
     */
    private boolean isPause = false;

    @Override
    protected void onResume() {
        super.onResume();

        UmengLog.onPageStart(this);//手动埋点

        // Stored data is shown immediately, then the presenter refetches; its userInfoResult reads
        // preferences again.
        getUserInfo();
        if (presenter != null)
            presenter.getUserInfo();
        if (isPause) {
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "setting_page");
        isPause = true;
    }


    /**
     * Public entry that reloads the cached bean and, when one exists, fills every field through
     * setUserInfo.
     */
    public void getUserInfo() {
        userBean = PreferencesUtils.getUserBean(SettingActivity.this);
        if (userBean != null) {
            setUserInfo();
        }
    }

    /**
     * 设置头像
     *
     * @param userBean
     */
    private void setHeadByUserBean(UserBean userBean) {
        this.userBean = userBean;
        // A null, empty or literal "null" photo selects a placeholder by sex: "男" gets the male
        // icon, "女" the female icon, anything else the neutral one. A real photo is loaded by
        // ImgUtils, which receives only the view.
        if (userBean.getPhoto() == null || TextUtils.isEmpty(userBean.getPhoto()) || "null".equals(userBean.getPhoto())) {
            if ("男".equals(userBean.getSex())) {
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephotom_icon);
            } else if ("女".equals(userBean.getSex())) {
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephotof_icon);
            } else {
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephoto_icon);
            }
        } else {
            ImgUtils.loadHeaderImageView(this, ivHeaderPhoto);
        }
    }

    @Override
    public void userInfoResult(UserBean userBean) {
        // The passed bean is not used; the screen re-reads preferences, so it relies on the stored
        // copy already being updated.
        getUserInfo();
    }

    private void setUserInfo() {
        // Reads preferences rather than the field, then hands the bean to setHeadByUserBean, which
        // also replaces the field.
        UserBean userBean = PreferencesUtils.getUserBean(this);
        if(userBean==null) return;
        setHeadByUserBean(userBean);
        // A value counts as missing when empty or made only of "null" text: "null" becomes "" and
        // is skipped, leaving the label's previous text. The name, display name and phone below
        // are set even when empty.
        if (TextUtils.isEmpty(userBean.getSex()) || TextUtils.isEmpty(userBean.getSex().replace("null", ""))) {
        } else {
            tvSex.setText(userBean.getSex());
        }
        if (TextUtils.isEmpty(userBean.getPersonalitySignature()) || TextUtils.isEmpty(userBean.getPersonalitySignature().replace("null", ""))) {
        } else {
            tvSignal.setText(userBean.getPersonalitySignature());
        }
        if (TextUtils.isEmpty(userBean.getBirthDate()) || TextUtils.isEmpty(userBean.getBirthDate().replace("null", ""))) {
        } else {
            tvBirthday.setText(userBean.getBirthDate());
        }
        tvUserName.setText(userBean.getUserName());
        tvProfessor.setText(userBean.getDisplayName());
        tvPhone.setText(userBean.getPhone());
    }

    /**
     * 选择生日
     */
    private void chooseBirthday() {
        // Needs the cached user, whose birthday is also updated below.
        if (userBean == null) return;
        String ymd = userBean.getBirthDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A missing or "null" birthday starts the picker on today's date, formatted as yyyy-MM-dd.
        if (TextUtils.isEmpty(ymd) || TextUtils.isEmpty(ymd.replace("null", ""))) {
            ymd = sdf.format(new Date());
        }
        TimeUtils.showDateDialog(SettingActivity.this, DateUtil.getDateForString(ymd), new TimeSelectListener() {
            @Override
            public void selectTime(String time) {
                // An empty selection is ignored. The label and cached bean change first, then only
                // {"birthDate": time} is sent; the stored copy is updated in saveSuccess.
                if (!TextUtils.isEmpty(time)) {
                    tvBirthday.setText(time);
                    userBean.setBirthDate(time);
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("birthDate", time);
                    presenter.saveUserInfo(hashMap);
                }

            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // One try block covers all three locations, so an exception stops the remaining deletions
        // but the success toast is still shown.
        try {
            //app内的缓存
            File cacheDir = this.getCacheDir();
            deleteFilesFromDirectory(cacheDir);
            //app内的外部缓存
            deleteFilesFromDirectory(this.getExternalCacheDir());
            //SD卡上的应用目录
            deleteFilesFromDirectory(new File(IOUtils.getSDPath() + File.separator + Constants.App_Directory));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.getInstance().showShort(this, R.string.label_clear_cache);
    }

    /**
     * Removes all cookies and web storage, then the two named WebView databases; null callbacks
     * mean completion is not reported.
     */
    private void clearWebViewCache() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    /**
     * Depth-first: each subdirectory is emptied before its own delete, because File.delete fails
     * on a non-empty directory. The directory passed in is kept. A null listing (not a directory,
     * or an I/O error) is skipped, and failed deletes are ignored.
     */
    private void deleteFilesFromDirectory(File cacheDir) {
        if (cacheDir == null) return;
        File[] filePaths = cacheDir.listFiles();
        if (filePaths != null) {
            for (File file : filePaths) {
                if (file.isDirectory()) {
                    deleteFilesFromDirectory(file);
                }
                file.delete();
            }
        }
    }

    @Override
    public void saveFail() {
    }
}
