/*
 * Holds one errand order record and lets it pass between Android components as a Parcelable.
 * writeToParcel writes every field except the last three, in declaration order. The secondary
 * Parcel constructor reads those values back positionally in the same order, and CREATOR calls
 * that constructor when the object is rebuilt. The two lists must therefore stay aligned both
 * field by field and type by type. The three small helper methods derive display flags from the
 * image and voice fields.
 */
package com.talvirio.liferider.mine.data.resp

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Every property has a default, which lets the Parcel constructor supply only the leading fields
 * while the last three fall back to null. Because equals and hashCode cover all constructor
 * properties, a parcelled copy can compare unequal to its source when any of those three fields
 * was set.
 */
data class ErrandsOrderListResp(

    val actualPrice       : Double  = 0.0,
    val appVersion        : String? = null,
    val buyAddr           : String? = null,
    val buyDescAddress    : String? = null,
    val buyLat            : Double  = 0.0,
    val buyLng            : Double  = 0.0,
    val buyerRewardOrderPrice : String? = null,
    val buyerRewardOrderStatus: String? = null,
    val cancelTime        : Long    = 0,
    val commission        : Double  = 0.0,
    val createTime        : Long    = 0,
    val deliveryPrice     : Double  = 0.0,
    val deliveryTime      : Long    = 0,
    val distance          : String? = null,
    val distanceShop      : String? = null,
    val estGoodPrice      : Double  = 0.0,
    val expectedDeliveryTime: Long  = 0,
    val goodsType         : Int     = 0,
    val id                : Int     = 0,
    val imageUrls         : String? = null,
    val inDelivery        : Boolean = false,
    val isBuyNearby       : Int     = 0,
    val isDeleted         : Int     = 0,
    val orderDetails      : String? = null,
    val orderFinishTime   : Long    = 0,
    val orderId           : String? = null,
    val orderStatus       : String? = null,
    val orderType         : Int     = 0,
    val orderVoiceLength  : Int     = 0,
    val orderVoiceUrl     : String? = null,
    val payTime           : Long    = 0,
    val payType           : String? = null,
    val preOrderStatus    : String? = null,
    val regionId          : Int     = 0,
    val remark            : String? = null,
    val riderId           : Int     = 0,
    val riderPrice        : Double  = 0.0,
    val sellId            : Int     = 0,
    val sellName          : String? = null,
    val sellPhone         : String? = null,
    val sendAddr          : String? = null,
    val sendDescAddr      : String? = null,
    val sendAddress          : String? = null,
    val sendLat           : Double  = 0.0,
    val sendLng           : Double  = 0.0,
    val sendName          : String? = null,
    val sendPhone         : String? = null,
    val shopWeight        : Int     = 0,
    val takeAddr          : String? = null,
    val takeDescAddr      : String? = null,
    val takeLat           : Double  = 0.0,
    val takeLng           : Double  = 0.0,
    val takeName          : String? = null,
    val takePhone         : String? = null,
    val tipFee            : Double  = 0.0,
    val tradeNo           : String? = null,
    val updateTime        : Long    = 0,
    val userConfirmTime   : Long    = 0,
    val userId            : Int     = 0,
    val userLat           : Double  = 0.0,
    val userLng           : Double  = 0.0,
    val userName          : String? = null,
    val userPhone         : String? = null,
    val weightFee         : Double  = 0.0,
    // not written to or read from the Parcel
    val takeTitleAddr: String? = null,
    val sendTitleAddr: String? = null,
    val plateNumber: String? = null,
) : Parcelable {
    // Each read consumes the next value the writer produced, so the order and read type here must
    // match writeToParcel exactly. Adding, removing or reordering a field on only one side shifts
    // every later value onto the wrong property. inDelivery is rebuilt with 1 == readInt(), so
    // only a written 1 gives true.
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readLong(),
        source.readDouble(),
        source.readLong(),
        source.readDouble(),
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readDouble(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readInt(),
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readDouble()
    )

    // TextUtils.isEmpty is true for both null and "", so either gives false here. A non-empty
    // string such as " " counts as having images.
    fun hasImages() = !TextUtils.isEmpty(imageUrls)
    // Uses the same null-or-empty test, applied to orderVoiceUrl.
    fun hasAudio() = !TextUtils.isEmpty(orderVoiceUrl)

    // Both conditions must hold. For example, orderType 2 with a non-empty voice URL returns
    // false, and orderType 1 with a null URL also returns false.
    fun isShowDeliveryAudioPlayer() = hasAudio() && orderType == 1

    // with(dest) makes every call below write to dest. Each write must keep the position its
    // matching read has in the Parcel constructor. The flags argument is not used.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(actualPrice)
        writeString(appVersion)
        writeString(buyAddr)
        writeString(buyDescAddress)
        writeDouble(buyLat)
        writeDouble(buyLng)
        writeString(buyerRewardOrderPrice)
        writeString(buyerRewardOrderStatus)
        writeLong(cancelTime)
        writeDouble(commission)
        writeLong(createTime)
        writeDouble(deliveryPrice)
        writeLong(deliveryTime)
        writeString(distance)
        writeString(distanceShop)
        writeDouble(estGoodPrice)
        writeLong(expectedDeliveryTime)
        writeInt(goodsType)
        writeInt(id)
        writeString(imageUrls)
        // Parcel has no boolean write here, so the value is stored as 1 or 0 to match the 1 ==
        // readInt() check on the reading side.
        writeInt((if (inDelivery) 1 else 0))
        writeInt(isBuyNearby)
        writeInt(isDeleted)
        writeString(orderDetails)
        writeLong(orderFinishTime)
        writeString(orderId)
        writeString(orderStatus)
        writeInt(orderType)
        writeInt(orderVoiceLength)
        writeString(orderVoiceUrl)
        writeLong(payTime)
        writeString(payType)
        writeString(preOrderStatus)
        writeInt(regionId)
        writeString(remark)
        writeInt(riderId)
        writeDouble(riderPrice)
        writeInt(sellId)
        writeString(sellName)
        writeString(sellPhone)
        writeString(sendAddr)
        writeString(sendDescAddr)
        // sendAddress is a separate property from sendAddr, and each is written in its own slot.
        writeString(sendAddress)
        writeDouble(sendLat)
        writeDouble(sendLng)
        writeString(sendName)
        writeString(sendPhone)
        writeInt(shopWeight)
        writeString(takeAddr)
        writeString(takeDescAddr)
        writeDouble(takeLat)
        writeDouble(takeLng)
        writeString(takeName)
        writeString(takePhone)
        writeDouble(tipFee)
        writeString(tradeNo)
        writeLong(updateTime)
        writeLong(userConfirmTime)
        writeInt(userId)
        writeDouble(userLat)
        writeDouble(userLng)
        writeString(userName)
        writeString(userPhone)
        // This is the last value written. takeTitleAddr, sendTitleAddr and plateNumber are never
        // written, so a copy rebuilt from the Parcel has them null.
        writeDouble(weightFee)
    }

    // A return of 0 declares that the parcelled contents hold no special objects such as file
    // descriptors.
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrandsOrderListResp> = object : Parcelable.Creator<ErrandsOrderListResp> {
            override fun createFromParcel(source: Parcel): ErrandsOrderListResp = ErrandsOrderListResp(source)
            // Returns an array of nulls of the requested size, and the caller fills it with
            // createFromParcel results.
            override fun newArray(size: Int): Array<ErrandsOrderListResp?> = arrayOfNulls(size)
        }
    }
}
