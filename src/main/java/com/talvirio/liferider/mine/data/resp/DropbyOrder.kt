/*
 * Carries a pending drop-by order summary between Android components by flattening it into a
 * Parcel; writeToParcel and the Parcel constructor must handle the five fields in the same order
 * and types.
 */
package com.talvirio.liferider.mine.data.resp

import android.os.Parcel
import android.os.Parcelable

data class DropbyOrder(
    val haveDropbyOrder: Int, //  是否存在订单
    val orders: MutableList<String>? = null,
    val dropbyPublishTime: Long,//  订单生成时间
    val countdown: Int,   // 倒计时
    val dropbyDuration: Int, // 整个待抢订单时长
) : Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel wrote them, so a mismatch would shift
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(haveDropbyOrder)
        parcel.writeStringList(orders)
        parcel.writeLong(dropbyPublishTime)
        parcel.writeInt(countdown)
        parcel.writeInt(dropbyDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DropbyOrder> {
        override fun createFromParcel(parcel: Parcel): DropbyOrder {
            return DropbyOrder(parcel)
        }

        override fun newArray(size: Int): Array<DropbyOrder?> {
            return arrayOfNulls(size)
        }
    }
}
