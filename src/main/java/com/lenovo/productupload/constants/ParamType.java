/*
 * Groups fixed values the app uses: numeric machine types, upload states, report types and read
 * flags, plus string message-type and source tags.
 */
package com.lenovo.productupload.constants;

public class ParamType {
    /** 设备类型 */
    public static final int MACHINE_TYPE_PC = 0;
    /**
     * Machine types are only 0 and 1, so any other value matches neither constant.
     */
    public static final int MACHINE_TYPE_PAD = 1;

    /** 上报状态 */
    public static final int UPLOAD_STATE_PROENSURENCE_SUC = 1;
    /**
     * Upload states run from 1 to 10 without gaps, so a state can be range-checked between 1 and
     * UPLOAD_STATE_WAITTING_USERBIND_THINK.
     */
    public static final int UPLOAD_STATE_OUTOF_PERIODOFVALIDITY = 2;
    public static final int UPLOAD_STATE_OUTOF_BINDNUM = 3;
    public static final int UPLOAD_STATE_WAITTING_USERBIND = 4;// 待用户绑定
    public static final int UPLOAD_STATE_WAITTING_PROENSURENCE = 5; // 待厂商确认
    public static final int UPLOAD_STATE_PROENSURENCE_FAIL = 6; // 厂商确认失败
    public static final int UPLOAD_STATE_PROENSURENCE_FAIL_NOTPASS = 7; // 厂商审核未通过
    public static final int UPLOAD_STATE_PROENSURENCE_FAIL_NOTPASS_S = 8; // 并未在沃修上报产品信息，提交上报信息至沃修审核;
    public static final int UPLOAD_STATE_BIND_SUCCESS = 9; // 上报到沃修后，用户确认绑定沃修，并添加老师为微信好友
    public static final int UPLOAD_STATE_WAITTING_USERBIND_THINK = 10;// 新建保用户绑定

    /** 上报类型 */
    public static final int REPORT_TYPE_NORMAL = 0;
    public static final int REPORT_TYPE_TOTAL = 1;

    /** 消息类型 */
    public static final String MESSAGE_TYPE_NOTICE = "notice";                  //通知
    public static final String MESSAGE_NOTICE_BOARD = "notice_board";                  //通知
    public static final String MESSAGE_TYPE_AUDIT_PASS = "audit_pass";          // 审核通过
    public static final String MESSAGE_TYPE_AUDIT_REFUSE = "audit_refuse";      // 审核拒绝
    public static final String MESSAGE_TYPE_AUDIT = "audit";                    // 审核中
    /**
     * MESSAGE_TYPE_OTHER_DEVICE_LOGIN holds the value logout, not a string matching its own name.
     */
    public static final String MESSAGE_TYPE_OTHER_DEVICE_LOGIN = "logout";      //其他设备登录
    public static final String MESSAGE_TYPE_USER_START= "user_start";                    // 改变用户权限
    public static final String MESSAGE_TYPE_USER_STOP= "user_stop";
    public static final String MESSAGE_TYPE_USER_WAIT= "user_wait";
    public static final String MESSAGE_TYPE_STORE_UNBIND= "store_unbind";//解除绑定
    public static final String WX_SOURCE ="weixin";//公众号跳转
    public static final String APP_SOURCE ="app";//app
    public static final String H5_SOURCE ="h5";//h5


    //分页加载最大页码数
    public static final int MAX_PAGE_NUM = 20;

    /** 消息读取 */
    public static final int MESSAGE_READ = 1;
    /**
     * The read flag is 1 for read and 0 for unread, so unread equals the default value of an
     * uninitialised int field.
     */
    public static final int MESSAGE_UNREAD = 0;
}
