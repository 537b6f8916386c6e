// Stand-in for the vendor voice VAD library (com.lenovo.ai.voice.vadlibrary): listener without speech detection.
package com.lenovo.ai.voice.vadlibrary.vad;

public interface VadListenerWithoutDetect {
    void onVadError(int errorCode);

    void onAudioBufferReceived(byte[] data, int offset, int length);

    void onSpeexBufferReceived(byte[] data, int offset, int length);
}
