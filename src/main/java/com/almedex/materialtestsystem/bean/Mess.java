package com.almedex.materialtestsystem.bean;

/**
 * One submitted entry: the problem id and the chosen item id(s).
 */
public class Mess {

    private String id;
    private String item;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
