/*
 * Holds result keys and activity request codes. The integer codes run from 16 to 22 without gaps,
 * one for each scan, setting, coupon or receipt flow.
 */
package com.lenovo.productupload.constants;

public class RequestCode {
    //the next step after uploading a product
    public static final String  FINISH ="finish";

    public static final String RESULT_KEY = "result";

    //扫码条形码
    public static final int REQUEST_SWIP_QRCODE = 16;

    public static final int REQUEST_SCAN_PROMOCODE = 17;
    public static final int REQUEST_SCAN_SNCODE = 18;

    public static final int REQUEST_MACHINE_SETTING_CODE = 19;

    //批量核销
    public static final int REQUEST_COUPON_CARD = 20;

    //Posa
    public static final int REQUEST_ACTION_WRITEOFF= 21;

    //Posa回执单拍照
    public static final int REQUEST_ACTION_POSA= 22;
}
