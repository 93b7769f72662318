/*
 * Holds one custom reply (its text, its id and whether to show a drag icon) and implements
 * Parcelable so it can be passed between Android components. The fields are written and read back
 * in the same order: content, id, then the flag as one byte.
 */
package com.talvirio.lifeseller.chat.data.resp

import android.os.Parcel
import android.os.Parcelable

/**
 *  自定义回复信息
 */
data class ListMyReplyResp(
    var content: String = "",
    var id: Int = -1,
    var showDragIcon: Boolean = false
) : Parcelable {
    /**
     * The reads must follow the write order exactly; the !! throws if the parcel holds a null
     * string at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(id)
        // The Boolean is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (showDragIcon) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this factory by the name CREATOR when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ListMyReplyResp> {
        override fun createFromParcel(parcel: Parcel): ListMyReplyResp {
            return ListMyReplyResp(parcel)
        }

        override fun newArray(size: Int): Array<ListMyReplyResp?> {
            return arrayOfNulls(size)
        }
    }

}
