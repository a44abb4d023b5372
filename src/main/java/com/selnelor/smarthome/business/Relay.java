/*
 * Plain mutable record for one relay: id, name, zbAddress, localRemote, homePosition, devType, an
 * on/off boolean state, favoriat and the inherited frequent. It is built with the nine-argument
 * constructor or with setters, and no value is checked. The eight snake_case key constants name
 * every field except state, so state is carried only in the object itself.
 */
package com.selnelor.smarthome.business;

public class Relay extends Device {
    private int id;
    private String relayName;
    private String zbAddress;
    private int localRemote;
    private int homePosition;
    private int devType;
    /**
     * Read with isState and written with setState; the default is false.
     */
    private boolean state;
    private boolean favoriat;

    /**
     * Key strings follow the same snake_case pattern as Dimmer and IRDevice, for example relayName
     * becomes "relay_name".
     */
    public static final String Rel_id ="id";
    public static final String Rel_relay_name="relay_name";
    public static final String Rel_zb_address="zb_address";
    public static final String Rel_local_remote="local_remote";
    public static final String Rel_home_position="home_position";
    public static final String Rel_dev_type="dev_type";
    public static final String Rel_favoriat ="favoriat";
    public static final String Rel_frequent="frequent";

    /**
     * Leaves the ints at 0, both booleans false and the strings null.
     */
    public Relay() {
    }

    /**
     * state and favoriat are adjacent booleans, and localRemote, homePosition and devType are
     * adjacent ints, so a transposed argument compiles and silently lands in the wrong field.
     */
    public Relay(int id, String relayName, String zbAddress, int localRemote, int homePosition, int devType, boolean state, boolean favoriat, int frequent) {
        this.id = id;
        this.relayName = relayName;
        this.zbAddress = zbAddress;
        this.localRemote = localRemote;
        this.homePosition = homePosition;
        this.devType = devType;
        this.state=state;
        this.favoriat=favoriat;
        this.frequent=frequent;

    }

    public boolean isFavoriat() {
        return favoriat;
    }

    public void setFavoriat(boolean favoriat) {
        this.favoriat = favoriat;
    }

    /**
     * Boolean getter uses the is prefix, so the accessor pair for state is isState and setState.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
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

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelayName() {
        return relayName;
    }

    public void setRelayName(String relayName) {
        this.relayName = relayName;
    }

    public String getZbAddress() {
        return zbAddress;
    }

    public void setZbAddress(String zbAddress) {
        this.zbAddress = zbAddress;
    }
}
