/*
 * Shared base class that holds one protected int, frequent, which the four device classes below
 * inherit and assign directly.
 */
package com.selnelor.smarthome.business;

public class Device {
    protected int frequent;


    public int getFrequent() {
        return frequent;
    }

    public void setFrequent(int frequent) {
        this.frequent = frequent;
    }
}
