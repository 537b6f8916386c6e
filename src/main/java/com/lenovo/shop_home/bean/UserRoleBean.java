/*
 * Serializable holder of a user's role string and of boolean red-dot flags for the icon, follow,
 * join and message entries, plus a flag for sub-board administration. Every field has only a plain
 * getter and setter.
 */
package com.lenovo.shop_home.bean;

import java.io.Serializable;

public class UserRoleBean implements Serializable{
    private boolean iconRedDot;
    /**
     * Free text: nothing in this class limits which role values are stored.
     */
    private String role;
    private boolean followRedDot;
    private boolean joinRedDot;
    private boolean messageRedDot;
    private boolean secAdmin;//是否是子板块管理员

    public boolean isIconRedDot() {
        return iconRedDot;
    }

    public void setIconRedDot(boolean iconRedDot) {
        this.iconRedDot = iconRedDot;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isFollowRedDot() {
        return followRedDot;
    }

    public void setFollowRedDot(boolean followRedDot) {
        this.followRedDot = followRedDot;
    }

    public boolean isJoinRedDot() {
        return joinRedDot;
    }

    public void setJoinRedDot(boolean joinRedDot) {
        this.joinRedDot = joinRedDot;
    }

    public boolean isMessageRedDot() {
        return messageRedDot;
    }

    public void setMessageRedDot(boolean messageRedDot) {
        this.messageRedDot = messageRedDot;
    }

    public boolean isSecAdmin() {
        return secAdmin;
    }

    public void setSecAdmin(boolean secAdmin) {
        this.secAdmin = secAdmin;
    }

}
