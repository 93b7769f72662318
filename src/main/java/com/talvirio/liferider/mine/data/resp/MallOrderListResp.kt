/*
 * Holds one mall order list entry (prices, times, delivery details, seller and sender contacts,
 * and coordinates kept as strings) and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, which CREATOR
 * calls, reads them back in that same order and type. The two sequences must change together when
 * a field is added, moved or retyped, or later reads pick up the wrong bytes.
 */
package com.talvirio.liferider.mine.data.resp

import android.os.Parcel
import android.os.Parcelable

data class MallOrderListResp(val actualPrice:Double,
                              val createTime:Long,
                              val deliveryAddress:String,
                              val deliveryMethod:Int,
                              val orderId:String,
                              val orderState:String,
                              val payExpireTime:Long,
                              val postage:Double,
                              val riderStatus:Int,
                              val sellId:Int,
                              val sellName:String,
                              val sellPhone:String,
                              val selllat:String,
                              val selllng:String,
                              val ordlat:String,
                              val ordlng:String,
                              val distance:String,
                              val distance_shop:String,
                              val sendAddress:String,
                              val sendPhone:String,
                              val sendUserName:String,
                              val plateNumber:String):Parcelable{
     /**
      * Each read must match the type and position of its write. The !! on strings holds because
      * every String property is non-null when written.
      */
     constructor(parcel: Parcel) : this(
          parcel.readDouble(),
          parcel.readLong(),
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readLong(),
          parcel.readDouble(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!
     ) {
     }

     /**
      * The flags argument is unused. The layout is a double, a long, a string, an int, two
      * strings, a long, a double, two ints, then twelve strings.
      */
     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeDouble(actualPrice)
          parcel.writeLong(createTime)
          parcel.writeString(deliveryAddress)
          parcel.writeInt(deliveryMethod)
          parcel.writeString(orderId)
          parcel.writeString(orderState)
          parcel.writeLong(payExpireTime)
          parcel.writeDouble(postage)
          parcel.writeInt(riderStatus)
          parcel.writeInt(sellId)
          parcel.writeString(sellName)
          parcel.writeString(sellPhone)
          parcel.writeString(selllat)
          parcel.writeString(selllng)
          parcel.writeString(ordlat)
          parcel.writeString(ordlng)
          parcel.writeString(distance)
          parcel.writeString(distance_shop)
          parcel.writeString(sendAddress)
          parcel.writeString(sendPhone)
          parcel.writeString(sendUserName)
          parcel.writeString(plateNumber)
     }

     /**
      * Returns 0 because no field holds a file descriptor.
      */
     override fun describeContents(): Int {
          return 0
     }

     /**
      * Android looks up the CREATOR name to rebuild instances, and createFromParcel hands the work
      * to the Parcel constructor.
      */
     companion object CREATOR : Parcelable.Creator<MallOrderListResp> {
          override fun createFromParcel(parcel: Parcel): MallOrderListResp {
               return MallOrderListResp(parcel)
          }

          /**
           * Gives the framework a sized array of nulls to fill.
           */
          override fun newArray(size: Int): Array<MallOrderListResp?> {
               return arrayOfNulls(size)
          }
     }
}
