/*
 * Carries only the token field of the login answer, filled by Gson.
 */
package com.example.hsxfd.cyzretrofit.model;

/**
 * Result of postLogin.
 */
public class UserModel {

    private String token;

    public String getToken() {
        return token;
    }
}
