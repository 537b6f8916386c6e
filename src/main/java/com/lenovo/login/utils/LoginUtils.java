/*
 * Sends username/password login requests and the picture-code request through OkHttpTool, and
 * keeps the logged-in user's data as JSON in the default SharedPreferences under loginInfo. Each
 * login callback parses the reply into ResponseResult. On code "200" with data, it stores that
 * data, then either reports Code.CODE_SUCCESS to the LoginView or, when rolesLabel is set, hands
 * the same LoginView to RoleLabelUtils.refreshRoles, which reports the final result. Other
 * outcomes report Code.CODE_FAIL, with the server's msg when a result was parsed. getLoginBean
 * reads the stored data back for AuthKeyGenerate and RoleLabelUtils.
 */
package com.lenovo.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.login.bean.Base64PicCodeBean;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.ResponseResult;
import com.lenovo.login.config.Code;
import com.lenovo.login.config.LoginConfig;
import com.lenovo.login.view.IdentifyingcodeView;
import com.lenovo.login.view.LoginView;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import okhttp3.Call;

public class LoginUtils {
    /**
     * volatile makes the double-checked locking in getInstance work: without it another thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private volatile static LoginUtils loginUtils;

    private LoginUtils() {

    }

    /**
     * Lazily creates the single instance. The lock is taken only while the field is still null,
     * and the second null check stops two racing threads from each creating one.
     */
    public static LoginUtils getInstance() {
        if (loginUtils == null) {
            synchronized (LoginUtils.class) {
                if (loginUtils == null) {
                    loginUtils = new LoginUtils();
                }
            }
        }
        return loginUtils;
    }

