/*
 * Extends the bridge screen with payment, QR scan and photo upload handlers. handler stores the
 * page's reply function and lets the base class handle its own names. It then serves the SignType
 * info, starts balance or Alipay payment through POSAPresenter, opens the scanner, or takes a
 * photo after camera and storage permission checks. Results come back later through presenter
 * callbacks, a main-thread Handler for the Alipay result, onActivityResult and the upload
 * callback, and the successful paths send JSON through the last stored function. A connectivity
 * receiver cancels a running upload when the network drops.
 */
package com.lenovo.productupload.posa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.productupload.R;
import com.lenovo.productupload.jsbridge.CallBackFunction;
import com.lenovo.productupload.posa.HttpClient.AsyncHttpClientManage;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.bean.NetCallBack;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.posa.bean.UploadImageResult;
import com.lenovo.productupload.posa.bean.UploadPosaBean;
import com.lenovo.productupload.posa.contract.POSAContract;
import com.lenovo.productupload.posa.contract.POSAPresenter;
import com.lenovo.productupload.posa.pay.PayResult;
import com.lenovo.productupload.receiver.NetConnectReceiver;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.lenovo.productupload.utils.CommenUtils;
import com.lenovo.productupload.utils.DateUtils;
import com.lenovo.productupload.utils.PermissionUtils;
import com.lenovo.productupload.utils.ToastUtil;
import com.lenovo.productupload.utils.ViewUtil;
import com.lenovo.productupload.zxing.MipcaActivityCapture;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Map;

public class POSAActivity extends JSBridgeActivity implements POSAContract.View,NetConnectReceiver.NetConnectLinstener{

    /**
     * Order-page value sent back after payment: -1 until an alipayStart message supplies "from"; a
     * later message whose "from" is null keeps the previous value.
     */
    int from=-1;

