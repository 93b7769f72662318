/*
 * Holds a server response for rider orders, read through Gson, which fills each public field from
 * the JSON key named in its SerializedName annotation. The outer object carries an int info and a
 * list of RiderReceivedPickup records, one per order entry. Each record keeps prices, parties,
 * addresses, coordinates and order state exactly as the server sent them. Both classes only store
 * data. Their toString methods build a readable dump, and the outer one prints each record through
 * the list's own toString.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendOrderBean {

    /**
     * Keys missing from the JSON keep Java defaults: 0 for int and double fields, 0L for
     * plateNumber, and null for strings and the list.
     */
    @SerializedName("info")
    public int info;
    /**
     * The field shares its name with the nested type, and Java resolves the type argument to the
     * class. When the key is absent the field stays null, and toString then prints the text null.
     */
    @SerializedName("RiderReceivedPickup")
    public List<RiderReceivedPickup> RiderReceivedPickup;

    @Override
    public String toString() {
        return "SendOrderBean{" +
                "RiderReceivedPickup=" + RiderReceivedPickup +
                ", info=" + info +
                '}';
    }

    /**
     * The class is static, so Gson can create records without an enclosing SendOrderBean instance.
     */
    public static class RiderReceivedPickup {
        @SerializedName("sellPrice")
        public double sellPrice;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("riderId")
        public int riderId;
        @SerializedName("remark")
        public String remark;
        @SerializedName("sellInfoId")
        public int sellInfoId;
        @SerializedName("sellPhone")
        public String sellPhone;
        /**
         * Coordinates are kept as strings, so callers must parse lat, lng, ordlat and ordlng
         * before using them as numbers. A null or non-numeric value would fail at that parse, not
         * during Gson reading.
         */
        @SerializedName("lng")
        public String lng;
        @SerializedName("dishType")
        public String dishType;
        @SerializedName("id")
        public int id;
        @SerializedName("settlePrice")
        public double settlePrice;
        @SerializedName("activeId")
        public String activeId;
        @SerializedName("sellName")
        public String sellName;
        @SerializedName("userName")
        public String userName;
        @SerializedName("riderSendPrice")
        public double riderSendPrice;
        @SerializedName("userAccountId")
        public int userAccountId;
        @SerializedName("userPhone")
        public String userPhone;
        @SerializedName("commission")
        public double commission;
        @SerializedName("lat")
        public String lat;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("sellAddress")
        public String sellAddress;
        @SerializedName("sendDishId")
        public int sendDishId;
        @SerializedName("sendAddress")
        public String sendAddress;
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("expectedDeliveryTime")
        public String expectedDeliveryTime;
        @SerializedName("dishesId")
        public int dishesId;
        /**
         * orderNumber is a double, so a server value of 12 prints as 12.0 in toString.
         */
        @SerializedName("orderNumber")
        public double orderNumber;
        @SerializedName("orderPrice")
        public double orderPrice;
        @SerializedName("sellInfoType")
        public String sellInfoType;
        @SerializedName("moneyOff")
        public String moneyOff;

        /**
         * plateNumber is a long, so it can hold values above the int limit of 2147483647.
         */
        @SerializedName("plateNumber")
        public long plateNumber;


        @SerializedName("ordlat")
        public String ordlat;

        @SerializedName("ordlng")
        public String ordlng;

        /**
         * The flag is a string rather than a boolean, so callers compare its text.
         */
        @SerializedName("isAdvance")
        public String isAdvance;//是否是预约单
        @SerializedName("sendUserName")
        public String sendUserName;
        @SerializedName("sendPhone")
        public String sendPhone;

        /**
         * Builds the text by plain concatenation, so a null string field prints as the text null
         * inside quotes, for example remark='null'. Numbers print in Java's default form, for
         * example sellPrice=5.0.
         */
        @Override
        public String toString() {
            return "RiderReceivedPickup{" +
                    "sellPrice=" + sellPrice +
                    ", createTime='" + createTime + '\'' +
                    ", riderId=" + riderId +
                    ", remark='" + remark + '\'' +
                    ", sellInfoId=" + sellInfoId +
                    ", sellPhone='" + sellPhone + '\'' +
                    ", lng='" + lng + '\'' +
                    ", dishType='" + dishType + '\'' +
                    ", id=" + id +
                    ", settlePrice=" + settlePrice +
                    ", activeId='" + activeId + '\'' +
                    ", sellName='" + sellName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", riderSendPrice=" + riderSendPrice +
                    ", userAccountId=" + userAccountId +
                    ", userPhone='" + userPhone + '\'' +
                    ", commission=" + commission +
                    ", lat='" + lat + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", orderState='" + orderState + '\'' +
                    ", sellAddress='" + sellAddress + '\'' +
                    ", sendDishId=" + sendDishId +
                    ", sendAddress='" + sendAddress + '\'' +
                    ", orderType='" + orderType + '\'' +
                    ", expectedDeliveryTime='" + expectedDeliveryTime + '\'' +
                    ", dishesId=" + dishesId +
                    ", orderNumber=" + orderNumber +
                    ", orderPrice=" + orderPrice +
                    ", sellInfoType='" + sellInfoType + '\'' +
                    ", moneyOff='" + moneyOff + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lng='" + lng + '\'' +
                    ", ordlat='" + ordlat + '\'' +
                    ", ordlng='" + ordlng + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", sellAddress='" + sellAddress + '\'' +
                    ", sellPhone='" + sellPhone + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userPhone='" + userPhone + '\'' +
                    ", sendAddress='" + sendAddress + '\'' +
                    '}';
        }

        /**
         * Although merchantName is declared after toString, that method can still read it, and
         * Gson maps it by its annotation regardless of where it is declared.
         */
        @SerializedName("merchantName")
        public String merchantName;
    }
}
