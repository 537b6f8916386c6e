/*
 * Async job that stores one snapshot of device and app details, all read from AppInfo when execute
 * runs, as a new PhoneBean row through SqlHelper. It takes no input.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.PhoneBean;
import com.belnevex.common.utils.AppInfo;

/**
 * 手机信息任务
 */

public class PhoneInfoWorker implements AsyncWorker<String> {

    @Override
    public String execute() throws Exception {
        //设备信息上报
        PhoneBean phoneBean = new PhoneBean();
        AppInfo appInfo = AppInfo.getInstance();
        // One clock reading serves as both the id and the start time, so the two always match;
        // this id has no random suffix.
        long startTime = System.currentTimeMillis();
        phoneBean.setId(startTime + "");
        phoneBean.setStartTime(startTime);
        phoneBean.setAppkey(appInfo.getAppKey());
        phoneBean.setUniqueId(appInfo.getUniqueId());
        phoneBean.setVersion(appInfo.getVersion());
        phoneBean.setMobileOS(appInfo.getMobileOS());
        phoneBean.setOSVersion(appInfo.getOSVersion());
        phoneBean.setModel(appInfo.getSystemModel());
        phoneBean.setBrand(appInfo.getDeviceBrand());
        phoneBean.setChannel(appInfo.getChannel());
        phoneBean.setIPv4(appInfo.getIpv4Address());
        phoneBean.setIPv6(appInfo.getIpv6Address());
        phoneBean.setOperators(appInfo.getProvidersName());
        phoneBean.setNetworkState(appInfo.getNetType());
        phoneBean.setScreenSize(appInfo.getScreenSize());
        phoneBean.setInstallTime(appInfo.getInstallTime());
        // The SDK list is stored in the string form of whatever getSdkVersion returns.
        phoneBean.setSdkList(appInfo.getSdkVersion().toString());
        // Each run inserts another row.
        SqlHelper.getInstance().insert(phoneBean);
        return "phone_success";
    }
}
