/*
 * Request body for saving an exception log, carrying device model, SDK level and the current user.
 */
package com.talvirio.liferider.mine.data.req

import android.os.Build
import com.talvirio.liferider.mine.data.UserInfoUtils

/**
 * Each default expression runs anew whenever an instance is built.
 */
data class SaveLogReq(
    val apiVersion: String = "4.5.5",
    val exceptionLogUrl: String = "",
    val mobileModel: String = Build.MODEL,
    val systemVersion: String = "Android__" + Build.VERSION.SDK_INT,
    val userId: Int? = UserInfoUtils.userId,
    val userType: Int = 1,
    val appVersion: String = "4.5.5"
)
