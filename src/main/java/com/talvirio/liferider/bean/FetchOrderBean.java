/*
 * Holds the reply that lists orders a rider has picked up. Gson fills a list of
 * RiderReceivedPickup records from the capitalised JSON key RiderReceivedPickup, plus an info
 * number. Each record flattens order, price, merchant, customer and delivery data into public
 * fields. The classes only carry data, and their toString methods give a dump for logging.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 实体
 */
public class FetchOrderBean {

    @SerializedName("RiderReceivedPickup")
    public List<RiderReceivedPickup> RiderReceivedPickup;
    /**
     * Primitive int, so it defaults to 0 when absent.
     */
    @SerializedName("info")
    public int info;

    @Override
    public String toString() {
        return "FetchOrderBean{" +
                "RiderReceivedPickup=" + RiderReceivedPickup +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested, so Gson can create it on its own. Its fields resemble
     * AllOrderBean.ShopOrderList, but some types differ; userAccountId, for example, is an int
     * here.
     */
    public static class RiderReceivedPickup {
        @SerializedName("sellPrice")
        public double sellPrice;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("remark")
        public String remark;
        @SerializedName("riderId")
        public int riderId;
        @SerializedName("sellInfoId")
        public int sellInfoId;
        @SerializedName("sellPhone")
        public String sellPhone;
        @SerializedName("lng")
        public String lng;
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
        @SerializedName("riderSendPrice")
        public double riderSendPrice;
        /**
         * Declared int: a reply value of 12 maps to 12, while 12.5 makes Gson fail the whole
         * parse.
         */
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
        @SerializedName("isAdvance")
        public String isAdvance;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("sellAddress")
        public String sellAddress;
        @SerializedName("sendDishId")
        public int sendDishId;
        @SerializedName("normsFlag")
        public String normsFlag;
        @SerializedName("sendAddress")
        public String sendAddress;
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("tradeNo")
        public String tradeNo;
        @SerializedName("sendPhone")
        public String sendPhone;
        /**
         * Declared long, so values above 2147483647 still fit, but a non-numeric JSON string here
         * makes Gson reject the reply.
         */
        @SerializedName("plateNumber")
        public long plateNumber;
        @SerializedName("sendUserName")
        public String sendUserName;
        @SerializedName("merchantName")
        public String merchantName;

        /**
         * These fields come after merchantName but map the same way, since Gson matches by key and
         * not by declaration order.
         */
        @SerializedName("sendPrice")
        public double sendPrice;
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
        /**
         * Like lat/lng, ordlat/ordlng stay as strings and need parsing before they can be used as
         * coordinates.
         */
        @SerializedName("ordlat")
        public String ordlat;
        @SerializedName("ordlng")
        public String ordlng;

        @Override
        public String toString() {
            // Omits sendPhone, plateNumber, sendUserName, merchantName, ordlat and ordlng. A null
            // string prints inside its quotes, for example remark='null'.
            return "RiderReceivedPickup{" +
                    "sellPrice=" + sellPrice +
                    ", createTime='" + createTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", riderId=" + riderId +
                    ", sellInfoId=" + sellInfoId +
                    ", sellPhone='" + sellPhone + '\'' +
                    ", lng='" + lng + '\'' +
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
                    ", lat='" + lat + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", isAdvance='" + isAdvance + '\'' +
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
                    '}';
        }

    }

}
