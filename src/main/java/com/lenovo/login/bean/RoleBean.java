/*
 * Serializable, read-only pair of a role's code and display name, held in LoginBean's role list.
 */
package com.lenovo.login.bean;

import java.io.Serializable;

/**
 * One role of the signed-in user.
 */
public class RoleBean implements Serializable {
    private String roleCode;
    private String roleName;

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }
}
