package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The head photo upload's answer: info 100 on success, with the photo's URL.
 */
public class HeadPhotoBean {
    @SerializedName("info")
    private int info;
    @SerializedName("url")
    private String url;

    public int getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HeadPhotoBean{" +
                "info=" + info +
                ", url='" + url + '\'' +
                '}';
    }
}
