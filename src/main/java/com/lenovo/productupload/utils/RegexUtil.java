/*
 * Validates a user-entered name, phone number and password, showing a toast whenever a check
 * fails. It also formats a phone number into space-separated groups for display. Each validator
 * compiles its pattern anew on every call.
 */
package com.lenovo.productupload.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * Accepts either 1 to 20 ASCII letters or 1 to 10 characters in the range U+4E00 to U+9FA5,
     * never a mix. For example, "Tom" passes and "Tom李" fails.
     */
    public static boolean regexName(String name) {
        boolean tag = false;
        // 正则表达式规则
        String regex = "^[A-Za-z]{1,20}$|^[\\u4E00-\\u9FA5]{1,10}$";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);

        // 创建 Matcher 对象
        Matcher matcher = pattern.matcher(name);
        if (matcher.matches()) {
            tag = true;
        } else {
            ToastUtil.showToast("姓名最多10个中文或20个英文");
        }
        return tag;
    }

    /**
     * Requires exactly 11 digits, the first being 1. For example, "13800000000" passes and
     * "+8613800000000" fails.
     */
    public static boolean regexPhone(String phone) {
        boolean tag = false;
        // 正则表达式规则
        String regex = "^[1][0-9]{10}$";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);
        // 创建 Matcher 对象
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            tag = true;
        } else {
            ToastUtil.showToast("输入的手机号格式错误");
        }
        return tag;
    }

    /**
     * The length is checked before the pattern. A password of 8 to 20 characters is then rejected
     * only if it is all digits, so "12345678" fails and "abc12345" passes.
     */
    public static boolean regexPsw(String psw) {
        boolean tag = false;
        // 正则表达式规则
        String regex = "^\\d{8,20}$";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);
        // 创建 Matcher 对象
        Matcher matcher = pattern.matcher(psw);
        // 位数符合8~20
        if (psw.length() >= 8 && psw.length() <= 20) {
            // 不能全是数字
            if (matcher.matches()) {
                ToastUtil.showToast("密码不能全是数字");
            } else {
                tag = true;
            }
        } else {
            ToastUtil.showToast("密码长度应在8-20位之间");
        }
        return tag;
    }

    /**
     * "13812345678" becomes " 138 1234 5678 ", with a leading and a trailing space. The input
     * needs at least 7 characters, or substring throws StringIndexOutOfBoundsException.
     */
    public static String regexShow(String phone) {
        String str = null;
        String head = phone.substring(0, 3);
        str = head + " ";
        String middle = phone.substring(3, 7);
        str += middle + " ";
        String tail = phone.substring(7, phone.length());
        str += tail + " ";
        return " " + str;
    }
}
