package com.example.hsxfd.cyzretrofit.model;

/**
 * A home page ad from getAdv: a title, an image URL and the goods_id of the product it opens.
 */
public class AdvModel {

    private String title;
    private String image;
    private String goods_id;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
