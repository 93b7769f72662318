/*
 * Holds the latest location fix in static fields shared across the whole process.
 */
package com.talvirio.liferider.trace;

/**
 * Class:当前位置实体类
 */
public class CurrentLocation {

    public static double longitude;
    public static double latitude;
    public static long locTime; //定位时间

}
