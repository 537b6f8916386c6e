/*
 * Holds shop and user identifiers, a senceid, a ticket with its expire_seconds, a text and a url,
 * and carries them between Android components as a Parcelable. A Parcel stores no field names,
 * only values in sequence. writeToParcel and the Parcel constructor must therefore handle the same
 * fields in the same order with the same types. CREATOR is what the platform calls to rebuild
 * single instances and arrays.
 */
package com.lenovo.productupload.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AssistantCode implements Parcelable {

    private String shop_number;
    private String shop_user_id;
    private String shop_user_phone;
    private int senceid;
    private String ticket;
    private int expire_seconds;
    private String text;
    private String url;

    public String getShop_number() {
        return shop_number;
    }

    public void setShop_number(String shop_number) {
        this.shop_number = shop_number;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public String getShop_user_phone() {
        return shop_user_phone;
    }

    public void setShop_user_phone(String shop_user_phone) {
        this.shop_user_phone = shop_user_phone;
    }

    public int getSenceid() {
        return senceid;
    }

    public void setSenceid(int senceid) {
        this.senceid = senceid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getExpire_seconds() {
        return expire_seconds;
    }

    public void setExpire_seconds(int expire_seconds) {
        this.expire_seconds = expire_seconds;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Zero, since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format: shop_number, shop_user_id, shop_user_phone, senceid as int,
     * ticket, expire_seconds as int, text, url. A new field must go at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_number);
        dest.writeString(this.shop_user_id);
        dest.writeString(this.shop_user_phone);
        dest.writeInt(this.senceid);
        dest.writeString(this.ticket);
        dest.writeInt(this.expire_seconds);
        dest.writeString(this.text);
        dest.writeString(this.url);
    }

    public AssistantCode() {
    }

    /**
     * Reads back in exactly the writeToParcel order. Swapping two reads would misread every field
     * after them.
     */
    protected AssistantCode(Parcel in) {
        this.shop_number = in.readString();
        this.shop_user_id = in.readString();
        this.shop_user_phone = in.readString();
        this.senceid = in.readInt();
        this.ticket = in.readString();
        this.expire_seconds = in.readInt();
        this.text = in.readString();
        this.url = in.readString();
    }

    /**
     * Parcelable requires a public static field with exactly this name; the platform finds it by
     * reflection when unparceling.
     */
    public static final Parcelable.Creator<AssistantCode> CREATOR = new Parcelable.Creator<AssistantCode>() {
        @Override
        public AssistantCode createFromParcel(Parcel source) {
            return new AssistantCode(source);
        }

        @Override
        public AssistantCode[] newArray(int size) {
            return new AssistantCode[size];
        }
    };
}
