/*
 * Singleton location listener. After startUpload it registers with LocationService using a period
 * of 3000, and it forwards each non-null fix to UploadManager as a Location. Null fixes are
 * dropped.
 */
package com.talvirio.liferider.upload_location

import com.baidu.location.BDLocation
import com.talvirio.liferider.location.LocationCallback
import com.talvirio.liferider.location.LocationService

class UploadLocationClient : LocationCallback {
    private var notStarted = true
    private val locationPeriod: Long = 3000

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadLocationClient()
        }
    }

    fun startUpload() {
        // The notStarted flag stops repeated startUpload calls from registering the listener
        // twice. stopUpload resets the flag, so a later start registers again.
        if (notStarted) {
            LocationService.instance.registerListener(this, locationPeriod)
            notStarted = false
        }
    }

    fun stopUpload() {
        LocationService.instance.unregisterListener(this)
        notStarted = true
    }

    override fun callback(location: BDLocation?) {
        location?.also {
            UploadManager.instance.addUploadTask(Location(it.longitude, it.latitude))
        }
    }
}
