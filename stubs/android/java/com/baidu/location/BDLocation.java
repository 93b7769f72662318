// Stand-in for the Baidu Location SDK's BDLocation: one fix (BD-09), as LocationClient builds it.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    float radius;
    String city;
    String district;
    String adCode;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public boolean hasRadius() {
        return radius > 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * Carries only city and full address here; the SDK's Address also has province, district and
     * street fields.
     */
    public Address getAddress() {
        return new Address(city, addrStr);
    }
}
