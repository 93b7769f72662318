/*
 * Holds a rider's profile, account, rating and delivery-credential fields as returned inside
 * UserLoginResp. It has no behavior of its own.
 */
package com.talvirio.liferider.login.data.bean

class RiderBean {
    /**
     * 序号
     */
    var id: Long = 0
    /**
     * 编号
     */
    var uId: Long = 0
    /**
     * 用户昵称
     */
    var riderName: String? = null
    /**
     * 电话号码
     */
    var riderPhone: String? = null
    /**
     * 地址
     */
    var riderAddress: String? = null
    /**
     * 骑手性别
     */
    var riderSex: String? = null
    /**
     * 年龄
     */
    var riderAge: String? = null
    /**
     * 头像
     */
    var riderHead: String? = null
    /**
     * 等级
     */
    var riderGrade: String? = null
    /**
     * 金额
     */
    var riderAmount: Int = 0
    /**
     * 骑手身份证
     */
    var riderCardNo: String? = null

    /**
     * 开户行
     */
    var riderBankName: String? = null

    /**
     * 银行卡号
     */
    var riderBankNo: String? = null
    /**
     * 凭证盐值
     */
    var credentialsSalt: String? = null

    /**
     * 密码
     */
    var riderPassWord: String? = null
    /**
     * 骑手配送率
     */
    var timelyRate: Double = 0.toDouble()
    /**
     * 骑手好评率
     */
    var riderPraiseRate: Double = 0.toDouble()
    /**
     * 状态
     */
    var status: String? = null
    /**
     * 添加时间
     */
    var creatdate: Long = 0
    /**
     * 修改时间
     */
    var updatedate: Long = 0

    /**
     * 骑手类型
     */
    var riderType: Int = 0

    /**
     * On a Kotlin property this marks the backing field transient, so serializers that honor the
     * JVM transient modifier skip isEnable.
     */
    @Transient
    var isEnable: Int = 0
    /**
     * token值
     **/
    var token: String? = null

    /**
     * Push registration id, defaulting to null.
     */
    var registrationId: String? = null
    /**
     * Unlike registrationId, regionId starts as an empty string rather than null, so readers get a
     * non-null value even when it is never set.
     */
    var regionId: String? = ""

    /**
     * 配送账号
     */

    var jiUserName: String = ""
    /**
     * 配送密码
     */
    var jiPassword: String = ""
}
