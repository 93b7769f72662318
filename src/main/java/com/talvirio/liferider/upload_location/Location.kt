/*
 * Immutable longitude and latitude pair passed from UploadLocationClient to UploadManager.
 */
package com.talvirio.liferider.upload_location

data class Location(val lng: Double, val lat: Double)
