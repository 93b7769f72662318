/*
 * Singleton that creates UploadApi from HttpManager's "BASE_URL_YGHN" Retrofit instance and posts
 * positions synchronously.
 */
package com.talvirio.liferider.upload_location

import com.talrera.common.net.library.HttpManager
import com.talvirio.liferider.net.bean.HttpReq
import retrofit2.Response

class UploadRepository {
    private val locationService: UploadApi =
        HttpManager.getRetrofit("BASE_URL_YGHN").create(UploadApi::class.java)

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadRepository()
        }
    }

    fun upload(map: HashMap<String, Any>): Response<Any> {
        // execute blocks the calling thread until the response arrives. It therefore has to run
        // off the main thread, as UploadTask does on TaskExecutor.
        return locationService.uploadPosition(HttpReq(map, true)).execute()!!
    }
}
