// Stand-in for the Baidu Map SDK's PoiInfo: a named place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public final String name;
    public final String address;
    public final LatLng location;

    public PoiInfo(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }
}
