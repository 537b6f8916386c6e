package com.lenovo.smart.retailer.page.main.me.presenter;

import android.content.Context;

/**
 * QR-code actions of the me pages.
 */
public interface MePresenter {

    /**
     * Saves the QR-code picture at url into the gallery.
     */
    void downloadQRCode(Context context, String url);

    /**
     * Fetches the current shop's mini-program code; the picture arrives in
     * MeView.smallProgramQRCodeResult, off the main thread.
     */
    void getSmallProgramQRCode();
}
