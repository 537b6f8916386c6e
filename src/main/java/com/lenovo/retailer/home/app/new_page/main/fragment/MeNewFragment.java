/*
 * Builds the personal-center screen from three sources: the cached login bean, stored preferences,
 * and results delivered back through the MeView and IShopView callbacks. initView binds the views,
 * shows cached data at once, and starts requests to MePresenterImp and ShopPresenterImp. Those
 * presenters answer through the result methods, which fill text, cache QR URLs and update
 * shopCount. The first role code of the login bean decides which entries are visible, and the same
 * role list is read again in onResume, showOpView and getWebUrl. Clicks go to activities directly
 * or to ARouter routes for web and PDF pages.
 */
package com.lenovo.retailer.home.app.new_page.main.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.login.bean.LabelBean;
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
import com.lenovo.retailer.home.app.new_page.me.setting.SettingActivity;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.shop.presenter.ShopPresenterImp;
import com.lenovo.retailer.home.app.new_page.shop.view.IShopView;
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can create the fragment without
 * referencing the class.
 */
@Route(path = "/home/menew")
public class MeNewFragment extends BaseFragment implements MeView, IShopView {

    /**
     * Set in onAttach by casting the context, so the host must be an Activity or the cast throws
     * ClassCastException; showQrCode also relies on its isDestroyed and isFinishing checks.
     */
    private Activity mContext;
    private TextView userName, professor, vitality, storeIntegration, contactWay, tvShopCode, tvShopName;
    private TextView tvTitle;
    private RecyclerView rvTagInfo;
    private ImageView ivHeader, ivQrCode;
    /**
     * Login bean read once in initView; null means no logged-in user, which makes jumpWeb do
     * nothing and skips the role-based setup.
     */
    private LoginBean bean;
    private LinearLayout llModifyPsw, llIntegralExplanation, llUseInduction, llHistory, llMemberManager
            , llNumInfo, llConsumeHistory;
    private ConstraintLayout llInvoiceHeader;
    private MePresenter presenter;
    private UserBean userBean;
    /**
     * Photo value last rendered into ivHeader; onResume compares it with the stored user bean so
     * the header is reloaded only when the photo changes.
     */
    private String headerPhoto = "";
    /**
     * First entry of the stored "helpInfo" list; the use-induction click does nothing while this
     * is null.
     */
    private BannerInfo bannerInfo;
    private RelativeLayout llServiceLevel;
    private ConstraintLayout clMyExcitation;
    private View viewWhiteBg, viewLine;
    private TextView tvNumExcitation, tvLookExcitation;
    private ConstraintLayout llShopInfo, llMineShopInfo;
    /**
     * Starts at 1 so getWebUrl picks the shop-detail page until success() reports the real list
     * size.
     */
    private int shopCount = 1;
    /**
     * Created on the first non-empty tag result; later results reuse it through setData instead of
     * rebuilding the RecyclerView.
     */
    private ServiceTagAdapter tagAdapter;
    /**
     * Set in onPause and cleared in onResume so the first resume after initView does not repeat
     * the requests initView already sent.
     */
    private boolean isPause = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    protected String getUMengTag() {
        return "main_me";
    }

