/*
 * Serializable holder of three int values, each with a plain getter and setter that stores any
 * value as given, negatives included.
 */
package com.lenovo.smart.retailer.page.login.bean;

import java.io.Serializable;

public class IntegralBean implements Serializable {
    private int personInt;
    private int stortInt;
    private int integral;

    public int getPersonInt() {
        return personInt;
    }

    public void setPersonInt(int personInt) {
        this.personInt = personInt;
    }

    public int getStortInt() {
        return stortInt;
    }

    public void setStortInt(int stortInt) {
        this.stortInt = stortInt;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
