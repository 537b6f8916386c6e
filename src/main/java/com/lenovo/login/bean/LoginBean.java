/*
 * Read-only holder of the signed-in user's login reply: its token, identity codes, tenancy code,
 * user type and role list. It is Serializable, so the whole object can be stored and restored in
 * one piece.
 */
package com.lenovo.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of the login reply, kept in default preferences under "loginInfo" (LoginUtils).
 */
public class LoginBean implements Serializable {
    /**
     * No constructor or setter assigns these fields, so their values come only from deserializing
     * a reply or a stored copy.
     */
    private String token;
    private String userId;
    private String loginId;
    private String userName;
    private String userCode;
    private String tenancyCode;
    private int userType;
    private List<RoleBean> roles;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getTenancyCode() {
        return tenancyCode;
    }

    public int getUserType() {
        return userType;
    }

    public List<RoleBean> getRoles() {
        return roles;
    }
}
