/*
 * Fetches the logged-in user's role labels and caches them as a JSON array in the default
 * SharedPreferences under roleLabel. refreshRoles reads the token and userId saved by LoginUtils
 * and sends them with the appKey and an AuthKeyGenerate header. It reports through the LoginView:
 * CODE_SUCCESS after storing labels, CODE_UPDATE when a checked refresh finds them changed, and
 * CODE_FAIL otherwise. getRoleLabel reads the cache back and also feeds the change check.
 */
package com.lenovo.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.login.R;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.ResponseResult;
import com.lenovo.login.config.Code;
import com.lenovo.login.config.LoginConfig;
import com.lenovo.login.view.LoginView;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import java.util.List;

import okhttp3.Call;

public class RoleLabelUtils {
    private volatile static RoleLabelUtils roleLabelUtils;

    private RoleLabelUtils() {

    }

    /**
     * Same double-checked lazy singleton as LoginUtils, relying on the volatile field.
     */
    public static RoleLabelUtils getInstance() {
        if (roleLabelUtils == null) {
            synchronized (RoleLabelUtils.class) {
                if (roleLabelUtils == null) {
                    roleLabelUtils = new RoleLabelUtils();
                }
            }
        }
        return roleLabelUtils;
    }

    /**
     * 获取标签
     *
     * @param server    域名
     * @param appKey    AppKey  开启的AppKey
     * @param loginView 登录回调
     */
    public void refreshRoles(String server, String appKey, LoginView loginView) {
        // With isCheck false the labels are always overwritten and CODE_UPDATE is never reported;
        // LoginUtils uses this path right after login.
        refreshRoles(server, appKey, false, loginView);
    }

    /**
     * 获取标签
     *
     * @param server    域名
     * @param appKey    AppKey  开启的AppKey
     * @param isCheck   true 判断是否有更新 false 不判断更新
     * @param loginView 登录回调
     */
    public void refreshRoles(String server, String appKey, boolean isCheck, final LoginView loginView) {
        LoginBean loginBean = LoginUtils.getLoginBean(loginView.getCusContext());
        // With no saved login, the request is never sent and loginView gets no callback at all.
        if (loginBean == null) return;
        RequestParams headerParams = new RequestParams();
        headerParams.put("MSP-AppKey", appKey);
        // A fresh AuthKey is built per call because it embeds the current time. It would be empty
        // without a stored login, which the check above already rules out.
        headerParams.put("MSP-AuthKey", AuthKeyGenerate.generate(loginView.getCusContext(), appKey));
        headerParams.put("token", loginBean.getToken());
        RequestParams params = new RequestParams();
        params.put("userId", loginBean.getUserId());
        params.put("appKey", appKey);
        params.put("system", "1");
        OkHttpTool.getInstance().executeCmd(server + LoginConfig.refresh_roles, RequestMethod.GET, params, headerParams,
                null, new StringCallback() {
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
                        // Parsing sits in a try so malformed JSON reports CODE_FAIL instead of
                        // throwing inside the callback.
                        try {
                            ResponseResult<List<LabelBean>> result = new Gson().fromJson(response,
                                    new TypeToken<ResponseResult<List<LabelBean>>>() {
                                    }.getType());
                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals(LoginConfig.SUCCESS)) {
                                    // A success reply with no labels counts as a failure, reported
                                    // with the allocation_home_info string resource as the
                                    // message.
                                    if (result.getData() != null && result.getData().size() > 0) {
                                        if (isCheck) {
                                            //需要更新检测
                                            String labelsJson = new Gson().toJson(result.getData());
                                            // The change check compares Gson output strings, so
                                            // label order matters. With nothing cached,
                                            // getRoleLabel returns null and toJson gives "null".
                                            // The strings then differ, so the first checked
                                            // refresh saves and reports CODE_UPDATE.
                                            if (!labelsJson.equals(new Gson().toJson(RoleLabelUtils.getRoleLabel(loginView.getCusContext())))) {
                                                RoleLabelUtils.saveRoleLabel(loginView.getCusContext(), labelsJson);
                                                loginView.loginResult(Code.CODE_UPDATE, null);
                                                return;
                                            }
                                        }
                                        // Reached when isCheck is false or the labels match the
                                        // cache; in the latter case the same JSON is rewritten.
                                        RoleLabelUtils.saveRoleLabel(loginView.getCusContext(), new Gson().toJson(result.getData()));
                                        loginView.loginResult(Code.CODE_SUCCESS, null);
                                    } else {
                                        loginView.loginResult(Code.CODE_FAIL, loginView.getCusContext().getResources().getString(R.string.allocation_home_info));
                                    }
                                } else {
                                    loginView.loginResult(Code.CODE_FAIL, result.getMsg());
                                }
                            } else {
                                loginView.loginResult(Code.CODE_FAIL, null);
                            }
                        } catch (Exception e) {
                            loginView.loginResult(Code.CODE_FAIL, null);
                        }
                    }
                });
    }

    /**
     * 获取角色信息
     *
     * @param context context
     * @return 已保存的角色标签
     */

    public static List<LabelBean> getRoleLabel(Context context) {
        String roleLabelJson = PreferenceManager.getDefaultSharedPreferences(context).getString("roleLabel", "");
        // Only a stored value that parses as a JSON array is deserialized; anything else returns
        // null, as an empty cache does.
        if (!TextUtils.isEmpty(roleLabelJson) && StringUtils.isJsonArray(roleLabelJson)) {
            return new Gson().fromJson(roleLabelJson, new TypeToken<List<LabelBean>>() {
            }.getType());
        }
        return null;
    }

    /**
     * 保存角色标签
     *
     * @param context context
     * @param json    JSON串
     */
    public static void saveRoleLabel(Context context, String json) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("roleLabel", json);
        // A synchronous commit, so getRoleLabel sees the new labels as soon as this returns.
        editor.commit();
    }

    /**
     * 清空删除保存信息
     *
     * @param context context
     */
    public static void removeRoleLabel(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("roleLabel");
        editor.commit();
    }

}
