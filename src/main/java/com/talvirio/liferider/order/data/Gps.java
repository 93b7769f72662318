package com.talvirio.liferider.order.data;

/**
 * A latitude/longitude pair in the datum the converter produced (GCJ-02 for PositionUtil).
 */
public class Gps {
    private final double wgLat;
    private final double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
