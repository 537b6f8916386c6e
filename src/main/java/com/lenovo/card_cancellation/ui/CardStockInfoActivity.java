/*
 * Shows one card's details, received through the launching intent, and cancels the card on
 * request; for lottery codes it also takes a camera photo, saves it as a PNG and uploads it first.
 * Taps all pass through onClick. The cancel button builds a parameter map chosen by the code's
 * prefix and passes it, with the handler, to the presenter, whose reply arrives as message 2 and
 * opens the result screen. The upload area opens a capture popup until an upload succeeds;
 * onUploadDone then sets path and clears the flag, so later taps open the image exhibition screen,
 * whose result supplies imageurlc.
 */
package com.lenovo.card_cancellation.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lenovo.basecore.permission.PermissionUtils;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BarActivity;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.base.PermissionHelper;
import com.lenovo.card_cancellation.base.Url;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.bean.CardimgBean;
import com.lenovo.card_cancellation.holder.CardStockInfoHolder;
import com.lenovo.card_cancellation.network.HttpConnectionUtil;
import com.lenovo.card_cancellation.presenter.CardPresenter;
import com.lenovo.card_cancellation.presenter.CardPresenterImp;
import com.lenovo.card_cancellation.view.PermissionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the click listener for its own views and the upload listener, so both taps and upload
 * progress come back to this one instance.
 */
