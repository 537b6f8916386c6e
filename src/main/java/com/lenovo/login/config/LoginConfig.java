/*
 * Supplies the relative endpoint paths that LoginUtils and RoleLabelUtils append to a
 * caller-supplied server base, and the code string that ResponseResult.getCode() must equal for a
 * request to count as successful.
 */
package com.lenovo.login.config;

public class LoginConfig {
    /**
     * 获取标签数据
     */
    public static final String refresh_roles = "/new-access/role/roleService/v1/refreshRoles";
    /**
     * Private, so callers reach it through getLoginServer; all three LoginUtils login variants
     * post to this same path.
     */
    private final static String login_server = "/new-access/login/loginService/v1/login";
    private final static String identifyingcode_server = "/new-access/identifyingcode/identifyingcodeService/v1/base64PicCode";
    /**
     * 是否是debug环境
     */
    private static boolean debug = true;
    /**
     * 200 返回码
     */
    public static final String SUCCESS = "200";
    public static final String LOGIN_FAIL = "400";

    public LoginConfig() {

    }

    public static String getLoginServer() {
        if (debug) {
        }
        return login_server;
    }

    public static String getIdentifyingcodeServer() {
        if (debug) {
        }
        return identifyingcode_server;
    }

    /**
     * 是否是debug环境
     *
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

}
