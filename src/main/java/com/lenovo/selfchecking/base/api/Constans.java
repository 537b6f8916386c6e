/*
 * Holds the base hosts, the full endpoint URLs for the shop self-inspection exam features, and the
 * file upload addresses. Each endpoint is built by joining CURRENT_API_URL_HOST with a path when
 * the class initializes. Reassigning the host later therefore leaves the endpoint strings already
 * computed unchanged.
 */
package com.lenovo.selfchecking.base.api;

public class Constans {

    
    public static String CURRENT_API_URL_HOST = "https://retail.example/biz-productivity-empowering/inspection-shop-self/";
    /**
     * No endpoint in this class is built from this value, so pointing requests at it means
     * rebuilding the endpoint strings from it.
     */
    public static String CURRENT_TEST_API_HOST = "https://retail-dev.example/biz-productivity-empowering/inspection-shop-self/";

    //地理位置location
    public static String CURRENT_LOCATION_API_HOST = "http://127.0.0.1:8080/";

    //查询-店自查
    public static String STORE_SELF_API_URL = CURRENT_API_URL_HOST + "exam/papers/v1/shop/manager";
    //查询门店每个试题信息
    public static String ANSWER_API_URL = CURRENT_API_URL_HOST + "exam/papers/v1/question/shop";
    //上一题/下一题
    public static String ANSWER_SWITCH_API_URL = CURRENT_API_URL_HOST + "exam/papers/v1/question/shop/switch";
    //提交答案
    public static String ANSWER_SUBMIT_API_URL = CURRENT_API_URL_HOST + "exam/papers/v1/question/shop/answer";
    //申诉答案
    public static String APPEAL_SUBMIT_API_URL = CURRENT_API_URL_HOST + "exam/papers/v1/question/appeal";
    //试卷申诉答案
    public static String APPEAL_LAST_SUBMIT_API_URL = CURRENT_API_URL_HOST + "exam/papers/v1/paper/appeal";
    
    //上传文件
    public static String CURRENT_UPLOAD_URL_Test = "https://upload-uat.example/file-management/fileNamagement/upload";
    public static String CURRENT_UPLOAD_URL = "https://upload.example/file-management/fileNamagement/upload";
}
