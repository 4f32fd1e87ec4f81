/*
 * Carries one applicant record's id, template name, receiver name and receiver phone; fields are
 * only read through getters, since the class has no setters.
 */
package com.example.hsxfd.cyzretrofit.model;

/**
 * Element type of the getProposer results.
 */
public class ApplicantModel {

    private String id;
    private String templateName;
    private String receive_name;
    private String receive_phone;

    public String getId() {
        return id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_phone() {
        return receive_phone;
    }
}
