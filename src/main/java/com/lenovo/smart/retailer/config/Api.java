/*
 * Catalogue of server endpoints: each constant pairs a path string, read through getOpt, with the
 * class its response is meant to be parsed into, and every constant here names ResultBean. Paths
 * are kept exactly as written: some begin with a slash, some do not, some end with one, and Login
 * and EMPTY hold empty strings. Whatever joins a path to a host sees these differences unchanged.
 * The nested RequestMethod enum maps method labels to HTTP verb names.
 */
package com.lenovo.smart.retailer.config;

import com.lenovo.smart.retailer.bean.ResultBean;

/**
 * Each enum constant is a single instance, so its fields act as process-wide shared state.
 */
public enum Api {
    /**
     * getOpt returns an empty string here unless setOpt has replaced it.
     */
    Login("", ResultBean.class),
    LOGIN_OUT("/new-access/login/loginService/v1/loginOut", ResultBean.class),//登出接口
    SEARCH("/retailfamily/products-integration/products/v1", ResultBean.class),
    USER_INFO_NEW("new-access/authentication/v1/userInfo", ResultBean.class),

    USER_INFO("nshop/user-shop/v2/client/user", ResultBean.class),

    E_PRICE_TAG("/SearchProductPnPriceTag", ResultBean.class),
    PRICE_TAG_PREVIEW("/PrintProductPnPriceTag", ResultBean.class),
    SEARCH_SUGGEST("/pcsd-retailhome-app/products/v1/presearch", ResultBean.class),
    ORDER_LIST("/orderList", ResultBean.class),
    /**
     * Paths ending in a slash, such as this one, REFRESH_TOKEN, GET_CHANNEL and
     * ADD_SHOP_ASSISTANT, are returned with that slash as declared, and nothing in this enum
     * appends to them.
     */
    CRM_API("/api/crm/bind_relation/", ResultBean.class),  //CRM
    /**
     * No leading slash here, unlike CRM_API just above; getOpt returns each path exactly as
     * written.
     */
    CRM_DETAIL_API("api/user/show/", ResultBean.class), //CRM
    UPDATE_REMARK("updateRemark", ResultBean.class),
    COUPON_LIST("couponList", ResultBean.class),

    GET_BANNER("/pcsd-retailhome-app/assistantApp/ad", ResultBean.class),  //getBanner
    GET_NEW_BANNER("/retail-family-app/slide-picture/v1/slidePictures", ResultBean.class),  //getBanner
    sendMsgToUpdateUserInfo("/retail-family-app/retail-msg/v1/auth/sendMsgToUpdateUserInfo",ResultBean.class),//更改手机号获取短信授权码
    AUTH_CODE("/retail-family-app/retail-msg/v1/sendMsg", ResultBean.class), //AUTH_CODE
    CHECK_CODE("/retail-family-app/retail-msg/v1/checkMsg", ResultBean.class),
    SET_PWD("/retail-family-app/retail-msg/v1/updatePwd", ResultBean.class),
    NOTICE_LIST("/retail-family-app/message/v1/findUnReadNumByTypes", ResultBean.class),//noticeList  消息中心红点接口
    MESSAGE_LIST("/retail-family-app/message/v1/findUserMsg", ResultBean.class),//消息列表
    MESSAGE_READ("isRead", ResultBean.class), //标记已读
    WEEKLY_LIST( "/messageWeeklyList", ResultBean.class),
    REFRESH_TOKEN("/pcsd-newretail-login/retail-login/v2/freshKey/", ResultBean.class),//key刷新
    CHECKMACHINE("Reportsystem/ApiSnreport/checkmachineV2", ResultBean.class),//录入SN校验
    GLOBAL_CONFIGS("/retail-family-app/pcsd-ads-retail-family-report/report/configs/getGlobalConfigs", ResultBean.class),
    /**
     * Some paths start with index.php and others with service prefixes; all are stored without a
     * host, so the host is chosen outside this enum.
     */
    COMMREPORTINFOV3("index.php/Reportsystem/ApiSnreport/commReportInfoV3", ResultBean.class),//录入SN上传
    RETAIL_REPORT_JD_SN("/pcsd-ads/pushout-report/v1/retail_report_jd_sn",ResultBean.class),//录入SN上传(外部渠道)
    GET_CHANNEL("/nshop/lenovoshop/v2/channel/", ResultBean.class), //主页面促销
    GET_QR_CODE("index.php/Reportsystem/ApiApp/GetQrCode",ResultBean.class),//获取二维码(店铺)
    GET_PERSONAL_QR_CODE("index.php/Reportsystem/ApiQrcode/getClerkQrcode",ResultBean.class),//获取二维码(个人)
    CHECK_SIGN_TYPE("index.php/Reportsystem/ApiPOSA/checkSignType",ResultBean.class),//判断二维码是否可用
    SAVE_TAG("index.php/Reportsystem/ApiTag/SaveTag",ResultBean.class),//打标
    GET_SMALL_PROGRAM_QR_CODE("qwyx/store/qrcode/storeCode",ResultBean.class),//获取小程序二维码
    GET_SHOP_ASSISTANT_LIST("/pcsd-newretail-user-shop/v2/shopAssistant", ResultBean.class),//获取店铺助理列表
    ADD_SHOP_ASSISTANT("/pcsd-newretail-user-shop/v2/shopmanager/user/", ResultBean.class),//添加，编辑店铺助理
    STATE_SHOP_ASSISTANT("/pcsd-newretail-user-shop/v2/user/state",ResultBean.class),//更新店铺助理状态
    DELETE_SHOP_ASSISTANT("/new-access/user/userService/v3/user", ResultBean.class),//删除店铺助理
    UPDATE_SHOP_ASSISTANT("/pcsd-newretail-user-shop/v2/user", ResultBean.class),//更新店铺助理

