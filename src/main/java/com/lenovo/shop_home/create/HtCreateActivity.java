/*
 * Form screen for creating a 华坛 topic, or for creating or editing a sub-area, with the mode taken
 * from the createType extra. It prefills the fields from a passed topic or sub-area bean. A cover
 * picture is previewed locally and then uploaded, and the returned URL is kept for the later
 * submit. The submit and back paths run validate first. Only a complete form leads to a confirm
 * dialog, and each dialog choice sets isDraft before the presenter is called. The presenter
 * reports results through showMessage flags 0 to 3, and only flag 3 closes the screen with a
 * result.
 */
package com.lenovo.shop_home.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.productupload.zxing.MipcaActivityCapture;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.base.Type;
import com.lenovo.shop_home.create.presenter.HtCreatePresenter;
import com.lenovo.shop_home.create.presenter.HtCreatePresenterImp;
import com.lenovo.shop_home.create.view.HtCreateView;
import com.lenovo.shop_home.home.bean.HtItemBean;
import com.lenovo.shop_home.subarea.SearchActivity;
import com.lenovo.shop_home.subarea.bean.SubAreaBean;
import com.lenovo.shop_home.subarea.bean.UserInfo;
import com.lenovo.shop_home.utils.ChoosePictureUtil;
import com.lenovo.shop_home.utils.EditTextUtil;
import com.lenovo.shop_home.utils.GlideUtils;
import com.lenovo.shop_home.utils.StringUtils;
import com.lenovo.shop_home.utils.dialog.DialogUtils;
import com.lenovo.shop_home.utils.dialog.OnBottomDialogListener;

/**
 * Acts as both the screen and the view the presenter reads from: the presenter pulls form values
 * through the getter overrides at the bottom and reports back through showMessage.
 */
public class HtCreateActivity extends BaseShopActivity implements HtCreateView {

    private EditText etTitle;//华坛主题
    private EditText etContent;//内容描述
    private EditText etPictureWall;//图片墙地址
    private TextView tvTitleLength;//主题字数
    private TextView tvContentLength;//内容描述字数
    private ImageView iv_cover_pic;//华坛封面
    private TextView ll_cover_pic;//华坛封面上提示
    private HtItemBean htItemBean;//选择的华坛项目Bean
    private SubAreaBean subAreaBean;//子版块Bean
    /**
     * Compared against Type.CreateTypeArea and Type.EditTypeArea; any other value, including the 0
     * that getInt returns when the key is absent, selects the topic form.
     */
    private int createType;
    private LinearLayout llChooseManager;
    private TextView tvChooseManager;
    /**
     * Set only when a manager is picked from the search screen; while it is null,
     * getSubareaManager falls back to the text shown in tvChooseManager, such as the admin
     * prefilled when editing.
     */
    private UserInfo userInfo;

    private HtCreatePresenter presenter;

    /**
     * Comes from the existing image when editing and is replaced by the uploaded URL on flag 1;
     * flag 0 leaves it unchanged.
     */
    private String backgroundUrl;//华坛封面链接
    private String cameraFilePath;//用于拍照后保存图片本地路径

