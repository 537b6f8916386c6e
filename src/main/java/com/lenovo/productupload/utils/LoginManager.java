/*
 * Stores login state and user fields in the app's default SharedPreferences, through one shared
 * instance created on first use. saveLoginInfo writes the fields of a LoginData after login, and
 * the typed getters read them back with fixed defaults. logOut and clear wipe the store but keep
 * the phone, the notice id and a "shown" flag. LoginKeys holds the preference key names.
 */
package com.lenovo.productupload.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.lenovo.productupload.bean.LoginData;

import java.io.Serializable;

public class LoginManager implements Serializable {
    private SharedPreferences pm;

    private Context ctx;
    private static LoginManager manager;

    private LoginManager(Context ctx) {
        // Holds the context given to the first getInstance call; contexts passed to later calls
        // are ignored.
        this.ctx = ctx;
        pm = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }

    /**
     * Only the first call builds the instance; later calls return it whatever ctx they pass.
     */
    public static LoginManager getInstance(Context ctx) {
        if (manager == null) {
            manager = new LoginManager(ctx);
        }
        return manager;
    }

    public void setAccount(String account) {
    }

    public void saveStringInfo(String key, String info) {
        Editor editor = pm.edit();
        editor.putString(key, info);
        // commit writes to disk synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    public String getStringInfo(String key) {
        // Missing keys read as "", false or 0 in these getters, so an absent value looks the same
        // as a stored default.
        return pm.getString(key, "");
    }

    public void saveBooleanInfo(String key, boolean info) {
        Editor editor = pm.edit();
        editor.putBoolean(key, info);
        editor.commit();
    }

    public boolean getBooleanInfo(String key) {
        return pm.getBoolean(key, false);
    }

    public void saveIntInfo(String key, int info) {
        Editor editor = pm.edit();
        editor.putInt(key, info);
        editor.commit();
    }

    public int getIntInfo(String key) {
        return pm.getInt(key, 0);
    }


    /**
     * 登陆成功储存信息
     */
    public synchronized static void saveLoginInfo(Context ctx, LoginData loginData) {
        // Each field is committed separately, so one login makes nine writes, in this order.
        LoginManager preInstance = LoginManager.getInstance(ctx.getApplicationContext());
        preInstance.saveBooleanInfo(LoginKeys.IS_LOGIN, true);
        preInstance.saveStringInfo(LoginKeys.phone, loginData.getPhone());
        preInstance.saveStringInfo(LoginKeys.name, loginData.getName());
        preInstance.saveStringInfo(LoginKeys.saleplaceno, loginData.getSaleplaceno());
        preInstance.saveStringInfo(LoginKeys.saleplacename, loginData.getSaleplacename());
        preInstance.saveStringInfo(LoginKeys.token, loginData.getToken());
        preInstance.saveStringInfo(LoginKeys.SHOP_ADDRESS, loginData.getAddress());
        preInstance.saveStringInfo(LoginKeys.MSP_APPKEY, loginData.getMSP_AppKey());
        preInstance.saveStringInfo(LoginKeys.MSP_AUTHKEY, loginData.getMSP_AuthKey());
    }

    /**
     *     退出登录
     */
    public void logOut() {
        ActicityManager.getInstance().clearActivitys();
        clear();
    }

    /**
     * 清除本地数据
     */
    public void clear() {
        // The phone and the notice id are read before editor.clear() so they can be written back;
        // reversing the order would lose them.
        String phone = manager.getStringInfo(LoginKeys.phone);
        String Notice_id = manager.getStringInfo(LoginKeys.NOTICE_ID);
        Editor editor = pm.edit();
        editor.clear();
        editor.commit();
        manager.saveStringInfo(LoginKeys.phone, phone);
        // After any clear the "shown" flag is true while the token and IS_LOGIN are gone, so
        // getBooleanInfo(IS_LOGIN) returns false.
        manager.saveBooleanInfo("shown", true);
        manager.saveStringInfo(LoginKeys.NOTICE_ID, Notice_id);
    }

    public class LoginKeys {
        public static final String IS_LOGIN = "is_login";
        public static final String client_id = "client_id";
        public static final String phone = "phone";//用户账号
        public static final String name = "name";
        public static final String HEADIMG = "headimg";
        public static final String saleplacename = "saleplacename";//门店名称
        public static final String saleplaceno = "saleplaceno";//门店编号， 扫全码的是用户导购的二维码
        /**
         * Uses the same key string as saleplaceno, so SHOP_ID and saleplaceno read and write one
         * entry; SALEPLACENAME likewise shares saleplacename's entry.
         */
        public static final String SHOP_ID = "saleplaceno";
        public static final String SHOP_ADDRESS = "SHOP_ADDRESS";
        public static final String SALEPLACENAME = "saleplacename";
        public static final String NOTICE_ID = "cid";
        public static final String status = "status";
        public static final String token = "token";
        public static final String MSP_APPKEY = "APPKEY";
        public static final String MSP_AUTHKEY = "AUTHKEY";
    }
}