    /**
     * 账密登录
     *
     * @param server      域名
     * @param name        用户名
     * @param password    密码
     * @param appKey      appKey
     * @param rolesLabel  是否获取标签
     * @param loginView   登录回调
     */
    public void login(String server, String name, String password, final String appKey, final boolean rolesLabel,
                      final LoginView loginView) {
        // Form fields for the login call; the two other login variants send these same four plus
        // one extra field.
        RequestParams params = new RequestParams();
        params.put("loginId", name);
        params.put("password", password);
        params.put("appKey", appKey);
        params.put("system", "1");
        // The URL is the caller's base plus the login path; the path begins with '/', so the base
        // should end without one.
        OkHttpTool.getInstance().executeCmd(server + LoginConfig.getLoginServer(), params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Network or transport failures report CODE_FAIL with a null msg, so any text
                // shown comes from the view itself.
                loginView.loginResult(Code.CODE_FAIL, null);
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    loginView.loginResult(Code.CODE_FAIL, null);
                    return;
                }
                // Parsed with the raw ResponseResult type, so Gson turns data into its generic
                // maps and lists. That is why data is serialized back to JSON below, and
                // getLoginBean later reads it as a LoginBean.
                ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
                if (result != null) {
                    // Success needs all three: a non-empty code, a code equal to "200", and
                    // non-null data; a "200" reply without data still fails.
                    if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals(LoginConfig.SUCCESS)
                            && result.getData() != null) {
                        // Saving must come before refreshRoles, which reads the token and userId
                        // back from preferences and returns without any callback when nothing is
                        // stored.
                        LoginUtils.saveLoginBean(loginView.getCusContext(), new Gson().toJson(result.getData()));
                        if (rolesLabel) {
                            RoleLabelUtils.getInstance().refreshRoles(server, appKey, loginView);
                        } else {
                            loginView.loginResult(Code.CODE_SUCCESS, null);
                        }
                    } else {
                        // On a server-side rejection, the reply's msg is forwarded so the view can
                        // show it.
                        loginView.loginResult(Code.CODE_FAIL, result.getMsg());
                    }
                } else {
                    loginView.loginResult(Code.CODE_FAIL, null);
                }
            }
        });
    }

    /**
     * 账密登录
     *
     * @param server      域名
     * @param name        用户名
     * @param password    密码
     * @param appKey      appKey
     * @param picCode     图形验证码
     * @param rolesLabel  是否获取标签
     * @param loginView   登录回调
     */
    public void login(String server, String name, String password, final String appKey, String picCode, final boolean rolesLabel,
                      final LoginView loginView) {
        // Same flow as the login above, with the user's answer to the picture from getPicCode sent
        // as picCode.
        RequestParams params = new RequestParams();
        params.put("loginId", name);
        params.put("password", password);
        params.put("appKey", appKey);
        params.put("system", "1");
        params.put("picCode", picCode);
        OkHttpTool.getInstance().executeCmd(server + LoginConfig.getLoginServer(), params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loginView.loginResult(Code.CODE_FAIL, null);
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    loginView.loginResult(Code.CODE_FAIL, null);
                    return;
                }
                ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals(LoginConfig.SUCCESS)
                            && result.getData() != null) {
                        LoginUtils.saveLoginBean(loginView.getCusContext(), new Gson().toJson(result.getData()));
                        if (rolesLabel) {
                            RoleLabelUtils.getInstance().refreshRoles(server, appKey, loginView);
                        } else {
                            loginView.loginResult(Code.CODE_SUCCESS, null);
                        }
                    } else {
                        loginView.loginResult(Code.CODE_FAIL, result.getMsg());
                    }
                } else {
                    loginView.loginResult(Code.CODE_FAIL, null);
                }
            }
        });
    }

    /**
     * AD认证登录
     *
     * @param server      域名
     * @param name        用户名
     * @param password    密码
     * @param appKey      appKey
     * @param optCode     otp验证码
     * @param rolesLabel  是否获取标签
     * @param loginView   登录回调
     */
    public void loginAd(String server, String name, String password, final String appKey, String optCode, final boolean rolesLabel,
                        final LoginView loginView) {
        // Same flow again; the one-time password goes out under the otpCode field, while the rest
        // of the request and reply handling matches the plain login.
        RequestParams params = new RequestParams();
        params.put("loginId", name);
        params.put("password", password);
        params.put("appKey", appKey);
        params.put("system", "1");
        params.put("otpCode", optCode); //otp验证码
        OkHttpTool.getInstance().executeCmd(server + LoginConfig.getLoginServer(), params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loginView.loginResult(Code.CODE_FAIL, null);
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    loginView.loginResult(Code.CODE_FAIL, null);
                    return;
                }
                ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals(LoginConfig.SUCCESS)
                            && result.getData() != null) {
                        LoginUtils.saveLoginBean(loginView.getCusContext(), new Gson().toJson(result.getData()));
                        if (rolesLabel) {
                            RoleLabelUtils.getInstance().refreshRoles(server, appKey, loginView);
                        } else {
                            loginView.loginResult(Code.CODE_SUCCESS, null);
                        }
                    } else {
                        loginView.loginResult(Code.CODE_FAIL, result.getMsg());
                    }
                } else {
                    loginView.loginResult(Code.CODE_FAIL, null);
                }
            }
        });
    }

    /**
     * 获取图形验证码
     *
     * @param server             域名
     * @param identifyingcodeView 回调
     */
    public void getPicCode(String server, final IdentifyingcodeView identifyingcodeView) {
        RequestParams params = new RequestParams();
        // The picture-code fetch is a GET with no parameters; results go to IdentifyingcodeView
        // instead of LoginView.
        OkHttpTool.getInstance().executeCmd(server + LoginConfig.getIdentifyingcodeServer(), RequestMethod.GET, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // The exception's own localized message is passed on, so the text comes from the
                // HTTP layer and may be null.
                identifyingcodeView.onError(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    identifyingcodeView.onError("图形验证码返回为空");
                    return;
                }
                // The TypeToken carries the generic type so data is built as a Base64PicCodeBean
                // rather than a map.
                ResponseResult<Base64PicCodeBean> result = new Gson().fromJson(response,
                        new TypeToken<ResponseResult<Base64PicCodeBean>>() {
                        }.getType());
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals(LoginConfig.SUCCESS)
                            && result.getData() != null) {
                        identifyingcodeView.onSuccess(result.getData());
                    } else {
                        // A reply with a non-200 code or no data gets the same format message as
                        // an unparseable one.
                        identifyingcodeView.onError("图形验证码返回格式错误");
                    }
                } else {
                    identifyingcodeView.onError("图形验证码返回格式错误");
                }
            }
        });
    }


    /**
     * 获取登录信息
     *
     * @param context context
     * @return 已登录的信息
     */
    public static LoginBean getLoginBean(Context context) {
        // A missing key and an empty string both fall to the null return, so callers treat both as
        // logged out.
        String loginInfoJson = PreferenceManager.getDefaultSharedPreferences(context).getString("loginInfo", "");
        if (!TextUtils.isEmpty(loginInfoJson)) {
            // Reads back the JSON written by saveLoginBean; a stored value that is not a
            // LoginBean-shaped object makes Gson throw here.
            return new Gson().fromJson(loginInfoJson, LoginBean.class);
        }
        return null;
    }

    /**
     * 保存登录信息
     *
     * @param context    context
     * @param loginInfor 登录返回的整个对象
     */
    public static void saveLoginBean(Context context, String loginInfor) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("loginInfo", loginInfor);
        // commit writes synchronously on the calling thread and its success flag is ignored;
        // getLoginBean can read the value as soon as this returns.
        editor.commit();
    }

    /**
     * 登出清空本地缓存
     *
     * @param context context
     */
    public static void removeLoginBean(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Only loginInfo is cleared; stored role labels stay until RoleLabelUtils.removeRoleLabel
        // is called.
        editor.remove("loginInfo");
        editor.commit();
    }

}
