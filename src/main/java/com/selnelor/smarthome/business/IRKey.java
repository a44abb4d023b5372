/*
 * Plain mutable record for one IR key: keyId, devId, devType, keyName, favoriat and the inherited
 * frequent. Its devId field uses the same "dev_id" key string as IRDevice's devId. Nothing is
 * validated.
 */
package com.selnelor.smarthome.business;

public class IRKey extends Device {
    private int keyId;
    private int devId;
    private int devType;
    private String keyName;
    private boolean favoriat;

    public static final String IRK_key_id ="key_id";
    public static final String IRK_dev_id="dev_id";
    public static final String IRK_dev_type ="dev_type";
    public static final String IRK_key_name ="key_name";
    public static final String IRK_favoriat ="favoriat";
    /**
     * The six keys cover every stored value, including frequent from Device.
     */
    public static final String IRK_frequent="frequent";

    /**
     * All ints start at 0, favoriat false and keyName null.
     */
    public IRKey() {
    }


    /**
     * keyId comes first and devId second; both are ints, so a swapped call still compiles and
     * stores the ids the wrong way round.
     */
    public IRKey(int keyId, int devId, int devType, String keyName, boolean favoriat,int frequent) {
        this.keyId = keyId;
        this.devId = devId;
        this.devType = devType;
        this.keyName = keyName;
        this.favoriat=favoriat;
        this.frequent=frequent;
    }

    public boolean isFavoriat() {
        return favoriat;
    }

    public void setFavoriat(boolean favoriat) {
        this.favoriat = favoriat;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
