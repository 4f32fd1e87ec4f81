/*
 * Generic envelope that every ApiService response is decoded into: a numeric status, a message
 * read from the msg field and a typed data payload, all read-only through getters; toString leaves
 * out data.
 */
package com.example.hsxfd.cyzretrofit.network;

public class WrapperRspEntity<T> {
    private int status;//响应结果状态
    private String msg;//简单描述
    private T data;//数据

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return msg;
    }

    public T getResults() {
        return data;
    }

    @Override
    public String toString() {
        return "WrapperRspEntity{" +
                "status='" + status + '\'' +
                ", message='" + msg + '\'' +
                '}';
    }
}
