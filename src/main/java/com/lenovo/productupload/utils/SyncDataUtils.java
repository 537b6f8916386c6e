/*
 * Declares an empty public class with no members.
 */
package com.lenovo.productupload.utils;

public class SyncDataUtils {
}
