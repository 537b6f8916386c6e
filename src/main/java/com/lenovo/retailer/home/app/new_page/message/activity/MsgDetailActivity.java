/*
 * Shows one message's detail, fetched by the presenter for the msgId passed in the intent, and
 * lets the user submit feedback text and open attachments. viewManipulation requests storage write
 * permission, binds the views and starts the fetch. The presenter reads the id through getMsgId
 * and hands the data to suggest, which fills the text, sets up the submit button, inflates one row
 * per attachment and starts one download thread per picture. Each picture is saved and compressed,
 * then added to ll_img on the UI thread, and the compressed path is kept in filepath so onDestroy
 * can delete it in the background. onClick serves both the submit button and the attachment rows,
 * telling them apart by view id.
 */
package com.lenovo.retailer.home.app.new_page.message.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.message.bean.MsgDetailBean;
import com.lenovo.retailer.home.app.new_page.message.presenter.MsgDetailPresenter;
import com.lenovo.retailer.home.app.new_page.message.presenter.MsgDetailPresenterImp;
import com.lenovo.retailer.home.app.new_page.message.view.MsgView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.ImageSaveUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;
import com.lenovo.util.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MsgDetailActivity extends BaseBarActivity implements MsgView {


    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    private LinearLayout ll_feedback;
    private LinearLayout ll_img;
    private LinearLayout ll_enclosure;
    private EditText et_feedback;
    private Button bt_commit;
    private MsgDetailPresenter presenter;
    /**
     * Starts as the intent extra and is replaced by the id in the returned detail.
     */
    private String msgId;
    /**
     * Detail from the last suggest call; null until it arrives, and onClick reads its ids and
     * attachment list.
     */
    private MsgDetailBean.DataBean bean;
    /**
     * Path of a compressed picture; each finished picture overwrites it, so it holds only the path
     * set last.
     */
    private String filepath;
    private TextView tv_xing;

    @Override
    protected View layoutView() {
        findViewById(R.id.ll_titlebar_header).setVisibility(View.GONE);
        findViewById(R.id.ll_titlebar_white_header).setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_msg_detail, null);
    }

    @Override
    protected void viewManipulation() {

        // Requests storage write permission with request code 3. Granting needs no action here; a
        // plain denial offers a dialog to ask again with the same code, while a never-ask-again
        // denial points to the permission settings.
        PermissionUtils.requestPermissions(this, 3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean neverAskAgain) {
                Toast.makeText(MsgDetailActivity.this, "获取文件权限失败", Toast.LENGTH_SHORT).show();
                if (neverAskAgain) {
                    PermissionDialog.showPermissionManagerDialog(MsgDetailActivity.this, "文件");
                } else {
                    new AlertDialog.Builder(MsgDetailActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("我们需要文件权限才能正常使用该功能")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestPermissionsAgain(MsgDetailActivity.this, deniedPermissions, 3);
                                }
                            }).show();
                }
            }
        });

        msgId = getIntent().getStringExtra("msgId");
        findViewById(R.id.ll_main_left_white).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        ll_enclosure = (LinearLayout) findViewById(R.id.ll_enclosure);
        tv_xing = (TextView) findViewById(R.id.tv_xing);

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        // The button routes to this activity's onClick, which also handles the attachment rows.
        bt_commit.setOnClickListener(this);
        presenter = new MsgDetailPresenterImp(this);
        // The presenter pulls the id back through getMsgId, so msgId must be set before this call.
        presenter.getMsgDetail();

    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public void suggest(MsgDetailBean.DataBean data) {
        bean = data;
        msgId = data.getId();
        tv_title.setText(data.getTitle());
        tv_time.setText(data.getCreateAt());
        tv_content.setText(data.getContent());
        // With no saved feedback the grey button is enabled for submitting; with saved feedback
        // the text is shown and the button is locked as submitted.
        if (TextUtils.isEmpty(data.getMyFeedBack())) {
            bt_commit.setBackgroundResource(R.drawable.app_roundcorner_hui20);
            bt_commit.setText(R.string.submit);
            bt_commit.setTextColor(getResources().getColor(R.color.title_bg));
            bt_commit.setEnabled(true);
        } else {
            et_feedback.setText(data.getMyFeedBack());
            bt_commit.setBackgroundResource(R.drawable.app_roundcorner_blue20);
            bt_commit.setText(R.string.app_submited);
            bt_commit.setTextColor(getResources().getColor(R.color.white));
            bt_commit.setEnabled(false);
        }
        // An ngRequired of "1" shows the tv_xing marker, and onClick then refuses empty feedback.
        if (!TextUtils.isEmpty(data.getNgRequired()) && data.getNgRequired().equals("1")) {

            tv_xing.setVisibility(View.VISIBLE);

        }
        // The feedback area is shown only when the feedBack flag is "1".
        if (!TextUtils.isEmpty(data.getFeedBack()) && data.getFeedBack().equals("1")) {
            ll_feedback.setVisibility(View.VISIBLE);
        } else {
            ll_feedback.setVisibility(View.GONE);
        }
        // Attachments are listed only when the flag is 1 and the list is non-null, one row per
        // file showing its name.
        if (data.getAdditionalFile() == 1) {
            ll_enclosure.setVisibility(View.VISIBLE);
            if (data.getAdditionalFiles() != null) {
                for (int i = 0; i < data.getAdditionalFiles().size(); i++) {
                    MsgDetailBean.DataBean.AdditonalFilesBean additonalFilesBean = data.getAdditionalFiles().get(i);
                    View inflate = LayoutInflater.from(getCustomContext()).inflate(R.layout.item_msg_enclosure, null);
                    TextView tv_enclosure_name = (TextView) inflate.findViewById(R.id.tv_enclosure_name);
                    tv_enclosure_name.setText(additonalFilesBean.getFileName());
                    // the child index doubles as the view id so clicks can be mapped back to the file
                    inflate.setId(i);
                    inflate.setOnClickListener(this);
                    ll_enclosure.addView(inflate);
                }
            }
        }
        // Each picture downloads on its own thread, so pictures may be added to ll_img in the
        // order they finish rather than list order.
        if (data.getHavePic() == 1) {
            ll_img.setVisibility(View.VISIBLE);
            List<MsgDetailBean.DataBean.PicsBean> pics = data.getPics();
            for (MsgDetailBean.DataBean.PicsBean picsBean : pics) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadImage(picsBean.getFileUrl());
                    }
                }).start();

            }
        }

    }

    /**
     * Code "200" locks the button as submitted; any other code re-enables it and shows the failure
     * hint.
     */
    @Override
    public void feedbackResult(ResultBean bean) {

        if (bean.getCode().equals("200")) {
            ToastUtils.getInstance().showToast(getCustomContext(), R.string.app_submit_success_hint);
            bt_commit.setEnabled(false);
            bt_commit.setText(R.string.app_submited);
            bt_commit.setTextColor(getResources().getColor(R.color.white));
        } else {
            bt_commit.setEnabled(true);
            ToastUtils.getInstance().showToast(getCustomContext(), R.string.app_submit_fail_hint);

        }

    }

    /**
     * Saves the url to a local file and compresses it, then moves to the UI thread to record
     * filepath and add the image, since views are changed there.
     */
    private void downloadImage(String url) {
        ImageSaveUtils.downloadImage2Local(this, url, new ImageSaveUtils.DownloadFileCallBack() {
            @Override
            public void callback(File file) {
                ImgUtils.getInstance().imgCompress(getCustomContext(), file.getAbsolutePath(), new ImgUtils.CompressCallBack() {
                    @Override
                    public void onSuccess(File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filepath = file.getAbsolutePath();
                                addView(filepath);
                            }
                        });
                    }
                });


            }
        });
    }

    /**
     * The ImageView is added to ll_img at once and sized later, when Glide delivers the drawable.
     */
    private void addView(String filepath) {

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(filepath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource!=null){

                    float width = resource.getIntrinsicWidth();
                    float heigth = resource.getIntrinsicHeight();

                    float viewwidth = imageView.getWidth();
                    if (viewwidth ==0){
                        viewwidth = imageView.getResources().getDisplayMetrics().widthPixels;
                    }
                    // The height keeps the picture's aspect ratio at the view width, and the
                    // screen width is used while getWidth is still 0; e.g. a 1000x500 picture on a
                    // 1080px screen gets 500/1000*1080 = 540.
                    int ivHeight = (int) (heigth/width * viewwidth);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = ivHeight;
                    Log.d("MsgDetailActivity", "ivHeight:" + ivHeight);
                    imageView.setLayoutParams(params);
                    imageView.setImageDrawable(resource);
                }
            }
        });
        ll_img.addView(imageView);


    }

    @Override
    public void onClick(View v) {

        // Empty feedback is blocked only when ngRequired is "1"; otherwise the trimmed text,
        // possibly empty, is sent with the original id.
        if (v.getId() == R.id.bt_commit) {
            String content = et_feedback.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                if (bean != null && "1".equals(bean.getNgRequired())) {
                    ToastUtils.getInstance().showToast(getCustomContext(), R.string.app_submit_hint);
                    return;
                }
            }
            presenter.feedback(content, bean.getOrigionalId());

        } else {
            // Any other click is an attachment row; its id equals its index, so the matching
            // file's url is opened.
            for (int i = 0; i < ll_enclosure.getChildCount(); i++) {
                View childAt = ll_enclosure.getChildAt(i);
                if (v.getId() == childAt.getId()) {
                    downloadByBrowser(bean.getAdditionalFiles().get(i).getFileUrl());
                }
            }
        }
    }

    /**
     * Hands the url to a browsable app through ACTION_VIEW rather than downloading it in the app.
     */
    private void downloadByBrowser(String url) {
        //指定动作
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        //开始跳转
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void error(int count) {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clears the picture views, then deletes filepath on a background thread when one was set.
        super.onDestroy();
        if (ll_img != null) {
            ll_img.removeAllViews();
        }
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOUtils.deleteDirectory(filepath);
            }
        }).start();
    }
}
