// Stand-in for the Baidu Map SDK's OverlayOptions: what BaiduMap.addOverlay makes an Overlay of.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