    @Override
    protected void setWidget() {
        super.setWidget();
        // Sets an OK result with an empty "result" extra up front, so the caller receives it if
        // the activity simply closes.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("result", "");
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        controller = new POSAPresenter(POSAActivity.this);

        initReceiver();
        // These registrations use the web view configured in super.setWidget(), so they must
        // follow that call.
        webView.registerHandler("showPOSAHome", this);//首页POSAHome
        webView.registerHandler("alipayStart", this);//支付宝支付alipayStart
        //扫描二维码
        webView.registerHandler("android_obtainqrcode",this);
        webView.registerHandler("android_uploadpictures",this);

        // Sent as JSON for showPOSAHome; if the extra is missing this is null and Gson writes the
        // string "null".
        item = (SignType) getIntent().getSerializableExtra("item");
        // Replaces the web view's chrome client so the title bar follows each page title, skipping
        // empty titles.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //设置标题
                if(!TextUtils.isEmpty(title))
                    tvTitle.setText(title);
            }
        });
    }

    SignType item;
    private NetConnectReceiver connReceiver;
    private POSAContract.Presenter controller;
    /**
     * Shop and machine data for the next upload, parsed from the android_uploadpictures message
     * and kept across activity recreation.
     */
    private UploadPosaBean mUser;

    @Override
    public void handler(String name, String data, CallBackFunction function) {
        // Kept in a field because replies come later from the payment, scan and upload flows; each
        // new bridge call overwrites it.
        this.function = function;
        // Base-class cases run first, and every name also reaches this switch.
        super.handler(name, data, function);
        switch (name) {
            case "showPOSAHome":
                String s = new Gson().toJson(item);
                Logger.i("info:"+s);
                function.onCallBack(s);
                break;
            case "alipayStart":
                Logger.i("return data:"+data);
                // Example: {"orderId":"A1","from":3,"payMethod":1} sets from to 3 and pays by
                // balance before orderId is even checked; any other payMethod needs a non-empty
                // orderId and then asks the presenter for order info.
                JSONObject jsonObject = JSON.parseObject(data);
                String orderId = jsonObject.getString("orderId");
                //from 有可能送null过来，所以需要做些处理
                if(jsonObject.get("from")!=null){
                    from = jsonObject.getInteger("from");
                }

                if(jsonObject.getInteger("payMethod").intValue() == 1){
                    controller.payByBalance(orderId, item.getLoginId());
                    return;
                }

                if(TextUtils.isEmpty(orderId)){
                    ToastUtil.showToast(R.string.order_id_lost);
                    return;
                }

                controller.getOrderInfo(orderId);

                break;
            case "android_obtainqrcode":
                getObtainQrCode();
                break;
            case "android_uploadpictures":
                 mUser = new Gson().fromJson(data, UploadPosaBean.class);
                getUploadPictures();
                break;

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 put there, hence the unchecked cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Logger.i("订单信息：" + resultInfo);

                    String resultStatus = payResult.getResultStatus();
                    dismissLoading();
                    goToOrderPageUrl(resultStatus, from);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Example: status "6001" sends {"from":"2"} and "9000" sends {"from":"4"}; any other status
     * sends the from passed in, such as -1 if no alipayStart carried one.
     */
    private void goToOrderPageUrl(String resultStatus,int from){

        if(resultStatus.equals("6001")){
            from =2;
        }else if(TextUtils.equals(resultStatus, "9000")){
            from = 4;
        }
        String str = "{\"from\":\""+from+"\"}";

        function.onCallBack(str);

    }

    /**
     * 支付宝支付业务
     */
    public void payV2(final String info) {
        // The result map is posted to mHandler rather than used here because this runs off the
        // main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(POSAActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Logger.i(result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initReceiver in setWidget; the base class unregisters its own receiver in
        // super.onDestroy().
        unregisterReceiver(connReceiver);
    }

    @Override
    public void startNetWork() {
        showLoading();
    }

    @Override
    public void alipayError(String errmsg) {
        dismissLoading();
        ToastUtil.showToast(errmsg);
    }

    @Override
    public void alipaySuccess(String result) {
        Log.e("xing",result);
            dismissLoading();
            // The presenter's result string is passed as the order info for payV2.
            payV2(result);
    }

    @Override
    public void balancePaySuccess(BalancePayResult result) {
        dismissLoading();
        // Balance payment is reported like the "9000" status, so the page receives {"from":"4"}.
        goToOrderPageUrl("9000",4);

    }

    @Override
    public void balancePayError(String errmsg) {
        dismissLoading();

        ViewUtil.showContentDialog(POSAActivity.this,errmsg);
    }

    /**
     * On Android 6 and later a missing camera permission is requested with code 113, and
     * onRequestPermissionsResult opens the scanner once granted; otherwise the scanner opens at
     * once with request code 0x16, handled in onActivityResult.
     */
    private void getObtainQrCode(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(POSAActivity.this, Manifest.permission.CAMERA);
            // 检查该权限是否已经获取
            if (check != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(POSAActivity.this, new String[]{Manifest.permission.CAMERA}, 113);
            } else {
                MipcaActivityCapture.openMipcapActivity(POSAActivity.this, 0x16);
            }
        } else {
            MipcaActivityCapture.openMipcapActivity(POSAActivity.this, 0x16);
        }
    }

    /**
     * Same pattern as getObtainQrCode, with permission code 114 and open_capture as the target.
     */
    private void getUploadPictures(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(POSAActivity.this, Manifest.permission.CAMERA);
            // 检查该权限是否已经获取
            if (check != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(POSAActivity.this, new String[]{Manifest.permission.CAMERA}, 114);
            } else {
                open_capture();
            }
        } else {
            open_capture();
        }

    }
    /**
     * Needs mounted external storage; when PermissionUtils.requestWriteSDPermissions returns false
     * it requests write permission with code 111 and stops, and the result for 111 goes to the
     * superclass, not back here.
     */
    private void open_capture() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
           if (!PermissionUtils.requestWriteSDPermissions(this)){
               ActivityCompat.requestPermissions(this,
                       new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                       111);
           }else {
        // dirspath and imagename live in fields, saved in onSaveInstanceState, because uploadPic
        // rebuilds the file path from them after the camera returns.
        dirspath = Environment.getExternalStorageDirectory()
                    + "/productupload/Image/";
            File dir = new File(dirspath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            imagename = DateUtils.getTimeName("yyyyMMddHHmmss") + ".jpg";
            // 调用相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(dir, imagename);
            Uri uri ;
            // From Android 7 the camera app must get a content URI from the app's FileProvider
            // (authority is the package name plus ".fileprovider"); older versions use a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_CAMERA_PICTURE);
        }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_external_storage),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * SDK_PAY_FLAG tags the payment message for mHandler; TAKE_CAMERA_PICTURE is the request code
     * for the camera intent.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int TAKE_CAMERA_PICTURE = 1000;
    private  String dirspath;
    private CallBackFunction function;
    /**
     * Handle of the running upload, used to cancel it from the loading dialog's key listener or
     * when the network drops.
     */
    private RequestHandle handle;
    private String imagename;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dirspath", dirspath);
        outState.putString("imagename", imagename);
        if (mUser != null) {
            outState.putString("mUser", new Gson().toJson(mUser));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        dirspath = savedInstanceState.getString("dirspath");
        imagename = savedInstanceState.getString("imagename");
        String user = savedInstanceState.getString("mUser");
        if (user != null) {
            mUser = new Gson().fromJson(user, UploadPosaBean.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or scanner sends nothing back to the
        // page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_CAMERA_PICTURE: {
                   //处理 摄像头返回数据
                    uploadPic();
                    break;
                }
                case 0x16: {
                    // The scanner returns its text in the "result" extra, sent to the page as
                    // {"QrcodeValue": code}; a missing bundle shows a failure toast instead.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String code = bundle.getString("result");
                        JsonObject json = new JsonObject();
                        json.addProperty("QrcodeValue",code);
                        function.onCallBack(json.toString());

                    }else {
                        ToastUtil.showToastLong(R.string.qr_swip_fail);
                    }
                    break;
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    private void uploadPic() {
        // Offline it toasts and returns without sending any imgcode to the page.
        if (!CommenUtils.isNetworkAccess(POSAActivity.this)) {
            ToastUtil.showToast(getResources().getString(R.string.net_connect_fail));
            return;
        }
        showLoading();
        // Path is dirspath plus imagename, as set in open_capture or restored after recreation.
        File file = new File(dirspath + imagename);

        RequestParams params = getRequestParams(file);
        // Null means getRequestParams already reported the error through onUploadError, which also
        // hid the loading shown above.
        if (params == null) {
            return;
        }
        String url = ServiceGenerator.getUrl()+"ApiPOSA/imagesUpload";
        handle = AsyncHttpClientManage.getInstance().post(url, params, new NetCallBack() {
            @Override
            public void onMySuccess(String body) {
                try {
                    Gson gson = new Gson();
                    UploadImageResult upImageResult = gson.fromJson(body, UploadImageResult.class);

                    // Status 200 means success; any other status or a parse error becomes imgcode
                    // 100 through onUploadError.
                    if (upImageResult.getStatus() == 200) {
                        UploadSuccess(upImageResult);
                    } else {
                        onUploadError(upImageResult.getMessage());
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
                onUploadError("取消上传");
            }
        });
        // Any key event reaching progressDialog hides loading and cancels the upload; returning
        // false leaves the key to its default handling.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissLoading();
                if (handle != null) {
                    handle.cancel(true);
                }
                return false;
            }
        });

    }


    private RequestParams getRequestParams(File file) {
        // A null shop_id or MachineNo becomes an empty string, so both fields are sent as strings.
        String shop_id = (mUser.getShop_id() == null) ? "" : mUser.getShop_id();
        String MachineNo = (mUser.getMachineNo() == null) ? "" : mUser.getMachineNo();
        RequestParams params = new RequestParams();
        try {
            //上传图片相关信息
            params.put("uploadfile", file);
            params.put("filename", imagename);
            params.put("shop_id", shop_id);
            params.put("MachineNo", MachineNo);
        } catch (Exception e) {
            Logger.e(e.toString());
            onUploadError(e.getMessage());
            return null;
        }
        return params;
    }

    private void UploadSuccess(UploadImageResult upImageResult) {
        final String imageurl;

        String networkphotourl = null;
        String localphotourl = null;

        imageurl = upImageResult.getData().getImageurl();
        JsonObject json = new JsonObject();
        Logger.e("200");
        json.addProperty("imgcode", "200");
        // Example: imageurl "u" gives networkphotourl "u?imageView2/0/w/1280/h/2048" and
        // localphotourl "u?imageView2/0/w/100/h/100"; a null imageurl gives empty strings for
        // both.
        networkphotourl = (imageurl == null) ? "" : imageurl + "?imageView2/0/w/1280/h/2048";
        json.addProperty("networkphotourl", networkphotourl);
        localphotourl = (imageurl == null) ? "" : imageurl + "?imageView2/0/w/100/h/100";
        json.addProperty("localphotourl", localphotourl);
        if (function != null) {
            function.onCallBack(json.toString());
        }
        dismissLoading();
    }

    /**
     * Sends {"imgcode":"100"} to the page; the catch also covers a null function.
     */
    private void onUploadError(String errmsg) {
        dismissLoading();

        ToastUtil.showToast(errmsg);
        JsonObject json = new JsonObject();
        json.addProperty("imgcode", "100");

        try {
            function.onCallBack(json.toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 113 and 114 match getObtainQrCode and getUploadPictures; a denial does nothing
        // further, and other codes, 111 among them, go to the superclass.
        if (requestCode == 113) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MipcaActivityCapture.openMipcapActivity(POSAActivity.this, 0x16); //权限已经被授予，在这里开始打开摄像头
            }
        } else if(requestCode == 114) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                open_capture();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions,grantResults);
        }
    }
    private void initReceiver() {

        // Passes this activity as listener, so connectivity broadcasts end up in onNetChanged
        // below.
        connReceiver = new NetConnectReceiver((NetConnectReceiver.NetConnectLinstener)POSAActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connReceiver, filter);
    }

    @Override
    public void onNetChanged(boolean isConnected) {
        if (!isConnected) {
            // Losing the network always hides loading, even when no upload is running.
            dismissLoading();
            // Imgcode 100 is sent only when an upload is in progress.
            if(handle!=null && !handle.isFinished()) {
                handle.cancel(true);
                onUploadError(getResources().getString(R.string.net_connect_fail));
            }

        }
    }
}
