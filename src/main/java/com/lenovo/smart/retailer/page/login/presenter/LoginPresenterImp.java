/*
 * Checks the login form through a LoginView and fetches fresh tokens with OkHttp. login tests, in
 * order, an empty username, the mobile format in mode 0, an empty password and the network; each
 * failure shows a toast, calls loginFail and returns. Both refresh methods GET the server address
 * plus the REFRESH_TOKEN path with the current token appended, and they treat a 200 body as the
 * new token after changing every '-' to '_'. refreshSysToken blocks its caller. refreshToken runs
 * the request on its own thread and posts the outcome to the main looper.
 */
package com.lenovo.smart.retailer.page.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.login.view.LoginView;
import com.lenovo.smart.retailer.page.login.view.TokenView;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.StringUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginPresenterImp implements LoginPresenter {

    /**
     * Only login uses it; the no-arg constructor leaves it null, so such an instance supports just
     * the refresh methods.
     */
    private LoginView loginView;

    public LoginPresenterImp() {

    }

    public LoginPresenterImp(LoginView view) {
        loginView = view;
    }


    @Override
    public void login() {

        String username = loginView.getUserName();
        String password = loginView.getPassword();

        if (TextUtils.isEmpty(username)) {
            // The empty-username message depends on the mode: position 1 gets the AD message, and
            // any other position gets the mobile one.
            if (loginView.getPosition() == 1) {
                ToastUtils.getInstance().showShort(loginView.getCustomContext(), R.string.login_ad_empty);
            } else {
                ToastUtils.getInstance().showShort(loginView.getCustomContext(), R.string.login_mobile_empty);
            }
            loginView.loginFail();
            return;
        }

        // The format check applies only at position 0, so an IT code passes with any non-empty
        // text.
        if (!StringUtils.isMobile(username) && (loginView.getPosition() == 0)) {
            ToastUtils.getInstance().showShort(loginView.getCustomContext(), R.string.login_mobile_format_error);
            loginView.loginFail();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.getInstance().showShort(loginView.getCustomContext(), R.string.login_password_empty);
            loginView.loginFail();
            return;
        }

        if (!NetUtils.isConnected(loginView.getCustomContext())) {
            ToastUtils.getInstance().showShort(loginView.getCustomContext(), R.string.no_netword_tip);
            loginView.loginFail();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("loginId", username);
        params.put("password", password);
        params.put("platformId", loginView.getPlatform());
    }

    /**
     * 获取新的token, 方法同步锁
     *
     * @param context
     * @return
     */
    @Override
    public synchronized String refreshSysToken(Context context) {
        // synchronized makes concurrent callers wait, so only one refresh request runs at a time.
        String token = AuthKeyGenerate.generate(context, "YOUR_AUTH_APP_KEY");
        // Reads the second dot-separated part of the token as epoch milliseconds and refreshes
        // only when it is older than 30 minutes (1,800,000 ms). For example, a part of 1000000
        // with a current time of 2900000 gives 1,900,000, so a refresh runs. A token with no
        // second part, or a non-numeric one, throws instead.
        if (!TextUtils.isEmpty(token) && (System.currentTimeMillis() - Long.parseLong(token.split("\\.")[1])) > 30 * 60 * 1000) {
            String TOKEN_REFRESH_PATH = Api.REFRESH_TOKEN.getOpt();
            String url = Constants.getServer() + TOKEN_REFRESH_PATH + UserManager.getToken(context);
            // 构建 Client
            OkHttpClient client = new OkHttpClient();
            // 构建 request
            Request request = new Request.Builder().url(url).build();
            try {
                // execute() blocks the calling thread, and Android forbids network calls on the
                // main thread, so callers must use a worker thread.
                Response response = client.newCall(request).execute();
                if (response.code() == 200) {
                    // Only a 200 response yields a token; any other code, and any IOException,
                    // ends in a null return.
                    return response.body().string().replace("-", "_");
                }
                response.close();
            } catch (IOException e) {
                return null;
            }
        }
        // null also means the token was not yet 30 minutes old, or was empty, so no request was
        // made.
        return null;
    }


    /**
     * Exchanges the stored token for a fresh one off the main thread, keeps it with the login data,
     * and tells the view on the main thread: refreshSuccess, or refreshFail when the server refuses
     * the token or cannot be reached.
     */
    @Override
    public void refreshToken(final Context context, final TokenView tokenView) {
        // Bound to the main looper so that the TokenView callbacks run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = null;
                String url = Constants.getServer() + Api.REFRESH_TOKEN.getOpt() + UserManager.getToken(context);
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (response.code() == 200) {
                        token = response.body().string().replace("-", "_");
                    }
                    // Closes the response for every status; on a 200 the body has already been
                    // read through string().
                    response.close();
                } catch (IOException e) {
                    token = null;
                }
                // An empty body counts as a failure, just like a non-200 status or an IOException.
                final boolean refreshed = !TextUtils.isEmpty(token);
                if (refreshed) {
                    // The stored login bean is turned into a JSON tree and its "token" property is
                    // replaced. The result is saved back, so every other login field is kept.
                    JsonObject loginInfo = new Gson().toJsonTree(LoginUtils.getLoginBean(context)).getAsJsonObject();
                    loginInfo.addProperty("token", token);
                    LoginUtils.saveLoginBean(context, loginInfo.toString());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshed) {
                            tokenView.refreshSuccess();
                        } else {
                            tokenView.refreshFail();
                        }
                    }
                });
            }
        }).start();
    }
}
