/*
 * Plain record of one place, with a constructor that fills every field at once and an empty one
 * for filling through setters. It extends Device and sets the inherited frequent field in its
 * constructor, so Device must keep frequent visible to subclasses.
 */
package com.selnelor.smarthome.business;

/**
 * A place in the home (area, building, floor, room, garden or pool); parentId names the place it
 * sits in, 0 for the top level.
 */
public class HomePosition extends Device {
    private int id;
    private int parentId;
    private int itemType;
    private String desc;
    private String image;
    /**
     * Kept as a boolean, while the favoriat column is an INTEGER.
     */
    private boolean favoriat;

    public HomePosition() {
    }

    /**
     * Argument order follows the home_positions columns: id, parent_id, item_type, desc, image,
     * favoriat, frequent.
     */
    public HomePosition(int id, int parentId, int itemType, String desc, String image, boolean favoriat, int frequent) {
        this.id = id;
        this.parentId = parentId;
        this.itemType = itemType;
        this.desc = desc;
        this.image = image;
        this.favoriat = favoriat;
        this.frequent = frequent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isFavoriat() {
        return favoriat;
    }

    public void setFavoriat(boolean favoriat) {
        this.favoriat = favoriat;
    }
}
