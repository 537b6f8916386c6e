/*
 * Writes info logs under one fixed tag while debug is on.
 */
package com.lenovo.smart.retailer.mutils;

import android.util.Log;

public class LogUtils {
  private static boolean debug = true;

  public static void i(String msg) {
    if (debug) {
      Log.i("Retailer:", msg);
    }
  }
}
