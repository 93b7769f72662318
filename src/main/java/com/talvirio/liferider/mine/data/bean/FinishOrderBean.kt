/*
 * Holds one order's details as read-only fields. Every field is a val with a default, and the
 * class has no constructor parameters, so an instance made in Kotlin keeps these defaults. Other
 * values can only be written by a mechanism that sets fields directly, such as a reflective
 * mapper. Nullable fields can tell a missing value from a present one, while the non-null numeric
 * ones cannot.
 */
package com.talvirio.liferider.mine.data.bean

class FinishOrderBean {

    val activeId: String? = null
    /**
     * Money fields are Double, so sums and comparisons follow floating-point rounding. The default
     * 0.0 looks the same as a real zero amount.
     */
    val activePrice: Double = 0.toDouble()
    val actualPrice: Double = 0.toDouble()
    /**
     * Fields typed Any? accept whatever value shape is written into them. Readers must check the
     * runtime type before using them.
     */
    val allMoney: Any? = null
    val appVersion: String? = null
    val commission: Double = 0.toDouble()
    val conditions: String? = null
    val conditionsInfoId: Any? = null
    val costOfPackage: Double = 0.toDouble()
    /**
     * Times are held as Long and default to 0L, which cannot be told apart from a true zero value.
     */
    val createTime: Long = 0L
    val deliveryTime: Long = 0L
    val dishOrderName: String? = null
    val dishType: String? = null
    val dishesId: Int = 0
    val dishesType: Any? = null
    val distributionMethod: String? = null
    val eattingTime: Any? = null
    val expectedDeliveryTime: Long = 0L
    val gift: Any? = null
    val id: Int = 0
    val isAdvance: Any? = null
    val isExchange: Any? = null
    val isTimely: Any? = null
    val lat: Any? = null
    val lng: Any? = null
    val manualState: Any? = null
    val manualType: String? = null
    val moneyOff: String? = null
    val newMoneyOff: String? = null
    val normsFlag: Any? = null
    val normsInfoId: Any? = null
    val num: Int = 0
    val orderComboId: Any? = null
    val orderFinTime: Any? = null
    val orderId: String? = null
    val orderNumber: Int = 0
    val orderPrice: Double = 0.toDouble()
    val orderState: String? = null
    val orderType: String? = null
    /**
     * Unlike lat and lng, which are Any?, ordlat and ordlng are typed as String? and so carry
     * their values as text.
     */
    val ordlat: String? = null
    val ordlng: String? = null
    val payTime: Long = 0L
    val payType: String? = null
    val plateNumber: Int = 0
    val preOrderStates: String? = null
    val reason: Any? = null
    val redPackageId: Any? = null
    val redPackageType: Any? = null
    val reduceMoneyOff: String? = null
    val remark: String? = null
    val riderArrivedTime: Any? = null
    val riderHead: Any? = null
    val riderId: Int = 0
    val riderName: Any? = null
    val riderPhone: Any? = null
    val riderPickTime: Any? = null
    val riderSendPrice: Double = 0.toDouble()
    val riderTakeOrderTime: Long = 0L
    val sellAddress: Any? = null
    val sellInfo: Any? = null
    val sellInfoId: Int = 0
    val sellInfoType: String? = null
    val sellName: Any? = null
    val sellPhone: Any? = null
    val sellPrice: Double = 0.toDouble()
    val sellTakeOrderTime: Long = 0L
    val sendAddress: String? = null
    val sendDishId: Any? = null
    val sendPhone: String? = null
    val sendPrice: Double = 0.toDouble()
    val sendUserName: String? = null
    val settlePrice: Double = 0.toDouble()
    val shopDishes: Any? = null
    val tableNum: Any? = null
    val tablewareNum: Any? = null
    val tbRiderAccount: Any? = null
    val tbShopDishes: Any? = null
    val tradeNo: Any? = null
    val unitPrice: Double = 0.toDouble()
    val updateTime: Long = 0L
    val userAccount: Any? = null
    val userAccountId: Int = 0
    val userName: Any? = null
    val userPhone: Any? = null
    val userSureTime: Any? = null
    val userVoucherId: Int = 0
    val voucherPrice: Double = 0.toDouble()

}
