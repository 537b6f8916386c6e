/*
 * Route path strings; Service_Api_User is the kind of value that
 * RouteServiceManager.provide(String) takes.
 */
package com.lenovo.base_module_api.constants;

/**
 *  路由跳转接口地址
 */
public class RouterApiPath {

    public static  final  String Service_Api_User = "/service_user/api_user";
}
