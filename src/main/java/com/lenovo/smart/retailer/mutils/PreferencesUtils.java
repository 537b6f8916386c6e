package com.lenovo.smart.retailer.mutils;

/**
 * The monitor module's name for utils.PreferencesUtils (same store).
 */
public class PreferencesUtils extends com.lenovo.smart.retailer.utils.PreferencesUtils {
}
