/*
 * Holds the parsed reply of an order-list call. Gson fills a list of ShopOrderList records and an
 * info number, matching each JSON key to the name in the field's @SerializedName. Each record
 * flattens order, price, merchant, customer and map position data into public fields, with an
 * optional nested SellInfo object. No method here changes or checks these fields; the classes only
 * hold data and print it for logging.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 实体
 */
public class AllOrderBean {

    /**
     * Null when the reply has no shopOrderList key, and an empty list for an empty JSON array, so
     * callers must handle both cases before iterating.
     */
    @SerializedName("shopOrderList")
    public List<ShopOrderList> shopOrderList;
    /**
     * Primitive int, so a reply without this key leaves it at 0 rather than null; the shown code
     * gives its values no meaning.
     */
    @SerializedName("info")
    public int info;

    @Override
    public String toString() {
        // Printing the list calls toString on each ShopOrderList element, so the output grows with
        // the number of orders.
        return "AllOrderBean{" +
                "shopOrderList=" + shopOrderList +
                ", info=" + info +
                '}';
    }

    /**
     * One order as the server sends it; being static nested, Gson can build it without an
     * enclosing AllOrderBean instance.
     */
    public static class ShopOrderList {
        @SerializedName("sellPrice")
        public double sellPrice;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("remark")
        public String remark;
        /**
         * Ids declared int need a whole-number JSON value: 7 maps to 7, while 7.5 makes Gson
         * reject the whole reply instead of truncating.
         */
        @SerializedName("riderId")
        public int riderId;
        @SerializedName("sellInfoId")
        public int sellInfoId;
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
        /**
         * Unlike the other ids here this one is a double, so a JSON 12 arrives as 12.0 and prints
         * that way in toString.
         */
        @SerializedName("userAccountId")
        public double userAccountId;
        /**
         * Money amounts are doubles taken as sent; toString prints them with Java's default
         * formatting, for example 5.5 or 12.0.
         */
        @SerializedName("riderSendPrice")
        public double riderSendPrice;
        @SerializedName("commission")
        public double commission;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("normsFlag")
        public String normsFlag;
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("sendPrice")
        public double sendPrice;
        /**
         * Times stay as the server's strings; no parsing or time-zone handling happens in this
         * class.
         */
        @SerializedName("expectedDeliveryTime")
        public String expectedDeliveryTime;
        @SerializedName("dishesId")
        public int dishesId;
        @SerializedName("orderNumber")
        public int orderNumber;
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
         * Both coordinate pairs, lat/lng and ordlat/ordlng, are text, so code that needs numbers
         * must parse them and handle null or malformed values itself.
         */
        @SerializedName("lat")
        public String lat;
        @SerializedName("lng")
        public String lng;
        @SerializedName("ordlat")
        public String ordlat;
        @SerializedName("ordlng")
        public String ordlng;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("sellAddress")
        public String sellAddress;
        @SerializedName("sellPhone")
        public String sellPhone;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userPhone")
        public String userPhone;
        /**
         * Filled only when the reply includes a sellInfo object; otherwise it stays null.
         */
        @SerializedName("sellInfo")
        public SellInfo sellInfo;
        @SerializedName("sendAddress")
        public String sendAddress;
        @SerializedName("sendUserName")
        public String sendUserName;


        @Override
        public String toString() {
            // Lists every field except sellInfo and sendUserName. Strings are quoted and numbers
            // are not, and a null string prints inside the quotes, for example remark='null'.
            return "ShopOrderList{" +
                    "sellPrice=" + sellPrice +
                    ", createTime='" + createTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", riderId=" + riderId +
                    ", sellInfoId=" + sellInfoId +
                    ", activePrice=" + activePrice +
                    ", dishType='" + dishType + '\'' +
                    ", id=" + id +
                    ", settlePrice=" + settlePrice +
                    ", activeId='" + activeId + '\'' +
                    ", userAccountId=" + userAccountId +
                    ", riderSendPrice=" + riderSendPrice +
                    ", commission=" + commission +
                    ", orderId='" + orderId + '\'' +
                    ", orderState='" + orderState + '\'' +
                    ", normsFlag='" + normsFlag + '\'' +
                    ", orderType='" + orderType + '\'' +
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
                    ", merchantName='" + merchantName + '\'' +
                    ", sellAddress='" + sellAddress + '\'' +
                    ", sellPhone='" + sellPhone + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userPhone='" + userPhone + '\'' +
                    ", sendAddress='" + sendAddress + '\'' +
                    '}';
        }

        /**
         * Merchant details nested under sellInfo. They overlap sellAddress, lat and lng on the
         * order itself, and nothing here keeps the two copies equal.
         */
        public class SellInfo {
            @SerializedName("sellAddress")
            public String sellAddress;
            @SerializedName("lat")
            public String lat;
            @SerializedName("lng")
            public String lng;
            @SerializedName("sellName")
            public String sellName;
        }

    }

}
