package com.example.hsxfd.cyzretrofit.model;

/**
 * A row of the category menu. tag is the class number, sent on as "cat_id".
 */
public class MenuModel {

    private String tag;

    public MenuModel(String tag, Integer icon, String name) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
