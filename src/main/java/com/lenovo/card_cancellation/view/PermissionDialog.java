package com.lenovo.card_cancellation.view;

/**
 * The "turn the permission on in settings" dialog (showPermissionManagerDialog): the app's
 * PermissionDialog under the name this module uses.
 */
public class PermissionDialog extends com.lenovo.smart.retailer.utils.permission.PermissionDialog {
}
