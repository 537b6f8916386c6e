/*
 * Shows toast messages through one lazily created shared instance that keeps a single Toast, so
 * repeated calls replace the shown text and duration instead of queueing new toasts. Both show
 * overloads follow the same create-once-then-update path.
 */
package com.lenovo.smart.retailer.mutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
  /**
   * Null until the first show call, then reused for as long as this instance lives.
   */
  private Toast mToast = null;
  private static ToastUtils utils;

  public static ToastUtils getInstance() {
    if (utils == null) {
      utils = new ToastUtils();
    }
    return utils;
  }

  /** 防止连续多次点击过多Toast显现的问题 */
  public void showLong(Context context, String msg) {
    show(context, msg, Toast.LENGTH_LONG);
  }

  public void showShort(Context context, String msg) {
    show(context, msg, Toast.LENGTH_SHORT);
  }

  public void showLong(Context context, int msg) {
    show(context, msg, Toast.LENGTH_LONG);
  }

  public void showShort(Context context, int msg) {
    show(context, msg, Toast.LENGTH_SHORT);
  }

  private void show(Context context, String msg, int time) {
    // The first call's context is kept; later calls change the text and duration.
    if (mToast == null) {
      mToast = Toast.makeText(context, msg, time);
    } else {
      mToast.setText(msg);
      mToast.setDuration(time);
    }
    mToast.show();
  }

  private void show(Context context, int msg, int time) {
    if (mToast == null) {
      // Here msg is a string resource id, which makeText or setText resolves to text.
      mToast = Toast.makeText(context, msg, time);
    } else {
      mToast.setText(msg);
      mToast.setDuration(time);
    }
    mToast.show();
  }
}
