/*
 * Integer ids for data binding variable names: _all is 0, and the others run from 1 to 9 in
 * alphabetical order.
 */
package com.lenovo.card_cancellation;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int context = 2;

  public static final int data = 3;

  public static final int itemClick = 4;

  public static final int main = 5;

  public static final int model = 6;

  public static final int statusModel = 7;

  public static final int uiHandler = 8;

  public static final int viewHolder = 9;
}
