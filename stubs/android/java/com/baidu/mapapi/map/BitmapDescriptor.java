// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon. The stand-in draws no map, so
// it keeps no picture; markers and overlays pass it on as it is.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {}
}
