/*
 * Declares custom permission name strings, each scoped under the app package, as constants grouped
 * in a nested permission class.
 */
package com.lenovo.smart.retailer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lenovo.retailer.home.app.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.lenovo.retailer.home.app.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lenovo.retailer.home.app.permission.MIPUSH_RECEIVE";
    }
}
