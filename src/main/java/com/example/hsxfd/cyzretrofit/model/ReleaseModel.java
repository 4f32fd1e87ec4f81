package com.example.hsxfd.cyzretrofit.model;

/**
 * Element type of the getReleaseList results: a trademark the user has put on sale.
 */
public class ReleaseModel {

    private String goods_id;
    private String goods_name;
    private String goods_sn;
    private String applicantcn;
    private String cost_price;//底价
    private String original_img;//full image URL

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getApplicantcn() {
        return applicantcn;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getOriginal_img() {
        return original_img;
    }
}
