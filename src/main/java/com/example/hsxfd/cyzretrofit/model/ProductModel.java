/*
 * Holds one trademark listing as Gson fills it from the server's JSON. The fields keep the JSON's
 * snake_case keys so the converter matches them by name. Each getter returns its field unchanged,
 * so a key missing from the answer reads as null.
 */
package com.example.hsxfd.cyzretrofit.model;

/**
 * A trademark on sale, from getGoods (list) and getGoodsInfo (one).
 */
public class ProductModel {

    private String goods_id;
    private String goods_name;
    private String goods_sn;//注册号
    private String cat_id;//类别
    /**
     * Kept as the server's text; nothing here parses it into a number.
     */
    private String shop_price;
    private String original_img;//full image URL
    private String applicantcn;//持有人
    private String deadline;//有效期限
    private String keywords;//类似群组
    private String goods_remark;//商品列表
    private String gc_name;//商标类别

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getApplicantcn() {
        return applicantcn;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public String getGc_name() {
        return gc_name;
    }
}