    /**
     * The presenter reads this through isDraft(), so every dialog button sets it before calling
     * the presenter.
     */
    private boolean isDraft = false;//true:保存为草稿，false:直接提交

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.create_ht_activity, null);
    }

    @Override
    public void initViews() {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setImageResource(R.drawable.ht_create_btn);
        ll_cover_pic = findViewById(R.id.ll_cover_pic);
        iv_cover_pic = findViewById(R.id.iv_cover_pic);
        etTitle = findViewById(R.id.et_ht_create_name);
        tvTitleLength = findViewById(R.id.tv_ht_create_title_font_count);
        etContent = findViewById(R.id.et_ht_create_content_describe);
        tvContentLength = findViewById(R.id.tv_ht_create_content_font_count);
        etPictureWall = findViewById(R.id.et_ht_create_picture_wall);
        llChooseManager = findViewById(R.id.ll_create_choose_subarea_manager);
        tvChooseManager =findViewById(R.id.tv_create_subarea_manager);

        findViewById(R.id.iv_ht_create_scan).setOnClickListener(this);
        ll_cover_pic.setOnClickListener(this);
        iv_cover_pic.setOnClickListener(this);
        tvChooseManager.setOnClickListener(this);
        presenter = new HtCreatePresenterImp(this);
        // The limits 30 and 300 passed here are the same ones that validate enforces on the
        // trimmed text.
        EditTextUtil.getInstance().addTextChangedListener(this,etTitle,tvTitleLength,30);
        EditTextUtil.getInstance().addTextChangedListener(this,etContent,tvContentLength,300);
    }

    @Override
    public void loadData() {
        // Without extras initView never runs, so the layout's own hints stay in place and
        // createType stays 0, which is the topic case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            htItemBean = (HtItemBean) bundle.getSerializable("htItemBean");
            subAreaBean = (SubAreaBean) bundle.getSerializable("subareaBean");
            createType = bundle.getInt("createType");
            initView();
        }
    }

    /**
     * Picks the title, hints and manager row by createType and, when a matching bean was passed,
     * prefills the form; stored texts pass through StringUtils.unicode2String before they are
     * shown.
     */
    private void initView(){
        //创建类型，2:新建子板块  5:修改子板块  其他:华坛
        if (createType == Type.CreateTypeArea) {
            setmTitle(R.string.create_subarea);

            etTitle.setHint(R.string.create_subarea_title_hint);
            etContent.setHint(R.string.create_content_hint);

            llChooseManager.setVisibility(View.VISIBLE);
        } else if (createType == Type.EditTypeArea) {
            setmTitle(R.string.edit_subarea);
            etTitle.setHint(R.string.create_subarea_title_hint);
            etContent.setHint(R.string.create_content_hint);

            llChooseManager.setVisibility(View.VISIBLE);
            if (subAreaBean != null) {
                etTitle.setText(StringUtils.unicode2String(subAreaBean.getTitle()));
                // Puts the cursor after the prefilled title instead of at its start.
                etTitle.setSelection(etTitle.getText().length());
                etContent.setText(StringUtils.unicode2String(subAreaBean.getContent()));
                // Only the first image of the sub-area becomes the cover; if that first entry is
                // empty, the placeholder stays visible and backgroundUrl keeps the empty value.
                if (subAreaBean.getImage() != null && subAreaBean.getImage().size() > 0) {
                    backgroundUrl = subAreaBean.getImage().get(0);
                    if (!TextUtils.isEmpty(backgroundUrl)) {
                        ll_cover_pic.setVisibility(View.GONE);
                        iv_cover_pic.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().showImg(this,backgroundUrl,iv_cover_pic);
                    }
                }
                // This admin text is what getSubareaManager returns until another manager is
                // picked.
                tvChooseManager.setText(subAreaBean.getAdmin());
                etPictureWall.setText(subAreaBean.getPictureWall());
            }
        } else {
            setmTitle(R.string.ht_create_new_ht);
            llChooseManager.setVisibility(View.GONE);
            // When a topic bean was passed, its fields prefill the form and its id becomes
            // getMajorId; without one, getMajorId returns -1.
            if (htItemBean != null) {
                etTitle.setText(StringUtils.unicode2String(htItemBean.getTitle()));
                etTitle.setSelection(etTitle.getText().length());
                etContent.setText(StringUtils.unicode2String(htItemBean.getBrief()));
                if (!TextUtils.isEmpty(htItemBean.getLogo())) {
                    ll_cover_pic.setVisibility(View.GONE);
                    iv_cover_pic.setVisibility(View.VISIBLE);
                    backgroundUrl = htItemBean.getLogo();
                    GlideUtils.getInstance().showImg(this,htItemBean.getLogo(),iv_cover_pic);
                }
                etPictureWall.setText(htItemBean.getPictureWall());
            }
        }
    }

    /**
     * Shows the picked local image at once, then starts its upload under a loading dialog; the
     * result arrives in showMessage as flag 0 or 1, and both of those dismiss the loading dialog.
     */
    private void showHtBackground() {
        if (!TextUtils.isEmpty(cameraFilePath)) {
            ll_cover_pic.setVisibility(View.GONE);
            iv_cover_pic.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().showImg(this, cameraFilePath, iv_cover_pic,R.drawable.icon_default_section);
            showLoading(getResources().getString(R.string.uploading_picture));
            // The upload is queued on the current thread's looper 50 ms later instead of being
            // called directly, so this method returns before the upload starts.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    presenter.uploadImg(cameraFilePath);
                }
            }, 50);
        } else {
            // An empty path brings the placeholder back and hides the preview.
            ll_cover_pic.setVisibility(View.VISIBLE);
            iv_cover_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Both the placeholder and the preview open the picture chooser, whose result comes back
        // through the final branch of onActivityResult.
        if (v.getId() == R.id.ll_cover_pic || v.getId() == R.id.iv_cover_pic) {
            ChoosePictureUtil.getInstance().choosePicture(this);
        } else if (v.getId() == R.id.iv_main_shop_right) {//创建
            if (createType == Type.CreateTypeArea
                    || createType == Type.EditTypeArea) {//子华坛
                createSubArea();
            } else {
                createNewHt();
            }
        } else if (v.getId() == R.id.tv_create_subarea_manager) {
            // Request code 4098 is the one onActivityResult matches to read the chosen manager.
            jumpActivity(SearchActivity.class,null, 4098);
        } else if (v.getId() == R.id.iv_ht_create_scan) {//扫描版块
            Bundle bundle = new Bundle();
            // Opens the scanner with showGallery false; request code 4097 sends the scanned text
            // into the picture-wall field.
            bundle.putBoolean("showGallery",false);
            jumpActivity(MipcaActivityCapture.class,bundle, 4097);
        }
    }

    /**
     * 新建华坛
     */
    private void createNewHt(){
        // Only a form that passes validate, with its toasts shown, opens the confirm dialog; the
        // first listener saves a draft and the second submits directly, both through create().
        if (validate(false)) {
            DialogUtils.showDialog(this,
                    getResources().getString(R.string.ht_create_hint_content),
                    getResources().getString(R.string.ht_create_enter),
                    getResources().getString(R.string.ht_create_save_draft),
                    getResources().getString(R.string.ht_create_send),
                    getResources().getColor(R.color.home_blue),
                    getResources().getColor(R.color.home_blue),
                    new OnBottomDialogListener() {
                @Override
                public void onClicked() {
                    isDraft = true;
                    create();
                }
            }, new OnBottomDialogListener() {
                @Override
                public void onClicked() {//直接提交
                    isDraft = false;
                    create();
                }

            });
        }
    }

    /**
     * 创建子版块
     */
    private void createSubArea(){
        // Same dialog flow as for a topic, but both choices call presenter.createSubArea directly,
        // without the showLoading that create() adds.
        if (validate(false)) {
            DialogUtils.showDialog(this,
                    getResources().getString(R.string.subarea_create_hint_content),
                    getResources().getString(R.string.subarea_create_enter),
                    getResources().getString(R.string.ht_create_save_draft),
                    getResources().getString(R.string.ht_create_send),
                    getResources().getColor(R.color.home_blue),
                    getResources().getColor(R.color.home_blue),
                    new OnBottomDialogListener() {
                @Override
                public void onClicked() {
                    isDraft = true;
                    presenter.createSubArea();
                }
            }, new OnBottomDialogListener() {
                @Override
                public void onClicked() {//直接提交
                    isDraft = false;
                    presenter.createSubArea();
                }

            });
        }
    }

    //点击返回按钮
    @Override
    public void onBackClick() {
        // back() runs after the base class handling of the back button.
        super.onBackClick();
        back();
    }

    /**
     * 点击返回或者退出时校验
     * @param isHint true:不需要提示  false:需要提示
     */
    private boolean validate(boolean isHint) {
        // Checks run in a fixed order and the first failure returns false, so at most one toast
        // shows; with isHint true the check is silent, which back() uses to decide whether to
        // offer a draft.
        String title = getHtTitle();
        String describe = getDescribe();
        String pictureWall = getPictureWall();
        if (StringUtils.isEmpty(title)) {
            if (!isHint) {
                // Sub-areas (createType 2 and 5) get the subarea wording; topics, including a draft
                // opened for editing without a createType, get the 华坛 wording.
                showToast(this,createType != Type.CreateTypeArea && createType != Type.EditTypeArea ? R.string.please_input_ht_title : R.string.error_subarea_title_empty);
            }
            return false;
        }
        if (StringUtils.isEmpty(describe)) {
            if (!isHint) {
                showToast(this,createType != Type.CreateTypeArea && createType != Type.EditTypeArea ? R.string.please_input_ht_describe : R.string.error_subarea_describe_empty);
            }
            return false;
        }
        // Lengths are counted after trimming, so a title of 31 characters fails here while 30
        // passes; the same rule applies to 300 for the description.
        if (title.length() > 30) {
            if (!isHint) {
                showToast(this,createType != Type.CreateTypeArea && createType != Type.EditTypeArea ? R.string.ht_title_length : R.string.error_subarea_title_length);
            }
            return false;
        }
        if (describe.length() > 300) {
            if (!isHint) {
                showToast(this,createType != Type.CreateTypeArea && createType != Type.EditTypeArea ? R.string.ht_describe_length : R.string.error_subarea_describe__length);
            }
            return false;
        }
        // An empty picture wall is allowed, but a non-empty one must pass StringUtils.isUrl.
        if (!TextUtils.isEmpty(pictureWall) && !StringUtils.isUrl(pictureWall)) {
            if (!isHint) {
                showToast(this, R.string.error_picture_wall_format);
            }
            return false;
        }
        // Only the sub-area modes require a manager; the topic form skips this check.
        if (createType == Type.CreateTypeArea ||
                createType == Type.EditTypeArea) {
            String manager = getSubareaManager();
            // The manager counts as missing when it is empty or still equals the placeholder text
            // 请选择.
            if (StringUtils.isEmpty(manager) || !TextUtils.isEmpty(manager) && manager.equals("请选择")) {
                if (!isHint) {
                    showToast(this,R.string.error_choose_subarea_manager);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 退出不保存，退出并保存草稿箱
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() shows its dialog here, and the back key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回
    private void back(){
        // A complete form asks whether to quit or to save a draft, while an incomplete form closes
        // at once without a dialog.
        if (validate(true)) {
            if (createType == Type.CreateTypeArea
                    || createType == Type.EditTypeArea) {//子版块
                DialogUtils.showDialog(this,
                        getResources().getString(R.string.subarea_create_hint_content),
                        getResources().getString(R.string.subarea_create_quit),
                        getResources().getString(R.string.ht_create_quit_enter),
                        getResources().getString(R.string.ht_create_save_draft),
                        getResources().getColor(R.color.home_blue),
                        getResources().getColor(R.color.home_blue),
                        new OnBottomDialogListener() {
                            @Override
                            public void onClicked() {
                                // Quits and discards the form.
                                finish();
                            }
                        }, new OnBottomDialogListener() {
                            @Override
                            public void onClicked() {
                                //保存草稿并退出
                                isDraft = true;
                                // Saving the draft closes the screen only when the presenter
                                // reports flag 3; on flag 2 the user stays on the form.
                                presenter.createSubArea();
                            }
                        });
            } else {//新建华坛

                DialogUtils.showDialog(this,
                        getResources().getString(R.string.ht_create_hint_content),
                        getResources().getString(R.string.ht_create_quit),
                        getResources().getString(R.string.ht_create_quit_enter),
                        getResources().getString(R.string.ht_create_save_draft),
                        getResources().getColor(R.color.home_blue),
                        getResources().getColor(R.color.home_blue),
                        new OnBottomDialogListener() {
                            @Override
                            public void onClicked() {
                                finish();
                            }
                        }, new OnBottomDialogListener() {
                            @Override
                            public void onClicked() {
                                //保存草稿并退出
                                isDraft = true;
                                // The topic draft goes through create(), which shows loading
                                // first, unlike the sub-area draft above.
                                create();
                            }
                        });
            }
        } else {
            finish();
        }
    }

    /**
     * 点击右上角创建按钮
     */
    private void create() {
        // The loading shown here is dismissed by flag 2; flag 3 finishes the activity instead.
        showLoading();
        presenter.createHt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner returns its text under the result extra, and that text replaces the
        // picture-wall field.
        if (requestCode == 4097 && resultCode == RESULT_OK) {//扫描
            etPictureWall.setText(data.getStringExtra("result"));
        } else if (requestCode == 4098 && resultCode == RESULT_OK) {//选择管理员
            // The label shows the name and the user id joined by a space, while getSubareaManager
            // returns only the user id taken from userInfo.
            userInfo = (UserInfo) data.getSerializableExtra("manager");
            tvChooseManager.setText(userInfo.getName()  + " " + userInfo.getUser());
        } else {
            // Every other outcome, including a cancelled scan or manager pick, goes to
            // ChoosePictureUtil, whose callback supplies the picked image path.
            ChoosePictureUtil.getInstance().handleTracePicture(this, requestCode, resultCode, data, new ChoosePictureUtil.ChoosePicCallback() {
                @Override
                public void callback(String url) {
                    cameraFilePath = url;
                    showHtBackground();
                }
            });
        }
        // The base class is called last, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(int flag,String msg) {
        //0.上传华坛封面失败  1.上传华坛封面成功  2.调用华坛接口/或者创建草稿箱失败  3.调用华坛接口/或者创建草稿箱成功
        switch (flag) {
            case 0:
                dismissLoading();
                showToast(this,msg);
                // Flag 0 hides the local preview that was shown before the upload and brings the
                // placeholder back.
                ll_cover_pic.setVisibility(View.VISIBLE);
                iv_cover_pic.setVisibility(View.GONE);
                break;
            case 1:
                dismissLoading();
                showToast(this,R.string.background_upload_success);
                // On flag 1, msg carries the uploaded image URL, and getBackgroundUrl then returns
                // it to the presenter.
                backgroundUrl = msg;
                break;
            case 2:
                dismissLoading();
                showToast(this,msg);
                break;
            case 3:
                // Flag 3 hands msg back to the calling screen under the result extra and closes
                // this one.
                Intent intent = new Intent();
                intent.putExtra("result",msg);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public String getHtTitle() {
        // These trimmed values are what both validate and the presenter see.
        return etTitle.getText().toString().trim();
    }

    @Override
    public String getDescribe() {
        return etContent.getText().toString().trim();
    }

    @Override
    public boolean isDraft() {
        return isDraft;
    }

    @Override
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public int getMajorId() {
        // A value of -1 means no topic bean was passed; getSubAreaId below uses the same value
        // when no sub-area bean was passed.
        return htItemBean != null ? htItemBean.getId() : -1;
    }

    @Override
    public int getSubAreaId() {
        return subAreaBean != null ? subAreaBean.getId() : -1;
    }

    @Override
    public String getSubareaManager() {
        // Before a pick, this returns the label text, for example the admin prefilled when editing
        // or the placeholder 请选择, which validate rejects.
        return userInfo != null ? userInfo.getUser() : tvChooseManager.getText().toString().trim();
    }

    @Override
    public String getPictureWall() {
        return etPictureWall.getText().toString().trim();
    }

    @Override
    public void afterInit() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
