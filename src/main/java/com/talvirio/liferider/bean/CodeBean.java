/*
 * Holds a reply with a code string and an info number; Gson maps both fields by their JSON keys.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实体
 */
public class CodeBean {

    @SerializedName("code")
    public String code;
    @SerializedName("info")
    public int info;

    @Override
    public String toString() {
        return "CodeBean{" +
                "code='" + code + '\'' +
                ", info=" + info +
                '}';
    }
}
