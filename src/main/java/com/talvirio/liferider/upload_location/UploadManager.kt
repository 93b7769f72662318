/*
 * Singleton that logs each location and queues an UploadTask for it on TaskExecutor. Location
 * callbacks therefore return without waiting on the network request.
 */
package com.talvirio.liferider.upload_location

import com.talrera.common.utils.library.LogUtil

class UploadManager {

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadManager()
        }
    }

    fun addUploadTask(location: Location) {
        val lng: Double = location.lng
        val lat: Double = location.lat
        LogUtil.i("addUploadTask--" + lng + "--" + lat)
        TaskExecutor.instance.addTask(UploadTask(lng, lat))
    }
}
