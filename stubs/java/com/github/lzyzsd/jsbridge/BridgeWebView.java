// Stand-in for the JsBridge SDK (com.github.lzyzsd.jsbridge): a WebView whose pages get
// window.WebViewJavascriptBridge.callHandler(name, data, callback). Each call goes to the handler
// registered under that name (else the default handler), and its onCallBack answer goes back to the
// page's callback. The page is told through the "WebViewJavascriptBridgeReady" event, as with the SDK.
// The app calls no page handler from Java, so the page's init/registerHandler keep nothing.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},seq=0;window.WebViewJavascriptBridge={"
            + "init:function(h){},registerHandler:function(n,h){},"
            + "callHandler:function(n,d,cb){var id='cb_'+(++seq);if(cb)cbs[id]=cb;"
            + "_jsbridge.send(n,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "_answer:function(id,r){var cb=cbs[id];delete cbs[id];if(cb)cb(r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_jsbridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Called by the page's script, off the main thread. */
    @JavascriptInterface
    public void send(final String name, final String data, final String callbackId) {
        post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
                if (handler == null) {
                    return;
                }
                handler.handler(name, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(final String result) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(result == null ? "" : result) + ")", null);
                            }
                        });
                    }
                });
            }
        });
    }
}
