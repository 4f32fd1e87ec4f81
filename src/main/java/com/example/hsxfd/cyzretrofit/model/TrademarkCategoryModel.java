package com.example.hsxfd.cyzretrofit.model;

/**
 * One of the 45 trademark classes, shown as a tag.
 */
public class TrademarkCategoryModel {

    private int id;

    public TrademarkCategoryModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
