// Stand-in for the JsBridge SDK (com.github.lzyzsd.jsbridge), in the form this app uses: the handler
// also gets the name (action) the page called it by.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String action, String data, CallBackFunction function);
}
