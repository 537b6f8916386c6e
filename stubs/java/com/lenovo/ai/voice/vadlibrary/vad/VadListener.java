// Stand-in for the vendor voice VAD library (com.lenovo.ai.voice.vadlibrary): listener with speech detection.
package com.lenovo.ai.voice.vadlibrary.vad;

public interface VadListener {
    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onVadError(int errorCode);

    void onAudioBufferReceived(byte[] data, int offset, int length);

    void onSpeexBufferReceived(byte[] data, int offset, int length);
}
