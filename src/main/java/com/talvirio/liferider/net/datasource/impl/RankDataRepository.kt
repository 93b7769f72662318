/*
 * Holds a UserService Retrofit proxy for the "BASE_URL_YGHN" entry together with an application
 * context. A synchronized getInstance creates the shared repository on its first call and returns
 * that same instance afterwards.
 */
package com.talvirio.liferider.net.datasource.impl

import android.content.Context

import com.talrera.common.net.library.HttpManager
import com.talrera.common.utils.library.EmptyUtils
import com.talvirio.liferider.net.api.UserService
import com.talvirio.liferider.net.datasource.RankDataSource

class RankDataRepository : RankDataSource {
    private var mUserService = HttpManager.getRetrofit("BASE_URL_YGHN").create(UserService::class.java)
    private var mContext: Context

    constructor(context: Context) {
        mContext = context
    }

    companion object {

        private var instances: RankDataRepository? = null

        /**
         * 获取 RankDataRepository 的实例
         */
        @Synchronized
        fun getInstance(context: Context): RankDataRepository {
            // Storing the application context keeps the long-lived instance from holding an
            // Activity; the context passed on later calls is ignored.
            val applicationContext = EmptyUtils.checkNotNull(context).applicationContext
            if (instances == null) {
                instances = RankDataRepository(applicationContext)
            }

            return instances as RankDataRepository
        }
    }

}
