/*
 * Reads the logged-in rider's id, phone, password, type and region from the login response held by
 * UserInfoManager, and reads app version data from the PackageManager. Each rider getter fetches
 * the stored response afresh and returns null when either the response or its rider is missing.
 * Nothing is cached here, so the values follow whichever login is current. The Kotlin properties
 * at the top delegate to these getters.
 */
package com.talvirio.liferider.mine.data

import android.content.Context
import android.content.pm.PackageManager
import com.talvirio.liferider.dao.UserInfoManager
import com.talvirio.liferider.login.data.bean.RiderBean
import com.talvirio.liferider.login.data.resp.UserLoginResp

/**
 * @des:用户持久化信息工具类
 */
object UserInfoUtils {
    val userId: Int? @JvmName("userIdValue") get() = getUserId()
    val userPhone: String? @JvmName("userPhoneValue") get() = getUserPhone()
    val riderType: Int? @JvmName("riderTypeValue") get() = getRiderType()
    val regionId: String? @JvmName("regionIdValue") get() = getRegionId()

    /**
     * @return 用户id
     **/
    fun getUserId(): Int? {
        val respLogin: UserLoginResp? = UserInfoManager.getInstance().getRespLogin()
        return if (respLogin != null) {
            val rider: RiderBean? = respLogin.rider
            if (rider != null) {
                // The rider id is narrowed with toInt(). The method returns null only when there
                // is no login response or no rider in it.
                rider.id.toInt()
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * @return 用户手机号
     **/
    fun getUserPhone(): String? {
        val respLogin: UserLoginResp? = UserInfoManager.getInstance().getRespLogin()
        return if (respLogin != null) {
            val rider: RiderBean? = respLogin.rider
            if (rider != null) {
                rider.riderPhone
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * @return 用户登陆密码
     **/
    fun getUserPassword(): String? {
        val respLogin: UserLoginResp? = UserInfoManager.getInstance().getRespLogin()
        return if (respLogin != null) {
            val rider: RiderBean? = respLogin.rider
            if (rider != null) {
                rider.riderPassWord
            } else {
                null
            }
        } else {
            null
        }
    }

    fun userPwdIsNull(): Boolean {
        // True for both a missing and an empty password. The password is read twice, each time
        // from the current login response.
        return getUserPassword() == null || getUserPassword() == ""
    }

    /**
     * 获取骑手类型
     */

    fun getRiderType(): Int? {
        val respLogin: UserLoginResp? = UserInfoManager.getInstance().getRespLogin()
        return if (respLogin != null) {
            val rider: RiderBean? = respLogin.rider
            if (rider != null) {
                rider.riderType
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * 获取骑手 所在地区
     */
    fun getRegionId(): String? {
        val respLogin: UserLoginResp? = UserInfoManager.getInstance().getRespLogin()
        return if (respLogin != null) {
            val rider: RiderBean? = respLogin.rider
            if (rider != null) {
                rider.regionId
            } else {
                null
            }
        } else {
            null
        }
    }


    /**
     * 获取APP版本号
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersion(context: Context): Int {
        // Returns the versionCode of this app's own package. The declared NameNotFoundException
        // propagates to the caller.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }


    /**
     * 获取apk的版本号 如1.0
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getLocalVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * 获取APP版本名称
     */
    fun getVersionName(context: Context): String {
        // Returns a fixed literal and does not consult the context, so the result can differ from
        // getLocalVersionName.
        return "4.5.5"
    }
}
