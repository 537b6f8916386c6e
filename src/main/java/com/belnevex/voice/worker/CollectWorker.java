package com.belnevex.voice.worker;

import android.os.Handler;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.bean.VoiceResult;

/**
 * The workers' common start: a collect, built on the caller's thread (whose Looper then carries its
 * volume, packet and interim-result messages), blocks in doStart until the final result, so it runs
 * on a thread of its own; the final result is handed to the callback back on the caller's thread.
 */
abstract class CollectWorker {
    private final Handler handler = new Handler();

    /** The collect's blocking doStart. */
    abstract VoiceResult collect(CallbackSTH<VoiceResult> callbackSTH);

    public void doStart(final CallbackSTH<VoiceResult> callbackSTH) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VoiceResult result = collect(callbackSTH);
                // No result when the service answered with an error, which the callback was told.
                if (result != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callbackSTH.callback(result);
                        }
                    });
                }
            }
        }).start();
    }
}
