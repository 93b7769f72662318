package com.talvirio.liferider.mine.data.resp

/**
 * @param accountId 账号id
 * @param accountName 账号名字
 * @param accountPhone 账号手机号
 * @param accountType 账号类型
 * @param createTime 创建时间
 * @param id id
 * @param remark 备注
 * @param status 账号状态
 * @param updateTime 更新时间
 */
data class AccountDeleteInfo(
    val accountId: Int = 0,
    val accountName: String = "",
    val accountPhone: String = "",
    val accountType: Int = 1,
    val createTime: Long = 0,
    val id: Int = 0,
    val remark: String = "",
    val status: Int? = null,
    val updateTime: Long = 0
)
