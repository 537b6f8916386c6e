/*
 * Single-method callback contract that is handed a PermissionHelper instance.
 */
package com.ralrano.permission.interfaces;

import com.ralrano.permission.PermissionHelper;

public interface InitPermissionHint {

    void initPermissionHint(PermissionHelper instance);

}
