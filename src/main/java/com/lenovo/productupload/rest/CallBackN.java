/*
 * Turns a Retrofit JsonObject reply into one typed callback. onResponse checks the status/message
 * envelope, deserializes its data with Gson into the subclass's type argument, and passes the
 * result to onResult. HTTP errors, non-200 statuses, parse failures and network failures each end
 * in a toast and a call to onError. The target class is read by reflection from the direct generic
 * superclass, so a subclass, anonymous or named, must extend CallBackN with a concrete class.
 * NResponse serves only as a temporary holder for status, message and object data.
 */
package com.lenovo.productupload.rest;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.productupload.constants.ErrorCode;
import com.lenovo.productupload.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 没有分页数据的数据回调
 *
 * @param <T> 解析结果类型
 */
public abstract class CallBackN<T> implements Callback<JsonObject> {
    /**
     * Shared by every callback; Gson instances can be used from several threads.
     */
    public static Gson gson = new Gson();

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            // A null body means Retrofit treated the reply as an HTTP error, so its raw text is
            // read from errorBody; every path inside this branch ends with onError("") from the
            // finally block.
            JsonObject body = response.body();
            if (body == null) {
                byte[] bytes = response.errorBody().bytes();
                String e = new String(bytes);
                Log.e("http", e);
                try {
                    JSONObject obj = new JSONObject(e);
                    // The status lookup throws if the error JSON has no status field, which sends
                    // the flow to the generic server-error toast instead of showing message.
                    obj.getString("status");
                    ToastUtil.showToast(obj.getString("message"));
                } catch (Exception el) {
                    ToastUtil.showToast("服务器出错！");
                    el.printStackTrace();
                } finally {
                    // Runs whether or not the message could be shown, so the subclass hears of the
                    // failure exactly once on this branch.
                    onError("");
                }
            } else {
                Log.e("http ", body.toString());
                NResponse<T> nResponse = new NResponse<>();
                // Both envelope fields are required: if status or message is missing,
                // getAsJsonPrimitive returns null and the outer catch reports a parse error.
                nResponse.status = body.getAsJsonPrimitive("status").getAsInt();
                nResponse.message = body.getAsJsonPrimitive("message").getAsString();
                // Only status 200 counts as success; any other value, e.g. 40001, goes to
                // showErrorCodeToast and then to onError with the server's message.
                if (200 == nResponse.status) {
                    if (body.has("data")) {
                        // When data is an array, the whole envelope, not just the array, is
                        // deserialized into T, so T must model the status/message/data wrapper
                        // itself; object data is mapped straight into T.
                        if (body.get("data") instanceof JsonArray) {
                            onResult(gson.fromJson(body, getGenericClass()));
                        } else {
                            JsonObject data = body.getAsJsonObject("data");
                            nResponse.data = gson.fromJson(data, getGenericClass());
                            onResult(nResponse.data);
                        }
                    } else {
                        // A success envelope without data still reaches onResult, with null, so
                        // implementations must accept null.
                        onResult(null);
                    }
                } else {
                    showErrorCodeToast(nResponse.status, nResponse.message);
                    onError(nResponse.message);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast("数据解析异常");
            onError("");
            e.printStackTrace();
        }
    }

    /**
     * 获取泛型的class, 用于gson解析
     *
     * @return
     */
    private Class<T> getGenericClass() {
        //取直接超类的第一个实际类型参数
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 根据错误码提示对应信息
     *
     * @param code
     * @param message
     */
    public void showErrorCodeToast(int code, String message) {
        // Maps known business codes to fixed messages and falls back to the server's own message
        // for any other code. The ErrorCode constants and the literal cases here must stay
        // distinct, since duplicate case labels do not compile.
        switch (code) {
            case ErrorCode.CODE_LACK_PARAM:
                ToastUtil.showToast("缺少参数");
                break;
            case 40001:
                ToastUtil.showToast("没有上报过门店");
                break;
            case ErrorCode.CODE_NOTUPLOAD_SHOP:
                ToastUtil.showToast("没有上报过门店");
                break;
            case ErrorCode.CODE_SNNOTBIND_BYUSER:
                ToastUtil.showToast("用户未绑定sn");
                break;
            case ErrorCode.CODE_UPDATESHOPINFO_FAIL:
                ToastUtil.showToast("更新门店上传信息失败");
                break;
            case ErrorCode.CODE_PROMOCODE_UNEXST:
                ToastUtil.showToast("优惠码不存在");
                break;
            case ErrorCode.CODE_PROMOCODE_UPLOADFIAL:
                ToastUtil.showToast("优惠码上报失败");
                break;
            case ErrorCode.CODE_SHOP_UNEXIST:
                ToastUtil.showToast("门店不存在");
                break;
            case ErrorCode.CODE_PRODUCT_UNFIND:
                ToastUtil.showToast("产品信息未查到");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOAED:
                ToastUtil.showToast("产品已被上报");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOADFAIL:
                ToastUtil.showToast("产品上报失败");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOADAGAIN_FAIL_LACK:
                ToastUtil.showToast("再次上报条件不满足");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOADAGAIN_FAIL:
                ToastUtil.showToast("再次上报失败");
                break;
            case ErrorCode.CODE_ACCOUNT_ERROR:
                ToastUtil.showToast("账号密码有误");
                break;
            case ErrorCode.CODE_UNMATCH_DEVICE:
                ToastUtil.showToast("用户使用的设备与绑定的设备不一致");
                break;
            case ErrorCode.CODE_PASSRESET_FAIL:
                ToastUtil.showToast("重置密码失败");
                break;
            case ErrorCode.CODE_DEVICE_ALREADY_LOCKED:
                ToastUtil.showToast("已经绑定过设备");
                break;
            case ErrorCode.CODE_UNLOCKING:
                ToastUtil.showToast("解除绑定审核中");
                break;
            case ErrorCode.CODE_LOCKDEVICE_FAIL:
                ToastUtil.showToast("锁定设备失败");
                break;
            case ErrorCode.CODE_NOTBIND_DEVICE:
                ToastUtil.showToast("用户未绑定设备");
                break;
            case ErrorCode.CODE_NEW_ORIGNAL_PASSSAME:
                ToastUtil.showToast("用户密码与初始密码一致");
                break;
            case ErrorCode.CODE_COUPON_NOTINDATE:
                ToastUtil.showToast("超过活动有效期");
                break;
            case ErrorCode.CODE_COUPON_NOTUSEFULSHOP:
                ToastUtil.showToast("您所在门店不参与该优惠券活动");
                break;
            case 100010:
                ToastUtil.showToast("机型不参与活动");
                break;
            case 100011:
                ToastUtil.showToast("机型不存在");
                break;
            default:
                ToastUtil.showToast(message);
                break;
        }
    }

    /**
     * Retrofit calls this for transport failures such as no connection or a timeout, and for
     * exceptions while processing the reply. onError runs before the toast, and an exception from
     * either is only printed.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        try {
            onError("网络异常！");
            ToastUtil.showToast("网络异常:" + t.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取到服务器结果，可以在这里做一些公共处理，然后再把结果交给具体的实现
     *
     * @param result 响应结果
     */
    public abstract void onResult(T result);

    /**
     * 请求失败或服务器返回错误时回调
     *
     * @param message 错误信息
     */
    public abstract void onError(String message);


}
