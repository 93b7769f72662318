/*
 * Holds a mutable version-check result with three nullable fields that stay null until each is
 * set.
 */
package com.talvirio.liferider.mine.data.resp

class CheckVersionResp {
    var isNew //是否是最新的，0代表最新，1代表需要更新
            : Int? = null
    var isUpdate //是否更新，0代表不更新，1代表更新
            : String? = null
    var url //下载地址
            : String? = null

    /**
     * String concatenation prints any unset field as the literal text null.
     */
    override fun toString(): String {
        return "CheckVersionResp(" +
                "isNew=" + isNew +
                ", isUpdate=" + isUpdate +
                ", url=" + url +
                ")"
    }
}
