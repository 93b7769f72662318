/*
 * Holds one order as public mutable fields, mostly strings, and carries it between screens as a
 * Parcel. The Parcel constructor and writeToParcel must list the fields in the same sequence:
 * twenty-four strings, seven ints, two longs, the food list and the nested dropbyOrder. The public
 * no-argument constructor leaves strings, the list and dropbyOrder null and the numbers 0.
 */
package com.talvirio.liferider.mine.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvirio.liferider.login.data.bean.FoodsBean;

import java.util.List;

/**
 * One takeout order of the home lists (grab and in progress), passed to the detail screen as a
 * parcel. Coordinates are BD-09 strings; expectedDeliveryTime is "yyyy-MM-dd HH:mm:ss".
 */
public class OrderDetailResp implements Parcelable {
    public String orderID;
    public String orderstate;
    public String ordlat;
    public String ordlng;
    public String selllat;
    public String selllng;
    public String distance;
    public String plateNumber;
    public String isBossOrder;
    public String orderType;
    public String cookingOverConfirmState;
    public String expectedDeliveryTime;
    public String newSendAddress;
    public String sendAddress;
    public String sendPhone;
    public String sendUserName;
    public String userVirtualPhone;
    public String sellInfoAddress;
    public String sellInfoName;
    public String sellInfoPhone;
    public String sellPartZone;
    public String riderArrivedTime;
    public String riderNotifyBoss;
    public String medalnumber;
    /**
     * Unlike the string fields these are primitives, so an unset value reads as 0, not null, after
     * parcelling.
     */
    public int isPrivacyPhone;
    public int orderFinishedExpireTime;
    public int haxChangIng;
    public int orderReportFlag;
    public int refundOrder;
    public int riderHelp;
    public int transferState;
    public long waitTime;
    public long currentTime;
    public List<FoodsBean> foods;
    public DropbyOrder dropbyOrder;

    public OrderDetailResp() {
    }

    /**
     * Reading out of order mixes fields up; adding a field means adding it here and in
     * writeToParcel at the same position.
     */
    protected OrderDetailResp(Parcel in) {
        orderID = in.readString();
        orderstate = in.readString();
        ordlat = in.readString();
        ordlng = in.readString();
        selllat = in.readString();
        selllng = in.readString();
        distance = in.readString();
        plateNumber = in.readString();
        isBossOrder = in.readString();
        orderType = in.readString();
        cookingOverConfirmState = in.readString();
        expectedDeliveryTime = in.readString();
        newSendAddress = in.readString();
        sendAddress = in.readString();
        sendPhone = in.readString();
        sendUserName = in.readString();
        userVirtualPhone = in.readString();
        sellInfoAddress = in.readString();
        sellInfoName = in.readString();
        sellInfoPhone = in.readString();
        sellPartZone = in.readString();
        riderArrivedTime = in.readString();
        riderNotifyBoss = in.readString();
        medalnumber = in.readString();
        // Ints start here; each read pairs with a writeInt, and pairing one with a writeString
        // instead would shift every later value.
        isPrivacyPhone = in.readInt();
        orderFinishedExpireTime = in.readInt();
        haxChangIng = in.readInt();
        orderReportFlag = in.readInt();
        refundOrder = in.readInt();
        riderHelp = in.readInt();
        transferState = in.readInt();
        waitTime = in.readLong();
        currentTime = in.readLong();
        // Rebuilds each FoodsBean through its CREATOR; a null list written by writeTypedList comes
        // back as null, an empty one as an empty list.
        foods = in.createTypedArrayList(FoodsBean.CREATOR);
        // Uses DropbyOrder's class loader to find its creator; a null written by writeParcelable
        // reads back as null.
        dropbyOrder = in.readParcelable(DropbyOrder.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderID);
        dest.writeString(orderstate);
        dest.writeString(ordlat);
        dest.writeString(ordlng);
        dest.writeString(selllat);
        dest.writeString(selllng);
        dest.writeString(distance);
        dest.writeString(plateNumber);
        dest.writeString(isBossOrder);
        dest.writeString(orderType);
        dest.writeString(cookingOverConfirmState);
        dest.writeString(expectedDeliveryTime);
        dest.writeString(newSendAddress);
        dest.writeString(sendAddress);
        dest.writeString(sendPhone);
        dest.writeString(sendUserName);
        dest.writeString(userVirtualPhone);
        dest.writeString(sellInfoAddress);
        dest.writeString(sellInfoName);
        dest.writeString(sellInfoPhone);
        dest.writeString(sellPartZone);
        dest.writeString(riderArrivedTime);
        dest.writeString(riderNotifyBoss);
        dest.writeString(medalnumber);
        dest.writeInt(isPrivacyPhone);
        dest.writeInt(orderFinishedExpireTime);
        dest.writeInt(haxChangIng);
        dest.writeInt(orderReportFlag);
        dest.writeInt(refundOrder);
        dest.writeInt(riderHelp);
        dest.writeInt(transferState);
        dest.writeLong(waitTime);
        dest.writeLong(currentTime);
        // Writes a count and then each element, matching createTypedArrayList in the Parcel
        // constructor.
        dest.writeTypedList(foods);
        // flags are passed on so the nested object sees the same write flags as this one.
        dest.writeParcelable(dropbyOrder, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the object on the receiving side.
     */
    public static final Creator<OrderDetailResp> CREATOR = new Creator<OrderDetailResp>() {
        @Override
        public OrderDetailResp createFromParcel(Parcel in) {
            return new OrderDetailResp(in);
        }

        @Override
        public OrderDetailResp[] newArray(int size) {
            return new OrderDetailResp[size];
        }
    };

    public String getOrderID() {
        return orderID;
    }

    public String getOrderstate() {
        return orderstate;
    }

    public String getOrdlat() {
        return ordlat;
    }

    public String getOrdlng() {
        return ordlng;
    }

    public String getSelllat() {
        return selllat;
    }

    public String getSelllng() {
        return selllng;
    }

    public String getDistance() {
        return distance;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * Returns the raw string, not a boolean; callers compare its value themselves.
     */
    public String isBossOrder() {
        return isBossOrder;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getUserVirtualPhone() {
        return userVirtualPhone;
    }

    public String getSellInfoPhone() {
        return sellInfoPhone;
    }

    /**
     * Returns the int flag as stored, with no boolean conversion.
     */
    public int isPrivacyPhone() {
        return isPrivacyPhone;
    }

    public int getOrderFinishedExpireTime() {
        return orderFinishedExpireTime;
    }
}
