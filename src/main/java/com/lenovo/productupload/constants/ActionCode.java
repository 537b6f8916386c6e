/*
 * Holds the app's integer codes in one class: action codes mostly in the 0xff00 range, upload and
 * binding states, permission and other request codes, plus a few string keys. The class also
 * implements Parcelable. It has no instance fields, so parceling writes and reads nothing and
 * recreates an empty instance.
 */
package com.lenovo.productupload.constants;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionCode implements Parcelable {

    // 绑定设备
    public static final int ACTION_BIND_DEVICE = 0x0002;
	// 显示消息列表
	public static final int ACTION_SELECT_MESSAGE = 0xff10;
	// 未读消息数
	public static final int ACTION_UNREAD_MESSAGE = 0xff11;
	// 显示优惠码页面
	public static final int  ACTION_SHOW_PROMOCODEFRAGMENT  = 0xff12;
    // 显示关于fragment
    public static final int  ACTION_SHOW_ABOUTFRAGMENT = 0xff13;
    public static final int ACTION_ABOUT_FRAGMENT_RESUME= 0xff14;
    public static final int ACTION_SHOW_DETAIL_UPLOAD_FRAGMENT = 0xff15;
    public static final int ACTION_SHOW_QR_CODE_CARD_FRAGMENT = 0xff16;
    public static final int ACTION_MACHINE_LIST = 0xff19;
    //已经上传
    public static final int MACHINE_HAS_UPLOAD = 1;
    //未上传
    public static final int MACHINE_HAS_NOT_UPLOAD = 2;
    //已经被拟机上传
    public static final int MACHINE_HAS_UPLOADTO_MODEL = 3;

    public static final int ACTION_UPDATE_APP = 0xff18;
    public static final int ACTION_SHOW_WRITEOFF = 0xff22;

    public static final int ACTION_SETTING_MACHINE = 0xff20;
    public static final int ACTION_BACKTO_MACHINE_SET = 0xff21;

    //设备绑定状态 未绑定 1已绑定 2申请解绑
    public static final int LOCK_TYPE_NOBIND = 0; //0: 未绑定
    public static final int LOCK_TYPE_BIND = 1; //1: 已绑定
    public static final int LOCK_TYPE_INDISCUSS = 2; //2: 申请解绑
    //详情
    public static final int ACTION_COUPON_DETAIL = 0xff23;
    //取消
    public static final int ACTION_COUPON_FAIL = 0xff24;
    //核销成功
    public static final int ACTION_COUPON_SUCCESS = 0x1fe48;
    //核销质保
    public static final int ACTION_COUPON_ACTIVE_DETAIL= 0xff29;
    //录入抵用券
    public static final int ACTION_INPUT_VOLUME_CODE = 0xff25;
    //记录
    public static final int ACTION_RECORD= 0xff28;
    // 返回首页
    public static final int ACTION_BACK_TOHOME= 0xff34;

    //关闭当前页面
    public static final int ACTION_CLOSE_CURRENT_FRAGMENT = 0xff32;
    //返回上一界面
    public static final int ACTION_RETURNBACK = 0xff33;
    //核销质保完毕
    public static final int ACTION_COUPONSUCCESS = 0x10308;

    // 初始化密码
    public static final int ACTION_INIT_PASSWORD = 0x0001;
	

	// 提交
	public static final int ACTION_PROMOCODE_COMMITED= 0xff06;
	
	// 刷二维码
	public static final int ACTION_SWIP_QRCODE = 0xff02;
	
	// 刷二维码
	public static final int ACTION_SWIP_THINK25 = 0xff31;
	
	// 上报
	public static final int ACTION_UPLOAD = 0x0003;
	
	// 上报按钮点击
	public static final int ACTION_UPLOAD_CLICK = 0xff03;
	
	// 退出进程
	public static final int ACTION_EXIT_APP = 0xff00;
	
	// loading切换
	public static final int ACTION_SHOW_LOADING = 0xff07;
	public static final int ACTION_DISMISS_LOADING = 0xff08;
	public static final int ACTION_BACK_STACK = 0xff09;

	public static final String APPID = "YOUR_APP_ID";

	//PID，收款账号
	public static final String PID = "YOUR_PARTNER_ID";


	/**
	 * The value is spelled as the fully qualified name of this constant.
	 */
	public static final String  KEY_SHOW_GUIDE_PAGE="com.lenovo.productupload.constants.KEY_SHOW_GUIDE_PAGE";


    //权限管理request code
    public static final int PERMISSION_GET_ACCOUNT =101;
    /**
     * Permission request codes run from 101 to 109 without gaps. Codes 110 to 113 follow for
     * update, storage and camera requests.
     */
    public static final int PERMISSION_CALL_REQUEST =102;
    public static final int PERMISSION_LOCATION_REQUEST =103;
    public static final int PERMISSION_WRITE_EXTERNAL_REQUEST= 104;
    public static final int PERMISSION_READ_EXTERNAL_REQUEST= 105;
     public static final int PERMISSION_GET_CONTACTS_REQUEST = 106;
    public static final int PERMISSION_CAMARA_REQUEST =107;
    public static final int PERMISSION_PHONE_STATE_REQUEST =108;
    public static final int PERMISSION_APP_UPDATE = 109;

//update
public static final int REQUEST_CODE_ASK_PERMISSIONS = 110;

    /**
     * 111 is also the value of PERMISSION_CAMARA_THINK25 and PERMISSION_CAMARA_REQUEST_SN. A
     * permission result callback therefore receives the same number for all three, and one switch
     * can carry only one of them as a case label.
     */
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION=111;

    /**
     * Shares the value 112 with PERMISSION_CAMARA_REQUEST_PROMO.
     */
    public static final int REQUEST_CAMERA = 112;

    /**
     * Shares the value 113 with PERMISSION_CAMARA_REQUEST_POSA.
     */
    public static final int REQUEST_REPART_CAMERA = 113;


    //android新作保IMEI异常权限申请
    public static final int PERMISSION_CAMARA_THINK25 =111;
    //android新作保SN码录入异常权限申请
    public static final int PERMISSION_CAMARA_REQUEST_SN =111;
    //android新作保申请优惠码异常权限申请
    public static final int PERMISSION_CAMARA_REQUEST_PROMO =112;
    //android新作保POSA回执单异常权限申请
    public static final int PERMISSION_CAMARA_REQUEST_POSA =113;
    //android新作保POSA回执单异常权限申请通过回调
    public static final int PERMISSION_CAMARA_REQUEST_POSA_GRANTED =114;


    /**
     * Required by Parcelable. createFromParcel hands the parcel to the constructor below, and
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ActionCode> CREATOR = new Parcelable.Creator<ActionCode>() {
        @Override
        public ActionCode createFromParcel(Parcel source) {
            return new ActionCode(source);
        }

        @Override
        public ActionCode[] newArray(int size) {
            return new ActionCode[size];
        }
    };

    /**
     * Public no-argument constructor. With no fields, every instance is equivalent.
     */
    public ActionCode() {
    }


    /**
     * Reads nothing, matching writeToParcel, which writes nothing. Any field added must be written
     * and read in the same order in both methods.
     */
    protected ActionCode(Parcel in) {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }






}
