/*
 * Mutable holder for one record of system-wide settings: user name and two password strings,
 * display and version numbers, several timing values, a dimmer step, and counts for IR devices,
 * relays, switches, scenarios, dimmers, three face plate kinds and splitters. It does not extend
 * Device, so it carries no frequent field. Values arrive through the 22-argument constructor or
 * through individual setters and are returned unchanged. Every field has a matching string key
 * constant.
 */
package com.selnelor.smarthome.business;

public class SystemData {
    private int id;
    private String userName;
    /**
     * Both password and swPassword are kept as the plain String passed in; this class applies no
     * transformation.
     */
    private String password;
    private String swPassword;
    private int background;
    /**
     * dbVersion and designVersion are plain ints with no comparison logic here; any version
     * handling happens in the callers.
     */
    private int dbVersion;
    private int designVersion;
    /**
     * The timing fields from actionTime to rgbTime store raw ints; no unit or range is enforced.
     */
    private int actionTime;
    private int doorBellTime;
    private int smsDelay;
    private int doorLockTime;
    private int rgbTime;
    private int dimmerStep;
    /**
     * The count fields are independent ints, and nothing keeps them consistent with how many
     * objects actually exist.
     */
    private int irNo;
    private int relayNo;
    private int switchNo;
    private int scenarioNo;
    private int dimmerNo;
    private int facePlat1No;
    private int facePlat2No;
    private int facePlat3No;
    private int splitterNo;

    /**
     * Twenty-two keys, one per field, each the snake_case form of the field name.
     */
    public static final String Sys_id ="id";
    public static final String Sys_user_name="user_name";
    public static final String Sys_password ="password";
    public static final String Sys_sw_password ="sw_password";
    public static final String Sys_background ="background";
    public static final String Sys_db_version="db_version";
    public static final String Sys_design_version="design_version";
    public static final String Sys_action_time="action_time";
    public static final String Sys_door_bell_time="door_bell_time";
    public static final String Sys_sms_delay="sms_delay";
    public static final String Sys_door_lock_time="door_lock_time";
    public static final String Sys_rgb_time="rgb_time";
    public static final String Sys_dimmer_step="dimmer_step";
    public static final String Sys_ir_no="ir_no";
    public static final String Sys_relay_no="relay_no";
    public static final String Sys_switch_no="switch_no";
    public static final String Sys_scenario_no="scenario_no";
    public static final String Sys_dimmer_no ="dimmer_no";
    /**
     * The face plate keys are spelled face_plate while the fields and accessors use facePlat, so
     * the two cannot be paired by mechanically converting names.
     */
    public static final String Sys_face_plate1_no ="face_plate1_no";
    public static final String Sys_face_plate2_no ="face_plate2_no";
    public static final String Sys_face_plate3_no ="face_plate3_no";
    public static final String Sys_splitter_no ="splitter_no";

    /**
     * Leaves all 19 ints at 0 and the three strings null.
     */
    public SystemData() {
    }

    /**
     * Parameters follow the field declaration order: one int id, three strings, then 18 ints. Any
     * two neighbouring ints, such as doorBellTime and smsDelay, can be swapped without a compile
     * error.
     */
    public SystemData(int id, String userName, String password, String swPassword, int background, int dbVersion, int designVersion, int actionTime, int doorBellTime, int smsDelay, int doorLockTime, int rgbTime, int dimmerStep, int irNo, int relayNo, int switchNo, int scenarioNo, int dimmerNo, int facePlat1No, int facePlat2No, int facePlat3No, int splitterNo) {
        this.id = id;
        this.userName = userName;
        this.password = password;
        this.swPassword = swPassword;
        this.background = background;
        this.dbVersion = dbVersion;
        this.designVersion = designVersion;
        this.actionTime = actionTime;
        this.doorBellTime = doorBellTime;
        this.smsDelay = smsDelay;
        this.doorLockTime = doorLockTime;
        this.rgbTime = rgbTime;
        this.dimmerStep = dimmerStep;
        this.irNo = irNo;
        this.relayNo = relayNo;
        this.switchNo = switchNo;
        this.scenarioNo = scenarioNo;
        this.dimmerNo = dimmerNo;
        this.facePlat1No = facePlat1No;
        this.facePlat2No = facePlat2No;
        this.facePlat3No = facePlat3No;
        this.splitterNo = splitterNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSwPassword() {
        return swPassword;
    }

    public void setSwPassword(String swPassword) {
        this.swPassword = swPassword;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    /**
     * Accepts any int, including a lower value than the one currently stored.
     */
    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public int getDesignVersion() {
        return designVersion;
    }

    public void setDesignVersion(int designVersion) {
        this.designVersion = designVersion;
    }

    public int getActionTime() {
        return actionTime;
    }

    public void setActionTime(int actionTime) {
        this.actionTime = actionTime;
    }

    public int getDoorBellTime() {
        return doorBellTime;
    }

    public void setDoorBellTime(int doorBellTime) {
        this.doorBellTime = doorBellTime;
    }

    public int getSmsDelay() {
        return smsDelay;
    }

    public void setSmsDelay(int smsDelay) {
        this.smsDelay = smsDelay;
    }

    public int getDoorLockTime() {
        return doorLockTime;
    }

    public void setDoorLockTime(int doorLockTime) {
        this.doorLockTime = doorLockTime;
    }

    public int getRgbTime() {
        return rgbTime;
    }

    public void setRgbTime(int rgbTime) {
        this.rgbTime = rgbTime;
    }

    public int getDimmerStep() {
        return dimmerStep;
    }

    /**
     * dimmerStep is stored as given; zero or a negative value is not rejected.
     */
    public void setDimmerStep(int dimmerStep) {
        this.dimmerStep = dimmerStep;
    }

    public int getIrNo() {
        return irNo;
    }

    public void setIrNo(int irNo) {
        this.irNo = irNo;
    }

    public int getRelayNo() {
        return relayNo;
    }

    public void setRelayNo(int relayNo) {
        this.relayNo = relayNo;
    }

    public int getSwitchNo() {
        return switchNo;
    }

    public void setSwitchNo(int switchNo) {
        this.switchNo = switchNo;
    }

    public int getScenarioNo() {
        return scenarioNo;
    }

    public void setScenarioNo(int scenarioNo) {
        this.scenarioNo = scenarioNo;
    }

    public int getDimmerNo() {
        return dimmerNo;
    }

    public void setDimmerNo(int dimmerNo) {
        this.dimmerNo = dimmerNo;
    }

    /**
     * The accessors for the three face plate counts keep the facePlat spelling of the fields.
     */
    public int getFacePlat1No() {
        return facePlat1No;
    }

    public void setFacePlat1No(int facePlat1No) {
        this.facePlat1No = facePlat1No;
    }

    public int getFacePlat2No() {
        return facePlat2No;
    }

    public void setFacePlat2No(int facePlat2No) {
        this.facePlat2No = facePlat2No;
    }

    public int getFacePlat3No() {
        return facePlat3No;
    }

    public void setFacePlat3No(int facePlat3No) {
        this.facePlat3No = facePlat3No;
    }

    public int getSplitterNo() {
        return splitterNo;
    }

    /**
     * Like every setter here, this overwrites the field with no check; a negative count is
     * accepted.
     */
    public void setSplitterNo(int splitterNo) {
        this.splitterNo = splitterNo;
    }
}
