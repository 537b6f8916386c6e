package com.lenovo.vhalllive.utils;

/**
 * 服务器返回参数
 */
public class CodeStatus {

    /**
     * 请求成功
     */
    public static int REQUEST_SUCCESS = 1;

}
