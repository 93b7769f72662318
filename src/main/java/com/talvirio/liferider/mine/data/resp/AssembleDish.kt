/*
 * Makes a sub-dish of a set meal Parcelable: writeToParcel writes name, picture URL and count, and
 * the Parcel constructor, called by CREATOR, reads them back in that same order.
 */
package com.talvirio.liferider.mine.data.resp

import android.os.Parcel
import android.os.Parcelable

/**
 * 套餐子菜品的实体类
 * */
data class AssembleDish(
    val dishName : String,
    val dishPicUrl : String,
    val dishNumber : Int
): Parcelable {

    /**
     * Reads must follow the write order in writeToParcel; the !! throws if a string comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dishName)
        parcel.writeString(dishPicUrl)
        parcel.writeInt(dishNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static field Android uses to rebuild instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<AssembleDish> {
        override fun createFromParcel(parcel: Parcel): AssembleDish {
            return AssembleDish(parcel)
        }

        override fun newArray(size: Int): Array<AssembleDish?> {
            return arrayOfNulls(size)
        }
    }
}
