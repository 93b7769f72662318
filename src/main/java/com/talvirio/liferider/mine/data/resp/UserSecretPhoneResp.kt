/*
 * Secret phone response; the invalid rider phone flag defaults to -1.
 */
package com.talvirio.liferider.mine.data.resp

data class UserSecretPhoneResp(
    val hasInvalidRiderPhone: Int = -1,
    val userPhone: String = ""
)
