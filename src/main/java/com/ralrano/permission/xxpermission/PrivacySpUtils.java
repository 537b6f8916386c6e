package com.ralrano.permission.xxpermission;

/**
 * Values of the privacy and permission flow (denied permissions, agreed privacy version) in the
 * app's default preferences: the app's PreferencesUtils (getStringValue, saveKeyValue,
 * getIntValue, saveIntValue) under the name the permission library uses.
 */
public class PrivacySpUtils extends com.lenovo.smart.retailer.utils.PreferencesUtils {
}
