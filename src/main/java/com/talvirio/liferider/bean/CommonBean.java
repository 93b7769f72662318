/*
 * Holds a reply whose only field is the info number; a missing info stays 0.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实体
 */
public class CommonBean {

    @SerializedName("info")
    public int info;

    @Override
    public String toString(){
        return "CommonBean{" +
                "info=" + info +
                '}';
    }
}
