/*
 * Plain mutable record for one IR device: devId, homePosition, zbAddress and favoriat, plus the
 * frequent field inherited from Device. Values come from the constructor or the setters and are
 * stored exactly as given. Five snake_case string constants name these values, including frequent.
 */
package com.selnelor.smarthome.business;

public class IRDevice extends Device {
    private int devId;
    private int homePosition;
    private String zbAddress;
    private boolean favoriat ;
    public static final String IR_dev_id ="dev_id";
    public static final String IR_home_position="home_position";
    public static final String IR_zb_address ="zb_address";
    public static final String IR_favoriat ="favoriat";
    /**
     * This class has no frequent field of its own; the key refers to the int inherited from
     * Device.
     */
    public static final String IR_frequent="frequent";

    /**
     * Leaves devId, homePosition and frequent at 0, favoriat false and zbAddress null.
     */
    public IRDevice() {
    }

    /**
     * The boolean favoriat sits between the string and frequent, so the argument order matters.
     */
    public IRDevice(int devId, int homePosition, String zbAddress, boolean favoriat,int frequent) {
        this.devId = devId;
        this.homePosition = homePosition;
        this.zbAddress = zbAddress;
        this.favoriat = favoriat;
        this.frequent=frequent;
    }

    public boolean isFavoriat() {
        return favoriat;
    }

    public void setFavoriat(boolean favoriat) {
        this.favoriat = favoriat;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public int getHomePosition() {
        return homePosition;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    public String getZbAddress() {
        return zbAddress;
    }

    public void setZbAddress(String zbAddress) {
        this.zbAddress = zbAddress;
    }
}
