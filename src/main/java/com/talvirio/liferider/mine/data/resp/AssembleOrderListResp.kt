/*
 * Holds one order row for the in-delivery list and makes it Parcelable so it can be passed between
 * Android components. The secondary constructor reads values back in exactly the order
 * writeToParcel writes them: order and rider status strings, the rider id int, shop and user
 * location and contact strings, the delivery details, the dish list, then the creation time. The
 * CREATOR companion is what Android calls to rebuild single instances and arrays from a Parcel.
 */
package com.talvirio.liferider.mine.data.resp

import android.os.Parcel
import android.os.Parcelable

//配送中的订单列表项
data class AssembleOrderListResp(
        var orderId: String?=null,
        var orderStatus: String? = null,//订单状态:1.待接单;2.已接好;3已入库;4已完成,配送中;5.抢单成功,派单成功,待调度签到;6:已调度签到, 待入库
        var riderStatus: String?=null,//骑手状态:1:进行中(配送中);2.已完成,3:待调度签到
        var riderId: Int=0,//骑手id
        //门店信息
        var sellAddress: String?=null,
        var sellLat: String?="0",var sellLng: String?="0",
        var userName:String?=null,
        var sellName:String?=null,
        //用户信息
        var userPhone: String?=null,var sellPhone: String?=null,
        var userLat: String?="0",
        var userLng: String?="0",
        //门店信息
        var sendAddress: String?=null, //发货地址
        var remark: String?=null,//订单备注
        //配送信息
        var deliveryContent: String?=null,//配送内容
        var weight: String?=null,//重量
        var distanceRiderToShop:String?="0",
        var distanceShopToUser:String?="0",
        //商品:goodsList
        var sellSetDishes:ArrayList<AssembleDish> =ArrayList(),
        var createTime:Long=0L

):Parcelable{
    /**
     * Arguments are positional, so they must follow both the primary constructor's order and
     * writeToParcel's order. Dishes are rebuilt through AssembleDish.CREATOR, and the !! throws if
     * the parcel yields no list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),parcel.readString(),parcel.readString(),
            parcel.readInt(),parcel.readString(),
            parcel.readString(),parcel.readString(),
            parcel.readString(),parcel.readString(),
            parcel.readString(),parcel.readString(),parcel.readString(),
            parcel.readString(),parcel.readString(),parcel.readString(),
            parcel.readString(),parcel.readString(),parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(AssembleDish.CREATOR)!!,
            parcel.readLong()
    )

    /**
     * Adding, removing or reordering a field here needs the same change in the Parcel constructor,
     * or every later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(orderStatus)
        parcel.writeString(riderStatus)
        parcel.writeInt(riderId)
        parcel.writeString(sellAddress)
        parcel.writeString(sellLat)
        parcel.writeString(sellLng)
        parcel.writeString(userName)
        parcel.writeString(sellName)
        parcel.writeString(userPhone)
        parcel.writeString(sellPhone)
        parcel.writeString(userLat)
        parcel.writeString(userLng)
        parcel.writeString(sendAddress)
        parcel.writeString(remark)
        parcel.writeString(deliveryContent)
        parcel.writeString(weight)
        parcel.writeString(distanceRiderToShop)
        parcel.writeString(distanceShopToUser)
        parcel.writeTypedList(sellSetDishes)
        parcel.writeLong(createTime)
    }

    /**
     * Returns 0 to report no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssembleOrderListResp> {
        override fun createFromParcel(parcel: Parcel): AssembleOrderListResp {
            return AssembleOrderListResp(parcel)
        }

        /**
         * The framework fills this null-initialised array of the requested size.
         */
        override fun newArray(size: Int): Array<AssembleOrderListResp?> {
            return arrayOfNulls(size)
        }
    }
}
