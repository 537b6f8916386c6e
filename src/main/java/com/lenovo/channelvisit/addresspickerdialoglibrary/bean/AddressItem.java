package com.lenovo.channelvisit.addresspickerdialoglibrary.bean;

/**
 * One choice of the address picker: its name, its id at its level, and whether it is picked.
 */
public class AddressItem {
    private String address;
    private int id;
    private boolean checked;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
