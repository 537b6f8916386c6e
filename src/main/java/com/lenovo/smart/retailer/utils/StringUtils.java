/*
 * Static helpers that validate user input strings (phone, email, password, character class), test
 * whether text parses as a JSON array or object, and build a request signature from sorted request
 * parameters. Each method is independent and keeps no state, and the regex helpers compile their
 * patterns on every call.
 */
package com.lenovo.smart.retailer.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.config.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 匹配手机号码
     */
    public static boolean isMobile(String phone) {
        // Requires eleven digits in all: a leading 1, a second digit from 3 to 8, then nine more
        // digits; for example, 13800000000 matches and 12800000000 does not.
        String regEx = "^[1][345678][0-9]{9}$";
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }

    /**
     * 匹配邮箱
     */
    public static boolean isEmail(String email) {
        // Only requires one or more allowed characters on each side of a single @, with no dot
        // needed in the domain, so a@b matches.
        String regEx = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 判断是否是json array
     */
    public static boolean isJsonArray(String response) {
        // Null or empty input returns false without parsing, and so does malformed JSON.
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        JsonParser parser = new JsonParser();
        try {
            // Text that Gson rejects throws JsonParseException and yields false; a scalar or an
            // object parses but is not an array, so obj stays null and the result is false.
            JsonArray obj = parser.parse(response).isJsonArray() ? parser.parse(response).getAsJsonArray() : null;
            return obj != null;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * 判断是否是json object
     */
    public static boolean isJsonObject(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        JsonParser parser = new JsonParser();
        try {
            JsonObject obj = parser.parse(response).isJsonObject() ? parser.parse(response).getAsJsonObject() : null;
            return obj != null;
        } catch (JsonParseException e) {
            return false;
        }
    }

    //校验密码：6~16个字符，且至少包含数字、小写字母、大写字母中的两种，判定为真
    public static boolean checkPSW(String pwd) {
        // Symbols are allowed but count toward no class. For example, "abc123" scores 2 at length
        // 6 and passes, "abcdefgh" scores 1 and fails, and "aB1" scores 3 but is too short.
        int count = 0;
        Pattern p;
        Matcher m;

        String REG_NUMBER = ".*\\d+.*";
        String REG_UPPERCASE = ".*[A-Z]+.*";
        String REG_LOWERCASE = ".*[a-z]+.*";

        p = Pattern.compile(REG_NUMBER);
        m = p.matcher(pwd);
        if (m.find()) {
            ++count;
        }

        p = Pattern.compile(REG_LOWERCASE);
        m = p.matcher(pwd);
        if (m.find()) {
            ++count;
        }

        p = Pattern.compile(REG_UPPERCASE);
        m = p.matcher(pwd);
        if (m.find()) {
            ++count;
        }

        if (count >= 2 && (pwd.length() >= 6 && pwd.length() <= 16)) {
            return true;
        }
        return false;
    }

    /**
     * Builds secret + each key followed by its value in ascending key order + secret, then
     * uppercases the MD5Util.encrypt result. For example, params b=2 and a=1 give secret + "a1b2"
     * + secret. Sorting makes the sign independent of the order in which parameters were added.
     */
    public static String getSignByParam(RequestParams requestParams) {
        Set<String> paramStrs = requestParams.keySet();
        List<String> paramsList = new ArrayList<>(paramStrs);
        Collections.sort(paramsList);
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.OPEN_PLATFORM_COMMON.getAppSecret());
        for (int i = 0; i < paramsList.size(); i++) {
            buffer.append(paramsList.get(i));
            // Keys and values are joined with no separator, so the string form of the value
            // returned by requestParams.get is exactly what gets signed.
            buffer.append(requestParams.get(paramsList.get(i)));
        }
        buffer.append(Constants.OPEN_PLATFORM_COMMON.getAppSecret());
        String sign = MD5Util.encrypt(buffer.toString()).toUpperCase();
        return sign;
    }

    /**
     * 判断字符串是否全部由同一类字符组成（字母数字下划线、汉字、英文符号或中文符号）
     */
    public static boolean isSingleCharType(String body) {
        // Each pattern must match the whole string, so mixing types fails: "abc_12" returns true,
        // "abc中" returns false, and an empty string matches none of the patterns and returns
        // false.
        Pattern pattern1 = Pattern.compile("^[0-9A-Za-z_]+$");
        Pattern pattern2 = Pattern.compile("^[\\u4E00-\\u9FA5]+$"); //匹配汉字
        Pattern pattern3 = Pattern.compile("^[\\u4E00-\\u9FFF]+$"); //匹配汉字
        // '|' is left out of this set but appears in the Chinese-symbol set below.
        Pattern pattern4 = Pattern.compile("^[`~!@#\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$"); //英文特殊字符，除去('|')
        Pattern pattern5 = Pattern.compile("^[·！#￥（——）：；“”‘、，|《。》？、【】\\[\\]]+$"); //汉字符号
        if (pattern1.matcher(body).matches() || pattern2.matcher(body).matches() || pattern3.matcher(body).matches()
                || pattern4.matcher(body).matches() || pattern5.matcher(body).matches()
        ) {
            return true;
        }
        return false;
    }

}