    @Override
    public View initContentView() {
        return View.inflate(mContext, R.layout.fragment_me_new, null);
    }

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    public void initView() {
        // The presenter must exist before the QR-code and user-info requests further down, because
        // it is the object that sends them.
        presenter = new MePresenterImp(this);
        tvTitle = find(R.id.tv_me_title);
        ivHeader = find(R.id.iv_me_header_photo);
        userName = find(R.id.tv_me_username);
        professor = find(R.id.tv_me_professor);
        ivQrCode = find(R.id.iv_me_qrcode);
        ivQrCode.setOnClickListener(this);
        clMyExcitation = find(R.id.cl_my_excitation);
        viewWhiteBg = find(R.id.view_white_bg);
        tvNumExcitation = find(R.id.tv_num_excitation);
        tvLookExcitation = find(R.id.tv_look_excitation);
        tvLookExcitation.setOnClickListener(this);
        viewLine = find(R.id.view_line);
        vitality = find(R.id.tv_me_store_vitality);
        storeIntegration = find(R.id.tv_me_store_integration);
        llModifyPsw = find(R.id.ll_me_modify_password);
        llModifyPsw.setOnClickListener(this);
        llIntegralExplanation = find(R.id.ll_me_integration_explanation);
        llIntegralExplanation.setOnClickListener(this);
        llUseInduction = find(R.id.ll_me_use_induction);
        llUseInduction.setOnClickListener(this);
        tvShopCode = find(R.id.tv_me_shop_code);
        tvShopName = find(R.id.tv_me_shop_name);
        find(R.id.ll_me_visitors_history).setOnClickListener(this);
        find(R.id.ll_me_report_history).setOnClickListener(this);
        llMemberManager = find(R.id.ll_me_member_manager);
        llMemberManager.setOnClickListener(this);
        llMemberManager.setVisibility(View.GONE);
        llHistory = find(R.id.ll_me_history);
        find(R.id.ll_me_store_integration).setOnClickListener(this);
        find(R.id.ll_me_store_vitality).setOnClickListener(this);
        find(R.id.ll_me_shop).setOnClickListener(this);
        find(R.id.ll_me_setting).setOnClickListener(this);
        find(R.id.ll_me_about).setOnClickListener(this);
        find(R.id.ll_me_question).setOnClickListener(this);
        find(R.id.ll_me_op).setOnClickListener(this);
        llInvoiceHeader = find(R.id.ll_invoice_header);
        llInvoiceHeader.setVisibility(View.GONE);
        llInvoiceHeader.setOnClickListener(this);

        llConsumeHistory = find(R.id.ll_me_consume_history);
        llConsumeHistory.setOnClickListener(this);
        llShopInfo = find(R.id.ll_me_shop);
        llMineShopInfo = find(R.id.ll_mine_shop);
        llMineShopInfo.setOnClickListener(this);
        llNumInfo = find(R.id.ll_me_num_info);
        rvTagInfo = find(R.id.rv_taginfo);
        llServiceLevel = find(R.id.ll_service_level);
        TextView version = find(R.id.tv_me_version_name);
        bean = LoginUtils.getLoginBean(mContext);
        // The title comes from a LabelBean argument; with no bundle, no label or an empty label
        // name, the fixed default title is shown instead.
        Bundle bundle = getArguments();
        String name = "个人中心";
        if (null != bundle) {
            LabelBean labelBean = (LabelBean) bundle.getSerializable("labelBean");
            if (null != labelBean) {
                name = labelBean.getName();
            }
            if (!TextUtils.isEmpty(name)) {
                tvTitle.setText(name);
            } else {
                tvTitle.setText("个人中心");
            }
        } else {
            tvTitle.setText("个人中心");
        }

        // Only a logged-in user gets the personal QR code and the name and role label; a cached
        // URL (saved with the "&w=1080" suffix) is shown directly, so the request is sent only
        // when nothing is cached.
        if (null != bean) {
            String qrCodeUrl = PreferencesUtils.getStringValue("personal_qrcode", mContext);
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                showQrCode(qrCodeUrl);
            } else {
                //获取个人二维吗
                presenter.getPersonalQRCode();
            }

            // Only the first role is shown, and the same first role drives every visibility rule
            // in this class.
            if (null != bean.getRoles() && !bean.getRoles().isEmpty()) {
                professor.setText(bean.getRoles().get(0).getRoleName());
                bean.getRoles().get(0).getRoleCode();
            }
            setUserInfo(bean);
        }

        // The store QR result is only cached to preferences by storeQRCodeResult and is not drawn
        // on this screen.
        if (null != presenter) {
            presenter.getStoreQRCode();
        }
        // A missing preference, a string that parses to no items, or an empty list all hide the
        // use-induction entry.
        String helpInfo = PreferencesUtils.getStringValue("helpInfo", mContext);
        if (!TextUtils.isEmpty(helpInfo)) {
            List<BannerInfo> blist = GsonUtils.getBeanList(helpInfo, BannerInfo.class);
            if (null != blist && !blist.isEmpty()) {
                bannerInfo = blist.get(0);
            } else {
                llUseInduction.setVisibility(View.GONE);
            }
        } else {
            llUseInduction.setVisibility(View.GONE);
        }