public class CardStockInfoActivity extends BarActivity implements View.OnClickListener,HttpConnectionUtil.OnUploadProcessListener {
    private CardStockInfoHolder cardInfoHolder;
    private CardPresenter presenter;
    private CardInfoBean cardInfoBean;
    /**
     * Request code for the camera intent; the exhibition screen uses the literal 2, and the
     * permission request also uses 1 on its own channel.
     */
    private static final int RESULT_CAMERA_IMAGE =1;
    /**
     * Stays null until an upload reports code 1; it is also passed to the exhibition screen as
     * "imagePath".
     */
    private String path;
    private File file;
    private String imagePaths;
    /**
     * imageurl comes from the upload response and imageurlc from the exhibition screen; when
     * cancelling, a non-empty imageurlc takes priority.
     */
    private String imageurl,imageurlc="";
    private Bitmap photo;
    private ImageView tv_upload_images;
    /**
     * True until an upload succeeds; it decides whether tapping the upload area shows the capture
     * popup or the exhibition screen.
     */
    private boolean mImage_YesOrNo_linsener =true;
    /**
     * Makes only the first captured photo fill the preview; later photos are uploaded but not
     * shown until the exhibition screen returns.
     */
    private boolean mLoadImg =true;
    private String shopCode="",code="";
    /**
     * Holds just the file name, a millisecond timestamp plus ".png", not the full path.
     */
    private String cameraFilePath="";
    private PopupWindow popupWindow;
    @Override
    protected View layoutView() {
        cardInfoHolder = new CardStockInfoHolder(this);
        View rootView = cardInfoHolder.getRootView();
        // This local RelativeLayout is the tappable upload container (id tv_upload_images) and
        // hides the field of the same name, which is the ImageView preview (id tv_upload_image)
        // assigned below.
        RelativeLayout tv_upload_images=rootView.findViewById(R.id.tv_upload_images);
        ImageView img_putlate=rootView.findViewById(R.id.img_putlate);
        ImageView img_putimg=rootView.findViewById(R.id.img_putimg);
        Button bt_promptly_card_cancellation=rootView.findViewById(R.id.bt_promptly_card_cancellation);
        this.tv_upload_images=rootView.findViewById(R.id.tv_upload_image);
        
        img_putlate.setOnClickListener(this);
        img_putimg.setOnClickListener(this);
        bt_promptly_card_cancellation.setOnClickListener(this);
        tv_upload_images.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void loadData() {
        imgleft.setVisibility(View.VISIBLE);
        homeright.setVisibility(View.GONE);
        imgleft.setOnClickListener(this);
        setBTitle(R.string.card_info);
        // code must be present because it is read with startsWith here and in onClick.
        cardInfoBean= (CardInfoBean) getIntent().getSerializableExtra("cardInfo");
        shopCode = getIntent().getStringExtra("shopCode");
        code = getIntent().getStringExtra("code");
        if(cardInfoBean != null && cardInfoHolder != null){
            cardInfoHolder.setData(cardInfoBean);
            // Only lottery codes need a photo, so the upload section is shown just for that
            // prefix.
            if (this.code.startsWith(CardConfig.LOTTERY_CODE_START)){
                cardInfoHolder.llUploadImage.setVisibility(View.VISIBLE);
            }else{
                cardInfoHolder.llUploadImage.setVisibility(View.GONE);
            }
        }
        presenter = new CardPresenterImp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These checks are separate ifs rather than else-ifs; only one id matches per tap, so the
        // result is the same.
        if (id == R.id.img_home_left) {
            finish();
        }
        if (id == R.id.bt_promptly_card_cancellation) {
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            // For a lottery code the request carries code, shop_id and imageurl, taken from
            // imageurlc if non-empty, else imageurl, else a fixed default URL; e.g. after an
            // upload with no exhibition result, imageurl is sent.
            if (code.startsWith(CardConfig.LOTTERY_CODE_START)) {
                params.put("shop_id", shopCode);
                if(!TextUtils.isEmpty(imageurlc)){
                    params.put("imageurl", TextUtils.isEmpty(imageurlc) ? "http://images.example/logo.png" : imageurlc);
                }else {
                    params.put("imageurl", TextUtils.isEmpty(imageurl) ? "http://images.example/logo.png" : imageurl);
                }
                presenter.cancelLottery(params, handler);
            } else if (code.startsWith(CardConfig.CODE_START_1984) || code.startsWith(CardConfig.CODE_START_0617) || code.startsWith(CardConfig.CODE_START_0701)) {
                params.put("shopNumber", shopCode);
                presenter.cancelCard(params, handler);
            }
        }
        if (id == R.id.tv_upload_images) {
            // once an image has been uploaded, show the uploaded images instead of the capture popup
            if(!mImage_YesOrNo_linsener) {
                Intent intents = new Intent(CardStockInfoActivity.this, CardImgExhibitionActivity.class);
                intents.putExtra("imagePath", path);
                intents.putExtra("product_sns",code);
                intents.putExtra("shop_ids",shopCode);
                startActivityForResult(intents, 2);
            }else {
                View view=View.inflate(CardStockInfoActivity.this,R.layout.cardstock_buttons,null);
                // A full-screen focusable popup; the translucent background is what lets a touch
                // outside the buttons dismiss it.
                popupWindow=new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
                popupWindow.setTouchable(true);
                //设置点击弹窗外隐藏自身
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                TextView camera=view.findViewById(R.id.dialog_shot);
                TextView cancel=view.findViewById(R.id.dialog_qx);
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String[] cameraPermissions = { Manifest.permission.CAMERA };
                        // Asks for the camera permission with request code 1; the listener then
                        // decides between opening the camera and guiding the user to settings.
                        PermissionUtils.requestPermissions(CardStockInfoActivity.this,1,cameraPermissions,new PermissionUtils.OnPermissionListener(){

                            @Override
                            public void onPermissionGranted() {
                                // Even with the permission granted, the helper may report the
                                // camera unusable, in which case the settings dialog is shown
                                // instead.
                                boolean isCameraEnabled = PermissionHelper.isCameraEnable();
                                if (isCameraEnabled) {
                                    // The capture intent is only started while path is null. path
                                    // is set once a photo has been uploaded (onUploadDone).
                                    if (path == null) {
                                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),RESULT_CAMERA_IMAGE);
                                    }
                                 // The popup closes once the camera is usable, even if no capture
                                 // was started because path was already set.
                                 popupWindow.dismiss();
                                } else {
                                    PermissionDialog.showPermissionManagerDialog(CardStockInfoActivity.this,"相机");
                                }
                            }

                            @Override
                            public void onPermissionDenied(String[] permissions, boolean isNeverAsked) {
                                Toast.makeText(CardStockInfoActivity.this, "获取相机权限失败" , Toast.LENGTH_SHORT).show();
                                if(isNeverAsked) {
                                    PermissionDialog.showPermissionManagerDialog(CardStockInfoActivity.this,"相机");
                                }else {
                                    new AlertDialog.Builder(CardStockInfoActivity.this).setTitle("温馨提示")
                                            .setMessage("我们需要相机权限才能正常使用该功能")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PermissionUtils.requestPermissionsAgain(CardStockInfoActivity.this,permissions,1);
                                                }
                                            })
                                            .show();
                                }
                            }

                        });
                    }

                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either the camera or the
        // exhibition screen are ignored.
        if (resultCode != RESULT_OK)
            return;
        // Takes the photo from a file at the result URI if one decodes; otherwise it falls back to
        // the "data" extra bitmap, and gives up with a toast if there are no extras either.
        if(requestCode==RESULT_CAMERA_IMAGE){
            Uri uri = data.getData();
            photo = null;
            if (uri != null) {
                photo = BitmapFactory.decodeFile(uri.getPath());
            }
            if (photo == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    photo = (Bitmap) bundle.get("data");
                } else {
                    Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                    // Photos go in one folder on external storage; mkdir creates only that last
                    // level.
                    String fileSave = Environment.getExternalStorageDirectory() + "/meitian_photos";
                    File f = new File(fileSave);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    cameraFilePath = System.currentTimeMillis() + ".png";
                    file = new File(fileSave, cameraFilePath);
                    fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    Map<String, String> fileParames = new HashMap<String, String>();
                    fileParames.put("product_sn",code);
                    fileParames.put("shop_id",shopCode);
                    // The upload gets the product code and shop id as form fields beside the file,
                    // under the field name from CardConfig.uploadfile.
                    upLoadImage(file, CardConfig.uploadfile, Url.UPLOAD_PHOTO,fileParames);

                    if(mLoadImg){
                        tv_upload_images.setImageBitmap(photo);
                        mLoadImg = false;
                    }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if(requestCode == 2){
             // The exhibition screen returns a local image path, decoded for the preview, and the
             // image URL that will be sent when the card is cancelled.
             imagePaths = data.getStringExtra("imagePaths");
            imageurlc=data.getStringExtra("imageurls");
            tv_upload_images.setImageBitmap(BitmapFactory.decodeFile(imagePaths));
        }
    }
    public void upLoadImage(File file, String FileKey, String url,   Map<String, String> fileParames) {
        // Registers this activity as the listener on the instance returned by getHttp before
        // starting, so progress and completion come back through the callbacks below.
        HttpConnectionUtil httpConnectionUtil = HttpConnectionUtil.getHttp();
        httpConnectionUtil.setOnUploadProcessListener(this);
        httpConnectionUtil.uploadFile(file,FileKey, url, fileParames);
    }

    @Override
    public void onUploadDone(final int responseCode, final String message) {
        // The callbacks are switched to the UI thread before they show toasts or change fields.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardStockInfoActivity.this, "上传完成", Toast.LENGTH_LONG).show();
                // Only responseCode 1 keeps the photo's path, stores the uploaded URL and switches
                // the next upload-area tap to the exhibition screen. The "upload done" toast appears for any code.
                if (responseCode == 1) {
                    // Uses the file field, i.e. the most recently saved photo, so a second capture
                    // before completion would record the newer file.
                    path = file.getPath();
                    mImage_YesOrNo_linsener=false;
                    Gson gson = new Gson();
                    // The message is read as JSON; its data object's imageurl becomes the fallback
                    // URL for the lottery cancel request.
                    CardimgBean uploadBean = gson.fromJson(message, CardimgBean.class);
                    CardimgBean.DataBean dataBean = uploadBean.getData();
                    imageurl = dataBean.getImageurl();
                }
            }
        });
    }

    @Override
    public void onUploadProcess(int uploadSize) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    @Override
    public void initUpload(int fileSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardStockInfoActivity.this, "请等待图片上传完成", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Receives the presenter's reply; message 2 carries the cancellation result as a CardInfoBean.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                CardInfoBean bean= (CardInfoBean) msg.obj;
                Intent intent = new Intent(CardStockInfoActivity.this, CardCheckResultActivity.class);
                if (cardInfoBean != null && bean != null) {
                    CardInfoBean.DataBean bdata = bean.getData();
                    // The result's card name is overridden from the card shown here: the prize
                    // name when is_lottery is "1", else the shown card name if non-empty, else the
                    // response's own name stays.
                    if (bdata != null && cardInfoBean.getData() !=null &&"1".equals(cardInfoBean.getData().getIs_lottery())) {
                        bdata.setCard_name(cardInfoBean.getData().getPrize_name());
                    } else if (bdata != null && cardInfoBean.getData() !=null && !TextUtils.isEmpty(cardInfoBean.getData().getCard_name())) {
                        bdata.setCard_name(cardInfoBean.getData().getCard_name());
                    }
                    bean.setData(bdata);
                }
                intent.putExtra("cardInfoBean", bean);
                startActivity(intent);
                // This screen closes once the result screen starts, so going back does not return
                // to a card that has already been cancelled.
                finishActivity();
            }
        }
    };
}
