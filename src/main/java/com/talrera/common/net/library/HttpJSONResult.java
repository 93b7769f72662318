package com.talrera.common.net.library;

/**
 * The backend's response envelope: {"info": code, "msg": text, "data": payload}. HttpResultFunc
 * unwraps it.
 */
public class HttpJSONResult<T> {
    int info;
    String msg;
    T data;
}
