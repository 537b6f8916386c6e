package com.belnevex.voice.worker;

import android.os.Handler;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.controller.VadWithoutDetectCollect;

/**
 * Runs a VadWithoutDetectCollect: it is built here, on the caller's thread, whose Looper then carries its
 * volume, packet and interim-result messages. doStart blocks until the final result, so it runs on
 * a thread of its own; the final result is handed to the callback back on the caller's thread.
 */
public class VadWithoutDetectWorker {
    private final VadWithoutDetectCollect collect = new VadWithoutDetectCollect();
    private final Handler handler = new Handler();

    public void getDecibel(CallbackSTH<Integer> callbackSTH) {
        collect.setDbCallback(callbackSTH);
    }

    public void doStart(final CallbackSTH<VoiceResult> callbackSTH) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VoiceResult result = collect.doStart(callbackSTH);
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

    public void doStop() {
        collect.doStop();
    }

    public void doDestory() {
        collect.destory();
    }
}
