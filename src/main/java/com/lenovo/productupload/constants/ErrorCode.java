/*
 * Defines numeric error codes and turns the ones it knows into short Chinese toast messages. Codes
 * are grouped by range: 10001 to 10023 for account, device and login, 2000x for product reports,
 * 3000x for promo codes and shops, 40001 for unlock requests, 5000x for shop reports and 1000xx
 * for coupons. 200 means success and 300 means a missing parameter. showErrorCodeToast is the only
 * method.
 */
package com.lenovo.productupload.constants;

import android.content.Context;
import android.widget.Toast;

public class ErrorCode {
    /** errorcode */

	public static final int CODE_SUCCESS = 200;                                     //成功
    /**
     * Codes 10004 to 10006 are declared out of numeric order, so check by value, not position,
     * when adding a code.
     */
    public static final int CODE_ACCOUNT_ERROR = 10001;                             //账号密码有错
    public static final int CODE_UNMATCH_DEVICE = 10002;                            //用户使用的设备与绑定的设备不一致
    public static final int CODE_PASSRESET_FAIL = 10003;                            //重置密码失败
    public static final int CODE_DEVICE_ALREADY_LOCKED = 10004;                      //该设备被锁定
    public static final int CODE_LOCKDEVICE_FAIL = 10006;                          //锁定设备失败
    public static final int CODE_UNLOCKING = 10005;                                 //解除绑定审核中
    /**
     * CODE_TOKEN_ERROR has no case in showErrorCodeToast, so passing it shows nothing.
     */
    public static final int CODE_TOKEN_ERROR = 10023;
    public static final int CODE_NEW_ORIGNAL_PASSSAME = 10008;                      //原密码与新密码一致
    public static final int CODE_NOTBIND_DEVICE = 10007;                             //用户未绑定设备
    public static final int CODE_APPLY_UNLOCKFAIL = 40001;                          //申请解锁失败
    public static final int CODE_LACK_PARAM = 300;                                  //缺少参数
    public static final int CODE_PRODUCT_UNFIND = 20001;                            //产品信息未查到
    public static final int CODE_PRODUCT_UPLOAED = 20002;                           //产品已被上报
    public static final int CODE_PRODUCT_UPLOADFAIL = 20003;                        //产品上报失败
    public static final int CODE_PRODUCT_UPLOADAGAIN_FAIL_LACK = 20004;             //再次上报条件不满足
    public static final int CODE_PRODUCT_UPLOADAGAIN_FAIL = 20005;                  //再次上报失败
    public static final int CODE_PROMOCODE_UNEXST = 30001;                          // 优惠码不存在
    public static final int CODE_PROMOCODE_UPLOADFIAL = 30002;                       // 优惠码上报失败
    public static final int CODE_SHOP_UNEXIST = 30003;                               //门店不存在
    public static final int CODE_NOTUPLOAD_SHOP = 50001;                            //门店未上报
    public static final int CODE_SNNOTBIND_BYUSER = 50002;                            //产品未被用户绑定，无法上报信息到沃修
    public static final int CODE_UPDATESHOPINFO_FAIL = 50003;                           //更新门店信息失败
    /**
     * loginfail and loginfail_refuse are also absent from the switch below and produce no toast.
     */
    public static final int loginfail= 10018;
    public static final int loginfail_refuse= 10019;

    /** 优惠码 */
    public static final int CODE_COUPON_NOTINDATE = 100008;                            //优惠码不在有效期内
    /**
     * None of the coupon codes 100008 to 100011 has a case below. They fall to the empty default
     * and show nothing, and CODE_SUCCESS behaves the same way.
     */
    public static final int CODE_COUPON_NOTUSEFULSHOP = 100009;                       //优惠码不能在此门店使用
    public static final int CODE_COUPON_NOACTIVITY   = 100010;                        //无该时间段正在进行的抵用券活动
    public static final int CODE_COUPON_NOEXIST   = 100011;                          //抵用券不存在


