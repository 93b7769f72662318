// Stand-in for the Baidu Map SDK's Marker: an icon at a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private float scaleX, scaleY;

    Marker(LatLng position, BitmapDescriptor icon, float scaleX, float scaleY) {
        this.position = position;
        this.icon = icon;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * A null position or icon is simply stored here; the Baidu SDK throws IllegalArgumentException
     * for either.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
