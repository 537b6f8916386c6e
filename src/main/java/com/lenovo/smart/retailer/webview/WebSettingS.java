package com.lenovo.smart.retailer.webview;

/**
 * The monitor module's name for WebSetting (the same settings).
 */
public class WebSettingS extends WebSetting {
}
