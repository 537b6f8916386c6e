/*
 * Three fixed constants, GRANTED, DENIED and NOT_FOUND, with no fields.
 */
package com.lenovo.shop_home.utils.runtimepermission;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
