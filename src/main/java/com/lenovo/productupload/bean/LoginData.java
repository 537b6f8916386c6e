/*
 * Holds the signed-in clerk's contact, shop and token fields and moves them between components as
 * a Parcelable. writeToParcel and the Parcel constructor must agree on the order of the eight
 * strings, and CREATOR rebuilds an instance from that stream.
 */
package com.lenovo.productupload.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in clerk and shop, handed to MainActivity as the "LoginData" extra and stored by
 * LoginManager.saveLoginInfo.
 */
public class LoginData implements Parcelable {

    private String phone;
    private String name;
    private String saleplaceno;
    private String saleplacename;
    private String token;
    private String address;
    private String MSP_AppKey;
    private String MSP_AuthKey;

    public LoginData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts every later
     * value into the wrong field, since strings carry no names in the parcel.
     */
    protected LoginData(Parcel in) {
        phone = in.readString();
        name = in.readString();
        saleplaceno = in.readString();
        saleplacename = in.readString();
        token = in.readString();
        address = in.readString();
        MSP_AppKey = in.readString();
        MSP_AuthKey = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * serves typed array creation.
     */
    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel in) {
            return new LoginData(in);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(saleplaceno);
        dest.writeString(saleplacename);
        dest.writeString(token);
        dest.writeString(address);
        dest.writeString(MSP_AppKey);
        dest.writeString(MSP_AuthKey);
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getSaleplaceno() {
        return saleplaceno;
    }

    public String getSaleplacename() {
        return saleplacename;
    }

    public String getToken() {
        return token;
    }

    public String getAddress() {
        return address;
    }

    public String getMSP_AppKey() {
        return MSP_AppKey;
    }

    public String getMSP_AuthKey() {
        return MSP_AuthKey;
    }

    /**
     * Phone, address and the two MSP keys have no setters, so on an instance made with the
     * no-argument constructor they stay null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setSaleplaceno(String saleplaceno) {
        this.saleplaceno = saleplaceno;
    }

    public void setSaleplacename(String saleplacename) {
        this.saleplacename = saleplacename;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
