/*
 * Owns one VadWithoutDetectCollect and passes the volume callback, stop and destroy through to it.
 * There is no speech-callback setter, unlike the other VAD workers.
 */
package com.belnevex.voice.worker;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.controller.VadWithoutDetectCollect;

/** Runs a VadWithoutDetectCollect (see CollectWorker). */
public class VadWithoutDetectWorker extends CollectWorker {
    private final VadWithoutDetectCollect collect = new VadWithoutDetectCollect();

    public void getDecibel(CallbackSTH<Integer> callbackSTH) {
        collect.setDbCallback(callbackSTH);
    }

    @Override
    VoiceResult collect(CallbackSTH<VoiceResult> callbackSTH) {
        // Runs on CollectWorker's background thread, so this blocking call leaves the caller's
        // thread free.
        return collect.doStart(callbackSTH);
    }

    public void doStop() {
        collect.doStop();
    }

    public void doDestory() {
        collect.destory();
    }
}
