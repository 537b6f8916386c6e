/*
 * Checks that the file exists and that the network is up before anything is shown. It then builds
 * a token header, plus "active-shop-id" when a shop is given, and always sends shopId as a form
 * field. showLoading runs just before postFile, and hindLoading runs in both callbacks. Success
 * means code "200" with non-empty response JSON, which goes whole to uploadSuccess.
 */
package com.lenovo.retailer.home.app.new_page.web.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.web.view.PhotoReviewView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Sends the review photo as the multipart "file" to the POS upload and hands the whole response
 * JSON to the view; a failed upload is told with a toast and leaves the screen open for a retry.
 */
public class PhotoReviewPresenterImp implements PhotoReviewPresenter {

    private PhotoReviewView view;

    public PhotoReviewPresenterImp(PhotoReviewView view) {
        this.view = view;
    }

    @Override
    public void uploadImgToServer(String filePath, String shopId) {
        // An empty path or missing file returns silently: no loading, no toast.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }
        if (!NetUtils.isConnected(view.getCustomContext())) {
            // Offline shows the no-network toast and returns before showLoading, so no loading is
            // left to hide.
            ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.make_price_tag_no_net_tip);
            return;
        }
        List<String> files = new ArrayList<>();
        files.add(filePath);
        Map<String, String> header = new HashMap<>();
        header.put("token", UserManager.getToken(view.getCustomContext()));
        // The header is added only for a non-empty shopId, but the form field is always sent.
        // Example: shopId null gives no header and shopId=""; "S01" gives both.
        if (!TextUtils.isEmpty(shopId)) {
            header.put("active-shop-id", shopId);
        }
        RequestParams params = new RequestParams();
        params.put("shopId", shopId == null ? "" : shopId);
        view.showLoading();
        OkHttpRequest.getInstance().postFile(view.getCustomContext(), Constants.getServer(), Api.posUploadFile, "file", files, "photoReview", header, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Loading is hidden before the result is checked, so it ends on every answer.
                view.hindLoading();
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getJson())) {
                    // The full response JSON is passed, not its data field.
                    view.uploadSuccess(resultBean.getJson());
                } else {
                    ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.app_submit_fail_hint);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                // An error leaves the screen as it was after the toast; nothing is sent to the
                // view.
                ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.app_submit_fail_hint);
            }
        });
    }
}
