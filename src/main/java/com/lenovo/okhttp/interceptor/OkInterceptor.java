package com.lenovo.okhttp.interceptor;

import okhttp3.Interceptor;

/**
 * Base of the interceptors handed to OkHttpTool/OkHttpService; OkHttpUtils adds the current one to
 * the client of each request.
 */
public abstract class OkInterceptor implements Interceptor
{
}
