package com.lenovo.productupload.constants;

/**
 * the position for permission constants
 */
public class PermissionConstants {
    //权限个数，例如 联系人和存储两个权限 则此处应该为2
    public static final int ONE=1;
    public static final int TWO=2;
    public static final int THREE=3;
    /**
     * Named _4 because a Java identifier cannot start with a digit.
     */
    public static final int _4=4;
}