    /**
     * Shows the toast for errcode on context. When toast is null, a case creates a new
     * LENGTH_SHORT toast with the code's message. The parameter is reassigned locally, so the
     * caller's variable never receives the created Toast, and each null call makes a fresh one.
     * Toast.makeText needs a thread with a Looper, normally the main thread. Example: errcode
     * 20002 with a null toast reaches CODE_PRODUCT_UPLOAED and shows a new toast saying the
     * product was already reported.
     */
    public static void showErrorCodeToast(Context context, int errcode, Toast toast){
        // Switches on the raw int, so a code is handled only if it exactly equals one of the case
        // constants.
        switch (errcode){
            case CODE_ACCOUNT_ERROR:
                // A non-null toast is shown unchanged, and its text is not replaced with this
                // code's message.
                if(toast == null) {
                    toast = Toast.makeText(context, "账号密码有误", Toast.LENGTH_SHORT);
                }
                // Every case ends in show() and then break, so exactly one toast is shown per
                // handled code.
                toast.show();
                break;
            case CODE_UNMATCH_DEVICE:
                if(toast == null) {
                    toast = Toast.makeText(context, "用户使用的设备与绑定的设备不一致", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PASSRESET_FAIL:
                if(toast == null) {
                    toast = Toast.makeText(context, "重置密码失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_NEW_ORIGNAL_PASSSAME:
                if(toast == null) {
                    toast = Toast.makeText(context, "用户密码与初始密码一致", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_DEVICE_ALREADY_LOCKED:
                if(toast == null) {
                    toast = Toast.makeText(context, "已经绑定过设备", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_UNLOCKING:
                if(toast == null) {
                    toast = Toast.makeText(context, "解除绑定审核中", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_LOCKDEVICE_FAIL:
                if(toast == null) {
                    toast = Toast.makeText(context, "锁定设备失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_NOTBIND_DEVICE:
                if(toast == null) {
                    toast = Toast.makeText(context, "用户未绑定设备", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_LACK_PARAM:
                if(toast == null) {
                    toast = Toast.makeText(context, "缺少参数", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;

            /** 产品相关 */
            case CODE_PRODUCT_UNFIND:
                if(toast == null) {
                    toast = Toast.makeText(context, "产品信息未查到", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PRODUCT_UPLOADFAIL:
                if(toast == null) {
                    toast = Toast.makeText(context, "产品上报失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PRODUCT_UPLOAED:
                if(toast == null) {
                    toast = Toast.makeText(context, "产品已被上报", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_APPLY_UNLOCKFAIL:
                if(toast == null) {
                    toast = Toast.makeText(context, "申请解除绑定提交失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PROMOCODE_UNEXST:
                if(toast == null) {
                    toast = Toast.makeText(context, "优惠码不存在", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PROMOCODE_UPLOADFIAL:
                if(toast == null) {
                    toast = Toast.makeText(context, "优惠码上报失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_SHOP_UNEXIST:
                if(toast == null) {
                    toast = Toast.makeText(context, "门店不存在", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PRODUCT_UPLOADAGAIN_FAIL_LACK:
                if(toast == null) {
                    toast = Toast.makeText(context, "再次上报条件不满足", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_PRODUCT_UPLOADAGAIN_FAIL:
                if(toast == null) {
                    toast = Toast.makeText(context, "再次上报失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_NOTUPLOAD_SHOP:
                if(toast == null) {
                    toast = Toast.makeText(context, "没有上报过门店", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_SNNOTBIND_BYUSER:
                if(toast == null) {
                    toast = Toast.makeText(context, "用户未绑定sn", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            case CODE_UPDATESHOPINFO_FAIL:
                if(toast == null) {
                    toast = Toast.makeText(context, "更新门店上传信息失败", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            // Any code without a case, such as 200, 10023 or 100008, does nothing and returns.
            default:
        }
    }


}
