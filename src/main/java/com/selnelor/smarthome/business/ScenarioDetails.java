/*
 * Plain record of one scenario step with getters and setters only; scId ties the step to a
 * Scenario id, so a scenario's steps are all records sharing that scId.
 */
package com.selnelor.smarthome.business;

/**
 * One step of scenario scId: item type 1 relay, 2 IR device, 3 dimmer or 4 switch, the item's id
 * and the value to apply.
 */
public class ScenarioDetails {
    /**
     * Matches the sen_id column of scenario_detail, which has no key, so duplicate steps are kept.
     */
    private int scId;
    private int itemType;
    private int itemId;
    private int itemValue;

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemValue() {
        return itemValue;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }
}
