// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the point asked about, its address and its
// places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, String address, List<PoiInfo> poiList) {
        this.location = location;
        this.address = address;
        this.poiList = poiList;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
