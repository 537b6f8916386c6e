/*
 * Turns the view's selected products into price-tag images saved on the device. generate sends the
 * selection as JSON to the preview API, expects a list of image URLs back, and wraps each URL in a
 * PriceTagPreviewPicBean. downloadOriginPics then fetches every image into a retailer folder on
 * external storage, records its local path on the bean and asks the gallery to scan it. The view's
 * generated method runs once the count of finished downloads reaches the number of URLs; failures
 * end in error code 2 with a toast.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.retailer.home.app.new_page.main.epricetag.view.IPriceTagPreviewView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 价签预览界面 Presenter
 */
public class PriceTagPreviewPresenterImpl implements IPriceTagPreviewPresenter {

    private IPriceTagPreviewView priceTagPreviewView;

    /**
     * Taken from the view once, in the constructor. Download callbacks cast it to Activity, so the
     * view must supply an Activity context.
     */
    private Context mContext;

    public PriceTagPreviewPresenterImpl(IPriceTagPreviewView priceTagPreviewView) {
        this.priceTagPreviewView = priceTagPreviewView;
        mContext = priceTagPreviewView.getCustomContext();
    }

    @Override
    public void generate() {
        // 错误类型：0 无网络，1 无数据，2 请求出错
        if (!NetUtils.isConnected(priceTagPreviewView.getCustomContext())) {
            priceTagPreviewView.error(0);
            return;
        }
        RequestParams requestParams = new RequestParams();
        // The whole selection travels as one JSON string in the requestBody parameter.
        requestParams.put("requestBody", GsonUtils.toJson(priceTagPreviewView.getSelectedProductList()));
        OkHttpRequest.getInstance().execute(priceTagPreviewView.getCustomContext(), "https://api.retailcloud.example/pcsd-retailhome-app/assistantApp/", Api.PRICE_TAG_PREVIEW, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    // Each element of data is parsed as a plain string URL. An empty or unparsable
                    // list becomes error code 1.
                    List<String> beanList = GsonUtils.getBeanList(resultBean.getData(), String.class);
                    if (beanList != null && beanList.size() > 0) {
                        List<PriceTagPreviewPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < beanList.size(); i++) {
                            PriceTagPreviewPicBean previewPicBean = new PriceTagPreviewPicBean();
                            previewPicBean.setUrl(beanList.get(i));
                            picList.add(previewPicBean);
                        }
                        downloadOriginPics(picList);
                    } else {
                        priceTagPreviewView.error(1);
                    }
                } else {
                    priceTagPreviewView.error(2);
                    ToastUtils.getInstance().showShort(priceTagPreviewView.getCustomContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                priceTagPreviewView.error(2);
                ToastUtils.getInstance().showShort(priceTagPreviewView.getCustomContext(), R.string.data_error);
            }
        });
    }

    private String getNameFromUrl(String url) {
        // Returns the text after the last slash: for a/b/tag.png it returns tag.png. A URL with no
        // slash comes back whole, because lastIndexOf gives -1 and the substring starts at 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 下载原图到本地并记录本地路径
     *
     * @param list
     */
    private void downloadOriginPics(final List<PriceTagPreviewPicBean> list) {
        final String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "retailer";
        File destDir = new File(storePath);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals. It counts successful downloads only.
        final int[] saveNum = {0};
        for (int i = 0; i < list.size(); i++) {
            final String url = list.get(i).getUrl();
            if (TextUtils.isEmpty(url)) {
                priceTagPreviewView.error(2);
                ToastUtils.getInstance().showShort(mContext, R.string.data_error);
                // Stops any further downloads from starting. Those already started keep running,
                // but the success count can no longer reach the list size, so generated is not
                // called.
                break;
            } else {
                // Captured so each completion writes the local path to its own bean, which keeps
                // results in server order even when downloads finish out of order.
                final int index = i;
                OkHttpRequest.getInstance().download(mContext, url, null, storePath, new OkHttpService.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        String filename = getNameFromUrl(url);
                        // The local path is rebuilt from the store folder and the URL's last
                        // segment, the same name the gallery scan is given.
                        String path = storePath + "/" + filename;
                        list.get(index).setLocalPath(path);
                        ImgUtils.notifyGalleryScan(mContext, new File(storePath, filename));
                        saveNum[0]++;
                        // Only the download that brings the count up to the list size posts
                        // generated, and it does so on the UI thread. Example: three URLs trigger
                        // generated after the third success; one failure leaves the count at two,
                        // and only the error path runs.
                        if (saveNum[0] == list.size()) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    priceTagPreviewView.generated(list);

                                }
                            });
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                priceTagPreviewView.error(2);
                                ToastUtils.getInstance().showShort(mContext, R.string.data_error);

                            }
                        });
                    }
                });
            }
        }
    }
}
