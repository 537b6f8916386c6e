/*
 * Screen for writing a forum topic with a title, a body with bold and @-mention styling, up to
 * nine images and a chosen module, which it then submits through BBSCreatePresenter. onCreate
 * wires the views, builds the image grid, fills in any preset module or draft, and attaches the
 * bold button. Picking images, previewing them and picking mentions happen in other activities,
 * and onActivityResult merges their results into imgSelected and atList. The grid's drag helper
 * works on that same imgSelected list. Submitting checks the module, title and body, compresses
 * any images, then calls saveTopic; the presenter answers through saveSuccess or saveFail. Leaving
 * with a non-empty title and body offers to store a draft as JSON under the preference key
 * "draft".
 */
package lenovo.com.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.basecore.utils.ToastUtils;
import com.elririx.richeditor.model.StyleBtnVm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lenovo.com.bbs.bean.BoldBean;
import lenovo.com.bbs.bean.ContentBean;
import lenovo.com.bbs.bean.Detail;
import lenovo.com.bbs.bean.ImgBean;
import lenovo.com.bbs.bean.ModuleBean;
import lenovo.com.bbs.bean.TopicDraftBean;
import lenovo.com.bbs.bean.TopicResponseBean;
import lenovo.com.bbs.bean.UserBean;
import lenovo.com.bbs.presenter.BBSCreatePresenter;
import lenovo.com.bbs.presenter.ImagePresenter;
import lenovo.com.bbs.presenter.view.CreateView;
import lenovo.com.bbs.utils.DialogUtils;
import lenovo.com.bbs.utils.LoadingDialog;
import lenovo.com.bbs.utils.TextSpanUtils;
import lenovo.com.bbs.view.AtEditText;
import lenovo.com.bbs.view.OnRecyclerItemClickListener;
import lenovo.com.bbs.view.WXTouchHelper;
import lenovo.com.bbs.view.img.PhotoPublishAdapter;

public class BBSCreateActivity extends AppCompatActivity implements CreateView, View.OnClickListener {
    /**
     * Maximum number of images per topic; the selector is always capped at this minus the images
     * already chosen.
     */
    public static final int IMAGE_SIZE = 9;
    public static final String FILE_IMG_NAME = "images";
    /**
     * Request code for the image selector; the mention picker uses CODE_PERSON, and a third branch
     * in onActivityResult is keyed by the literal 18.
     */
    private static final int REQUEST_CODE = 17;
    public static final int CODE_PERSON = 5;

