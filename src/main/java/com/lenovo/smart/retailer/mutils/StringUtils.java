package com.lenovo.smart.retailer.mutils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
  /**
   * 验证 手机号，以1开头，第二位为3、4、5、7、8，长度为11位
   * @param phone
   * @return boolean
   */
  public static boolean isMobile(String phone) {
    // The whole string must match; phone must not be null.
    Pattern p = Pattern.compile("^[1][34578][0-9]{9}$");
    Matcher m = p.matcher(phone);
    return m.matches();
  }

  /**
   * 判断字符串是否为 JsonArray
   * @param json
   * @return boolean
   */
  public static boolean isJsonArray(String json) {
    if (TextUtils.isEmpty(json)) {
      return false;
    }
    // Malformed JSON returns false.
    try {
      return new JsonParser().parse(json).isJsonArray();
    } catch (JsonParseException e) {
      return false;
    }
  }

  /**
   * 判断字符串是否为 JsonObject
   * @param json
   * @return boolean
   */
  public static boolean isJsonObject(String json) {
    if (TextUtils.isEmpty(json)) {
      return false;
    }
    try {
      return new JsonParser().parse(json).isJsonObject();
    } catch (JsonParseException e) {
      return false;
    }
  }

  /**
   * 密码验证  psw
   * @param psw
   * @return boolean
   */
  public static boolean checkPSW(String psw) {
    // Valid when the length is 6 to 16 and at least two of digits, lowercase and uppercase appear.
    // "abc123" passes, "abcdef" fails; other characters are allowed but don't count.
    String expr1 = "\\d";//数字
    String expr2 = "[a-z]"; //小写字母
    String expr3 = "[A-Z]"; //大写

    int count = 0;
    if (Pattern.compile(expr1).matcher(psw).find()) count++;
    if (Pattern.compile(expr2).matcher(psw).find()) count++;
    if (Pattern.compile(expr3).matcher(psw).find()) count++;
    return count >= 2 && psw.length() >= 6 && psw.length() <= 16;
  }

}
