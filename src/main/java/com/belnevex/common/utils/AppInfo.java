/*
 * Gathers app and device facts for the upload records and reads the SDK configuration. A lazily
 * created singleton holds five configuration strings. Each configuration getter first returns a
 * value set through its setter; otherwise it reads the matching manifest meta-data key once and
 * caches it. Missing credentials throw NotFindConfigException, while tenant and channel fall back
 * to defaults. Most other getters query the package manager, Build, system services or network
 * interfaces through the context from GetContext on every call, and the private NetworkType and
 * NGNet turn connectivity state into the labels reported by getNetType.
 */
package com.belnevex.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belnevex.common.exception.NotFindConfigException;
import com.belnevex.common.overall.GetContext;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取应用，设备信息监测工具类
 */
public class AppInfo {

    /**
     * Manifest meta-data keys for the credential getters. Values set through the setters take
     * precedence, because the lookup runs only while the field is null.
     */
    private static final String MADP_APPKEY = "MADP_APPKEY";
    private static final String MADP_CLIENT_ID = "MADP_CLIENT_ID";
    private static final String MADP_CLIENT_SECRET = "MADP_CLIENT_SECRET";

    /**
     * Meta-data keys for channel and tenant, which fall back to defaults instead of throwing when
     * absent.
     */
    private static final String MADP_CHANNEL = "MADP_CHANNEL";

    private static final String MADP_TENANT = "MADP_TENANT";
    /**
     * These tags have two uses. NetworkType returns them as network kinds, where TYPE_CT_WAP_0
     * means no active network. getProvidersName reuses TYPE_CT_WAP_0, _2G and _3G as carrier tags.
     */
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_CT_WAP_2G = 2;
    private static final int TYPE_CT_WAP_3G = 3;
    private static final int TYPE_CT_WAP_4G = 4;
    private static final int TYPE_CT_WAP_0 = 0;

    /**
     * volatile, so the double-checked null test in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile AppInfo instance;

    /**
     * Cached configuration, where null means not yet set or looked up. Any non-null value,
     * including one set explicitly, skips the manifest lookup.
     */
    private String appKey = null;
    private String clientID = null;
    private String clientSecret = null;
    private String tenant = null;
    private String channel = null;


    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AppInfo() {

    }

    /**
     * 获取AppInfo对象
     * @Return AppInfo
     */
    public static AppInfo getInstance() {
        // The unsynchronised first check keeps later calls lock-free. The second check inside the
        // lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }

        return instance;
    }

    /**
     * 注册应用的appKey
     * @param appKey
     */
    public void setAppKey(String appKey) {
        // Overrides the manifest value. Passing null makes the next getAppKey read the manifest
        // again.
        this.appKey = appKey;
    }

    /**
     * 注册应用的clientID
     * @param clientID
     */
    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * 注册应用的clientSecret
     * @param clientSecret
     */
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    /**
     * A non-null channel is returned by getChannel without reading the manifest; null restores the
     * lookup.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 获取当前应用名称
     * @Return 当前应用名称
     */
    public String getAppName() throws PackageManager.NameNotFoundException {
        // Unlike getVersion, a missing package is thrown to the caller as NameNotFoundException
        // rather than replaced by a default.
        Context context = GetContext.getInstance().getContext();
        // labelRes is set only when the manifest label is a string resource. A literal label
        // leaves it 0, and the label is then loaded from the application info instead.
        ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
        int labelRes = applicationInfo.labelRes;
        if (labelRes == 0) {
            return context.getPackageManager().getApplicationLabel(applicationInfo).toString();
        }
        return context.getResources().getString(labelRes);
    }

    /**
     * 获取配置的appKey
     * @Return appKey
     */
    public String getAppKey() throws NotFindConfigException {
        // The lookup happens only while the field is null. Example: with no setAppKey call and a
        // value under the manifest key, the first call reads and caches it, and later calls return
        // the cached field without touching the package manager.
        if (appKey == null) {
            Context context = GetContext.getInstance().getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is reported as missing configuration, so callers handle a
                // single exception type.
                throw new NotFindConfigException("Please set your AppKey!");
            }
            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            }
            if (bundle != null) {
                this.appKey = bundle.getString(MADP_APPKEY);
            }
            // Treats a missing bundle, a missing key and an empty string alike.
            if (TextUtils.isEmpty(this.appKey)) {
                throw new NotFindConfigException("Please set your AppKey!");
            }

