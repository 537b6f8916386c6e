// Stand-in for the JsBridge SDK (com.github.lzyzsd.jsbridge): answers a call from the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
