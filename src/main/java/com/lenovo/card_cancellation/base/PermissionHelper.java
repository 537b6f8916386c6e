package com.lenovo.card_cancellation.base;

/**
 * Whether the camera can really be opened (isCameraEnable): the app's PermissionHelper under the
 * name this module uses.
 */
public class PermissionHelper extends com.lenovo.smart.retailer.utils.permission.PermissionHelper {
}
