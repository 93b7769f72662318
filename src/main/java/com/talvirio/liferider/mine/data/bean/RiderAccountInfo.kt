/*
 * Holds a rider's nullable profile fields and makes them Parcelable by hand, writing six strings
 * and then two boxed Doubles in a fixed order that the Parcel constructor reads back.
 */
package com.talvirio.liferider.mine.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The rider's profile in findRiderInfo's answer; passed to UserInfoActivity as a parcel.
 */
class RiderAccountInfo(
    var riderName: String? = null,
    var riderHead: String? = null,
    var riderPhone: String? = null,
    var riderSex: String? = null,
    var riderAge: String? = null,
    var status: String? = null,
    var riderPraiseRate: Double? = null,
    var timelyRate: Double? = null
) : Parcelable {

    /**
     * Must read in exactly the order writeToParcel writes; swapping two lines would silently move
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(riderName)
        parcel.writeString(riderHead)
        parcel.writeString(riderPhone)
        parcel.writeString(riderSex)
        parcel.writeString(riderAge)
        parcel.writeString(status)
        // writeValue keeps a null rate distinct from 0.0, which writeDouble could not.
        parcel.writeValue(riderPraiseRate)
        parcel.writeValue(timelyRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Kotlin exposes it as the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<RiderAccountInfo> {
        override fun createFromParcel(parcel: Parcel): RiderAccountInfo {
            return RiderAccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<RiderAccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
