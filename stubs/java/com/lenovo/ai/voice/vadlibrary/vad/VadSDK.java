// Stand-in for the vendor voice VAD library (com.lenovo.ai.voice.vadlibrary, native speex + VAD): only the members the voice collectors call.
package com.lenovo.ai.voice.vadlibrary.vad;

import android.os.Handler;
import android.os.Looper;

/**
 * Entry of the VAD. Like the native library, which loads its model first, it comes up
 * asynchronously: the manager is handed over on the main thread INIT_MILLIS after init.
 */
public final class VadSDK {
    private static final long INIT_MILLIS = 200;

    private VadSDK() {
    }

    public interface VadInitCallBack {
        void onSuccess(VadManager vadManager);

        void onFailure();
    }

    public static void init(final VadInitCallBack callBack) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new VadManager());
            }
        }, INIT_MILLIS);
    }

    public static void destroy() {
    }
}
