/*
 * Cross-module service, found through ARouter, that delivers the latest broadcast to an
 * ApiResponse.
 */
package com.lenovo.base_module_api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BroadcastService extends IProvider {
    void getLastBroadCase(ApiResponse apiResponse);
}
