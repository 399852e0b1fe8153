/*
 * Holds PIN entry settings, a key with its length, and an amount string as plain serializable
 * fields with getters and setters. No setter checks its value, so nothing keeps pinMin at or below
 * pinMax.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.Serializable;

public class SocketPinBean implements Serializable {

    public int getPinMin() {
        return pinMin;
    }

    public void setPinMin(int pinMin) {
        this.pinMin = pinMin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPinMax() {
        return pinMax;
    }

    public void setPinMax(int pinMax) {
        this.pinMax = pinMax;
    }


    /**
     * The fields are package-private, so code in this package can read or write them directly
     * without going through the setters.
     */
    int KEY_LEN;
    String KEY;
    int pinMin;
    int pinMax;
    int type;

    public int getKEY_LEN() {
        return KEY_LEN;
    }

    public void setKEY_LEN(int KEY_LEN) {
        this.KEY_LEN = KEY_LEN;
    }

    String amunt;

    public String getAmunt() {
        return amunt;
    }

    public void setAmunt(String amunt) {
        this.amunt = amunt;
    }

    public String getKEY() {
        return KEY;
    }

    public void setKEY(String KEY) {
        this.KEY = KEY;
    }

}
