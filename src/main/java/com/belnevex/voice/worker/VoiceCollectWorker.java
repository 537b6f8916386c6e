/*
 * Owns one VoiceCollect and passes the volume callback and stop through to it. It has no destroy
 * method.
 */
package com.belnevex.voice.worker;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.controller.VoiceCollect;

/** Runs a VoiceCollect (see CollectWorker). */
public class VoiceCollectWorker extends CollectWorker {
    private final VoiceCollect collect = new VoiceCollect();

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
}
