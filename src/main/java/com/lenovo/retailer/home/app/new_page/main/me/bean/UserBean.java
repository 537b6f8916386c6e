/*
 * Gson fills these fields from the user info answer. Only photo, sex, birth date and signature
 * have setters, so a screen can change those before saving, while the name, display name, phone
 * and user type stay as loaded.
 */
package com.lenovo.retailer.home.app.new_page.main.me.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile as the user info request returns it; it is kept in preferences as
 * JSON under "userBean".
 */
public class UserBean implements Serializable {

    private String userName;
    private String displayName;
    private String phone;
    private String photo;
    private String sex;
    private String birthDate;
    private String personalitySignature;
    /**
     * A primitive int, so an answer without this field leaves it at 0 rather than null.
     */
    private int userType;

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getPersonalitySignature() {
        return personalitySignature;
    }

    public void setPersonalitySignature(String personalitySignature) {
        this.personalitySignature = personalitySignature;
    }

    public int getUserType() {
        return userType;
    }
}
