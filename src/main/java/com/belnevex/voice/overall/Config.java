package com.belnevex.voice.overall;

/**
 * Read sizes of the collectors, in bytes of 16 kHz mono 16-bit PCM (32 bytes a millisecond).
 */
public final class Config {
    /** 40 ms a read: each read goes to the VAD and comes back as one packet. */
    public static final int VAD_BUFFER_SIZE = 1280;
    /** 100 ms a read: each loud read is uploaded as one packet. */
    public static final int BUFFER_SIZE = 3200;

    private Config() {
    }
}
