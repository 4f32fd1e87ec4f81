package com.example.hsxfd.cyzretrofit.model;

/**
 * Element of assets/bigcategory.json: the title of a trademark class.
 */
public class CategoryModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
