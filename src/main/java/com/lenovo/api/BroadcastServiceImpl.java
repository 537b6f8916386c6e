/*
 * Implements BroadcastService with empty bodies: init ignores its context, and getLastBroadCase
 * never calls its ApiResponse.
 */
package com.lenovo.api;

import android.content.Context;

import com.lenovo.base_module_api.ApiResponse;
import com.lenovo.base_module_api.BroadcastService;

public class BroadcastServiceImpl implements BroadcastService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void getLastBroadCase(ApiResponse apiResponse) {

    }
}
