/*
 * A lazily created shared instance that sends multipart POST requests through OkHttpUtils. The
 * params and each header map entry go on the form, and each listed file is attached under one
 * field name. The request then runs with the caller's callback.
 */
package lenovo.com.bbs.presenter;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.okhttp.builder.PostFormBuilder;
import com.lenovo.okhttp.callback.Callback;
import com.lenovo.okhttp.request.RequestParams;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkHttpRequest {
    private static OkHttpRequest request;

    private OkHttpRequest() {
    }

    public static OkHttpRequest getInstance() {
        if (request == null) {
            request = new OkHttpRequest();
        }
        return request;
    }

    public void postFile(String url, String key, List<String> filePaths, String tags, Map<String, String> headers, RequestParams params, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(params);
        if (headers != null) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                postFormBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        try {
            if (filePaths != null && filePaths.size() > 0) {
                for (String filepath : filePaths) {
                    // The file name is the part after the last "/"; for example,
                    // "/sdcard/pics/a.jpg" gives "a.jpg".
                    String[] arr = filepath.split("/");
                    postFormBuilder.addFile(key, arr[arr.length - 1], new File(filepath));
                }
            }
        } catch (Exception e) {
            // An exception while attaching files is only printed; the request is still sent with
            // the files added so far.
            e.printStackTrace();
        }

        if (tags != null) {
            postFormBuilder.tag(tags);
        }

        // The connect, read and write timeouts are each 20000 ms.
        postFormBuilder.build()
                .connTimeOut(20000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(callback);
    }
}
