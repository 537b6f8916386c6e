// Stand-in for the vendor voice VAD library (com.lenovo.ai.voice.vadlibrary): the VAD session the collectors open, write to and close.
package com.lenovo.ai.voice.vadlibrary.vad;

import java.util.HashMap;

/**
 * A plain VAD over 16 kHz mono 16-bit PCM. It does not compress: each written buffer comes back
 * unchanged as the "speex" packet, one write late, as an encoder holds its last frame until more
 * audio comes or stopSendingData flushes it. Speech is a buffer louder than SPEECH_DB (the
 * collectors' measure: 10·log10 of the sum of squared samples over the bytes); with detection,
 * packets go out from the first loud buffer, and END_SILENCE quiet buffers in a row end the speech.
 */
public class VadManager {
    private static final int SPEECH_DB = 45;
    private static final int END_SILENCE = 15;

    private VadListener vadListener;
    private VadListenerWithoutDetect vadListenerWithoutDetect;
    private boolean opened;
    private boolean sending;
    private boolean inSpeech;
    private int quiet;
    private byte[] held;

    public void isOpenDataStorage(boolean store) {
    }

    public void setVadParams(HashMap params) {
    }

    public void setAsrMode(int mode) {
    }

    public synchronized boolean isOpened() {
        return opened;
    }

    public synchronized void setVadListener(VadListener listener) {
        vadListener = listener;
        vadListenerWithoutDetect = null;
    }

    public synchronized void setVadListenerWithoutDetect(VadListenerWithoutDetect listener) {
        vadListenerWithoutDetect = listener;
        vadListener = null;
    }

    public synchronized void open(boolean start) {
        opened = true;
        sending = true;
        inSpeech = false;
        quiet = 0;
        held = null;
    }

    public synchronized void write(byte[] data, int offset, int length) {
        if (!opened || !sending) {
            return;
        }
        if (vadListenerWithoutDetect != null) {
            vadListenerWithoutDetect.onAudioBufferReceived(data, offset, length);
            hold(data, offset, length);
            return;
        }
        if (vadListener == null) {
            return;
        }
        vadListener.onAudioBufferReceived(data, offset, length);
        boolean loud = decibel(data, offset, length) > SPEECH_DB;
        if (!inSpeech) {
            if (!loud) {
                return;
            }
            inSpeech = true;
            vadListener.onBeginningOfSpeech();
        }
        hold(data, offset, length);
        quiet = loud ? 0 : quiet + 1;
        if (quiet >= END_SILENCE) {
            inSpeech = false;
            vadListener.onEndOfSpeech();
        }
    }

    /** Sends the held packet, and no more. */
    public synchronized void stopSendingData() {
        if (sending && held != null) {
            send(held);
        }
        held = null;
        sending = false;
    }

    public synchronized void cancel() {
        sending = false;
        inSpeech = false;
        held = null;
    }

    public synchronized void close() {
        opened = false;
    }

    private void hold(byte[] data, int offset, int length) {
        if (held != null) {
            send(held);
        }
        held = new byte[length];
        System.arraycopy(data, offset, held, 0, length);
    }

    private void send(byte[] packet) {
        if (vadListenerWithoutDetect != null) {
            vadListenerWithoutDetect.onSpeexBufferReceived(packet, 0, packet.length);
        } else if (vadListener != null) {
            vadListener.onSpeexBufferReceived(packet, 0, packet.length);
        }
    }

    private static double decibel(byte[] data, int offset, int length) {
        long sum = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) sample * sample;
        }
        return 10 * Math.log10(sum / (double) length);
    }
}
