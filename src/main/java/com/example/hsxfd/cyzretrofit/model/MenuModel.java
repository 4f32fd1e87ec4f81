package com.example.hsxfd.cyzretrofit.model;

/**
 * A row of the category menu. tag is the class number, sent on as "cat_id".
 */
public class MenuModel {

    private String tag;
    private Integer icon;
    private String name;

    public MenuModel(String tag, Integer icon, String name) {
        this.tag = tag;
        this.icon = icon;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }
}
