/*
 * Keeps a single shared verification state for the SDK's auth key and builds that key. execute
 * runs a validation worker and sets the in-memory flag from the JSON reply, persisting it through
 * SpManager only on success. isVerified() prefers the persisted flag, and isVerified(listener)
 * runs VerifiedWorker and then reports the in-memory flag.
 */
package com.belnevex.common.authkey;

import com.belnevex.common.Callback;
import com.belnevex.common.CallbackSTH;
import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.async.SafeTask;
import com.belnevex.common.crash.ErrorType;
import com.belnevex.common.exception.NotFindConfigException;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.utils.AppInfo;
import com.belnevex.common.utils.GetNetTime;
import com.belnevex.common.utils.L;
import com.belnevex.common.utils.SpManager;
import com.belnevex.common.worker.ErrorInfoWorker;
import com.belnevex.common.worker.InfoTask;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthKey {

    public interface IsVerifiedInterface {
        void isVerified(boolean isVerified);
    }

    private IsVerifiedInterface isVerifiedInterface;

    /**
     * Starts true, so until a reply sets it false, isVerified() returns true even when nothing has
     * been persisted.
     */
    private boolean isVerified = true;
    private AuthKey() {
    }

    private volatile static AuthKey instance;

    public static AuthKey init() {
        if (instance == null) {
            synchronized (InfoTask.class) {
                if (instance == null) {
                    instance = new AuthKey();
                }
            }
        }

        return instance;
    }

    public void execute(AsyncWorker<HttpResponse> worker) {
        new SafeTask<HttpResponse>(worker, new Callback<String, HttpResponse>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only the exact string "0000" counts as success; a missing "code" key throws
                    // JSONException and falls into the catch below.
                    if ("0000".equals(code)) {
                        instance.isVerified = true;
                        // Success is persisted along with the current app version, but the failure
                        // branches only change the in-memory flag, so an earlier persisted true
                        // still makes isVerified() return true.
                        SpManager.save("isVerified", instance.isVerified);
                        SpManager.save("app_version", AppInfo.getInstance().getVersion());
                    } else {
                        instance.isVerified = false;
                        L.getInstance().e("The AuthKey validation failed. Please check the MADP initialization parameters!");
                    }
                } catch (JSONException e) {
                    instance.isVerified = false;
                    L.getInstance().e("The AuthKey validation failed. Please check the MADP initialization parameters!");
                }

            }

            @Override
            public void onFailure(HttpResponse response) {
                instance.isVerified = false;
                L.getInstance().e("The AuthKey validation failed." +response.getBody());
            }
        }).execute();

    }

    public boolean isVerified() {
        // A persisted true wins outright; otherwise the in-memory flag decides.
        if (SpManager.getBoolean("isVerified")) {
            return true;
        }
        return instance.isVerified;
    }


    public void isVerified(IsVerifiedInterface interaction) {
        this.isVerifiedInterface = interaction;
        new SafeTask<Boolean>(new VerifiedWorker(), new CallbackSTH<Boolean>() {
            @Override
            public void onReturn(Boolean isVer) {

                // The listener is told the in-memory flag of the shared instance, not the Boolean
                // passed to this callback.
                if (instance.isVerified) {
                    instance.isVerifiedInterface.isVerified(true);
                } else {
                    instance.isVerifiedInterface.isVerified(false);
                }

            }
        }).execute();



    }

    public String getAuthKey() throws NotFindConfigException {
        // The result has the form "<16 hex chars>.<timestamp>", where the hash covers the client
        // ID, the client secret, the literal "AT" and that same timestamp.
        String timestamp = String.valueOf(GetNetTime.getNowTime());
        return getMD5(AppInfo.getInstance().getClientID() + AppInfo.getInstance().getClientSecret() + "AT" + timestamp) + "." + timestamp;
    }

    /**
     * md5加密后取8-24位
     *
     * @param s 要加密的字符串
     * @return 加密后的字符串
     */
    private String getMD5(String s) {
        String md5Str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
            byte b[] = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            // Each signed byte is shifted into 0-255 and padded to two hex digits, so -1 gives
            // "ff" and 10 gives "0a"; the 16-byte digest thus makes 32 characters, and characters
            // 8 to 23 are kept.
            for (int temp : b) {
                if (temp < 0)
                    temp += 256;
                if (temp < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(temp));
            }
            md5Str = sb.toString();
            md5Str = md5Str.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the error is queued for reporting and md5Str is returned
            // still empty.
            ErrorInfoWorker errorInfoWorker = new ErrorInfoWorker(e, ErrorType.ERROR_SDK);
            InfoTask.init().execute(errorInfoWorker);
        }
        return md5Str;
    }
}
