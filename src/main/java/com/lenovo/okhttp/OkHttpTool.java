package com.lenovo.okhttp;

import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.okhttp.request.RequestParams;

import java.io.IOException;
import java.util.List;

/**
 * okhttp封装工具类
 */
public class OkHttpTool {

    /**
     * Held per OkHttpTool object and copied into the shared OkHttpService on every executeCmd.
     */
    private OkInterceptor interceptor;

    private OkHttpTool() {
    }

    public static OkHttpTool getInstance() {
        // Returns a new object on each call, so an interceptor set on one instance is not seen by
        // another.
        return new OkHttpTool();
    }

    /**
     * 执行数据请求方式为POST
     *
     * @param url
     * @param mapperparam 请求参数
     * @param callback
     */
    public void executeCmd(String url,
                           RequestParams mapperparam,
                           StringCallback callback) {
        // Defaults to POST with no headers, identity or files.
        executeCmd(url, RequestMethod.POST, mapperparam, callback);
    }

    /**
     * @param url
     * @param method      请求方式
     * @param mapperparam 请求参数
     * @param callback    回调
     */
    public void executeCmd(String url,
                           RequestMethod method,
                           RequestParams mapperparam,
                           StringCallback callback) {
        executeCmd(url, method, mapperparam, null, callback);
    }

    /**
     * @param url
     * @param method      请求方式
     * @param mapperparam 请求参数
     * @param identity
     * @param callback    回调
     */
    public void executeCmd(String url,
                           RequestMethod method,
                           RequestParams mapperparam,
                           String identity,
                           StringCallback callback) {
        // Nulls fill header and files.
        executeCmd(url, method, mapperparam, null, identity, null, callback);
    }

    /**
     * @param url
     * @param method      请求方式
     * @param mapperparam 请求参数
     * @param header      请求头
     * @param identity
     * @param callback    回调
     */
    public void executeCmd(String url,
                           RequestMethod method,
                           RequestParams mapperparam,
                           RequestParams header,
                           String identity,
                           StringCallback callback) {
        executeCmd(url, method, mapperparam, header, identity, null, callback);
    }

    /**
     * 请求数据,包括常规的get,post请求和POST提交文件
     * 文件的提交用的POST请求，
     * 参数：files 
     *
     * @param url
     * @param method      请求方式
     * @param mapperparam 请求参数
     * @param header      请求头
     * @param identity    标识
     * @param callback    回调
     * @param files       文件
     */
    public void executeCmd(String url,
                           RequestMethod method,
                           RequestParams mapperparam,
                           RequestParams header,
                           String identity,
                           List<String> files,
                           StringCallback callback) {
        // method must not be null. A value not listed below sends nothing, and the callback is
        // never called.
        try {
            if (method.equals(RequestMethod.GET)) {
                // GET ignores identity, so no tag is set.
                OkHttpService.getInstance().setInterceptor(interceptor)
                        .performGet(url, mapperparam, header, callback);
            } else if (method.equals(RequestMethod.POST)) {
                // For POST, identity is passed as the token and becomes the request tag.
                OkHttpService.getInstance().setInterceptor(interceptor)
                        .performPost(url, mapperparam, header, identity, callback);
            } else if (method.equals(RequestMethod.FILE)) { // 文件的提交用的POST请求，
                // FILE ignores header; identity becomes the tag and mapperparam goes into the
                // multipart form.
                OkHttpService.getInstance().setInterceptor(interceptor)
                        .postFile(url, files, identity, mapperparam, callback);
            } else if (method.equals(RequestMethod.PUT)) {
                OkHttpService.getInstance().setInterceptor(interceptor)
                        .performPut(url, mapperparam, header, identity, callback);
            } else if (method.equals(RequestMethod.DELETE)) {
                OkHttpService.getInstance().setInterceptor(interceptor)
                        .performDelete(url, mapperparam, header, identity, callback);
            }
        } catch (IOException e) {
            // An IOException is only printed here and is not passed to callback.
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     *
     * @param url          下载地址
     * @param saveFileName 保存文件名
     * @param saveDir      保存地址
     * @param listener     回调
     */
    public void downloadFile(String url,
                             String saveFileName,
                             String saveDir,
                             OkHttpService.OnDownloadListener listener) {
        // Passes no identity, so this download has no tag.
        OkHttpService.getInstance().download(url, saveFileName, saveDir, listener);
    }

    /**
     * 设置拦截器
     *
     * @param interceptor 拦截器
     * @return
     */
    public OkHttpTool setInterceptor(OkInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

}
