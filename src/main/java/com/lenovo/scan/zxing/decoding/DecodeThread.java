/*
 * Owns the MultiFormatReader and a looper thread for decoding. run creates the DecodeHandler on
 * that thread, and the latch makes getHandler block until it exists, so callers can ask for the
 * handler right after start.
 */
package com.lenovo.scan.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Thread with its own looper on which the frames are decoded, for the given formats (QR code and
 * the usual 1D bar codes when none are given).
 */
final class DecodeThread extends Thread {

    private final Handler resultHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(Handler resultHandler, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty collection falls back to QR code, Data Matrix and eight 1D formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.DATA_MATRIX);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // decodeWithState in DecodeHandler uses these stored hints for every frame.
        multiFormatReader.setHints(hints);
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // Asked again by the caller on the next frame.
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(Looper.myLooper(), resultHandler, multiFormatReader);
        // Counted down only after the handler field is set; the latch also makes that write
        // visible to the thread that awaited it.
        handlerInitLatch.countDown();
        // Blocks until DecodeHandler quits the looper on QUIT, which ends the thread.
        Looper.loop();
    }
}
