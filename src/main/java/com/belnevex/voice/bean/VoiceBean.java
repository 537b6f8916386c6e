package com.belnevex.voice.bean;

/**
 * One packet of a voice session as the collectors queue it for upload: a copy of the audio bytes,
 * the session it belongs to, its serial number, whether it is the last one, and its volume.
 */
public class VoiceBean {
    private byte[] data;
    private String sessionId;
    private String serialNum;
    private boolean over;
    private int volume;

    public void setData(byte[] buffer, int offset, int length) {
        data = new byte[length];
        System.arraycopy(buffer, offset, data, 0, length);
    }

    public byte[] getData() {
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
