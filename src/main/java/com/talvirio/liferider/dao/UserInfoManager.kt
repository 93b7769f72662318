/*
 * Caches the login response in memory and persists only its rider part as JSON under "userinfo".
 * After a restart, getRespLogin rebuilds a fresh UserLoginResp holding just that rider, so any
 * other response fields come back at their defaults. clearLoginData also blanks the separate
 * "rider_status" key.
 */
package com.talvirio.liferider.dao

import com.blankj.utilcode.util.GsonUtils
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.login.data.bean.RiderBean
import com.talvirio.liferider.login.data.resp.UserLoginResp

class UserInfoManager private constructor() {
    private var respLogin: UserLoginResp? = null

    companion object {
        private var instance: UserInfoManager? = null
        fun getInstance(): UserInfoManager {
            if (instance == null) {
                instance = UserInfoManager()
            }
            return instance as UserInfoManager
        }
    }
    /**
     * Wraps the stored rider in a new UserLoginResp only when parsing gives a non-null rider.
     * Otherwise respLogin stays null.
     */
    private fun initFromDb(){
        var riderBean = GsonUtils.fromJson(SPUtil.getInstance().getCache<String>("userinfo"),RiderBean::class.java)
        if(riderBean != null){
            respLogin = UserLoginResp()
            respLogin?.rider = riderBean
        }
    }

    /**
     * Falls back to storage on each call while nothing is cached in memory.
     */
    fun getRespLogin(): UserLoginResp? {
        if(respLogin == null){
            initFromDb()
        }
        return respLogin
    }

    /**
     * Both keys are set to empty strings, so a later initFromDb parse leaves respLogin null.
     */
    fun clearLoginData(){
        SPUtil.getInstance().setCache("rider_status","")
        SPUtil.getInstance().setCache("userinfo","")
        respLogin = null
    }

    /**
     * The in-memory copy keeps the whole response, while storage receives only its rider.
     */
    fun setRespLogin(respLogin: UserLoginResp) {
        this.respLogin = respLogin
        updateUserInfoDb(respLogin)
    }

    private fun updateUserInfoDb(respLogin: UserLoginResp){
        // Writes only rider, never the whole response.
        SPUtil.getInstance().setCache("userinfo",GsonUtils.toJson(respLogin.rider))
    }
}
