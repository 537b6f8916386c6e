/*
 * Shows the signed-in user's "me" page, reached through the ARouter path "/home/me". initView
 * first fills the views from cached data: the login bean, shop info, personal QR code, help banner
 * and user bean. It then asks the presenter for fresh user info, tags and QR codes. The presenter
 * answers through the MeView callbacks, which redraw widgets or cache results in preferences.
 * onPause sets isPause so that the next onResume fetches again. Which sections are visible depends
 * on the first role's code and the user type, and clicks open activities or the shared
 * "/web/common_web" page.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.RoleBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.module.adapter.ServiceTagAdapter;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserTagInfoBean;
import com.lenovo.retailer.home.app.new_page.main.me.bean.VitalityBean;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenter;
import com.lenovo.retailer.home.app.new_page.main.me.presenter.MePresenterImp;
import com.lenovo.retailer.home.app.new_page.main.me.view.MeView;
import com.lenovo.retailer.home.app.new_page.me.AboutActivity;
import com.lenovo.retailer.home.app.new_page.me.setting.QRCodeShowNewActivity;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.utils.ImgUtils;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.shopassistant.ShopAssistantActivity;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
@Route(path = "/home/me")
public class MeFragment extends BaseFragment implements MeView {
    /**
     * Set in onAttach by casting the attach context to Activity, so attaching to a non-Activity
     * context throws ClassCastException; used for inflation, preferences, Glide and the lifecycle
     * check in showQrCode.
     */
    private Activity mContext;

    private ImageView ivHeader;
    private TextView userName;
    private TextView professor;
    private TextView vitality;
    private TextView storeIntegration;
    private LinearLayout llModifyPsw;
    private LinearLayout llIntegralExplanation;
    private LinearLayout llUseInduction;
    private TextView tvShopCode;
    private TextView tvShopName;
    private LinearLayout llMemberManager;
    private LinearLayout llHistory;
    private MePresenter presenter;
    /**
     * Photo value last rendered into ivHeader; onResume compares against it to decide whether to
     * redraw, and starting as "" makes the first non-empty photo count as new.
     */
    private String headerPhoto = "";
    /**
     * Login bean read in initView; while it is null, jumpWeb does nothing and all role-based
     * visibility changes are skipped.
     */
    private LoginBean bean;

    private LinearLayout llInvoiceHeader;
    private LinearLayout llConsumeHistory;
    private RelativeLayout llShopInfo;
    private LinearLayout llNumInfo;
    /**
     * Set in onPause and cleared in onResume after refetching, so the first onResume after
     * initView does not repeat the requests initView already made.
     */
    private boolean isPause = false;
    private ImageView ivQrCode;
    private RecyclerView rvTagInfo;
    private ServiceTagAdapter tagAdapter;
    private RelativeLayout llServiceLevel;
    /**
     * First entry of the cached "helpInfo" list; while null, tapping the use-induction row does
     * nothing.
     */
    private BannerInfo bannerInfo;
    private UserBean userBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public View initContentView() {
        // Inflated with mContext and no parent, so onAttach must have run before this.
        return View.inflate(mContext, R.layout.fragment_me, null);
    }

    @Override
    public void initView() {
        // Created before any view lookup because the QR, user-info and tag requests below call
        // into it, and it reports back to this fragment as the MeView.
        presenter = new MePresenterImp(this);
        ivHeader = (ImageView) find(R.id.iv_me_header_photo);
        userName = (TextView) find(R.id.tv_me_username);
        professor = (TextView) find(R.id.tv_me_professor);
        ivQrCode = (ImageView) find(R.id.iv_me_qrcode);
        // Clicks on this and the other registered rows all go to onClick, which dispatches by view
        // id.
        ivQrCode.setOnClickListener(this);
        vitality = (TextView) find(R.id.tv_me_store_vitality);
        storeIntegration = (TextView) find(R.id.tv_me_store_integration);
        llModifyPsw = (LinearLayout) find(R.id.ll_me_modify_password);
        llModifyPsw.setOnClickListener(this);
        llIntegralExplanation = (LinearLayout) find(R.id.ll_me_integration_explanation);
        llIntegralExplanation.setOnClickListener(this);

        llUseInduction = (LinearLayout) find(R.id.ll_me_use_induction);
        llUseInduction.setOnClickListener(this);
        tvShopCode = (TextView) find(R.id.tv_me_shop_code);
        tvShopName = (TextView) find(R.id.tv_me_shop_name);
        //报案历史
        View llReportHistory = find(R.id.ll_me_report_history);
        llReportHistory.setOnClickListener(this);
        //访客历史
        View llVisitorsHistory = find(R.id.ll_me_visitors_history);
        llVisitorsHistory.setOnClickListener(this);
        //助理管理
        llMemberManager = (LinearLayout) find(R.id.ll_me_member_manager);
        llMemberManager.setOnClickListener(this);
        // Hidden here, and nothing in this class makes it visible again.
        llMemberManager.setVisibility(View.GONE);
        //客户历史
        llHistory = (LinearLayout) find(R.id.ll_me_history);
        //积分查看
        View llStoreIntegration = find(R.id.ll_me_store_integration);
        llStoreIntegration.setOnClickListener(this);
        //门店活力值查看
        View llStoreVitality = find(R.id.ll_me_store_vitality);
        llStoreVitality.setOnClickListener(this);
        //门店信息
        View llShop = find(R.id.ll_me_shop);
        llShop.setOnClickListener(this);
        //关于
        View llAbout = find(R.id.ll_me_about);
        llAbout.setOnClickListener(this);
        //发票抬头
        llInvoiceHeader = (LinearLayout) find(R.id.ll_invoice_header);
        // Hidden by default; the role check below reveals it for the listed codes.
        llInvoiceHeader.setVisibility(View.GONE);
        llInvoiceHeader.setOnClickListener(this);
        //消费记录
        llConsumeHistory = (LinearLayout) find(R.id.ll_me_consume_history);
        llConsumeHistory.setOnClickListener(this);

        // Same id as llShop above, used here for the visibility toggles in setUserInfo and
        // userInfoResult.
        llShopInfo = (RelativeLayout) find(R.id.ll_me_shop);
        llNumInfo = (LinearLayout) find(R.id.ll_me_num_info);

        this.rvTagInfo = (RecyclerView) find(R.id.rv_taginfo);
        this.llServiceLevel = (RelativeLayout) find(R.id.ll_service_level);
        TextView tvVersionName = (TextView) find(R.id.tv_me_version_name);

        bean = LoginUtils.getLoginBean(mContext);
        if (bean != null) {
            // A cached personal QR URL is shown at once with no request; otherwise it is fetched,
            // and personalQRCodeResult caches it for next time.
            String code = PreferencesUtils.getStringValue("personal_qrcode", mContext);
            if (!TextUtils.isEmpty(code)) {
                showQrCode(code);
            } else {
                presenter.getPersonalQRCode();
            }

            // Only the first role is used: its name fills the professor label and its code decides
            // the invoice row, e.g. code "31" shows it while any unlisted code hides it.
            if (bean.getRoles() != null && !bean.getRoles().isEmpty()) {
                professor.setText(bean.getRoles().get(0).getRoleName());
                String roles = bean.getRoles().get(0).getRoleCode();
                if ("2".equals(roles) || "4".equals(roles) || "5".equals(roles) || "31".equals(roles) || "32".equals(roles) || "44".equals(roles) || "55".equals(roles) || "51".equals(roles) || "52".equals(roles)) {
                    llInvoiceHeader.setVisibility(View.VISIBLE);
                } else {
                    llInvoiceHeader.setVisibility(View.GONE);
                }
            }
            // Hides several sections before userInfoResult at the end of initView runs; that order
            // lets the role check in userInfoResult re-show them.
            setUserInfo(bean);
        }
        if (presenter != null) {
            // The result is only cached under "shop_qrcode" by storeQRCodeResult and is not
            // displayed by this fragment.
            presenter.getStoreQRCode();
        }
        String bannerContent = PreferencesUtils.getStringValue("helpInfo", mContext);
        if (!TextUtils.isEmpty(bannerContent)) {
            // A list that is null or empty after parsing hides the use-induction row, the same as
            // when no help data is cached.
            List<BannerInfo> list = GsonUtils.getBeanList(bannerContent, BannerInfo.class);
            if (list == null || list.isEmpty()) {
                llUseInduction.setVisibility(View.GONE);
            } else {
                bannerInfo = list.get(0);
            }
        } else {
            llUseInduction.setVisibility(View.GONE);
        }
        // Fetches fresh data, while the cached user bean below is drawn immediately so the header
        // is not blank while waiting.
        this.presenter.getUserInfo();
        if (presenter != null) {
            presenter.getTagInfo();
        }
        // Recording the cached photo in headerPhoto keeps the following onResume from redrawing
        // the same header.
        userBean = PreferencesUtils.getUserBean(mContext);
        if (userBean != null) {
            headerPhoto = userBean.getPhoto();
            userInfoResult(userBean);
        }
        // Label is the version resource string followed directly by Constants.version_name.
        tvVersionName.setText(getResources().getString(R.string.version) + Constants.version_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when returning from a pause, and clears the flag so one pause causes one
        // refetch.
        if (presenter != null && isPause) {
            presenter.getUserInfo();
            presenter.getTagInfo();


            isPause = false;
        }
        userBean = PreferencesUtils.getUserBean(mContext);
        if (userBean != null && !TextUtils.isEmpty(userBean.getPhoto())) {
            // Redraws when nothing was rendered yet or the stored photo changed, e.g. headerPhoto
            // "" and stored "a.jpg" redraws and records "a.jpg", and a later resume with "a.jpg"
            // skips.
            if (TextUtils.isEmpty(headerPhoto) || (!TextUtils.isEmpty(headerPhoto) && !headerPhoto.equals(userBean.getPhoto()))) {
                headerPhoto = userBean.getPhoto();
                userInfoResult(userBean);
            }
        }
        if (bean != null && bean.getRoles() != null && !bean.getRoles().isEmpty()) {
            String code = bean.getRoles().get(0).getRoleCode();
            // Unlike initView, this list omits "51" and "52"; for the listed codes the shop code
            // and name are refreshed from ShopManager on each resume.
            if ("2".equals(code) || "4".equals(code) || "5".equals(code) || "44".equals(code) || "55".equals(code) || "31".equals(code) || "32".equals(code)) {
                ShopBean shopBean = ShopManager.getInstance().getShopInfo(mContext);
                if (shopBean != null && tvShopCode != null && tvShopName != null) {
                    tvShopCode.setText(shopBean.getShopCode());
                    tvShopName.setText(shopBean.getShopName());
                }
                // Requested on every resume for these roles even when a cached code exists, so
                // personalQRCodeResult can replace the shown image.
                presenter.getPersonalQRCode();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_me_qrcode:
                startActivity(new Intent(mContext, QRCodeShowNewActivity.class));
                break;
            case R.id.ll_invoice_header:
                UmengLog.onClickEvent(mContext, "lenovo_service_invoice");
                //发票抬头
                Postcard postcardInvoice = ARouter.getInstance().build("/web/common_web");
                postcardInvoice.withString("url", Constants.getRetailFamilyWebServer(mContext, "family/v1/family_new/index.html?redirect=invoice"));
                postcardInvoice.withBoolean("has_header", false);
                postcardInvoice.withBoolean("has_title", false);
                postcardInvoice.navigation();
                break;
            case R.id.ll_me_about://关于
                UmengLog.onClickEvent(mContext, "me_about");
                // jumpActivity comes from BaseFragment; no extras are passed here.
                jumpActivity(AboutActivity.class);
                break;
            case R.id.ll_me_consume_history://消费记录
                UmengLog.onClickEvent(mContext, "me_consume_history");
                jumpWeb(Constants.getRetailFamilyWebServer(mContext, "family/v1/retail/new/yidian/index.html"), getResources().getString(R.string.different_consume_history), true);
                break;
            case R.id.ll_me_member_manager: {//助理管理
                UmengLog.onClickEvent(getActivity(), "work_shop_assistant_management");
                jumpActivity(ShopAssistantActivity.class);
                break;
            }
            case R.id.ll_me_modify_password:
                //修改密码
                UmengLog.onClickEvent(mContext, "me_modify_password");
                Bundle bundle = new Bundle();
                // The phone extra is added only when both the login bean and the user bean are
                // loaded; otherwise ForgetPasswordActivity gets an empty bundle.
                if (bean != null && userBean != null) {
                    bundle.putString("PHONE", userBean.getPhone());
                }
                jumpActivity(ForgetPasswordActivity.class, bundle);
                break;
            case R.id.ll_me_report_history://报案历史

                UmengLog.onClickEvent(mContext, "me_report_history");
                jumpWeb(Constants.getRetailFamilyWebServer(mContext, "family/v1/retail/src/personal/html/mycenter/sb.html"), getResources().getString(R.string.report_history), true);
                break;
            case R.id.ll_me_visitors_history://访客历史

                UmengLog.onClickEvent(mContext, "me_visitors_history");
                jumpWeb(Constants.getRetailFamilyWebServer(mContext, "family/v1/retail/src/new/personal/html/mycenter/hk.html"), getResources().getString(R.string.visitors_history), true);
                break;
            case R.id.ll_me_shop://门店信息

                UmengLog.onClickEvent(mContext, "me_store_information");
                jumpWeb(Constants.getRetailFamilyWebServer(mContext, "family/v1/retail/src/new/storeinfo/index.html"), getResources().getString(R.string.shop_information), true);
                break;
            case R.id.ll_me_use_induction://使用顾问

                // With no banner loaded the tap is ignored and no analytics event is logged.
                if (bannerInfo != null) {
                    UmengLog.onClickEvent(mContext, "me_use_induction");
                    // The banner's ad URL is passed as the path argument to
                    // getRetailFamilyWebServer, like the fixed paths in the other rows.
                    jumpWeb(Constants.getRetailFamilyWebServer(mContext, bannerInfo.getAdUrl()), getResources().getString(R.string.use_induction), false);

                }

                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return mContext;
    }

    /**
     * 设置个人资料
     */
    public void setUserInfo(LoginBean bean) {

        // The caller must pass a non-null bean. Shop code and name are left unchanged when
        // ShopManager has no cached shop, and the six sections below are always hidden.
        userName.setText(bean.getUserName());
        ShopBean shopBean = ShopManager.getInstance().getShopInfo(mContext);
        if (shopBean != null) {
            tvShopCode.setText(shopBean.getShopCode());
            tvShopName.setText(shopBean.getShopName());
        }
        llIntegralExplanation.setVisibility(View.GONE);
        llShopInfo.setVisibility(View.GONE);
        llNumInfo.setVisibility(View.GONE);
        llHistory.setVisibility(View.GONE);
        ivQrCode.setVisibility(View.GONE);
        llConsumeHistory.setVisibility(View.GONE);
    }

    @Override
    public void storeQRCodeResult(String message) {
        // Malformed JSON is printed and ignored; a missing "shop_qrcode" key gives "" from
        // optString, so nothing is saved.
        JSONObject object = null;
        try {
            object = new JSONObject(message);
            String url = object.optString("shop_qrcode");
            if (!TextUtils.isEmpty(url) && mContext != null) {
                PreferencesUtils.saveKeyValue("shop_qrcode", url + "&w=1080", mContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void personalQRCodeResult(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String url = object.optString("url");
            if (!TextUtils.isEmpty(url)) {
                // The cached copy gets "&w=1080" appended, while the image shown now is loaded
                // from the URL exactly as received.
                PreferencesUtils.saveKeyValue("personal_qrcode", url + "&w=1080", mContext);
                showQrCode(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smallProgramQRCodeResult(Bitmap bitmapQRCode) {
    }

    @Override
    public void integralResult(IntegralBean integral) {
        if (integral != null) {
            // Concatenating with "" turns the integral value into text; a null result shows "--"
            // instead.
            storeIntegration.setText(integral.getIntegral() + "");
        } else {
            storeIntegration.setText("--");
        }
    }

    @Override
    public void userInfoResult(UserBean userBean) {
        // A null result leaves the header and section visibility as they are.
        if (userBean == null) {
            return;
        }
        // A photo counts as absent when it is null, empty or the literal text "null". In that case
        // a default drawable is chosen by the sex field, with a neutral icon for any other value.
        if (userBean.getPhoto() != null && !TextUtils.isEmpty(userBean.getPhoto()) && !"null".equals(userBean.getPhoto()) && mContext != null) {
            // ImgUtils receives only the context and the view, not the photo string checked above.
            ImgUtils.loadHeaderImageView(mContext, ivHeader);
        } else {
            if ("男".equals(userBean.getSex())) {
                ivHeader.setImageResource(R.drawable.mine_profilephotom_icon);
            } else if ("女".equals(userBean.getSex())) {
                ivHeader.setImageResource(R.drawable.mine_profilephotof_icon);
            } else {
                ivHeader.setImageResource(R.drawable.mine_profilephoto_icon);
            }
        }
        if (userBean.getUserType() == 1) {
            llModifyPsw.setVisibility(View.GONE);
        } else {
            // Reads the field this.bean, not the parameter; the role check is skipped while no
            // login bean is loaded.
            if (this.bean != null && this.bean.getRoles() != null && !this.bean.getRoles().isEmpty()) {
                String code = this.bean.getRoles().get(0).getRoleCode();
                if ("2".equals(code) || "4".equals(code) || "5".equals(code) || "31".equals(code) || "32".equals(code) || "44".equals(code) || "55".equals(code) || "51".equals(code) || "52".equals(code)) {
                    // Re-shows the shop info, customer history and QR code that setUserInfo hid,
                    // but only for these first-role codes.
                    llShopInfo.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.VISIBLE);
                    ivQrCode.setVisibility(View.VISIBLE);
                }
                if ("2".equals(code) || "4".equals(code) || "5".equals(code) || "44".equals(code) || "55".equals(code)) {
                    // For this narrower set of codes the integral explanation row stays hidden.
                    llIntegralExplanation.setVisibility(View.GONE);
                }
            }
            llModifyPsw.setVisibility(View.GONE);
        }
    }

    @Override
    public void myExcitationResult(double excitation) {
    }

    @Override
    public void vitalityResult(VitalityBean bean) {
        // Points are set as returned, with no placeholder for a missing value.
        vitality.setText(bean.getPoints());
    }

    @Override
    public void userTaginfo(String message) {
        // A result that is null, unparseable or has no tags hides the whole service-level section.
        UserTagInfoBean bean = GsonUtils.getBean(message, UserTagInfoBean.class);
        if (bean != null && bean.getTagVoList() != null && !bean.getTagVoList().isEmpty()) {
            // The adapter and horizontal layout manager are built once. Later non-empty results
            // replace the data and show the section again.
            if (tagAdapter == null) {
                llServiceLevel.setVisibility(View.VISIBLE);
                tagAdapter = new ServiceTagAdapter(mContext, bean.getTagVoList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvTagInfo.setLayoutManager(linearLayoutManager);
                rvTagInfo.setAdapter(tagAdapter);
            } else {
                llServiceLevel.setVisibility(View.VISIBLE);
                tagAdapter.setData(bean.getTagVoList());
            }
        } else {
            llServiceLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    private void showQrCode(String url) {
        // Glide.with throws for a destroyed Activity, so loading is skipped once the host is
        // finishing or destroyed.
        if (mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }
        // The QR button drawable is used both while loading and when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.mine_qrcode_button).error(R.drawable.mine_qrcode_button);
        Glide.with(mContext).load(url).apply(options).into(ivQrCode);
    }

    @Override
    protected String getUMengTag() {
        // Tag that BaseFragment uses to identify this page.
        return "main_me";
    }

    private void jumpWeb(String url, String title, boolean isShowTitle) {
        // Does nothing without a login bean, so the web rows cannot open before login.
        if (bean == null) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/web/common_web");
        postcard.withString("url", url);
        postcard.withBoolean("has_header", true);
        // The title extra is added only when non-empty; otherwise the web page gets no title from
        // here.
        if (!TextUtils.isEmpty(title)) {
            postcard.withString("title", title);
        }
        postcard.navigation();
    }
}
