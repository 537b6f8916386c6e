/*
 * Callback that gets one call per share outcome: success, failure or cancel.
 */
package com.lenovo.share;

public interface ShareResult {
    void showSuccess();

    void showFail();

    void showCancel();
}
