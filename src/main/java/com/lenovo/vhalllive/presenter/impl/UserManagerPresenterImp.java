/*
 * Serves two user calls for the view: fetching an access token through UserManagerModelImp, and
 * registering an account with a signed form POST sent directly through OkHttp. A fetched token is
 * written into the shared PelvadorApplication.param object, where other code that reads it will
 * see it, before the view is told of success. Registration builds its parameters, signs that same
 * map with StringUtils, then turns every entry, the signature included, into a form field. A
 * failure in either path reports code 0 to the BaseView.
 */
package com.lenovo.vhalllive.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.util.base.BaseView;
import com.lenovo.vhalllive.PelvadorApplication;
import com.lenovo.vhalllive.bean.AccessTokenBean;
import com.lenovo.vhalllive.model.UserManagerModel;
import com.lenovo.vhalllive.model.impl.UserManagerModelImp;
import com.lenovo.vhalllive.presenter.RequestCallback;
import com.lenovo.vhalllive.presenter.UserManagerPresenter;
import com.lenovo.vhalllive.utils.CodeStatus;
import com.lenovo.vhalllive.utils.StringUtils;
import com.pelvador.datareport.Utils.OkHttpUtils;
import com.pelvador.uilibs.Param;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserManagerPresenterImp implements UserManagerPresenter {

    private UserManagerModel userManagerModel;
    private BaseView baseView;

    public UserManagerPresenterImp(BaseView baseView) {
        this.baseView = baseView;
        userManagerModel = new UserManagerModelImp();
    }

    @Override
    public void getAccessToken() {
        userManagerModel.getAccessToken(AccessTokenBean.class, new RequestCallback<AccessTokenBean>() {
            @Override
            public void onResponse(AccessTokenBean accessTokenBean) {
                // param is a shared static object, so its fields are overwritten on every
                // successful token response; only broToken comes from the response, the ids and
                // key are fixed values.
                Param param = PelvadorApplication.param;
                param.broId = "351350003";
                param.broToken = accessTokenBean.getAccessToken();
                param.key = "BROADCAST_KEY_PLACEHOLDER";
                param.watchId = "351350003";
                baseView.showResult(CodeStatus.REQUEST_SUCCESS, null);
            }

            @Override
            public void onError() {
                baseView.showResult(0, null);
            }
        });
    }

    /**
     * 注册微吼正则号，参数附带签名
     *
     * @param mid      用户 id
     * @param password 密码
     */
    @Override
    public void registerPelvaDor(String mid, String password) {

        OkHttpClient client = OkHttpUtils.getOkHttpClient();

        Map<String, Object> pamaras = new HashMap<>();
        pamaras.put("auth_type", "2");
        pamaras.put("app_key", "APP_KEY_PLACEHOLDER");
        // signed_at is milliseconds since the epoch at call time and is part of the signed string,
        // so the signature differs on every call.
        pamaras.put("signed_at", System.currentTimeMillis());
        pamaras.put("third_user_id", mid);
        pamaras.put("pass", password);

        // The map is signed before "sign" is added, so the signature covers only the five request
        // fields; if the signature comes back empty, the form is sent without a sign field.
        String sign = StringUtils.getInstance().getSignByParam(pamaras);
        if (!TextUtils.isEmpty(sign))
            pamaras.put("sign", sign);
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keySet = pamaras.keySet();
        for (String name : keySet) {
            // Each value goes through toString(), so a null mid or password, which HashMap
            // accepts, throws NullPointerException here before any request is made.
            builder.add(name, pamaras.get(name).toString());
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://e.pelvador.com/api/vhallapi/v2/user/register")
                .post(requestBody)
                .build();

        // enqueue runs the request on OkHttp's own threads and calls back there, not on the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reported on the main thread, as the other requests' results are.
                new Handler(Looper.getMainLooper()).post(() -> baseView.showResult(0, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is not read; closing the response releases its connection.
                response.close();
            }
        });
    }

}
