// Stand-in for the JMessage SDK's LocationContent: a location message's point and address.
package cn.jpush.im.android.api.content;

public class LocationContent extends MessageContent {
    private final double latitude, longitude;
    private final String address;

    public LocationContent(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Number getLatitude() {
        return latitude;
    }

    public Number getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
