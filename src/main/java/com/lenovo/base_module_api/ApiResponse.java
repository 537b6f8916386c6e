/*
 * Callback for an asynchronous call: a string on success, or an integer code on failure.
 */
package com.lenovo.base_module_api;

public interface ApiResponse {
    void success(String s);
    void error(int code);
}
