/*
 * Turns the view's selected products into price-tag images and saves them locally. generate posts
 * the selection as JSON to PRICE_TAG_PREVIEW and wraps each returned URL in a
 * PriceTagPreviewPicBean. downloadOriginPics then fetches every image into the retailer folder of
 * external storage, records its local path and asks the gallery to scan it. The view gets
 * generated with the full list only after every download succeeds; offline, empty or failed
 * results go to error with code 0, 1 or 2.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.page.epricetag.view.IPriceTagPreviewView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PriceTagPreviewPresenterImpl implements IPriceTagPreviewPresenter {
    private IPriceTagPreviewView priceTagPreviewView;
    private Context mContext;

    public PriceTagPreviewPresenterImpl(IPriceTagPreviewView priceTagPreviewView) {
        this.priceTagPreviewView = priceTagPreviewView;
        // Taken once from the view. The download callbacks cast it to Activity to reach
        // runOnUiThread, so the view must supply an Activity.
        mContext = priceTagPreviewView.getCustomContext();
    }

    @Override
    public void generate() {
        if (!NetUtils.isConnected(priceTagPreviewView.getCustomContext())) {
            priceTagPreviewView.error(0);
            return;
        }
        OkHttpRequest okHttpRequest = OkHttpRequest.getInstance();
        RequestParams params = new RequestParams();
        // The whole selection travels as one JSON string under the requestBody parameter.
        params.put("requestBody", GsonUtils.toJson(priceTagPreviewView.getSelectedProductList()));
        okHttpRequest.execute(priceTagPreviewView.getCustomContext(), "https://api.retailer.example/pcsd-retailhome-app/assistantApp/", Api.PRICE_TAG_PREVIEW, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")) {
                    // Response data is read as a JSON array of image URL strings.
                    List<String> list = GsonUtils.getBeanList(resultBean.getData(), String.class);
                    if (list != null && list.size() > 0) {
                        List<PriceTagPreviewPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            PriceTagPreviewPicBean pricepicbean = new PriceTagPreviewPicBean();
                            pricepicbean.setUrl(list.get(i));
                            picList.add(pricepicbean);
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

    /**
     * 根据图片地址，截取出图片名称
     *
     * @param url 图片地址
     * @return 图片名称
     */
    private String getNameFromUrl(String url) {
        // Keeps the text after the last slash, e.g. files/tags/a1.png gives a1.png. A URL with no
        // slash is returned whole, because lastIndexOf gives -1 and the substring starts at 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private void downloadOriginPics(List<PriceTagPreviewPicBean> list) {
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "retailer";
        File file = new File(storePath);
        // mkdir creates only this last folder level.
        if (!file.exists()) {
            file.mkdir();
        }
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals yet must share one success count.
        int[] saveNum = {0};
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i).getUrl();
            // An empty URL reports error 2 and stops further downloads from starting. Downloads
            // already started still run, but the count can no longer reach list.size(), so
            // generated is never called.
            if (TextUtils.isEmpty(url)) {
                priceTagPreviewView.error(2);
                ToastUtils.getInstance().showShort(mContext, R.string.data_error);
                break;
            }
            // Final copy of the index for the listener, which fills in the matching bean.
            int finalI = i;
            OkHttpRequest.getInstance().download(mContext, url, null, storePath, new OkHttpService.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    String name = getNameFromUrl(url);
                    // The local path is built from storePath and the URL's last segment, the same
                    // name used for the gallery scan below.
                    String localPath = storePath + "/" + name;
                    //将本地下载的图片路径添加到PriceTagPreviewPicBean中
                    list.get(finalI).setLocalPath(localPath);

                    File f = new File(storePath, name);
                    //图库扫描
                    ImgUtils.notifyGalleryScan(mContext, f);

                    saveNum[0]++;
                    // Only the success that brings the count to list.size() hands the list to the
                    // view, on the UI thread; e.g. three URLs need three successes.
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

                // Each failed image reports error 2 and a toast on the UI thread. The success
                // count then stays short, so generated never follows.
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
