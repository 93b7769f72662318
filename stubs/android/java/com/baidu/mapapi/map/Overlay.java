// Stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap, kept there until removed.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    private static int lastId;

    private final String id = String.valueOf(++lastId);
    BaiduMap map;
    boolean visible = true;
    Bundle extraInfo;

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
