/*
 * Holds the GSM settings as plain strings with a getter and setter each and no checks, so any
 * field may be null or empty until its setter runs. The fields line up one for one, in order, with
 * the sixteen columns of the gsm_data table created in DataBaseHelper, defaultUser matching
 * gsm_default_user.
 */
package com.selnelor.smarthome.business;

/**
 * GSM settings: the users allowed to send commands by text message and the texts that name each
 * kind of device.
 */
public class GSMData {
    /**
     * First of the ten user slots; the rest are numbered 2 to 10 rather than kept in a list, so
     * adding a user means a new field, getter, setter and table column.
     */
    private String defaultUser;
    private String user2;
    private String user3;
    private String user4;
    private String user5;
    private String user6;
    private String user7;
    private String user8;
    private String user9;
    private String user10;
    /**
     * The five texts from here on each name one kind of device, switch, IR, relay, dimmer and
     * scenario, matching the switch_txt to scenario_txt columns.
     */
    private String switchTxt;
    private String irTxt;
    private String relayTxt;
    private String dimmerTxt;
    private String scenarioTxt;
    /**
     * Kept apart from the user slots, as the last gsm_data column.
     */
    private String selfNumber;

    public String getDefaultUser() {
        return defaultUser;
    }

    public void setDefaultUser(String defaultUser) {
        this.defaultUser = defaultUser;
    }

    public String getUser2() {
        return user2;
    }

    public void setUser2(String user2) {
        this.user2 = user2;
    }

    public String getUser3() {
        return user3;
    }

    public void setUser3(String user3) {
        this.user3 = user3;
    }

    public String getUser4() {
        return user4;
    }

    public void setUser4(String user4) {
        this.user4 = user4;
    }

    public String getUser5() {
        return user5;
    }

    public void setUser5(String user5) {
        this.user5 = user5;
    }

    public String getUser6() {
        return user6;
    }

    public void setUser6(String user6) {
        this.user6 = user6;
    }

    public String getUser7() {
        return user7;
    }

    public void setUser7(String user7) {
        this.user7 = user7;
    }

    public String getUser8() {
        return user8;
    }

    public void setUser8(String user8) {
        this.user8 = user8;
    }

    public String getUser9() {
        return user9;
    }

    public void setUser9(String user9) {
        this.user9 = user9;
    }

    public String getUser10() {
        return user10;
    }

    public void setUser10(String user10) {
        this.user10 = user10;
    }

    public String getSwitchTxt() {
        return switchTxt;
    }

    public void setSwitchTxt(String switchTxt) {
        this.switchTxt = switchTxt;
    }

    public String getIrTxt() {
        return irTxt;
    }

    public void setIrTxt(String irTxt) {
        this.irTxt = irTxt;
    }

    public String getRelayTxt() {
        return relayTxt;
    }

    public void setRelayTxt(String relayTxt) {
        this.relayTxt = relayTxt;
    }

    public String getDimmerTxt() {
        return dimmerTxt;
    }

    public void setDimmerTxt(String dimmerTxt) {
        this.dimmerTxt = dimmerTxt;
    }

    public String getScenarioTxt() {
        return scenarioTxt;
    }

    public void setScenarioTxt(String scenarioTxt) {
        this.scenarioTxt = scenarioTxt;
    }

    public String getSelfNumber() {
        return selfNumber;
    }

    public void setSelfNumber(String selfNumber) {
        this.selfNumber = selfNumber;
    }
}
