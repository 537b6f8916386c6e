// Stand-in for the ZLoading SDK (com.zyao89.view.zloading): the loading animation kinds.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE
}
