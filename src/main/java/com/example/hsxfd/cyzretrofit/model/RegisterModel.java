/*
 * Holds one entry of the list from ApiService.getRegisterList: the trademark name, its status, an
 * image field and a design declaration, each a string with a getter and setter.
 */
package com.example.hsxfd.cyzretrofit.model;

public class RegisterModel {

    private String tmdesigndeclare;
    private String imageshow1;
    private String tm_name;//商标名称,
    private String status;//状态,

    public String getTm_name() {
        return tm_name;
    }

    public void setTm_name(String tm_name) {
        this.tm_name = tm_name;
    }

    /**
     * The accessors are named ImageShow1, while the field they read and write is imageshow1.
     */
    public String getImageShow1() {
        return imageshow1;
    }

    public void setImageShow1(String imageShow1) {
        this.imageshow1 = imageShow1;
    }

    public String getTmdesigndeclare() {
        return tmdesigndeclare;
    }

    public void setTmdesigndeclare(String tmdesigndeclare) {
        this.tmdesigndeclare = tmdesigndeclare;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
