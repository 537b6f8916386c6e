/*
 * Owns one VadVoiceCollect and passes the volume and speech callbacks, stop and destroy through to
 * it. CollectWorker's doStart calls collect on a new thread, where the collect's blocking doStart
 * runs.
 */
package com.belnevex.voice.worker;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.SpeechCallback;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.controller.VadVoiceCollect;

/** Runs a VadVoiceCollect (see CollectWorker). */
public class VadVoiceWorker extends CollectWorker {
    private final VadVoiceCollect collect = new VadVoiceCollect();

    public void getDecibel(CallbackSTH<Integer> callbackSTH) {
        // Only stores the callback in the collect; nothing is returned here.
        collect.setDbCallback(callbackSTH);
    }

    public void setSpeechCllback(SpeechCallback speechCallback) {
        collect.setSpeechCllback(speechCallback);
    }

    @Override
    VoiceResult collect(CallbackSTH<VoiceResult> callbackSTH) {
        // Runs on CollectWorker's background thread, so blocking here leaves the caller's thread
        // free.
        return collect.doStart(callbackSTH);
    }

    public void doStop() {
        collect.doStop();
    }

    public void doDestory() {
        collect.destory();
    }
}
