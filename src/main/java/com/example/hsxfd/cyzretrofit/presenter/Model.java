/*
 * Empty marker interface for the presenter layer, declaring no methods.
 */
package com.example.hsxfd.cyzretrofit.presenter;

public interface Model {
}