    CHECK_VERSION("/pcsd-uapp-version/version/v1/latest", ResultBean.class),//判断app版本

    GET_STORE_VITALITY("/pcsd-mempoints-domain/mempointsDomain/v1/getPoints", ResultBean.class),//获取店铺活跃度

    UPLOAD_IMAGE("/pcsd-retailhome-app/assistantAppOrther/upload_file",ResultBean.class),//上传图片

    SAVE_USER_INFO("/retail-family-app/usermanager/v1/updateBySelective", ResultBean.class),//关联信息

    ADD_AD_LOG("/retail-family-app/slide-picture/v1/slidePictureHistory",ResultBean.class),//添加广告日志

    ADD_SHARE_LOG("/pcsd-uapp-slideshow/assistantApp/addShareLogs",ResultBean.class),//添加分享日志

    GET_OPEN_PICTURE("/pcsd-retailhome-app/assistantApp/getOpenPicture",ResultBean.class),//弹窗

    UPLOAD_FILE("/file-management/fileNamagement/upload",ResultBean.class),//上传文件

    USER_FORCE_MSG("/pcsd-app-forcereading/v1/userForceMsg",ResultBean.class),//强制阅读
    USER_FORCE_COMMENT("/pcsd-app-forcereading/v1/comment",ResultBean.class),//强制阅读评价
    USER_FORCE_Skip("/pcsd-app-forcereading/v1/userSkipCount",ResultBean.class),//强制阅读跳过计数

    GET_SHOP_BY_TOKEN("/nshop/lenovoshop/v2/getUserShops",ResultBean.class),//获取token下的所有店铺

    GET_USER_MODULE("/retail-family-app/fastentry/v1/userFunctions",ResultBean.class),//查询用户模块功能

    SET_USER_MODULE("/retail-family-app/fastentry/v1/userSetFunctions",ResultBean.class),//用户模块设置
    GET_FAST_ENTRY("/retail-family-app/fastentry/v1/fastEntry",ResultBean.class),//获取快捷入口

    GET_NEWS_LIST("/retail-family-app/news/v1/queryNews",ResultBean.class),//获取动态列表

    GET_BBS_DATA("/retail-family-app/retail-forum/api/topic/listIndexTopic",ResultBean.class),//获取论坛数据

    EVENT_LOG("/retail-family-app/event-tracking/v1/event",ResultBean.class),//事件日志上报

