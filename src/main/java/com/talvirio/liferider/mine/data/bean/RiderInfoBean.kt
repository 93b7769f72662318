/*
 * Holds a rider's account record in mutable properties that default to 0 or null, so a freshly
 * constructed instance carries no data until each field is assigned.
 */
package com.talvirio.liferider.mine.data.bean

class RiderInfoBean {
    var id: Int = 0
    var riderType: Int = 0
    var riderName: String? = null
    var riderPhone: String ? = null
    var riderPassWord:String ? = null
    var riderCardNo:String ?= null
    /**
     * Any?-typed fields like this one accept any value, so readers must check the runtime type
     * before use.
     */
    var riderAge: Any? = null
    var riderHead: Any? = null
    var riderSex: Any? = null
    var riderAddress: Any? = null
    var riderPraiseRate: Any? = null
    var timelyRate: Any? = null
    var orderNumber: Int = 0
    var riderAmount: Int = 0
    var riderGrade: Any? = null
    var credentialsSalt: Any? = null
    var creatdate: Long = 0
    var updatedate: Long = 0
    var isEnable: Int = 0
    var riderBankName: Any? = null
    var riderBankNo: Any? = null
    var type: Int = 0
    var status: String? = null
    var token: String? = null
    var riderId: Int = 0
    var registrationId: String? = null


    /**
     * These codes belong to the class, not to any single instance.
     */
    companion object {
        val TYPE_USUAL = 101
        val TYPE_SEARCH = 102
    }


}
