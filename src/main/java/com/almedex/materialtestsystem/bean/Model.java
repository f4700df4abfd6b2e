/*
 * Plain data holder for a phone model: id, code, price and name are all kept as strings, set and
 * read through accessors with no checks or conversion.
 */
package com.almedex.materialtestsystem.bean;

/**
 * A phone model as the shop server returns it.
 */
public class Model {

    private String id;
    private String code;
    /**
     * A string, so any arithmetic on the price has to parse it first.
     */
    private String price;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
