/*
 * Turns a list of image paths into uploaded images and hands them back through one listener call.
 * Paths starting with "http" count as already uploaded. Each other path is compressed
 * asynchronously, its entry is repointed at the compressed file, and that file is posted to the
 * server's upload endpoint. All entries share one list, and each callback updates only its own
 * index before scanning the list. The callback that finds every entry flagged invokes onSuccess.
 */
package lenovo.com.bbs.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lenovo.com.bbs.bean.ImgBean;
import lenovo.com.bbs.bean.ImgUploadBean;
import lenovo.com.bbs.bean.UserBean;
import lenovo.com.bbs.data.BBSConstant;
import lenovo.com.bbs.utils.ImgCompress;

import okhttp3.Call;

public class ImagePresenter {

    public static void compressImg(Context context, List<String> imgs, ImgUploadListener imgUploadListener) {
        List<ImgBean> imgBeans = new ArrayList<>();
        int uploadedCount = 0;
        for (String imgPath : imgs) {
            ImgBean imgBean = new ImgBean(imgPath, "");
            if (imgPath.startsWith("http")) {
                uploadedCount++;
                imgBean.setUpload(true);
                imgBean.setUrl(imgPath);
            }
            imgBeans.add(imgBean);

        }
        List<ImgBean> synImgBeans = Collections.synchronizedList(imgBeans);
        // If every path is remote, including an empty list where 0 equals 0, the listener is
        // called at once on the caller's thread.
        if (uploadedCount == synImgBeans.size()) {
            imgUploadListener.onSuccess(synImgBeans);
        } else {
            for (int i = 0; i < imgBeans.size(); i++) {
                String imgPath = imgBeans.get(i).getNative_path();
                if (!imgBeans.get(i).isUpload()) {
                    // A copy of i is needed because the lambda can capture only an effectively
                    // final local; it fixes which entry this callback updates.
                    int index = i;
                    ImgCompress.imgCompress(context, imgPath, path -> {
                        // The entry's path now names the compressed file, so uploadImg sends that
                        // file rather than the original.
                        synImgBeans.get(index).setNative_path(path.getAbsolutePath());
                        uploadImg(context, synImgBeans, imgUploadListener, index);
                    });
                }
            }
        }
    }


    /**
     * Sends the file at the entry's current path as form field "file". Headers are built from the
     * stored user's token, and the path is used as the request tag.
     */
    private static synchronized void uploadImg(Context context, List<ImgBean> imgBeans, ImgUploadListener imgUploadListener, int index) {

        String imgPath = imgBeans.get(index).getNative_path();
        List<String> list = new ArrayList<>();
        list.add(imgPath);
        UserBean userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", context), UserBean.class);
        HeaderParams header = new HeaderParams(userBean.getToken(), context);
        RequestParams requestParams = new RequestParams();
        OkHttpRequest.getInstance().postFile(BBSConstant.getServerAddress() + "api/upload", "file", list, imgPath, header, requestParams, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("ImagePresenter", "error");
                // Flagging the failed entry lets the completion scan below still reach true.
                imgBeans.get(index).setUpload(true);
                boolean finish = true;
                for (ImgBean imgBean : imgBeans) {
                    if (!imgBean.isUpload()) {
                        finish = false;
                        break;
                    }
                }
                if (finish) {
                    imgUploadListener.onSuccess(imgBeans);
                }
            }

            @Override
            public void onResponse(String s) {
                // An empty body, a non-200 code or an empty detail list is a failed upload: as in
                // onError, the entry still counts as finished and keeps url "".
                if (!TextUtils.isEmpty(s)) {
                    Log.i("ImagePresenter", "s: " + s);
                    ImgUploadBean uploadResult = GsonUtils.getBean(s, ImgUploadBean.class);
                    // Success needs code 200 and at least one detail; only the first detail's
                    // download URL is kept.
                    if (uploadResult.getCode() == 200 && uploadResult.getDetail().size() > 0) {
                        imgBeans.get(index).setUrl(uploadResult.getDetail().get(0).getDownloadUrl());
                        imgBeans.get(index).setUpload(true);
                    } else {
                        Log.i("ImagePresenter", "s:  not 200： " + s);
                        imgBeans.get(index).setUpload(true);
                    }
                    boolean finish = true;
                    for (ImgBean imgBean : imgBeans) {
                        if (!imgBean.isUpload()) {
                            finish = false;
                            break;
                        }
                    }
                    if (finish) {
                        imgUploadListener.onSuccess(imgBeans);
                    }
                } else {
                    // An empty body takes the failure path with null arguments, which onError does
                    // not read.
                    onError(null, null);
                }
            }
        });
    }

    /**
     * The single callback also receives entries whose upload failed; those keep an empty url.
     */
    public interface ImgUploadListener {
        void onSuccess(List<ImgBean> imgBeans);
    }
}
