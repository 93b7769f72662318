// Stand-in for the Baidu Map SDK's MarkerOptions. Anchor, alpha, z-index, dragging, flatness and
// animation are accepted but not kept: nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none }

    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private boolean visible = true;
    private float scaleX = 1f, scaleY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions scaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public MarkerOptions scaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        // No icon or position check here: the Baidu SDK throws when a marker without an icon is
        // added, and its position(null) throws.
        Marker marker = new Marker(position, icon, scaleX, scaleY);
        marker.visible = visible;
        marker.extraInfo = extraInfo;
        return marker;
    }
}