        // Fresh user info and tag info are requested here; the cached user bean below fills the
        // header first, and the replies overwrite it later.
        presenter.getUserInfo();
        if (null != presenter) {
            presenter.getTagInfo();
        }

        // headerPhoto is recorded before userInfoResult runs so onResume sees this photo as
        // already rendered.
        userBean = PreferencesUtils.getUserBean(mContext);
        if (null != userBean) {
            headerPhoto = userBean.getPhoto();
            userInfoResult(userBean);
        }
        version.setText(getResources().getString(R.string.version) + Constants.version_name);

        // The shop list is used only for its size, which success() stores for getWebUrl.
        new ShopPresenterImp(this).getShopList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 仅在从暂停状态恢复时刷新
        if (null != presenter && isPause) {
            presenter.getUserInfo();
            presenter.getTagInfo();
            isPause = false;
        }
        userBean = PreferencesUtils.getUserBean(mContext);
        if (null != userBean) {
            if (!TextUtils.isEmpty(userBean.getPhoto())) {
                // Reloads the header only when the stored photo is non-empty and differs from the
                // one already drawn, which avoids reloading the same image on every resume.
                if (TextUtils.isEmpty(headerPhoto) || (!TextUtils.isEmpty(headerPhoto) && !headerPhoto.equals(userBean.getPhoto()))) {
                    headerPhoto = userBean.getPhoto();
                    userInfoResult(userBean);
                }
            }
        }
        if (null != bean && bean.getRoles() != null && !bean.getRoles().isEmpty()) {
            // For role codes 2, 4, 5, 31, 32, 44 and 55 the shop code and name are read again from
            // ShopManager, and the personal QR code is requested on every resume.
            String role = bean.getRoles().get(0).getRoleCode();
            if ("2".equals(role) || "4".equals(role) || "5".equals(role) || "44".equals(role) || "55".equals(role) || "31".equals(role) || "32".equals(role)) {
                ShopBean shopInfoVo = ShopManager.getInstance().getShopInfo(mContext);
                if (null != shopInfoVo) {
                    if (null != tvShopCode && null != tvShopName) {
                        tvShopCode.setText(shopInfoVo.getShopCode());
                        tvShopName.setText(shopInfoVo.getShopName());
                    }
                }
                //获取个人二维吗
                presenter.getPersonalQRCode();
            }

            // Roles 2, 44 and 55 show the excitation block with its white background and hide the
            // divider; every other role gets the reverse.
            if ("2".equals(role) || "44".equals(role) || "55".equals(role)) {
                clMyExcitation.setVisibility(View.VISIBLE);
                viewWhiteBg.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            } else {
                clMyExcitation.setVisibility(View.GONE);
                viewWhiteBg.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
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
    public void onClick(@NonNull View v) {
        String url;
        // Each case logs an analytics event where one is wanted and then navigates; web targets go
        // through jumpWeb, whose isHead flag controls both the native header and the title.
        switch (v.getId()) {
            case R.id.ll_invoice_header:
                // 发票
                UmengLog.onClickEvent(mContext, "lenovo_service_invoice");
                // The invoice page is opened with header and title both off and no title string,
                // bypassing jumpWeb's null-bean guard.
                Postcard postcard = ARouter.getInstance().build("/web/common_web");
                postcard.withString("url", Constants.getRetailFamilyWebServer(mContext,
                        "family/v1/family_new/index.html?redirect=invoice"));
                postcard.withBoolean("has_header", false);
                postcard.withBoolean("has_title", false);
                postcard.navigation();
                break;
            case R.id.ll_me_consume_history:
                //消费记录
                UmengLog.onClickEvent(mContext, "me_consume_history");
                // A relative page path gets the server prefix from
                // Constants.getRetailFamilyWebServer before it is opened, and the history pages
                // below follow the same pattern.
                url = "family/v1/retail/new/yidian/index.html";
                url = Constants.getRetailFamilyWebServer(mContext, url);
                jumpWeb(url, getResources().getString(R.string.different_consume_history), true);
                break;
            case R.id.iv_me_qrcode:
                startActivity(new Intent(mContext, QRCodeShowNewActivity.class));
                break;
            case R.id.ll_me_op:
                url = Constants.OPERATION_GUIDANCE;
                url = Constants.getRetailFamilyWebServer(mContext, url);
                jumpWeb(url, getResources().getString(R.string.label_me_op), false);
                break;
            case R.id.ll_me_report_history:
                //上报记录
                UmengLog.onClickEvent(mContext, "me_report_history");
                url = "family/v1/retail/src/personal/html/mycenter/sb.html";
                url = Constants.getRetailFamilyWebServer(mContext, url);
                jumpWeb(url, getResources().getString(R.string.report_history), true);
                break;
            case R.id.ll_me_visitors_history:
                //到访记录
                UmengLog.onClickEvent(mContext, "me_visitors_history");
                url = "family/v1/retail/src/new/personal/html/mycenter/hk.html";
                url = Constants.getRetailFamilyWebServer(mContext, url);
                jumpWeb(url, getResources().getString(R.string.visitors_history), true);
                break;
            case R.id.ll_me_setting:
                jumpActivity(SettingActivity.class);
                break;
            case R.id.ll_me_about:
                UmengLog.onClickEvent(mContext, "me_about");
                jumpActivity(AboutActivity.class);
                break;
            // The phone number is added only when both the login bean and the stored user bean
            // exist; otherwise ForgetPasswordActivity receives an empty bundle.
            case R.id.ll_me_modify_password:
                UmengLog.onClickEvent(mContext, "me_modify_password");
                //修改密码
                Bundle bundle = new Bundle();
                if (null != bean && null != userBean) {
                    bundle.putString("PHONE", userBean.getPhone());
                }
                jumpActivity(ForgetPasswordActivity.class, bundle);
                break;
            case R.id.ll_me_question:
                String suffix = Constants.FREQUENTLY_QUESTION;
                // A ".pdf" ending, checked with a lowercase copy so ".PDF" also matches, opens the
                // PDF reader route; any other value is treated as a full URL and opened without
                // the server prefix.
                if (suffix.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                    Postcard pdfPostcard = ARouter.getInstance().build("/work/pdfReader");
                    pdfPostcard.withString("fileUrl", Constants.FREQUENTLY_QUESTION);
                    pdfPostcard.withString("fileName", getResources().getString(R.string.label_me_question));
                    pdfPostcard.navigation();
                } else {
                    url = Constants.FREQUENTLY_QUESTION;
                    jumpWeb(url, getResources().getString(R.string.label_me_question), true);
                }
                break;
            // Both shop entries share one handler; which page opens depends on role and shop count
            // through getWebUrl.
            case R.id.ll_me_shop:
            case R.id.ll_mine_shop:
                UmengLog.onClickEvent(mContext, "me_store_information");
                url = getWebUrl();
                jumpWeb(Constants.getRetailFamilyWebServer(mContext, url), getResources().getString(R.string.shop_information), false);
                break;
            case R.id.ll_me_use_induction:
                if (null != bannerInfo) {
                    UmengLog.onClickEvent(mContext, "me_use_induction");
                    // The banner's ad URL is treated as a relative path and prefixed like the
                    // other family pages.
                    jumpWeb(Constants.getRetailFamilyWebServer(mContext, bannerInfo.getAdUrl()), getResources().getString(R.string.use_induction), true);
                }
                break;
            case R.id.tv_look_excitation:
                url = Constants.MY_MOTIVATE;
                jumpWeb(Constants.getRetailFamilyWebServer(mContext, url), getResources().getString(R.string.label_my_excitation), false);
                break;
            case R.id.ll_me_member_manager:
                UmengLog.onClickEvent(getActivity(), "work_shop_assistant_management");
                jumpActivity(ShopAssistantActivity.class);
                break;

        }

    }

    /**
     * Chooses among three relative pages: role "2" always gets the base page; otherwise more than
     * one shop gives the list page and anything else gives the detail page. For example, role "3"
     * with a reported list of 3 shops opens the list page, and an empty list (shopCount 0) opens
     * the detail page.
     */
    private String getWebUrl() {
        String shopListUrl = "family/v1/family_new/index.html?redirect=operatingCharges&redirectData=shopListStore";
        String shopDetailUrl = "family/v1/family_new/index.html?redirect=operatingCharges&redirectData=shopDetail";
        String basePageUrl = "family/v1/family_new/index.html?redirect=operatingCharges";
        if (null != bean.getRoles() && !bean.getRoles().isEmpty()) {
            String role = bean.getRoles().get(0).getRoleCode();
            if ("2".equals(role)) {
                return basePageUrl;
            }
        }
        if (shopCount > 1) {
            return shopListUrl;
        }
        return shopDetailUrl;
    }

    @Override
    public void smallProgramQRCodeResult(Bitmap bitmap) {

    }

    @Override
    public Context getCustomContext() {
        return mContext;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    /**
     * Resets every role-dependent entry to hidden and then lets showOpView reveal what the first
     * role allows; user type 1 keeps everything hidden.
     */
    public void setUserInfo(LoginBean bean) {
        userName.setText(bean.getUserName());
        // Shop code and name are filled from ShopManager when it has a shop; otherwise the text
        // views keep their layout defaults.
        ShopBean shopInfoVo = ShopManager.getInstance().getShopInfo(mContext);
        if (null != shopInfoVo) {
            tvShopCode.setText(shopInfoVo.getShopCode());
            tvShopName.setText(shopInfoVo.getShopName());
        }
        llIntegralExplanation.setVisibility(View.GONE);
        llShopInfo.setVisibility(View.GONE);
        llMineShopInfo.setVisibility(View.GONE);
        llNumInfo.setVisibility(View.GONE);
        llHistory.setVisibility(View.GONE);
        ivQrCode.setVisibility(View.GONE);
        llConsumeHistory.setVisibility(View.GONE);
        llInvoiceHeader.setVisibility(View.GONE);

        if (bean.getUserType() == 1) {
            llModifyPsw.setVisibility(View.GONE);
        } else {
            showOpView();
            // The password entry ends hidden in both branches; only the showOpView call differs
            // between user types.
            llModifyPsw.setVisibility(View.GONE);
        }

    }

    private void jumpWeb(String url, String title, boolean isHead) {
        // Without a login bean no page is opened, and the click is ignored without any message.
        if (null == bean) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/web/common_web");
        postcard.withString("url", url);
        postcard.withBoolean("has_header", isHead);
        postcard.withBoolean("has_title", isHead);
        // A title is passed only when the header is shown and the title is non-empty, since
        // has_title follows isHead.
        if (!TextUtils.isEmpty(title) && isHead) {
            postcard.withString("title", title);
        }
        postcard.navigation();
    }

    @Override
    public void storeQRCodeResult(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString returns an empty string for a missing key, so a reply without
            // "shop_qrcode" caches nothing; a malformed reply is printed and dropped.
            String qrCodeUrl = jsonObject.optString("shop_qrcode");
            if (!TextUtils.isEmpty(qrCodeUrl) && null != mContext) {
                // The "&w=1080" suffix is appended to the value before it is stored, so readers of
                // this key receive the longer URL.
                PreferencesUtils.saveKeyValue("shop_qrcode", qrCodeUrl + "&w=1080", mContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人二维吗
     */
    @Override
    public void personalQRCodeResult(String jsonData) {
        // Stores the URL with the "&w=1080" suffix for initView's cache lookup, but draws the
        // unsuffixed URL at once; an empty or missing "url" leaves both the cache and the image
        // unchanged.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String qrCodeUrl = jsonObject.optString("url");
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                PreferencesUtils.saveKeyValue("personal_qrcode", qrCodeUrl + "&w=1080", mContext);
                showQrCode(qrCodeUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void integralResult(IntegralBean result) {
        if (null != result) {
            // A null result shows "--" instead of leaving the previous number on screen.
            storeIntegration.setText("" + result.getIntegral());
        } else {
            storeIntegration.setText("--");
        }
    }

    @Override
    public void userInfoResult(UserBean result) {
        if (null == result) {
            return;
        }

        // A photo that is null, empty or the literal text "null" counts as absent; when present,
        // ImgUtils receives only the context and the view, not this URL.
        if (null != result.getPhoto() && !TextUtils.isEmpty(result.getPhoto()) && !"null".equals(result.getPhoto())
                && null != mContext) {
            ImgUtils.loadHeaderImageView(mContext, ivHeader);
            ivHeader.setVisibility(View.VISIBLE);
        } else {
            ivHeader.setImageResource(R.drawable.icon_default_photo);
            ivHeader.setVisibility(View.GONE);
        }

        // Unlike setUserInfo, nothing is hidden here first, so showOpView can only add visible
        // entries on top of earlier state, apart from the invoice entry.
        if (result.getUserType() == 1) {
            llModifyPsw.setVisibility(View.GONE);
        } else {
            showOpView();
            llModifyPsw.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean is skipped. Apart from the invoice entry, this only makes views visible, so
     * callers must hide them first. setUserInfo does, userInfoResult does not, so visibility set
     * by earlier calls stays. Role "30" gets both the mine-shop entry and the QR code.
     */
    private void showOpView() {
        // Role checks run in sequence, so one role can match more than one group.
        if (null != bean && null != bean.getRoles() && !bean.getRoles().isEmpty()) {
            String role = bean.getRoles().get(0).getRoleCode();
            if ("2".equals(role) || "4".equals(role) || "5".equals(role) || "31".equals(role) || "32".equals(role) || "44".equals(role) || "55".equals(role) || "51".equals(role) || "52".equals(role)) {
                llShopInfo.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.VISIBLE);
                ivQrCode.setVisibility(View.VISIBLE);
            }
            if ("3".equals(role) || "6".equals(role) || "7".equals(role) || "30".equals(role)) {
                llMineShopInfo.setVisibility(View.VISIBLE);
            }
            if ("30".equals(role)) {
                ivQrCode.setVisibility(View.VISIBLE);
            }
            if ("2".equals(role) || "4".equals(role) || "5".equals(role) || "44".equals(role) || "55".equals(role)) {
                llInvoiceHeader.setVisibility(View.VISIBLE);
            } else {
                llInvoiceHeader.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void vitalityResult(VitalityBean result) {
        vitality.setText(result.getPoints());
    }

    /**
     * A result that does not parse, has no tag list, or has an empty tag list hides the whole
     * service-level row.
     */
    @Override
    public void userTaginfo(String result) {
        UserTagInfoBean infoBean = GsonUtils.getBean(result, UserTagInfoBean.class);
        if (null == infoBean || null == infoBean.getTagVoList() || infoBean.getTagVoList().isEmpty()) {
            llServiceLevel.setVisibility(View.GONE);
        } else {
            // The first list builds a horizontal LinearLayoutManager and the adapter; later lists
            // only swap the data, so the layout manager is set once.
            if (null == tagAdapter) {
                llServiceLevel.setVisibility(View.VISIBLE);
                tagAdapter = new ServiceTagAdapter(mContext, infoBean.getTagVoList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rvTagInfo.setLayoutManager(layoutManager);
                rvTagInfo.setAdapter(tagAdapter);
            } else {
                llServiceLevel.setVisibility(View.VISIBLE);
                tagAdapter.setData(infoBean.getTagVoList());
            }
        }
    }

    @Override
    public void myExcitationResult(double result) {
        if (null != tvNumExcitation) {
            // The value is divided by 100 and shown with two decimals in the default locale; for
            // example 12345 shows as "123.45", and some locales use a comma as the separator.
            tvNumExcitation.setText(String.format(Locale.getDefault(), "%.2f", result / 100));
        }
    }

    private void showQrCode(String shopQrCode) {
        // Glide rejects a destroyed Activity, so loading is skipped once the host is finishing or
        // destroyed.
        if (mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }
        // The same drawable serves as placeholder and error image, so a failed load still shows
        // the QR icon.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_me_qr_code)
                .error(R.drawable.icon_me_qr_code);
        Glide.with(mContext).load(shopQrCode).apply(options).into(ivQrCode);
    }

    @Override
    public void success(List<ShopBean> bean) {
        // A null list leaves the previous count; an empty list sets 0, which getWebUrl treats like
        // a single shop.
        if (null != bean) {
            shopCount = bean.size();
        }
    }

    @Override
    public void fail(int code) {

    }
}
