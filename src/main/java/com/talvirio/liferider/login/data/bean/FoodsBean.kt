/*
 * Carries one dish line of an order and flattens it into an Android Parcel so it can travel
 * between components. The six strings are written in writeToParcel and read back by the secondary
 * constructor, which the CREATOR companion calls to rebuild instances.
 */
package com.talvirio.liferider.login.data.bean

import android.os.Parcel
import android.os.Parcelable

class FoodsBean(
    var dishesId: String? = null,
    var dishOrderName: String? = null,
    var unitPrice: String? = null,
    var conditions: String? = null,
    var dishepic: String? = null,
    var orderNumber: String? = null
) : Parcelable {

    /**
     * Reads strings in the exact order writeToParcel writes them; reordering either side shifts
     * values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dishesId)
        parcel.writeString(dishOrderName)
        parcel.writeString(unitPrice)
        parcel.writeString(conditions)
        parcel.writeString(dishepic)
        parcel.writeString(orderNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Named CREATOR because Android finds the Parcelable factory by that static field name.
     */
    companion object CREATOR : Parcelable.Creator<FoodsBean> {
        override fun createFromParcel(parcel: Parcel): FoodsBean {
            return FoodsBean(parcel)
        }

        override fun newArray(size: Int): Array<FoodsBean?> {
            return arrayOfNulls(size)
        }
    }
}
