// Stand-in for the Baidu Map SDK's InfoWindow: a view shown over the map (MapView shows it centred,
// so its buttons can be tapped).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
