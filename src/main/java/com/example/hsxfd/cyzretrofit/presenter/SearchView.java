/*
 * View callback for a search: success delivers T data, failure a message.
 */
package com.example.hsxfd.cyzretrofit.presenter;

public interface SearchView <T> extends View{
    void searchSuccess(T data);
    void searchFail(String msg);
}
