package com.talvirio.liferider.net.bean

import com.talrera.common.utils.library.SPUtil

/**
 * The request envelope posted as JSON {"data": ..., "token": ...}. The stored user token goes with
 * it only when needToken is true; Gson leaves the null token out.
 */
class HttpReq<T>(val data: T, needToken: Boolean) {
    val token: String? = if (needToken) SPUtil.getInstance().getCache<String>("user_token") else null
}
