/*
 * Parses a response listing received orders: Gson reads the top-level "info" int and the
 * "riderReceivedOrder" array into nested RiderReceivedOrder objects, whose public fields take
 * their values straight from the JSON keys. The outer toString prints the list through each
 * element's own toString, so one call renders the whole tree as text.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiveOrderBean {

    @SerializedName("info")
    public int info;
    /**
     * Null, not empty, when the key is absent; toString then prints "riderReceivedOrder=null".
     */
    @SerializedName("riderReceivedOrder")
    public List<RiderReceivedOrder> riderReceivedOrder;

    @Override
    public String toString() {
        // List.toString wraps the elements in brackets and calls each element's toString, so a
        // two-order response prints as "[RiderReceivedOrder{...}, RiderReceivedOrder{...}]".
        return "ReceiveOrderBean{" +
                "riderReceivedOrder=" + riderReceivedOrder +
                ", info=" + info +
                '}';
    }

    /**
     * Shares its name with the top-level com.talvirio.liferider.bean.RiderReceivedOrder, which reads
     * many of the same keys into int fields. Code naming the type must pick the right one: only
     * this nested one accepts a fractional price such as 12.5.
     */
    public static class RiderReceivedOrder {

        @SerializedName("sellPrice")
        public double sellPrice;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("remark")
        public String remark;
        @SerializedName("sellInfoId")
        public int sellInfoId;
        @SerializedName("sellPhone")
        public String sellPhone;
        @SerializedName("activePrice")
        public double activePrice;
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
        /**
         * A double here but an int in OrderDetailBean.ShopOrder and the top-level
         * RiderReceivedOrder, so a value of 4.5 parses here yet fails in those classes.
         */
        @SerializedName("riderSendPrice")
        public double riderSendPrice;
        @SerializedName("userAccountId")
        public double userAccountId;
        @SerializedName("userPhone")
        public String userPhone;
        @SerializedName("commission")
        public double commission;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("sellAddress")
        public String sellAddress;
        /**
         * Like the other double ids in this class, a value of 7 prints as "7.0" in toString.
         */
        @SerializedName("sendDishId")
        public double sendDishId;
        @SerializedName("normsFlag")
        public String normsFlag;
        @SerializedName("sendAddress")
        public String sendAddress;
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("tradeNo")
        public String tradeNo;
        @SerializedName("sendPrice")
        public double sendPrice;
        @SerializedName("expectedDeliveryTime")
        public String expectedDeliveryTime;
        @SerializedName("dishesId")
        public int dishesId;
        /**
         * A double here but a String in OrderDetailBean.ShopOrder. A value of 12345678 prints in
         * toString as "1.2345678E7", and digits beyond the roughly 15 to 17 significant places a
         * double holds are lost.
         */
        @SerializedName("orderNumber")
        public double orderNumber;
        @SerializedName("payType")
        public String payType;
        @SerializedName("orderPrice")
        public double orderPrice;
        @SerializedName("sellInfoType")
        public String sellInfoType;
        @SerializedName("moneyOff")
        public String moneyOff;
        @SerializedName("isAdvance")
        public String isAdvance;
        /**
         * Both the lat/lng pair and the ordlat/ordlng pair are text, so a JSON number such as 30.5
         * arrives as "30.5".
         */
        @SerializedName("lat")
        public String lat;
        @SerializedName("lng")
        public String lng;
        @SerializedName("ordlat")
        public String ordlat;
        @SerializedName("ordlng")
        public String ordlng;
        /**
         * A fractional JSON value here fails the parse, while 3.0 is accepted as 3.
         */
        @SerializedName("plateNumber")
        public long plateNumber;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("sendUserName")
        public String sendUserName;

        @Override
        public String toString() {
            // Strings are printed in single quotes and numbers bare, so a null String shows as
            // 'null' and an absent number as 0 or 0.0.
            return "RiderReceivedOrder{" +
                    "sellPrice=" + sellPrice +
                    ", createTime='" + createTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", sellInfoId=" + sellInfoId +
                    ", sellPhone='" + sellPhone + '\'' +
                    ", activePrice=" + activePrice +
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
                    ", orderId='" + orderId + '\'' +
                    ", orderState='" + orderState + '\'' +
                    ", sellAddress='" + sellAddress + '\'' +
                    ", sendDishId=" + sendDishId +
                    ", normsFlag='" + normsFlag + '\'' +
                    ", sendAddress='" + sendAddress + '\'' +
                    ", orderType='" + orderType + '\'' +
                    ", tradeNo='" + tradeNo + '\'' +
                    ", sendPrice=" + sendPrice +
                    ", expectedDeliveryTime='" + expectedDeliveryTime + '\'' +
                    ", dishesId=" + dishesId +
                    ", orderNumber=" + orderNumber +
                    ", payType='" + payType + '\'' +
                    ", orderPrice=" + orderPrice +
                    ", sellInfoType='" + sellInfoType + '\'' +
                    ", moneyOff='" + moneyOff + '\'' +
                    ", isAdvance='" + isAdvance + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lng='" + lng + '\'' +
                    ", ordlat='" + ordlat + '\'' +
                    ", ordlng='" + ordlng + '\'' +
                    '}';
        }
    }
}
