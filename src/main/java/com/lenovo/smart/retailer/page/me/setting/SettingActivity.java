/*
 * Shows the signed-in user's profile settings and lets them edit the avatar, sex, signature and
 * birth date, log out, change the password, and open the help page or the shop QR code.
 * viewManipulation binds the views and loadData fills them from cached preferences while
 * getUserInfo refreshes the profile from the server. Clicks go to the presenter, to other screens
 * or to pickers, and their results come back through onActivityResult and the SettingView
 * callbacks. A photo edit runs setImgData, the presenter upload, headerUrl, saveUserInfo and then
 * saveSuccess, which writes the in-memory profile to preferences.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.helpdesk.util.Log;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenter;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenterImp;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.timepicker.DateUtil;
import com.lenovo.smart.retailer.timepicker.TimeSelectListener;
import com.lenovo.smart.retailer.utils.BitmapUtils;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.dialog.ImageDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements SettingView so the presenter can report logout, upload, save and user-info results
 * here, and serves as the click listener for the rows bound in viewManipulation.
 */
public class SettingActivity extends BaseBarActivity implements SettingView {
    private MePresenter presenter;
    //头像
    private ImageView ivHeaderPhoto;
    //退出
    private TextView tvLogout;
    //版本信息
    private TextView tvVersion;
    /**
     * In-memory profile whose photo, birth date, sex and signature are sent together on each save;
     * saveSuccess writes it back as JSON under "userBean".
     */
    private UserBean userBean;
    //修改密码
    private LinearLayout llModifyPsw;
    private LinearLayout llUseInduction;
    private TextView tvSex;
    private TextView tvSignal;
    /**
     * Set in onPause and cleared in onResume, so the profile is fetched again only when returning
     * to this screen, not on the first resume after creation.
     */
    private boolean isPause = false;
    private TextView tvBirthday;
    private TextView tvUserName;
    private TextView tvProfessor;
    private TextView tvPhone;
    private ImageView ivQrCode;
    /**
     * First entry of the cached help list; stays null when that list is missing or empty, in which
     * case the help row is hidden and a click on it does nothing.
     */
    private BannerInfo bannerInfo;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_setting, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.setting);
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.person_center);
        presenter = new MePresenterImp(this);
        // This copy of the profile is read here and reloaded after a sex or signature edit. Later
        // photo and birthday edits modify it and are saved from it.
        userBean = PreferencesUtils.getUserBean(this);
        ivHeaderPhoto = (ImageView) find(R.id.iv_setting_header_photo);
        ivHeaderPhoto.setOnClickListener(this);
        tvVersion = (TextView) find(R.id.tv_setting_version);
        tvLogout = (TextView) find(R.id.tv_setting_logout);
        llModifyPsw = (LinearLayout) find(R.id.ll_setting_modify_psw);
        llUseInduction = (LinearLayout) find(R.id.ll_setting_use_induction);
        tvLogout.setOnClickListener(this);
        llModifyPsw.setOnClickListener(this);
        llUseInduction.setOnClickListener(this);
        LinearLayout llSex = (LinearLayout) find(R.id.ll_setting_sex);
        LinearLayout llSignal = (LinearLayout) find(R.id.ll_setting_signal);
        llSex.setOnClickListener(this);
        llSignal.setOnClickListener(this);
        tvSex = (TextView) find(R.id.tv_setting_sex);
        tvSignal = (TextView) find(R.id.tv_setting_signal);
        tvBirthday = (TextView) find(R.id.tv_setting_birthday);
        find(R.id.ll_setting_birthday).setOnClickListener(this);
        find(R.id.ll_setting_qrcode).setOnClickListener(this);
        ivQrCode = (ImageView) find(R.id.iv_setting_qrcode);
        tvUserName = (TextView) find(R.id.tv_setting_username);
        tvProfessor = (TextView) find(R.id.tv_setting_professor);
        tvPhone = (TextView) find(R.id.tv_setting_contact_way);
        tvVersion.setText(getResources().getString(R.string.version_info) + Constants.version_name);
        LoginUtils.getLoginBean(this);
    }

    @Override
    protected void loadData() {
        // getUserInfo only starts the network request, so setUserInfo then fills the fields from
        // the cached profile at once and the screen shows stored values until the response
        // arrives.
        getUserInfo();
        String helpInfo = PreferencesUtils.getStringValue("helpInfo", this);
        if (!TextUtils.isEmpty(helpInfo)){
            // The "helpInfo" preference holds a JSON list and only element 0 is used; a string
            // that parses to null or to an empty list hides the row just as a missing value does.
            List<BannerInfo> bannerInfoList = GsonUtils.getBeanList(helpInfo, BannerInfo.class);
            if (bannerInfoList != null && bannerInfoList.size() > 0){
                bannerInfo = bannerInfoList.get(0);
            } else {
                llUseInduction.setVisibility(View.GONE);
            }
        } else {
            llUseInduction.setVisibility(View.GONE);
        }
        setUserInfo();
        String qrCode = PreferencesUtils.getStringValue("shop_qrcode", this);
        // The QR image is loaded only when the cached "shop_qrcode" value is non-empty; otherwise
        // the view keeps its layout default.
        if (!TextUtils.isEmpty(qrCode)){
            Glide.with(this).load(qrCode).into(ivQrCode);
        }
    }

    /**
     * No loading indicator is shown while presenter work runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_use_induction:
                if (bannerInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bannerInfo.getAdUrl());
                    bundle.putString("title", getResources().getString(R.string.use_induction));
                    bundle.putString("back_mark", getResources().getString(R.string.setting));
                    jumpActivity(CommonWebActivity.class, bundle);
                }
                break;
            case R.id.tv_setting_logout:
                // The outcome of the logout arrives later through loginOutSuccess or loginOutFail.
                presenter.loginOut();
                break;
            case R.id.ll_main_left:
                finish();
                break;
            case R.id.ll_setting_modify_psw:
                //修改密码
                UmengLog.onClickEvent(this, "setting_modify_password");
                LoginUtils.getLoginBean(this);
                jumpActivity(ForgetPasswordActivity.class,new Bundle());
                break;
            case R.id.iv_setting_header_photo:
                // The dialog's camera or album result comes back through onActivityResult with
                // ImageDialog's request codes.
                ImageDialog.getInstance().showPicDialog(this);
                break;
            case R.id.ll_setting_sex:
                Bundle sex = new Bundle();
                sex.putString("flag", SettingConfig.MODIFY_SEX);
                // Sex and signature open the same editor, told apart by the "flag" extra, and
                // share request code 4097, so a single branch in onActivityResult reloads after
                // either edit.
                jumpActivityForResult(ModifyUserInfoActivity.class, sex, 4097);
                break;
            case R.id.ll_setting_signal:
                Bundle signal = new Bundle();
                signal.putString("flag", SettingConfig.MODIFY_SIGNAL);
                jumpActivityForResult(ModifyUserInfoActivity.class, signal, 4097);
                break;
            case R.id.ll_setting_birthday:
                chooseBirthday();
                break;
            case R.id.ll_setting_qrcode:
                PreferencesUtils.getStringValue("shop_qrcode", this);
                jumpActivity(com.lenovo.retailer.home.app.new_page.me.setting.QRCodeShowNewActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void loginOutSuccess() {
        // LoginActivity is started before this screen finishes, so the user lands on the login
        // page.
        startActivity(new Intent(this, LoginActivity.class));
        finishActivity();
        finish();
    }

    @Override
    public void loginOutFail() {
        ToastUtils.getInstance().showShort(this, R.string.login_out_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick or edit changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageDialog.RESULT_CAMERA_IMAGE://相机
                    setImgData(ImageDialog.getInstance().getCameraFilePath());
                    break;
                case ImageDialog.RESULT_LOAD_IMAGE://手机相册
                    //获取图片路径
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        String rootPath = IOUtils.getSDPath() + Constants.App_Directory;
                        String fileName = System.currentTimeMillis() + ".png";
                        //把bitmap保存到本地
                        BitmapUtils.saveBitmapToSD(rootPath, fileName, bitmap);
                        setImgData(rootPath + fileName);
                    } else {
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        // The query may return null; the cursor is closed in both branches of
                        // moveToFirst, before any copying is done.
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                String imagePath = c.getString(columnIndex);
                                c.close();
                                // An empty path from the column skips the copy and the upload.
                                if (!TextUtils.isEmpty(imagePath)) {
                                    String rootPath = IOUtils.getSDPath() + Constants.App_Directory;
                                    String fileName = System.currentTimeMillis() + ".png";
                                    File file = new File(imagePath);
                                    BitmapUtils.saveFileToSD(rootPath, fileName, file);
                                    setImgData(rootPath + fileName);
                                }
                            } else {
                                c.close();
                            }
                        }
                    }
                    break;
                case 4097:
                    // Reloads the profile the editor stored; if none is found the previous
                    // in-memory copy is kept, and the text fields are then refreshed from
                    // preferences.
                    UserBean stored = PreferencesUtils.getUserBean(this);
                    if (stored != null) {
                        userBean = stored;
                    }
                    setUserInfo();
                    break;
            }
        }
    }

    /**
     * Shows the local file as a preview right away, before the upload finishes; an empty path does
     * nothing.
     */
    private void setImgData(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).load(new File(imagePath)).into(ivHeaderPhoto);
            //上传文件
            presenter.uploadUserHeader(imagePath);
        }
    }

    @Override
    public void headerUrl(String url) {
        //上传头像成功
        if (userBean == null) {
            return;
        }
        // Records the new URL and sends all four editable fields, taking birth date, sex and
        // signature from the in-memory copy, so an earlier birthday pick is sent again with it.
        userBean.setPhoto(url);
        Map<String, String> map = new HashMap<>();
        map.put("photo", url);
        map.put("birthDate", userBean.getBirthDate());
        map.put("sex", userBean.getSex());
        map.put("personalitySignature", userBean.getPersonalitySignature());
        presenter.saveUserInfo(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        //用户资料有修改
        if (isPause) {
            // Refetches the profile after returning from another screen, because an edit made
            // there may have changed it.
            getUserInfo();
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "setting_page");
        isPause = true;
    }

    @Override
    public void saveSuccess() {
        // Stores the whole in-memory profile as JSON under "userBean", the key that setUserInfo
        // and the 4097 branch read.
        PreferencesUtils.saveKeyValue("userBean", GsonUtils.toJson(userBean), this);
        ToastUtils.getInstance().showShort(this, R.string.header_update_success);
    }

    @Override
    public void saveFail() {
    }

    @Override
    public void userInfoResult(UserBean bean) {
        // A profile delivered by the presenter updates only the header image.
        setHeadByUserBean(bean);
    }

    /**
     * The network check comes before the login check, and only being offline shows a toast. The
     * path is built by replacing "{id}" in the USER_INFO operation with the user id, so id 42
     * yields a path ending in "42". Errors are ignored.
     */
    public void getUserInfo() {
        RequestParams requestParams = new RequestParams();
        if (!NetUtils.isConnected(this)) {
            ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
            return;
        }
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        if (loginBean == null) {
            return;
        }
        String opt = Api.USER_INFO.getOpt().replace("{id}", loginBean.getUserId() + "");
        Log.d("MePre", loginBean.getUserId() + "sss");
        OkHttpRequest.getInstance().execute(this, Constants.getServer() + opt, Api.EMPTY, RequestMethod.GET, requestParams, "userInfo", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                // The code is compared as the string "200". The raw data string is cached only if
                // it parses to a UserBean, and then only the header image is updated; the text
                // fields are not refreshed here.
                if (!TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    if (!TextUtils.isEmpty(resultBean.getData())) {
                        UserBean info = GsonUtils.getBean(resultBean.getData(), UserBean.class);
                        if (info != null) {
                            PreferencesUtils.saveKeyValue("userBean", resultBean.getData(), SettingActivity.this);
                            setHeadByUserBean(info);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    private void setHeadByUserBean(UserBean info) {
        if (info == null) {
            Log.d("SettingActivity", "return");
            return;
        }
        // A photo counts as present only when it is non-empty and not the literal "null";
        // otherwise a default avatar is chosen by sex: "男" gives the male icon, "女" the female
        // one, anything else the neutral one.
        if (info.getPhoto() != null && !TextUtils.isEmpty(info.getPhoto()) && !"null".equals(info.getPhoto())) {
            ImgUtils.loadHeaderImageView(this, ivHeaderPhoto);
            Log.d("SettingActivity", "photo");
        } else {
            if ("男".equals(info.getSex())) {
                Log.d("SettingActivity", "男");
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephotom_icon);
            } else if ("女".equals(info.getSex())) {
                Log.d("SettingActivity", "女");
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephotof_icon);
            } else {
                Log.d("SettingActivity", "空");
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephoto_icon);
            }
        }
    }

    private void setUserInfo() {
        // Reads the profile again from preferences into a local that shadows the field, so this
        // shows what is stored, not unsaved in-memory edits.
        UserBean userBean = PreferencesUtils.getUserBean(this);
        if (userBean == null) {
            return;
        }
        ImgUtils.loadHeaderImageView(this, ivHeaderPhoto);
        // Sex, signature and birth date are each shown only if text remains after removing every
        // "null" substring, so a stored "null" leaves the current label unchanged. Name, display
        // name and phone are always set.
        if (!TextUtils.isEmpty(userBean.getSex()) && !TextUtils.isEmpty(userBean.getSex().replace("null", ""))) {
            tvSex.setText(userBean.getSex());
        }
        if (!TextUtils.isEmpty(userBean.getPersonalitySignature()) && !TextUtils.isEmpty(userBean.getPersonalitySignature().replace("null", ""))) {
            tvSignal.setText(userBean.getPersonalitySignature());
        }
        if (!TextUtils.isEmpty(userBean.getBirthDate()) && !TextUtils.isEmpty(userBean.getBirthDate().replace("null", ""))) {
            tvBirthday.setText(userBean.getBirthDate());
        }
        tvUserName.setText(userBean.getUserName());
        tvProfessor.setText(userBean.getDisplayName());
        tvPhone.setText(userBean.getPhone());
    }

    private void chooseBirthday() {
        if (userBean == null) {
            return;
        }
        String birthDate = userBean.getBirthDate();
        String defDate;
        // The dialog opens on the stored birth date, or on today formatted as yyyy-MM-dd when that
        // date is empty or only "null"; DateUtil turns the chosen string into the integer list the
        // dialog takes.
        if (TextUtils.isEmpty(birthDate) || TextUtils.isEmpty(birthDate.replace("null", ""))) {
            defDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } else {
            defDate = birthDate;
        }
        List<Integer> date = DateUtil.getDateForString(defDate);
        TimeUtils.showDateDialog(this, date, new TimeSelectListener() {
            @Override
            public void selectTime(String time) {
                // A non-empty pick updates the label and the in-memory copy at once and saves all
                // four fields; preferences are updated only when saveSuccess runs.
                if (!TextUtils.isEmpty(time)) {
                    tvBirthday.setText(time);
                    userBean.setBirthDate(time);
                    Map<String, String> map = new HashMap<>();
                    map.put("photo", userBean.getPhoto());
                    map.put("birthDate", time);
                    map.put("sex", userBean.getSex());
                    map.put("personalitySignature", userBean.getPersonalitySignature());
                    presenter.saveUserInfo(map);
                }
            }
        });
    }
}