            return this.appKey;
        }

        return appKey;
    }

    /**
     * 获取配置的clientID
     * @Return clientID
     */
    public String getClientID() throws NotFindConfigException {
        // Same lookup-and-cache pattern as getAppKey, with its own key and message.
        if (clientID == null) {
            Context context = GetContext.getInstance().getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new NotFindConfigException("Please set your ClientID!");
            }
            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            }
            if (bundle != null) {
                this.clientID = bundle.getString(MADP_CLIENT_ID);
            }
            if (TextUtils.isEmpty(this.clientID)) {
                throw new NotFindConfigException("Please set your ClientID!");
            }

            return this.clientID;
        }

        return clientID;
    }

    /**
     * 获取配置的clientSecret
     * @Return clientSecret
     */
    public String getClientSecret() throws NotFindConfigException {
        if (clientSecret == null) {
            Context context = GetContext.getInstance().getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new NotFindConfigException("Please set your ClientSecret!");
            }
            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            }
            if (bundle != null) {
                this.clientSecret = bundle.getString(MADP_CLIENT_SECRET);
            }
            if (TextUtils.isEmpty(this.clientSecret)) {
                throw new NotFindConfigException("Please set your ClientSecret!");
            }

            return this.clientSecret;
        }

        return clientSecret;
    }

    /**
     * Never throws. A lookup failure and an empty value both end in the fixed default tenant name,
     * which is then cached like a configured value.
     */
    public String getTenant() {
        if (tenant == null) {
            Context context = GetContext.getInstance().getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                Bundle bundle = null;
                if (appInfo != null) {
                    bundle = appInfo.metaData;
                }
                if (bundle != null) {
                    this.tenant = bundle.getString(MADP_TENANT);
                }
            } catch (PackageManager.NameNotFoundException e) {
                this.tenant = "lenovo";
            }

            if (TextUtils.isEmpty(this.tenant)) {
                this.tenant = "lenovo";
            }

            return this.tenant;
        }
        return tenant;
    }

    public String getChannel() {
        // Unlike getTenant, the meta-data read sits outside the try. After a lookup failure
        // appInfo stays null, so the default set in the catch survives and is returned.
        if (channel == null) {
            Context context = GetContext.getInstance().getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                this.channel= "UNKNOWN";
            }

            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            }
            if (bundle != null) {
                this.channel = bundle.getString(MADP_CHANNEL);
            }

            if (TextUtils.isEmpty(this.channel)) {
                this.channel = "UNKNOWN";
            }

            return this.channel;
        }
        return channel;
    }

    /**
     * 获取当前应用版本号
     * @return 版本号
     */
    public String getVersion() {
        // Reads the version name from the package manager on every call; an unknown package leaves
        // the empty default.
        Context context = GetContext.getInstance().getContext();
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // versionName is null when the manifest declares none, and is then returned as null.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    /**
     * 获取当前使用MADPSDK版本的组件的版本号
     * @return 版本号
     */
    public JSONArray getSdkVersion() throws JSONException {
        // Builds a one-element array that names only this common component, with a hard-coded
        // version string.
        JSONObject object = new JSONObject();
        object.put("name", "common");
        object.put("version", "1.0.7");

        JSONArray sdkArray = new JSONArray();
        sdkArray.put(object);

        return sdkArray;
    }

    /**
     * 获取应用安装时间
     * @return 安装时间
     */
    public long getInstallTime() {
        // The code treats -1 from SpManager.getLong as nothing stored. The first such call saves
        // the current time, so the value reported is the time of that call, and it stays fixed
        // while the stored key remains.
        long install_time;
        install_time = SpManager.getLong("install_time");
        if (install_time == -1) {
            install_time = System.currentTimeMillis();
            SpManager.save("install_time", install_time);
        }

        return install_time;
    }

    /**
     * 获取应用进程名
     * @return 进程名
     */
    public String getAppProcessName() {

        // Finds this process's name by matching its pid against the running process list. Returns
        // an empty string when the activity service is unavailable or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) GetContext.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null)
            return "";
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "";
    }

    /**
     * 获取操作系统版本号
     * @Return 操作系统版本号
     */
    public String getOSVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     * @Return 设备型号
     */
    public String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌
     * @Return 设备品牌
     */
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备标识，
     * @Return 设备标识
     */
    public String getUniqueId() {
        // Joins ANDROID_ID, Build.HARDWARE and Build.FINGERPRINT and hashes the result with
        // MD5Util.MD5. The id is recomputed on each call and changes whenever any of the three
        // values changes. A null ANDROID_ID is concatenated as the text null.
        String uniqueId;
        uniqueId = Settings.Secure.getString(GetContext.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID) + Build.HARDWARE + Build.FINGERPRINT;

        return MD5Util.MD5(uniqueId);
    }

    /**
     * 获取设备屏幕尺寸
     * @Return 设备屏幕尺寸
     */
    public String getScreenSize() {
        // Width and height in pixels for the current orientation, joined by an asterisk, for
        // example 1080*2340 in portrait.
        DisplayMetrics dm = GetContext.getInstance().getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获取设备的IPV6地址
     * @Return 设备的IPV6地址
     */
    public String getIpv6Address() {
        try {
            // Returns the first non-loopback IPv6 address in interface enumeration order. Returns
            // UNKNOWN when none is found or listing interfaces throws SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enAddress = networkInterface.getInetAddresses(); enAddress
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enAddress.nextElement();
                    // Link-local addresses are not loopback, so one can be returned.
                    // getHostAddress then appends its scope, as in %wlan0.
                    if (inetAddress instanceof Inet6Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }

                }
            }
        } catch (SocketException e) {
        }

        return "UNKNOWN";
    }

    /**
     * 获取设备的IPV4地址
     * @Return 设备的IPV4地址
     */
    public String getIpv4Address() {

        // Delegates to IPUtils; no fallback is applied here.
        return IPUtils.getIpv4Address();
    }

    /**
     * 获取网络运营刚的名字
     * @Return 该方法返回联通，移动，电信中的一个，无法识别时返回UNKNOWN
     */
    public String getProvidersName() {
         // If the telephony service is unavailable, IMSI stays null and the result is UNKNOWN.
         TelephonyManager telephonyManager =
                (TelephonyManager) GetContext.getInstance().getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = null;
        if (telephonyManager != null)
            IMSI = telephonyManager.getSimOperator();

        // The default for every path that does not match a known code.
        String providersName = "UNKNOWN";

        if (IMSI != null) {

            // Works in two steps: the operator code picks a type tag, then the tag picks a carrier
            // name. Example: 46003 gives TYPE_CT_WAP_3G, which the second switch turns into the
            // name in its TYPE_CT_WAP_3G case. 46000 and 46002 share TYPE_CT_WAP_0 and so get the
            // same name. Any other code, including an empty string, leaves type at -1 and the
            // result UNKNOWN.
            int type = -1;
            switch (IMSI) {
                case "46000":
                    type = TYPE_CT_WAP_0;
                    break;
                case "46001":
                    type = TYPE_CT_WAP_2G;
                    break;
                case "46002":
                    type = TYPE_CT_WAP_0;
                    break;
                case "46003":
                    type = TYPE_CT_WAP_3G;
                    break;
            }

            switch (type) {
                case TYPE_WIFI:
                case TYPE_CT_WAP_0:
                    providersName = "中国移动";
                    break;
                case TYPE_CT_WAP_2G:
                    providersName = "中国联通";
                    break;
                case TYPE_CT_WAP_3G:
                    providersName = "中国电信";
                    break;
            }
        }

        return providersName;
    }

    /**
     * 获取当前网络类型
     * @Return 当前网络类型, WIFI, 2G, 3G, 4G, NO_NET, UNKNOWN
     */
    public String getNetType() {

        Context context = GetContext.getInstance().getContext();

        // Kept when NetworkType gives TYPE_UNKNOWN or the call throws SecurityException.
        String netType = "UNKNOWN";

        try {

            // Example: an LTE mobile connection gives NGNet 4, NetworkType TYPE_CT_WAP_4G and here
            // 4G. No active network gives TYPE_CT_WAP_0 and NO_NET. TYPE_UNKNOWN matches no case
            // and keeps UNKNOWN.
            int type = NetworkType(context);
            switch (type) {
                case TYPE_WIFI:
                    netType = "WIFI";
                    break;
                case TYPE_CT_WAP_0:
                    netType = "NO_NET";
                    break;
                case TYPE_CT_WAP_2G:
                    netType = "2G";
                    break;
                case TYPE_CT_WAP_3G:
                    netType = "3G";
                    break;
                case TYPE_CT_WAP_4G:
                    netType = "4G";
                    break;
            }
        } catch (SecurityException e) {

        }

        return netType;
    }

    /**
     * 获取移动系统
     * @Return 该方法返回字符串为 Android
     */
    public String getMobileOS() {
        // A fixed value; nothing is read from the system.
        return "Android";
    }


    /**
     * Returns TYPE_WIFI, a mobile generation tag, or TYPE_UNKNOWN when network state cannot be
     * read. Other transports and unrecognised mobile subtypes end as TYPE_UNKNOWN, and no
     * network ends as TYPE_CT_WAP_0.
     */
    private int NetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = null;
        try {
            if (connectivityManager != null)
                activeNetInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // getActiveNetworkInfo needs the network-state permission. Without it, the
            // SecurityException becomes TYPE_UNKNOWN instead of being passed up.
            return TYPE_UNKNOWN;
        }

        if (activeNetInfo != null) {
            int netType = activeNetInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int netg = NGNet(activeNetInfo);
                // NGNet returns only 0, 2, 3 or 4, so the nested branches cover every non-zero
                // value.
                if (netg == 0) {
                    return TYPE_UNKNOWN;
                } else {
                    if (netg == 2) {
                        return TYPE_CT_WAP_2G;
                    } else if (netg == 3) {
                        return TYPE_CT_WAP_3G;
                    } else if (netg == 4) {
                        return TYPE_CT_WAP_4G;
                    }
                }
            }
            return TYPE_UNKNOWN;
        }

        // Also reached when no ConnectivityManager was obtained, because activeNetInfo then stays
        // null.
        return TYPE_CT_WAP_0;
    }

    /**
     * Maps the mobile subtype to its generation, 2, 3 or 4. Any subtype not listed gives 0, which
     * NetworkType reports as TYPE_UNKNOWN.
     */
    private int NGNet(NetworkInfo networkInfo) {
        // Example: NETWORK_TYPE_HSPAP returns 3 and NETWORK_TYPE_IWLAN returns 4, the same as LTE.
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 3;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 2;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
        }

        return 0;
    }
}
