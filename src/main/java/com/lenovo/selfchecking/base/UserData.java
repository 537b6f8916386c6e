package com.lenovo.selfchecking.base;

/**
 * The signed-in user as UserService.getUserJson() gives it.
 */
public class UserData {
    private String loginId;

    public String getLoginId() {
        return loginId;
    }
}
