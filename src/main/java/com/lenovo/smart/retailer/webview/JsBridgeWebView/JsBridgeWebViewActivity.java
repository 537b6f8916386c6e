/*
 * Hosts a bridged web page and answers four named calls from its script: scanning a code,
 * returning the sign type, starting a payment, and taking and uploading a photo. Scan and photo
 * requests keep the page's callback in one shared field, launch another activity for a result, and
 * finish in onActivityResult, which either posts the scan value back or starts the upload. Before
 * the camera opens, the photo path checks permissions, and open_capture stores a time-named file
 * path in fields that uploadPic reads later. The upload outcome reaches the page as JSON whose
 * imgcode is "200" on success and "100" on any failure. Payment requests go to the presenter built
 * in viewManipulation.
 */
package com.lenovo.smart.retailer.webview.JsBridgeWebView;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.productupload.posa.HttpClient.AsyncHttpClientManage;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.bean.NetCallBack;
import com.lenovo.productupload.posa.bean.UploadImageResult;
import com.lenovo.productupload.posa.contract.JSBridgeContract;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.lenovo.productupload.utils.ToastUtil;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.posa.DateUtils;
import com.lenovo.smart.retailer.page.posa.SignType;
import com.lenovo.smart.retailer.page.posa.UploadPosaBean;
import com.lenovo.smart.retailer.page.posa.listener.POSAContract;
import com.lenovo.smart.retailer.page.posa.listener.POSAPresenter;
import com.lenovo.smart.retailer.page.posa.utils.CommenUtils;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionHelper;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * @description: JsBridge使用页
 */
public class JsBridgeWebViewActivity extends CommonWebActivity implements POSAContract.View {
    private BridgeWebView bridgeWebView;
    /**
     * Callback of the latest scan or upload request; both actions overwrite it, so a result is
     * delivered to whichever of them was stored last.
     */
    private CallBackFunction mFunction;
    private RequestHandle handle;
    /**
     * The directory and name set by open_capture; uploadPic joins them to find the captured file,
     * so they must be set before result code 1000 arrives.
     */
    private String imagename;
    private String dirspath;//文件路径
    private UploadPosaBean mUser;
    private POSAContract.Presenter controller;
    private SignType signType;
    /**
     * Stays -1 until an alipayStart message carries a "from" key.
     */
    private int from = -1;

    @Override
    protected View layoutView() {

        return View.inflate(this, R.layout.activity_js_bridge, null);
    }

