/*
 * Holds one BecomeRiderReq in memory and mirrors it as JSON in the SPUtil cache under a single
 * key, so the data outlives the process. Reads through riderInfo fill the field from the cache
 * only while it is null. setRiderInfo writes both the field and the cache. clearRiderInfo blanks
 * both.
 */
package com.talvirio.liferider.dao

import com.blankj.utilcode.util.GsonUtils
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.register.data.req.BecomeRiderReq

class BecomeRiderManager private constructor() {
    private val SP_KEY = "BecomeRiderReq"
    private var mBecomeRiderReq:BecomeRiderReq?= null

    companion object {
        private var instance: BecomeRiderManager? = null
        /**
         * Creates the single instance on the first call and returns that same instance on every
         * later call.
         */
        fun getInstance(): BecomeRiderManager {
            if (instance == null) {
                instance = BecomeRiderManager()
            }
            return instance as BecomeRiderManager
        }
    }

    /**
     * Parses the cached JSON. When parsing gives null, for example after the cache was blanked,
     * the field stays null.
     */
    private fun initFromDb(){
        var riderBean = GsonUtils.fromJson(SPUtil.getInstance().getCache<String>(SP_KEY),BecomeRiderReq::class.java)
        if(riderBean != null){
            mBecomeRiderReq = BecomeRiderReq()
            mBecomeRiderReq = riderBean
        }
    }

    /**
     * Re-reads the cache on each access while the field is null, so after a clear every read
     * parses the stored value again.
     */
    val riderInfo: BecomeRiderReq? get() {
        if(mBecomeRiderReq == null){
            initFromDb()
        }
        return mBecomeRiderReq
    }

    /**
     * Overwrites the key with an empty string rather than removing it. The next read then parses
     * that value and leaves the field null.
     */
    fun clearRiderInfo(){
        SPUtil.getInstance().setCache(SP_KEY,"")
        mBecomeRiderReq = null
    }

    /**
     * Updates memory before persisting, so the new value is readable at once.
     */
    fun setRiderInfo(becomeRiderReq: BecomeRiderReq){
        mBecomeRiderReq = becomeRiderReq
        updateRiderInfoDb(becomeRiderReq)
    }

    private fun updateRiderInfoDb(becomeRiderReq: BecomeRiderReq){
        SPUtil.getInstance().setCache(SP_KEY, GsonUtils.toJson(becomeRiderReq))
    }

}
