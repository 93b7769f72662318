/*
 * Retrofit endpoints that post a rider position to one path. uploadPosition returns a Call, which
 * UploadRepository executes synchronously. uploadPositionResult posts to the same path but returns
 * an RxJava Observable of the parsed result instead.
 */
package com.talvirio.liferider.upload_location

import com.talrera.common.net.library.HttpJSONResult
import com.talvirio.liferider.net.bean.HttpReq
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApi {
    @POST("fhgl-rider/position/upload")
    fun uploadPosition(@Body positionReq: HttpReq<Map<String, Any>>): Call<Any>

    @POST("fhgl-rider/position/upload")
    fun uploadPositionResult(@Body positionReq: HttpReq<Map<String, Any>>): Observable<HttpJSONResult<HashMap<String, Int>>>
}
