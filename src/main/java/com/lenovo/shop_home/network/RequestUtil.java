/*
 * Wraps HTTP POST calls and file downloads made through HttpConnectionUtil, and turns each POST
 * response string into a ResultBean passed to a ResponseCallBack. Each execute overload hands the
 * raw response to parseResult, which reads the _data, _code and _msg fields from the JSON. Because
 * the response string is returned directly, the callback runs on the thread that called execute,
 * after the request finishes. Callers then judge success by the code string.
 */
package com.lenovo.shop_home.network;

import android.text.TextUtils;

import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.utils.IOUtils;
import com.lenovo.smart.retailer.bean.ResultBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class RequestUtil {
    /**
     * Created on the first getInstance call and reused afterwards; the class holds no other state.
     */
    private static RequestUtil util;

    public static RequestUtil getInstance() {
        if (util == null) {
            util = new RequestUtil();
        }
        return util;
    }

    /**
     * Post请求
     *
     * @param url           接口
     * @param params        参数
     * @param responseBack 回调
     */
    public void execute(String url, Map<String, String> params, ResponseCallBack responseBack) {
        parseResult(HttpConnectionUtil.getHttp().postRequest(url, params), responseBack);
    }

    /**
     * Post请求(文件上传-单文件)
     *
     * @param url           接口
     * @param params        参数
     * @param filePath      文件路径
     * @param responseBack 回调
     */
    public void execute(String url, Map<String, String> params, String filePath, ResponseCallBack responseBack) {
        // A single file is sent under the part name "pic", while the list overload uses "pics".
        parseResult(HttpConnectionUtil.getHttp().postFileRequest(url, "pic", filePath, params), responseBack);
    }

    /**
     * Post请求(文件上传-多文件)
     *
     * @param url           接口
     * @param params        参数
     * @param filePaths     文件路径
     * @param responseBack 回调
     */
    public void execute(String url, Map<String, String> params, List<String> filePaths, ResponseCallBack responseBack) {
        parseResult(HttpConnectionUtil.getHttp().postFileRequest(url, "pics", filePaths, params), responseBack);
    }

    /**
     * 下载文件
     *
     * @param url          下载地址
     * @param listener     下载状态监听
     */
    public void download(String url, HttpConnectionUtil.OnDownloadListener listener) {
        String path = IOUtils.getSDPath() + SamConstants.App_Directory + "image";
        HttpConnectionUtil.getHttp().download(url, path, listener);
    }

    /**
     * 解析请求结果
     *
     * @param result       请求结果
     * @param responseBack 回调
     */
    private void parseResult(String result, ResponseCallBack responseBack) {
        // A null or empty response calls onError with an empty message; JSON that does not parse
        // calls onError with the exception message.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields an empty string for absent keys, so {"_code":"200"} gives code
                // "200" with empty data and msg.
                String data = jsonObject.optString("_data");
                String code = jsonObject.optString("_code");
                String msg = jsonObject.optString("_msg");
                ResultBean bean = new ResultBean();
                bean.setData(data);
                bean.setCode(code);
                bean.setMsg(msg);
                responseBack.onResponse(bean);
            } catch (JSONException e) {
                responseBack.onError(e.getMessage());
            }
        } else {
            responseBack.onError("");
        }
    }
}
