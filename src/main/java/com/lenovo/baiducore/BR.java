/*
 * Integer ids for the data binding variable names, with _all at 0; InnerBrLookup in
 * DataBinderMapperImpl maps only id 0 back to a name.
 */
package com.lenovo.baiducore;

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
