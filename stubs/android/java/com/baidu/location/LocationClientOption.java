// Stand-in for the Baidu Location SDK's LocationClientOption. Only the scan span changes what the
// stand-in does; every fix is a BD-09 fix with its address, whatever the other options say.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;

    /** Milliseconds between fixes; 0 gives a single fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {}

    public void setCoorType(String coorType) {}

    public void setIsNeedAddress(boolean need) {}

    public void setOpenGps(boolean open) {}

    public void setLocationNotify(boolean notify) {}

    public void setIgnoreKillProcess(boolean ignore) {}

    public void SetIgnoreCacheException(boolean ignore) {}

    public void setIsNeedLocationDescribe(boolean need) {}

    public void setIsNeedLocationPoiList(boolean need) {}

    public void setIsNeedAltitude(boolean need) {}

    public void setNeedDeviceDirect(boolean need) {}

    public void setAddrType(String addrType) {}
}
