/*
 * Plain record of one wall switch as stored in the switches table, extending Device, with getters
 * and setters only and no checks. The att1 to att6 slots carry values whose meaning depends on
 * type, and attachNo sits beside them; nothing here ties attachNo to how many slots are filled.
 */
package com.selnelor.smarthome.business;

/**
 * Wall switch entry; type picks what the switch does (types 9, 18, 19, 20, 23 and 24 drive the RGB
 * unit named by att1).
 */
public class Switch extends Device {
    private int id;
    private String switchName;
    /**
     * Not range-checked, so an unknown type is stored as given.
     */
    private int type;
    private int attachNo;
    private int att1;
    private int att2;
    private int att3;
    private int att4;
    private int att5;
    private int att6;
    /**
     * An int, not a boolean, matching the state INTEGER column.
     */
    private int state;
    /**
     * An int place id rather than a HomePosition object.
     */
    private int homePosition;
    /**
     * Boolean here, while the favoriat column is an INTEGER.
     */
    private boolean favoriat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttachNo() {
        return attachNo;
    }

    public void setAttachNo(int attachNo) {
        this.attachNo = attachNo;
    }

    public int getAtt1() {
        return att1;
    }

    public void setAtt1(int att1) {
        this.att1 = att1;
    }

    public int getAtt2() {
        return att2;
    }

    public void setAtt2(int att2) {
        this.att2 = att2;
    }

    public int getAtt3() {
        return att3;
    }

    public void setAtt3(int att3) {
        this.att3 = att3;
    }

    public int getAtt4() {
        return att4;
    }

    public void setAtt4(int att4) {
        this.att4 = att4;
    }

    public int getAtt5() {
        return att5;
    }

    public void setAtt5(int att5) {
        this.att5 = att5;
    }

    public int getAtt6() {
        return att6;
    }

    public void setAtt6(int att6) {
        this.att6 = att6;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getHomePosition() {
        return homePosition;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    public boolean isFavoriat() {
        return favoriat;
    }

    public void setFavoriat(boolean favoriat) {
        this.favoriat = favoriat;
    }
}
