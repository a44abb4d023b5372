/*
 * Plain record of one stored scenario, with the same id, name and type as the scenario table
 * columns and no checks on any of them.
 */
package com.selnelor.smarthome.business;

/**
 * Scenario entry; type 2 is run by the controller from its id, any other type from the stored
 * steps.
 */
public class Scenario {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
