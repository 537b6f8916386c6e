/*
 * Gives ShareSDK's Platform.ShareParams an app-level type without adding members.
 */
package com.lenovo.share;

import cn.sharesdk.framework.Platform;

public class ShareParam extends Platform.ShareParams {
}
