/*
 * Talks to a remote service for a reporting flow: it looks up a member by card code, checks
 * whether a serial number may be reported, and submits a report that combines user, card and
 * serial fields. Each method posts through the shared OkHttpService and turns every outcome into
 * exactly one CardCodeView call: result with a CardCodeEntity, "1", "0" or "2", or error with a
 * number. For the two lookups, -1 means the request itself failed, and 0 means the server answered
 * without an accepted code. Every submit failure gives -2. The endpoint URLs are built once, when
 * the class loads, from SIOTConstants.GetSNServer().
 */
package com.lenovo.common_scan.siot_report.manager;

import android.text.TextUtils;

import com.lenovo.basecore.base.entity.BaseResponse;
import com.lenovo.common_scan.siot_report.constant.SIOTConstants;
import com.lenovo.common_scan.siot_report.entity.CardCodeEntity;
import com.lenovo.common_scan.siot_report.entity.UserEntity;
import com.lenovo.common_scan.siot_report.view.CardCodeView;
import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIOT方案管理类
 */
public class SIOTManager {
    /**
     * 实体实例
     */
    private static SIOTManager manager;

    /**
     * 检查SN地址
     */
    private static final String CHECK_SN = SIOTConstants.GetSNServer() + "/v1/sn/{sn}";
    /**
     * 提交上报信息
     */
    private static final String SUBMIT_SN = SIOTConstants.GetSNServer() + "/v1/record";

    /**
     * 私有化构造函数
     */
    private SIOTManager() {
    }

    /**
     * 获取管理类实例
     *
     * @return 实例
     */
    public static SIOTManager getInstance() {
        // Same double-checked lazy creation as in the dialog manager: the lock is taken only while
        // the instance is still null.
        if (manager == null) {
            synchronized (SIOTManager.class) {
                if (manager == null) {
                    manager = new SIOTManager();
                }
            }
        }

        return manager;
    }

    /**
     * 根据会员卡号查询会员信息
     *
     * @param cardCode     卡号
     * @param tenantId     会员卡对应的租户ID
     * @param cardCodeView 操作通知回调接口
     */
    public void checkMemberCard(String cardCode, String tenantId, final CardCodeView cardCodeView) {
        // The tenant ID travels as a request header, while the card code goes in the body.
        RequestParams headParams = new RequestParams();
        headParams.put("tenantId", tenantId);
        RequestParams body = new RequestParams();
        body.put("cardCode", cardCode);

        try {
            // A synchronous IOException from performPost and an asynchronous onError both map to
            // -1, so the view sees the same code for either kind of transport failure.
            OkHttpService.getInstance().performPost(SIOTConstants.GetUserInfoByCardCode(), body, headParams, "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    cardCodeView.error(-1);
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        BaseResponse wrapper = BaseResponse.fromJson(response, CardCodeEntity.class);

                        // Success needs a non-null wrapper whose code is exactly "0" and whose
                        // data is non-null; a response with code "0" but null data falls through
                        // to error(0).
                        if (wrapper != null && !TextUtils.isEmpty(wrapper.getCode()) && wrapper.getCode().equals("0")) {
                            if (wrapper.getData() != null) {
                                cardCodeView.result(wrapper.getData());
                                return;
                            }
                        }
                    }

                    // Reached for an empty body, an unparsable wrapper, any code other than "0",
                    // or missing data.
                    cardCodeView.error(0);
                }
            });
        } catch (IOException e) {
            cardCodeView.error(-1);
        }
    }

    /**
     * 检测是否为有效SN
     *
     * @param sn           sn编号
     * @param cardCodeView 操作通知回调接口
     */
    public void checkSN(String sn, final CardCodeView cardCodeView) {
        try {
            // The serial is put into the {sn} placeholder of the path, so sn "ABC" posts to
            // GetSNServer() + "/v1/sn/ABC" using the overload that takes no header parameters and
            // a null body.
            OkHttpService.getInstance().performPost(CHECK_SN.replace("{sn}", sn), null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    cardCodeView.error(-1);
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        // Only the wrapper's code is read here, so BaseResponse.class is passed
                        // only as the data type.
                        BaseResponse wrapper = BaseResponse.fromJson(response, BaseResponse.class);

                        if (wrapper != null) {
                            if (!TextUtils.isEmpty(wrapper.getCode())) {
                                // "200" maps to result "1" (valid SN) and "414" maps to result "0"
                                // (already reported); any other code reaches error(0).
                                if (wrapper.getCode().equals("200")) {
                                    cardCodeView.result("1");
                                    return;
                                } else if (wrapper.getCode().equals("414")) {
                                    cardCodeView.result("0");
                                    return;
                                }
                            }
                        }
                    }

                    // Reached for an empty body, a null wrapper, an empty code, or any code other
                    // than "200" or "414".
                    cardCodeView.error(0);
                }
            });
        } catch (IOException e) {
            cardCodeView.error(-1);
        }
    }

    /**
     * 提交上报信息
     *
     * @param user         用户信息
     * @param card         卡号信息
     * @param sn           sn编号
     * @param cardCodeView 操作通知回调接口
     */
    public void submitReport(UserEntity user, CardCodeEntity card, String sn, final CardCodeView cardCodeView) {
        // The report body merges user fields, card fields and the serial, with productName always
        // "" and type fixed at "1".
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("city", user.getCity());
            jsonObject.put("consumer", card.getName());
            jsonObject.put("consumerCode", card.getWxCardCode());
            jsonObject.put("consumerId", card.getUid());
            jsonObject.put("loginId", user.getLoginId());
            jsonObject.put("productName", "");
            jsonObject.put("province", user.getProvince());
            jsonObject.put("shopCode", user.getShopCode());
            jsonObject.put("shopName", user.getShopName());
            jsonObject.put("sn", sn);
            jsonObject.put("type", "1");
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("userName", user.getUsername());
            jsonObject.put("warArea", user.getWarArea());
        } catch (JSONException e) {
        }

        RequestParams body = new RequestParams();
        // The whole JSON text is sent as a single "raw" body parameter, with a JSON Content-Type
        // header.
        body.put("raw", jsonObject.toString());
        RequestParams headParams = new RequestParams();
        headParams.put("Content-Type", "application/json");

        try {
            OkHttpService.getInstance().performPost(SUBMIT_SN, body, headParams, "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // Every submit failure, whether synchronous, asynchronous or a rejected
                    // response, maps to -2, and success maps to result "2", so the view can tell
                    // submit outcomes apart from lookup outcomes.
                    cardCodeView.error(-2);
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        BaseResponse wrapper = BaseResponse.fromJson(response, BaseResponse.class);

                        if (wrapper != null && !TextUtils.isEmpty(wrapper.getCode())) {
                            // Only code "200" counts as an accepted submission; any other code
                            // reaches error(-2).
                            if (wrapper.getCode().equals("200")) {
                                cardCodeView.result("2");
                                return;
                            }
                        }
                    }

                    cardCodeView.error(-2);
                }
            });
        } catch (IOException e) {
            cardCodeView.error(-2);
        }
    }
}
