/*
 * Location helpers built on a fixed table of provincial divisions and their capitals, a coordinate
 * compare with a small tolerance, and hiding the soft keyboard. getCityCenter always returns a
 * point, falling back to the table's first row.
 */
package com.lenovo.baiducore.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.model.LatLng;

public class Utils {

    /**
     * Provincial-level divisions and the centre of their capital (BD-09).
     */
    private static final Object[][] CAPITALS = {
            {"北京", "北京", 39.915, 116.404},
            {"天津", "天津", 39.143, 117.210},
            {"上海", "上海", 31.236, 121.480},
            {"重庆", "重庆", 29.568, 106.557},
            {"河北", "石家庄", 38.048, 114.522},
            {"山西", "太原", 37.876, 112.557},
            {"内蒙古", "呼和浩特", 40.848, 111.758},
            {"辽宁", "沈阳", 41.810, 123.438},
            {"吉林", "长春", 43.904, 125.331},
            {"黑龙江", "哈尔滨", 45.773, 126.657},
            {"江苏", "南京", 32.066, 118.803},
            {"浙江", "杭州", 30.280, 120.162},
            {"安徽", "合肥", 31.867, 117.290},
            {"福建", "福州", 26.081, 119.303},
            {"江西", "南昌", 28.690, 115.865},
            {"山东", "济南", 36.657, 117.007},
            {"河南", "郑州", 34.758, 113.673},
            {"湖北", "武汉", 30.598, 114.311},
            {"湖南", "长沙", 28.200, 112.983},
            {"广东", "广州", 23.135, 113.271},
            {"广西", "南宁", 22.823, 108.372},
            {"海南", "海口", 20.026, 110.330},
            {"四川", "成都", 30.664, 104.072},
            {"贵州", "贵阳", 26.653, 106.637},
            {"云南", "昆明", 25.049, 102.714},
            {"西藏", "拉萨", 29.650, 91.118},
            {"陕西", "西安", 34.347, 108.946},
            {"甘肃", "兰州", 36.067, 103.834},
            {"青海", "西宁", 36.623, 101.784},
            {"宁夏", "银川", 38.491, 106.238},
            {"新疆", "乌鲁木齐", 43.826, 87.623},
            {"香港", "香港", 22.294, 114.180},
            {"澳门", "澳门", 22.200, 113.556},
            {"台湾", "台北", 25.040, 121.520},
    };

    /**
     * Centre of the city when it is a provincial capital, else of the province's capital; Beijing
     * when neither is known.
     */
    public static LatLng getCityCenter(String province, String city) {
        // The city is tried first, and only capitals are listed. A non-capital city such as "苏州市"
        // finds no row, so the province "江苏省" then matches "江苏" and gives the Nanjing centre.
        if (!TextUtils.isEmpty(city)) {
            for (Object[] row : CAPITALS) {
                // A prefix match lets suffixes pass: "杭州市" matches "杭州" and gives 30.280, 120.162.
                // The first matching row wins.
                if (city.startsWith((String) row[1])) {
                    // The casts rely on each row holding two Strings and then two autoboxed
                    // Doubles.
                    return new LatLng((Double) row[2], (Double) row[3]);
                }
            }
        }
        if (!TextUtils.isEmpty(province)) {
            for (Object[] row : CAPITALS) {
                if (province.startsWith((String) row[0])) {
                    return new LatLng((Double) row[2], (Double) row[3]);
                }
            }
        }
        // Row 0 is the default when both names are empty or unmatched.
        return new LatLng((Double) CAPITALS[0][2], (Double) CAPITALS[0][3]);
    }

    /**
     * Equal to the sixth decimal (about 0.1 m); two nulls are equal.
     */
    public static boolean isLatlngEqual(LatLng latLng0, LatLng latLng1) {
        if (latLng0 == null || latLng1 == null) {
            // With at least one null, this is true only when both are null.
            return latLng0 == latLng1;
        }
        // Each axis is checked on its own, so points that differ by 0.0000009 in both latitude and
        // longitude still count as equal. The comparison is strict, so a difference of exactly
        // 1e-6 on an axis counts as unequal.
        return Math.abs(latLng0.latitude - latLng1.latitude) < 1e-6
                && Math.abs(latLng0.longitude - latLng1.longitude) < 1e-6;
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // getCurrentFocus is null when no view in the window has focus, and then nothing is
        // hidden. The call needs the focused view's window token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
