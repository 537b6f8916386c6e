/*
 * Receives start-of-speech and end-of-speech events, which VadNativeVoiceCollect's speechHandler
 * delivers.
 */
package com.belnevex.voice;

public interface SpeechCallback {
    /**
     * 检测到用户说话的开始
     */
    void onBeginningOfSpeech();

    /**
     * 用户说话结束
     */
    void onEndOfSpeech();
}