    @Override
    protected void viewManipulation() {


        bridgeWebView = findViewById(R.id.webView);
        // Also assigned to the inherited webView field, so the base class works on the same
        // bridged view.
        webView = bridgeWebView;
        webView.loadUrl("https://test.reportsys.example/dist/#/");


        // The launching intent must carry a bundle extra "param" holding a serializable
        // "signType", or this line throws; showPOSAHome and the balance payment both read it.
        signType = (SignType) getIntent().getBundleExtra("param").getSerializable("signType");
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        PermissionUtils.getPermission(this, 3, new Runnable() {
            @Override
            public void run() {
                //权限已被授予
            }
        }, Manifest.permission.CAMERA);

        // One handler instance serves all four names and tells them apart by the action string it
        // receives.
        bridgeWebView.registerHandler("android_obtainqrcode", handler);
        bridgeWebView.registerHandler("showPOSAHome", handler);
        bridgeWebView.registerHandler("alipayStart", handler);
        //页面上传图片获取
        bridgeWebView.registerHandler("android_uploadpictures", handler);

        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the bar keeps its last non-empty title.
                if (!TextUtils.isEmpty(title)) {
                    setBTitle(title);
                }
            }
        });
        controller = new POSAPresenter(this);
    }

    private BridgeHandler handler = new BridgeHandler() {

        @Override
        public void handler(String action, String data, CallBackFunction function) {
            switch (action) {
                case "android_obtainqrcode":
                    //扫码
                    mFunction = function;
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("needBack", true);
                    // The scan screen returns in onActivityResult under request code 0x22 (34),
                    // where the result is passed to mFunction.
                    jumpActivityForResult(ScanActivity.class, mBundle, 0x22);
                    break;
                case "showPOSAHome":
                    // Sends the sign type received at startup back to the page as JSON.
                    function.onCallBack(new Gson().toJson(signType));
                    break;
                case "alipayStart":
                    JSONObject object = JSONObject.parseObject(data);
                    String orderId = object.getString("orderId");
                    if (object.get("from") != null) {
                        // Read only when present, so an earlier value, or -1, survives messages
                        // without "from".
                        from = object.getInteger("from");
                    }
                    // A payMethod of 1 pays by balance using the login id from signType. Any other
                    // value needs a non-empty orderId, and an empty one stops with a toast before
                    // the presenter is called.
                    if (object.getInteger("payMethod") == 1) {
                        controller.payByBalance(orderId, signType.getLoginId());
                        return;
                    } else {
                        if (TextUtils.isEmpty(orderId)) {
                            ToastUtils.getInstance().showShort(JsBridgeWebViewActivity.this, R.string.order_id_lost);
                            return;
                        }
                        controller.getOrderInfo(orderId);
                    }

                    break;
                case "android_uploadpictures":
                    //页面获取图片信息
                    mFunction = function;
                    // The page's JSON supplies shop_id and MachineNo, which getRequestParams adds
                    // to the upload form.
                    mUser = new Gson().fromJson(data, UploadPosaBean.class);
                    getUploadPictures();
                    break;
            }
        }
    };

    private void getUploadPictures() {

        // Below Android 6.0, permissions are granted at install time, so the camera opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Only the camera grant is checked, but the request also asks for storage write
                // access, which open_capture needs afterwards.
                final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // A granted permission is checked again by the helper before use; if the
                        // camera is still unavailable, the user is sent to the permission manager
                        // dialog.
                        if (PermissionHelper.isCameraEnable()) {//判断权限是否真的开启
                            open_capture();
                        } else {
                            PermissionDialog.showPermissionManagerDialog(JsBridgeWebViewActivity.this, "相机");
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        Toast.makeText(JsBridgeWebViewActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                        //如果是被永久拒绝就跳转到应用权限系统设置页面
                        if (alwaysDenied) {
                            PermissionDialog.showPermissionManagerDialog(JsBridgeWebViewActivity.this, "相机");
                        } else {
                            new AlertDialog.Builder(JsBridgeWebViewActivity.this).setTitle("温馨提示")
                                    .setMessage("我们需要相机权限才能正常使用该功能")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Re-requests only the permissions that were denied,
                                            // with the same request code 1.
                                            PermissionUtils.requestPermissionsAgain(JsBridgeWebViewActivity.this, deniedPermissions, 1);
                                        }
                                    }).show();
                        }
                    }
                });
            } else {
                open_capture();
            }
        } else {
            open_capture();
        }
    }

    private void open_capture() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断是否插入SD卡

            // When this returns false, a storage request with code 111 is made and the camera is
            // not started, so the page gets no reply from this attempt.
            boolean hasWritePermission = PermissionUtils.requestWriteSDPermissions(this);
            if (!hasWritePermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            } else {
                dirspath = Environment.getExternalStorageDirectory() + "/productupload/Image/";//文件路径
                File f = new File(dirspath);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // The name is a 14-digit timestamp in yyyyMMddHHmmss form plus ".jpg"; two
                // captures within the same second get the same name.
                imagename = DateUtils.getTimeName("yyyyMMddHHmmss") + ".jpg";

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File file = new File(f, imagename);
                Uri mUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //Android7.0及以上,通过MediaStore插入记录获取Uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    //否则使用Uri.fromFile(file)方法获取Uri
                    mUri = Uri.fromFile(file);
                }
                intent.putExtra("orientation", 0);
                // The camera app writes the full image to this Uri instead of returning a
                // thumbnail, which is why uploadPic reads the file from disk.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                startActivityForResult(intent, 1000);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_external_storage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, so a cancelled scan or capture sends nothing back to the
        // page. super is still called for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x22:
                    //扫码返回
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("result");
                        JsonObject object = new JsonObject();
                        // The page receives, for example, {"QrcodeValue":"abc"} when the scan
                        // result is "abc".
                        object.addProperty("QrcodeValue", result);
                        if (mFunction != null) {
                            mFunction.onCallBack(object.toString());
                        }
                    } else {
                        ToastUtils.getInstance().showShort(this, R.string.qr_swip_fail);
                    }
                    break;
                case 1000:
                    uploadPic();
                    break;
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadPic() {

        // Without a network, the method shows a toast and returns before any callback, so the page
        // gets no imgcode.
        if (!CommenUtils.isNetworkAccess(this)) {
            ToastUtil.showToast(getResources().getString(R.string.net_connect_fail));
            return;
        }

        String path = dirspath + imagename;
        File file = new File(path);
        RequestParams params = getRequestParams(file);
        // A null here means getRequestParams has already reported the error to the page, so the
        // loading indicator is never shown.
        if (params == null) {
            return;
        }
        showLoading();

        final String url = ServiceGenerator.getUrl() + "ApiPOSA/imagesUpload";
        // The request handle is kept in a field, so the request can be cancelled later.
        handle = AsyncHttpClientManage.getInstance().post(url, params, new NetCallBack() {
            @Override
            public void onMySuccess(String responses) {
                try {
                    UploadImageResult result = new Gson().fromJson(responses, UploadImageResult.class);
                    // Any status other than 200, and any parse exception, is reported through
                    // onUploadError with the server's or the exception's message.
                    if (result.getStatus() == 200) {
                        UploadSuccess(result);
                    } else {
                        onUploadError(result.getMessage());
                    }
                } catch (Exception e) {
                    onUploadError(e.getMessage());
                }
            }

            @Override
            public void onMyFailure(String error) {
                onUploadError(error);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                // A cancelled request counts as a failure, so the page still gets imgcode "100".
                onUploadError("取消上传");
            }
        });

    }

    private RequestParams getRequestParams(File file) {
        String shopid = mUser.getShop_id() == null ? "" : mUser.getShop_id();
        String MachineNo = mUser.getMachineNo() == null ? "" : mUser.getMachineNo();
        RequestParams params = new RequestParams();
        try {
            // Adding a missing file throws, which is turned into an upload error and a null
            // return.
            params.put("uploadfile", file);
            params.put("filename", imagename);
            params.put("shop_id", shopid);
            params.put("MachineNo", MachineNo);
        } catch (Exception e) {
            onUploadError(e.getMessage());
            return null;
        }
        return params;
    }


    private void UploadSuccess(UploadImageResult result) {
        String photoUrl = result.getData().getImageurl();
        JsonObject object = new JsonObject();
        object.addProperty("imgcode", "200");
        // Both addresses add size parameters to the same server URL: for a returned "u", the page
        // gets "u?imageView2/0/w/1280/h/2048" and "u?imageView2/0/w/100/h/100".
        object.addProperty("networkphotourl", photoUrl + "?imageView2/0/w/1280/h/2048");
        object.addProperty("localphotourl", photoUrl + "?imageView2/0/w/100/h/100");
        if (mFunction != null) {
            mFunction.onCallBack(object.toString());
        }
    }

    private void onUploadError(String msg) {
        ToastUtil.showToast(msg);
        JsonObject object = new JsonObject();
        object.addProperty("imgcode", "100");
        try {
            // The try/catch means a null mFunction, or a failing callback, only prints a stack
            // trace instead of crashing the activity.
            mFunction.onCallBack(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The POSAContract.View callbacks below have empty bodies, so anything the presenter passes
     * through them leaves the page and the screen unchanged.
     */
    @Override
    public void startNetWork() {

    }

    @Override
    public void balancePaySuccess(BalancePayResult result) {

    }

    @Override
    public void balancePayError(String msg) {

    }

    @Override
    public void alipaySuccess(String order) {

    }

    @Override
    public void alipayError(String msgStr) {

    }

    @Override
    public void setPresenter(JSBridgeContract.Presenter presenter) {

    }
}
