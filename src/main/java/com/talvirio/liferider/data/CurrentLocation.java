/*
 * Last known position and its time, kept in shared mutable statics that start at zero.
 */
package com.talvirio.liferider.data;

/**
 * 全局变量
 */
public class CurrentLocation {
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    public static long locTime = 0L;
}