    private PhotoPublishAdapter photoPublishAdapter;
    private ItemTouchHelper itemTouchHelper;
    private AtEditText etContent;
    private EditText et_title;
    private LinearLayout ll_main_left;
    private TextView tv_main_title;
    private NestedScrollView scrollView;
    private RecyclerView recyclerPhoto;
    private TextView tvDelete;
    private TextView tv_submit;
    private ImageView iv_bold;
    private ImageView iv_pic;
    private ImageView iv_at;
    private ImageView iv_add;
    private TextView iv_suoshu;
    private TextView tv_suoshu_select;
    private LinearLayout llBottom;
    /**
     * Remaining image slots, recomputed as IMAGE_SIZE minus imgSelected.size() after each change;
     * the adapter receives this int only once, in initList, when it is still 9.
     */
    private int limit = IMAGE_SIZE;
    /**
     * Modules offered by the module dialog; stays empty until getBanKuaiResult receives a 200
     * response, and that method only ever appends to it.
     */
    private List<ModuleBean.DetailBean> moduleList = new ArrayList<>();
    private BBSCreatePresenter presenter;
    /**
     * Selected image paths in display order. The same list object goes to WXTouchHelper and the
     * adapter, so it is changed in place (addAll, clear) and never replaced.
     */
    private List<String> imgSelected = new ArrayList<>();
    private List<Detail> atList = new ArrayList<>();
    /**
     * Required before submitting; it is set from the intent extras, from a draft, or from the
     * module dialog.
     */
    private ModuleBean.DetailBean selectedModule;
    private String moduleCode = "";
    private String moduleName = "";
    /**
     * Non-null when a draft is being edited. It supplies the topic id on submit and makes
     * saveSuccess return a result instead of opening the new topic.
     */
    private TopicDraftBean draftBean;
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_creat);

        // Order matters: initList creates photoPublishAdapter and initView finds the views, and
        // both are used by setEditData, which initData may call.
        initView();
        initList();
        initData();
        initBold();

    }

    private void initData() {
        // A module passed in the extras is applied at once, and the add button is hidden so the
        // user cannot change it.
        moduleCode = getIntent().getStringExtra("moduleCode");
        moduleName = getIntent().getStringExtra("moduleName");
        if (!TextUtils.isEmpty(moduleCode)) {
            selectedModule = new ModuleBean.DetailBean();
            selectedModule.setCode(moduleCode);
            selectedModule.setTitle(moduleName);
            iv_add.setVisibility(View.GONE);
            banKuaiSetData(selectedModule);
        }

        // The draft comes from the "detail" extra, but it is replaced by the locally stored draft
        // when the "draft" flag is true and that stored string is non-empty.
        draftBean = getIntent().getParcelableExtra("detail");
        boolean draft = getIntent().getBooleanExtra("draft", false);
        //查询缓存里的草稿
        String localDraft = PreferencesUtils.getStringValue("draft", this);
        if (draft && !TextUtils.isEmpty(localDraft)) {
            draftBean = GsonUtils.getBean(localDraft, TopicDraftBean.class);
        }
        if (draftBean != null) {
            setEditData();
        }
    }

    private void setEditData() {
        ContentBean bean = null;
        try {
            // A parse failure is only printed; the null check below then substitutes an empty
            // ContentBean so getText and getUsers still work.
            bean = GsonUtils.getBean(draftBean.getContent(), ContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new ContentBean("", new ArrayList<Detail>(), new ArrayList<BoldBean>(), "");
        }
        if (TextUtils.isEmpty(bean.getText())) {
            etContent.setText(bean.getText());
        } else {
            //设置草稿箱数据，并设置at和加粗的样式
            SpannableString spanString = TextSpanUtils.INSTANCE.getContent(bean, this);
            // The same spannable is passed to resetSpan after setText, so the editor can rebuild
            // its tracked bold and mention spans from it.
            etContent.setText(spanString);
            etContent.resetSpan(spanString);
        }
        et_title.setText(draftBean.getTitle());
        if (!TextUtils.isEmpty(draftBean.getFiles())) {
            // Paths are stored comma-separated, matching the join in transToDraft; for example
            // "a.jpg,b.jpg" becomes two entries appended to imgSelected.
            String[] files = draftBean.getFiles().split(",");
            imgSelected.addAll(Arrays.asList(files));
            photoPublishAdapter.setData(imgSelected);
        }
        if (!TextUtils.isEmpty(draftBean.getModuleName())) {
            // The module name is shown whenever the draft has one, even if the draft's code is
            // empty and selectedModule stays unchanged.
            tv_suoshu_select.setVisibility(View.VISIBLE);
            tv_suoshu_select.setText(draftBean.getModuleName());
        }

        // The module is taken from the draft only when its code is not empty, so that a module
        // preselected through the extras is kept.
        if (!TextUtils.isEmpty(draftBean.getModuleCode())) {
            selectedModule = new ModuleBean.DetailBean();
            selectedModule.setCode(draftBean.getModuleCode());
            selectedModule.setTitle(draftBean.getModuleName());
        }
        // The draft's mention list is restored so that saving the draft again or submitting keeps
        // those users.
        atList.addAll(bean.getUsers());
    }

    private void initView() {
        etContent = findViewById(R.id.et_content);
        ll_main_left = findViewById(R.id.ll_main_left);
        ll_main_left.setOnClickListener(this);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_title.setText(getString(R.string.bbs_txt_new_bbs));
        scrollView = findViewById(R.id.scrollView);
        recyclerPhoto = findViewById(R.id.recycler_photo);
        tvDelete = findViewById(R.id.tv_delete);
        tv_submit = findViewById(R.id.tv_submit);
        iv_bold = findViewById(R.id.iv_bold);
        iv_pic = findViewById(R.id.iv_pic);
        iv_at = findViewById(R.id.iv_at);
        iv_add = findViewById(R.id.iv_add);
        iv_suoshu = findViewById(R.id.iv_suoshu);
        et_title = findViewById(R.id.et_title);
        tv_suoshu_select = findViewById(R.id.tv_suoshu_select);

        // Gives the selected-module label a gray rectangle background with a corner radius of 1.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(1);
        gd.setColor(getResources().getColor(R.color.bbs_txt_gray1));
        tv_suoshu_select.setBackground(gd);
        iv_bold.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_at.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // The stored user's token authorizes the module list request, and the result arrives
        // through getBanKuaiResult or getBanKuaiError.
        UserBean user = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", this), UserBean.class);
        presenter = new BBSCreatePresenter();
        // mView is set before the request is made, so the presenter's callbacks can reach this
        // activity.
        presenter.mView = this;
        presenter.getBanKuaiData(user.getToken());

        // Lets the editor open the mention picker by itself; the integer it passes is ignored.
        etContent.setOnJumpListener(integer -> jumpAt());
        // Moves focus to the title field after a 500 ms delay instead of during setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_title.requestFocus();
            }
        }, 500);
    }

    private void jumpAt() {
        startActivityForResult(new Intent(BBSCreateActivity.this, BBSAtSelectActivity.class), CODE_PERSON);
    }

    private void initList() {
        // The adapter takes its cap here, while limit is still IMAGE_SIZE.
        photoPublishAdapter = new PhotoPublishAdapter(recyclerPhoto, limit);
        // The drag callback shares imgSelected and the scroll view, so dragging reorders or
        // removes entries in the very list the activity submits.
        WXTouchHelper callback = new WXTouchHelper(photoPublishAdapter, imgSelected, scrollView);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerPhoto);
        recyclerPhoto.setAdapter(photoPublishAdapter);
        photoPublishAdapter.setData(imgSelected);
        recyclerPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerPhoto) {
            @Override
            public void onOtherClick(MotionEvent e) {

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The cell whose position equals the image count is the trailing add tile. With 3
                // images, positions 0 to 2 are images, 3 opens the selector, and the selector
                // allows 9 - 3 = 6 more.
                if (vh.getAdapterPosition() == imgSelected.size()) {
                    //自定义相机和相册添加图片
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(false)  //设置是否单选
                            .canPreview(true) //是否可以预览图片
                            .setMaxSelectCount(IMAGE_SIZE - imgSelected.size())
                            .start(BBSCreateActivity.this, REQUEST_CODE); // 打开相册
                } else if (imgSelected.size() != 0) {
                    //遍历，放入预览图片的链接地址
                    ArrayList<Image> images = new ArrayList<>();
                    // Wraps each path as an Image so the preview screen can page through all of
                    // them, starting at the tapped position.
                    for (String url : imgSelected) {
                        images.add(new Image(url, 0, "", "", null));
                    }
                    //预览图片
                    PreviewActivity.openActivity(BBSCreateActivity.this, images, images, true, 0, vh.getAdapterPosition(), true);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Only image cells can be dragged, not the add tile; the keyboard is hidden first
                // so it does not cover the delete area.
                if (vh.getAdapterPosition() != imgSelected.size()) {
                    // 强制隐藏键盘
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        callback.setDragListener(new WXTouchHelper.DragListener() {
            @Override
            public void deleteState(boolean inDeleteArea) {
                // While the dragged image is over the delete area, the label becomes more opaque
                // and says that releasing will delete it.
                if (inDeleteArea) {
                    tvDelete.setAlpha(0.8f);
                    tvDelete.setText("松手即可删除");
                } else {
                    tvDelete.setAlpha(0.5f);
                    tvDelete.setText("拖到此处删除");
                }
            }

            @Override
            public void dragState(boolean started) {
                // The delete area is visible only while a drag is in progress.
                if (started) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {

            }

            @Override
            public void deleteOk() {
                // Runs after the helper has removed an entry from the shared list, so the count is
                // already reduced.
                limit = IMAGE_SIZE - imgSelected.size();
            }
        });
    }

    private void initBold() {
        // Configures the bold toggle: type "bold", unselected and highlighted icons, with iv_bold
        // as both the icon and the click target; etContent handles the toggling.
        StyleBtnVm boldItem = new StyleBtnVm.Builder()
                .setType("bold")
                .setIvIcon(iv_bold)
                .setIconNormalResId(R.drawable.icon_b_unselect)
                .setIconLightResId(R.drawable.icon_b)
                .setClickedView(iv_bold)
                .build();
        etContent.initStyleButton(boldItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New selections are appended after the existing ones; for example 2 existing plus 4
        // picked gives 6, and limit becomes 3.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            imgSelected.addAll(images);
            limit = IMAGE_SIZE - imgSelected.size();
            photoPublishAdapter.setData(imgSelected);
        } else if (requestCode == CODE_PERSON && resultCode == RESULT_OK) {
            String id = data.getStringExtra("key_id");
            String name = data.getStringExtra("key_name");
            // A mention is recorded with an empty first field and false; atList keeps it only when
            // contains finds no equal entry, and the editor still inserts the mention text.
            Detail detail = new Detail("", id, name, false);
            if (!atList.contains(detail)) {
                atList.add(detail);
            }
            etContent.handleResult(requestCode, resultCode, data);
        } else if (requestCode == 18 && resultCode == 18) {
            ArrayList<String> removeData = data.getStringArrayListExtra("removeData");
            imgSelected.clear();
            imgSelected.addAll(removeData);
            limit = IMAGE_SIZE - imgSelected.size();
            photoPublishAdapter.setData(imgSelected);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_main_left) {
            onBackPressed();
        } else if (id == R.id.iv_at) {
            // When the body already has text, a space is inserted at the cursor so the coming
            // mention is separated from the text before it.
            if (etContent.getText().length() > 0) {
                etContent.getText().insert(etContent.getSelectionStart(), " ");
            }
            jumpAt();
        } else if (id == R.id.iv_pic) {
            //自定义相机和相册添加图片
            ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .canPreview(true) //是否可以预览图片
                    .setMaxSelectCount(IMAGE_SIZE - imgSelected.size())
                    .start(BBSCreateActivity.this, REQUEST_CODE); // 打开相册
        } else if (id == R.id.iv_add) {
            // Shows the modules loaded so far; the positive choice becomes selectedModule and its
            // title is displayed.
            DialogUtils.showBankuaiDialog(this, moduleList, new DialogUtils.DialogInterface() {
                @Override
                public void onPositive(ModuleBean.DetailBean module) {
                    banKuaiSetData(module);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.tv_submit) {
            //将编辑内容的HTML标签拼接出来
            Html.toHtml(etContent.getText());
            // Checks run in order — module, title, body — and the first failure shows a toast and
            // returns with the submit button still enabled.
            if (selectedModule == null || TextUtils.isEmpty(selectedModule.getCode())) {
                ToastUtils.getInstance().showShort(this, R.string.bbs_bankuai_select_hint);
                return;
            }
            String title = et_title.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.getInstance().showShort(this, R.string.bbs_txt_new_bbs_title_hint);
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.getInstance().showShort(this, R.string.bbs_txt_hint_content);
                return;
            }
            List<ImgBean> images = new ArrayList<>();
            // Bold ranges are taken at click time, but the body text passed to saveTopic is read
            // again when the compression callback runs.
            List<BoldBean> boldBeans = etContent.convertEditorContent1();
            // Editing a draft reuses its app key as the topic id; a new topic sends an empty id.
            String topicId = draftBean != null ? draftBean.getAppKey() : "";
            // With images, a loading dialog is shown and the paths are compressed first, and
            // saveTopic runs in the callback with the compressed list; without images it is sent
            // at once with an empty list.
            if (!imgSelected.isEmpty()) {
                showLoading();
                ImagePresenter.compressImg(getMContext(), imgSelected, compressList -> {
                    images.addAll(compressList);
                    presenter.saveTopic(topicId, title, etContent.getText(), boldBeans, selectedModule.getCode(), atList, images);
                });
            } else {
                presenter.saveTopic(topicId, title, etContent.getText(), boldBeans, selectedModule.getCode(), atList, images);
            }
            // Disabled right after sending, so a second tap cannot submit again until saveFail, a
            // non-200 saveSuccess or onBackPressed enables it.
            tv_submit.setEnabled(false);
        }
    }

    private void banKuaiSetData(ModuleBean.DetailBean module) {
        // Besides storing the module, this swaps the placeholder for a label with the module's
        // title.
        selectedModule = module;
        iv_suoshu.setVisibility(View.GONE);
        tv_suoshu_select.setVisibility(View.VISIBLE);
        tv_suoshu_select.setText(module.getTitle());
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public Context getMContext() {
        return BBSCreateActivity.this;
    }

    @Override
    public void getBanKuaiResult(ModuleBean bean) {
        if (bean.getCode() == 200) {
            moduleList.addAll(bean.getDetail());
        } else {
            ToastUtils.getInstance().showShort(BBSCreateActivity.this, R.string.bbs_data_error);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getBanKuaiError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.getInstance().showShort(BBSCreateActivity.this, msg);
        }
    }

    @Override
    public void saveSuccess(TopicResponseBean bean) {
        // On code 200, a new topic opens its detail page using the returned id. An edited draft is
        // instead rebuilt with transToDraft and returned as "data". In both cases the stored draft
        // is cleared and the screen closes.
        if (bean.getCode() == 200) {
            ToastUtils.getInstance().showShort(getMContext(), R.string.bbs_upload_succ);
            if (draftBean == null) {
                Intent intent = new Intent(BBSCreateActivity.this, BBSDetailActivity.class);
                intent.putExtra("id", bean.getDetail().getId());
                startActivity(intent);
            } else {
                Intent data = new Intent();
                transToDraft();
                data.putExtra("data", draftBean);
                setResult(RESULT_OK, data);
            }
            PreferencesUtils.saveKeyValue("draft", "", getMContext());
            finish();
        } else {
            // On failure the server's description, when present, is appended to the generic
            // message, and submit is enabled again.
            String message = getString(R.string.bbs_upload_fail);
            if (!TextUtils.isEmpty(bean.getDescription())) {
                message += " " + bean.getDescription();
            }
            ToastUtils.getInstance().showShort(getMContext(), message);
            tv_submit.setEnabled(true);
        }
    }

    @Override
    public void saveFail(String msg) {
        tv_submit.setEnabled(true);
        ToastUtils.getInstance().showShort(BBSCreateActivity.this, R.string.bbs_upload_fail);
    }

    /**
     * 返回提醒是否退出编辑不发帖
     */
    @Override
    public void onBackPressed() {
        String title = et_title.getText().toString();
        String content = etContent.getText().toString();
        // Re-enables submit, so leaving never keeps the button disabled.
        if (tv_submit != null) {
            tv_submit.setEnabled(true);
        }

        // Leaves at once, without asking, when the screen was opened with a "detail" extra or when
        // the title or body is empty.
        if (getIntent().getParcelableExtra("detail") != null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            //草稿箱点进来的或者标题、内容为空的时候
            setResult(RESULT_OK);
            super.onBackPressed();
            return;
        }
        showHint();
    }

    private void showHint() {
        // Both choices close the screen: confirming stores the current content as the draft, and
        // cancelling erases any stored draft.
        DialogUtils.showDialog(this, "", new DialogUtils.DialogInterface() {
            @Override
            public void onPositive(ModuleBean.DetailBean b) {
                saveDraft(); //保存草稿
                finish();
            }

            @Override
            public void onCancel() {
                PreferencesUtils.saveKeyValue("draft", "", getMContext()); //清除草稿
                finish();
            }
        });
    }

    private void saveDraft() {
        transToDraft();
        // Overwrites any earlier stored draft, because only one draft is kept under the "draft"
        // key.
        PreferencesUtils.saveKeyValue("draft", GsonUtils.toJson(draftBean), this);
    }

    private TopicDraftBean transToDraft() {
        //转存为草稿
        List<BoldBean> boldBeans = etContent.convertEditorContent1();
        // The content keeps the HTML, the mentions, the bold ranges and the plain text, so
        // setEditData can restore the styling later.
        ContentBean content = new ContentBean(Html.toHtml(etContent.getText()), atList, boldBeans, etContent.getText().toString());
        String file = "";
        // Joins the non-empty paths with commas; for example ["a", "", "c"] gives "a,c".
        for (int i = 0; i < imgSelected.size(); i++) {
            if (!TextUtils.isEmpty(imgSelected.get(i))) {
                if (i == 0) {
                    file = imgSelected.get(i);
                } else {
                    file = file + "," + imgSelected.get(i);
                }
            }
        }
        // An existing draft is updated in place, which keeps its app key. Its module fields are
        // overwritten only when a module is selected.
        if (draftBean != null) {
            draftBean.setTitle(et_title.getText().toString());
            draftBean.setContent(GsonUtils.toJson(content));
            if (selectedModule != null) {
                draftBean.setModuleCode(selectedModule.getCode());
                draftBean.setModuleName(selectedModule.getTitle());
            }
            draftBean.setFiles(file);
        } else {
            String code = "", name = "";
            if (selectedModule != null) {
                code = selectedModule.getCode();
                name = selectedModule.getTitle();
            }
            // A new draft gets empty module code and name when no module has been chosen.
            draftBean = new TopicDraftBean("", "'", 0, et_title.getText().toString(), GsonUtils.toJson(content), code, name, file);
        }
        return draftBean;
    }
}
