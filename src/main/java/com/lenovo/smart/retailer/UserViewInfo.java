/*
 * Carries one image address to the preview library, written to a Parcel and read back as a single
 * string. writeToParcel and the Parcel constructor must keep the same fields in the same order, or
 * rebuilt objects get wrong values.
 */
package com.lenovo.smart.retailer;

import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image handed to the GPreview image viewer: a web address or a local file path.
 */
public class UserViewInfo implements IThumbViewInfo {

    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    protected UserViewInfo(Parcel in) {
        url = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
