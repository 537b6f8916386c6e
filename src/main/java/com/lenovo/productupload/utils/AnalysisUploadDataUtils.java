/*
 * Parses a scanned code string stored in a Bundle into a serial number and a second code. invoke
 * reads the "result" entry and parseBundle recognizes one of two marker patterns. A two-element
 * result is written back into the same bundle under SN_CODE and LN_CODE.
 */
package com.lenovo.productupload.utils;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 解析白名单上传数据的工具类
 */

public class AnalysisUploadDataUtils {
    public static final String SN_CODE = "sn_code";
    public static final String LN_CODE = "ln_code";

    /**
     * @param bundle 返回的 bundle
     * @return
     */
    public static String[] invoke(Bundle bundle){
        //传递过来的数据为null
        if (bundle == null)
            return null;

        String result = null;
        String propertyCode = null; // sn
        String contractCode = null; //ln
        // The bundle must hold a non-null "result", because parseBundle calls contains on it
        // without a check.
        result = bundle.getString("result");
        String[] strings = parseBundle(result);
        //解析失败
        if (strings == null){
            return strings;
        }
        // Only exactly two parts are stored. For text "A_B_C" after the marker's =, the
        // three-element array is returned but the bundle keys stay unset.
        if (strings.length == 2) {
            propertyCode = strings[0];
            contractCode = strings[1];

            bundle.putString(SN_CODE, propertyCode);
            bundle.putString(LN_CODE, contractCode);

        }
        return strings;
    }
    //处理两种二维码类型 规则写死
    private static String[] parseBundle(String result){
        String[] ss = null;
        // 类型1：包含 "://wx." 的链接，"=" 后为 sn_ln

        if (result.contains("://wx.")){
            if(!result.contains("=")){
                return null;
            }
            //取 "=" 之后的部分，按 "_" 拆分为 sn 和 ln
            if (!TextUtils.isEmpty(result)){
                if (result.length() > 0){
                    // Keeps the text after the first =, so "x=SN1_LN2" yields "SN1_LN2", which
                    // split turns into ["SN1", "LN2"].
                    result = result.substring(result.indexOf("=")+1);
                }
                if(!result.contains("_")){
                    return null;
                }
                ss = result.split("_");
                if(ss.length<2){
                    return null;
                }
            }

        } else if (result.contains("://tp.")){
            // 类型2：包含 "://tp." 的链接，"=" 后即为 sn，ln为空

            if(!result.contains("=")){
                return null;
            }
            //取 "=" 之后的部分作为 sn，空格暂时填补空位
            if (!TextUtils.isEmpty(result)){

                 result = result.length() > 0 ? result.substring(result.indexOf("=")+1) : result;
                 // The second slot is a single space, so invoke stores LN_CODE as " " rather than
                 // as an empty string.
                 ss = new String[] {result," "};

            }

        }

        // Stays null when neither marker is present, and invoke returns that null unchanged.
        return ss;
    }
}
