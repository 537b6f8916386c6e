// Stand-in for the GrowingIO autotrack SDK (analytics hooks its plugin left in the code): all no-ops.
package com.growingio.android.sdk.autoburry;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class VdsAgent {

    public static void onClick(Object object, View view) {
    }

    public static void onItemClick(Object object, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onNewIntent(Object object, Intent intent) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialogFragment(Object fragment, Object fragmentManager, String tag) {
    }
}
