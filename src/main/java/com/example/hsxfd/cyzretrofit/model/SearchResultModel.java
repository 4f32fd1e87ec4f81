package com.example.hsxfd.cyzretrofit.model;

/**
 * A trademark from the search, progress and entrust endpoints.
 */
public class SearchResultModel {

    private String regNo;//注册号
    private String tmName;//商标名称
    private String intCls;//类别
    private String tmImg;//path under http://tmpic.tmkoo.com/
    private String applicantCn;
    /**
     * price and select are set on the release screen only; they are not part of the JSON.
     */
    private transient String price;
    private transient boolean select;

    public String getRegNo() {
        return regNo;
    }

    public String getTmName() {
        return tmName;
    }

    public String getIntCls() {
        return intCls;
    }

    public String getTmImg() {
        return tmImg;
    }

    public String getApplicantCn() {
        return applicantCn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
