/*
 * Collects device and app details into one request, filling defaults from blankj utilcode at
 * construction so callers override only what differs.
 */
package com.talvirio.liferider.mine.data.req

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.talvirio.liferider.mine.data.UserInfoUtils

/**
 * screenSize joins app screen width and height as width*height, for example 1080*2340, while
 * networkType stays empty unless set.
 */
data class PhoneInfoReq(
    var buildVersion: String = DeviceUtils.getSDKVersionCode().toString(),
    var clientVersion: String = AppUtils.getAppVersionName(),
    var networkType: String = "",
    var os: String = "Android",
    var osVersion: String = DeviceUtils.getSDKVersionName(),
    var phoneBrand: String = DeviceUtils.getManufacturer(),
    var phoneModel: String = DeviceUtils.getModel(),
    var relationId: Int? = UserInfoUtils.userId,
    var screenSize: String =
        ScreenUtils.getAppScreenWidth().toString() + "*" + ScreenUtils.getAppScreenHeight(),
    var userType: Int = 1,
)
