/*
 * A no-argument callback that the dialog helpers run when a row or button is tapped.
 */
package com.lenovo.shop_home.utils.dialog;

public interface OnBottomDialogListener {
    public void onClicked();
}
