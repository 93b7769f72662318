// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change that BaiduMap applies to its status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int mapWidth, int mapHeight);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
