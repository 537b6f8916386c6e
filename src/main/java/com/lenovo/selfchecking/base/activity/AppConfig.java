/*
 * Holds the app's static configuration constants: the config file name, cache paths, an image
 * cache size limit and distribution channel identifiers. The two paths are built by appending a
 * subfolder to CACHE_ROOT, so changing CACHE_ROOT moves both. IMAGE_CACHE_MAX_SIZE is 1000 * 1024
 * * 1024 = 1,048,576,000, which still fits in an int.
 */
package com.lenovo.selfchecking.base.activity;

/**
 * Config
 *
 * @des 软件配置常量
 */

public class AppConfig {
    private static final String TAG = "Constant";
    public static final String CACHE_ROOT = "";

    /**
     * Only the file name; any directory it lives in is supplied by whatever code reads it.
     */
    public static final String CONFIG_NAME = "config.ini"; //应用程序配置文件名

    /**
     * image cache path
     */
    public static final String IMAGE_CACHE_PATH = CACHE_ROOT.concat("img/");

    /**
     * data root
     */
    public static final String DATA_PATH = CACHE_ROOT.concat("data/");
    /************ 各种渠道对应的名称 ***************************************************************/
    public static final int IMAGE_CACHE_MAX_SIZE = 1000 * 1024 * 1024;
    /**
     * Channel values are all lowercase and all distinct, but "xzkp" is a prefix of "xzkpyilabao",
     * so comparisons must be exact, not startsWith.
     */
    public static final String androidShiChang = "anzhuoshichang";//安卓市场
    public static final String ppZhuShou = "ppzhushou";//百度--pp助手（91助手）
    public static final String baiDu = "baidu";//91助手
    public static final String jiuYaoShiChang = "91shichang";//91市场
    public static final String wanDouJiaShiChang = "wandoujia";//豌豆荚市场
    public static final String huaWeiShiChang = "huawei";//华为市场
    public static final String anZhiShiChang = "anzhishichang";//安智市场
    public static final String souGouShiChang = "sougou";//搜狗
    public static final String meiZuShiChang = "meizu";//魅族
    public static final String xiaoMiYingYongShiChang = "xiaomi";//小米
    public static final String tengXunYingYongBao = "yingyongbao";//腾讯
    public static final String muMaYiShiChang = "mumayi";//木蚂蚁
    public static final String xzkp = "xzkp";//熊掌对拍
    public static final String ZXKPPYILABAO = "xzkpyilabao";//熊掌对拍yilabao
    public static final String OPPO = "oppo";//OPPO
    public static final String vivoShiChang = "vivo";//vivo
    public static final String samsungShiChang = "sanxing";//三星
    public static final String sanLiuLingIphone = "sanliuling";// 360 for iPhone
}
