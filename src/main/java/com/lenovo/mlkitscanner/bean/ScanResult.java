/*
 * Parcelable holder of one scanned code, carried from ScanPreviewActivity to the scan callback as
 * an Intent extra. Its text and format number travel through a Parcel in a fixed order.
 */
package com.lenovo.mlkitscanner.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One code read by the scanner: its text and its format (ML Kit Barcode.FORMAT_* value, e.g. 256
 * for QR code, 1 for Code 128).
 */
public class ScanResult implements Parcelable {
    private String result;
    private int barcodeFormat;

    public ScanResult(String result, int barcodeFormat) {
        this.result = result;
        this.barcodeFormat = barcodeFormat;
    }

    /**
     * Restores the fields in the order writeToParcel writes them, string then int; the two must
     * change together, or the values come back scrambled.
     */
    protected ScanResult(Parcel in) {
        result = in.readString();
        barcodeFormat = in.readInt();
    }

    public String getResult() {
        return result;
    }

    public int getBarcodeFormat() {
        return barcodeFormat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeInt(barcodeFormat);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
