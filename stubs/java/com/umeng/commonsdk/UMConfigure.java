package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's UMConfigure: the privacy-policy answer is not reported.
 */
public class UMConfigure {

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
