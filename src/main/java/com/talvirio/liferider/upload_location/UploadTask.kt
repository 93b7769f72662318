/*
 * Runnable that posts one position through UploadRepository on a TaskExecutor thread.
 */
package com.talvirio.liferider.upload_location

import com.talvirio.liferider.mine.data.UserInfoUtils

class UploadTask(val lng: Double, val lat: Double) : Runnable {
    override fun run() {
        val map = HashMap<String, Any>()
        // riderId is added only when UserInfoUtils.userId is non-null; lng and lat are always
        // sent.
        UserInfoUtils.userId?.also {
            map["riderId"] = it
        } //骑手ID
        map["lng"] = lng //经度
        map["lat"] = lat //纬度
        UploadRepository.instance.upload(map)
    }
}
