// Stand-in for the Baidu Map SDK's UiSettings. The stand-in map takes no gestures, so these settings
// change nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {}

    public void setCompassEnabled(boolean enabled) {}

    public void setOverlookingGesturesEnabled(boolean enabled) {}

    public void setScrollGesturesEnabled(boolean enabled) {}

    public void setZoomGesturesEnabled(boolean enabled) {}

    public void setRotateGesturesEnabled(boolean enabled) {}
}
