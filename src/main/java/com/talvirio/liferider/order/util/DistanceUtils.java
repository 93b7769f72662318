/*
 * Computes the great-circle distance in kilometres between two points given in degrees.
 */
package com.talvirio.liferider.order.util;

/**
 * 计算两点直线距离
 */
public class DistanceUtils {
    static public double M_PI = 3.1415926535897932;

    /**
     * 由两点弦长求球面距离（地球直径 12756274 米），返回千米
     */
    public static double calculateDistance(double lat1,double lng1,double lat2,double lng2){
        double rad = M_PI / 180.0;
        double radLat1 = lat1 * rad;
        double radLat2 = lat2 * rad;
        // The squared chord on a unit sphere sits under the root; the diameter times asin(chord/2)
        // gives the arc in metres. For example, identical points give a chord of 0 and a distance
        // of 0.
        return 1.2756274E07 * Math.asin(Math.sqrt(2.0 - Math.cos(radLat1) * 2.0 * Math.cos(radLat2) * Math.cos(lng1 * rad - lng2 * rad)
                - Math.sin(radLat1) * 2.0 * Math.sin(radLat2)) / 2.0) / 1000.0;
    }
}
