/*
 * Plain mutable record for one dimmer. It is filled either by the eight-argument constructor or by
 * the no-argument constructor followed by setters. The seven string constants give a snake_case
 * key for every stored value except value. It extends Device only for the inherited frequent
 * field. No method checks, clamps or derives anything, so any range rule on value, localRemote or
 * homePosition belongs to the caller.
 */
package com.selnelor.smarthome.business;

public class Dimmer extends Device {
    private int id;
    private String dimmerName;
    private String zbAddress;
    private int localRemote;
    private int homePosition;
    private int value;
    private boolean favoriat;
    /**
     * Each key is the snake_case form of its field name, for example dimmerName becomes
     * "dimmer_name"; Dim_frequent keys the field inherited from Device.
     */
    public static final String Dim_id ="id";
    public static final String Dim_dimmer_name="dimmer_name";
    public static final String Dim_zb_address="zb_address";
    public static final String Dim_local_remote="local_remote";
    public static final String Dim_home_position="home_position";
    public static final String Dim_favoriat ="favoriat";
    public static final String Dim_frequent="frequent";

    /**
     * Leaves the ints at 0, favoriat false, and dimmerName and zbAddress null until the setters
     * run.
     */
    public Dimmer() {
    }


    /**
     * Arguments map positionally onto the fields; frequent is written straight into Device's
     * protected field rather than through setFrequent.
     */
    public Dimmer(int id, String dimmerName, String zbAddress, int localRemote, int homePosition, int value,boolean favoriat, int frequent) {
        this.id = id;
        this.dimmerName = dimmerName;
        this.zbAddress = zbAddress;
        this.localRemote = localRemote;
        this.homePosition = homePosition;
        this.value = value;
        this.favoriat = favoriat;
        this.frequent=frequent;
    }

    public boolean isFavoriat() {
        return favoriat;
    }

    public void setFavoriat(boolean favoriat) {
        this.favoriat = favoriat;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDimmerName() {
        return dimmerName;
    }

    public void setDimmerName(String dimmerName) {
        this.dimmerName = dimmerName;
    }

    public String getZbAddress() {
        return zbAddress;
    }

    public void setZbAddress(String zbAddress) {
        this.zbAddress = zbAddress;
    }

    public int getLocalRemote() {
        return localRemote;
    }

    public void setLocalRemote(int localRemote) {
        this.localRemote = localRemote;
    }

    public int getHomePosition() {
        return homePosition;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }
}