    FINDBYTITLEANDCONTENT("/message/v1/findByTitleAndContent",ResultBean.class),//意见反馈选项
    findUserMsgById("/message/v1/findUserMsgById",ResultBean.class),//按id查询用户消息
    saveFeedBack("/message/v1/saveFeedBack",ResultBean.class),//保存意见反馈

    MOXUEYUAN("retail-family-app/retail-moxueyuan/lingshouxueyuan/v1/getLoginUrl", ResultBean.class),//摩学园
    MOXUEYUAN_NEWCOURSE("retail-family-app/retail-moxueyuan/lingshouxueyuan/v1/getNewCourse", ResultBean.class),//获取摩学园最新推荐课程

    updateUserInfo("/retail-family-app/retail-msg/v1/auth/updateUserInfo",ResultBean.class),//更改手机号
    CANCELAccount("/usermanager/v1/killYourSelf", ResultBean.class),//注销账户

    QUERYUserTagInfo("/retail-family-app/retail-moxueyuan/userTagInfo/query", ResultBean.class),//查询登陆用户标签

    JUDGE_MSG("/retail-family-app/retail-maintain-station/msgSend/judgeMsg", ResultBean.class),//通知

    LENOVO_ID_INFO("/retail-family-app/family-login/login/lenovoIdInfo", ResultBean.class),//获取lenovoId

    checkUserPower("/retail-family-app/retail-family-wechat/user/checkUserPower", ResultBean.class),//判断是否是提货码用户

    Privacy("/retail-family-app/event-tracking/agreement/app", ResultBean.class),//隐私协议
    checkIpsAuth("/nshop/lenovoshop/partner/v1/ips/auth", ResultBean.class),//ips授权
    posUploadFile("/apis/baseinfo/mobileApp/file/s3/upload", ResultBean.class),//pos图片上传
    FIND_MY_INCENTIVE("/apis/trade/mobileApp/order/incentive/V1.0.0/findMyIncentive", ResultBean.class),//获取分账信息
    CHECK_TOKEN_VALID("/new-access/authentication/v1/valid/token", ResultBean.class),//校验token是否有效
    GET_UNREAD_MSG_COUNT("/retail-family-app/message/mobile/v1/subscribe/getNotReadShopSubscribeMsgCount", ResultBean.class),//获取未读消息数量


    /**
     * EMPTY has an empty path like Login; its semicolon ends the constant list, so new endpoints
     * go above it.
     */
    EMPTY("", ResultBean.class);

    /**
     * The constructor takes no method argument, so every constant holds POST here.
     */
    private RequestMethod requestMethod = RequestMethod.POST;
    /**
     * Can be changed through setOpt; because each constant is one shared instance, a change is
     * seen by every later getOpt call in the process.
     */
    private String opt;
    /**
     * Bounded to ResultBean or a subclass, so parsing code can treat any constant's response as at
     * least a ResultBean.
     */
    private Class<? extends ResultBean> clazz;

    /**
     * Runs once per constant when the enum class is initialised, so each opt starts as its
     * declared literal.
     */
    Api(String opt, Class<? extends ResultBean> clazz) {
        this.opt = opt;
        this.clazz = clazz;
    }
    public String getOpt() {
        return opt;
    }

    /**
     * No check is made, so null or empty values are stored as given and returned by getOpt.
     */
    public void setOpt(String opt) {
        this.opt = opt;
    }

    /**
     * Returns the response type given at declaration; there is no setter, so it stays fixed.
     */
    public Class<? extends ResultBean> getClazz() {
        return clazz;
    }

    public enum RequestMethod {
        /**
         * FILE and POST both report "POST", so getRequestMethodName cannot tell them apart; code
         * that needs the difference must compare the constants themselves.
         */
        POST("POST"), GET("GET"), FILE("POST"), PUT("PUT");
        /**
         * The empty default is always overwritten, since every constant passes a name to the
         * constructor.
         */
        private String requestMethodName = "";

        RequestMethod(String name) {
            this.requestMethodName = name;
        }

        public String getRequestMethodName() {
            return this.requestMethodName;
        }
    }
}
