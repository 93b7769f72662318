/*
 * Holds a commission-listing reply. Gson fills a list of ShopOrderList order records and an info
 * number from the matching JSON keys. The record resembles AllOrderBean.ShopOrderList but adds
 * deliveryTime and updateTime and has no merchant, customer or coordinate fields. The classes only
 * carry data and build a string for logging.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 实体
 */
public class MyBrokerageBean {
    /**
     * Null when shopOrderList is missing from the reply; an empty JSON array gives an empty list.
     */
    @SerializedName("shopOrderList")
    public List<ShopOrderList> shopOrderList;
    /**
     * Primitive int, so it defaults to 0 when absent.
     */
    @SerializedName("info")
    public int info;

    @Override
    public String toString() {
        return "MyBrokerageBean{" +
                "shopOrderList=" + shopOrderList +
                ", info=" + info +
                '}';
    }

    /**
     * This is a separate type from AllOrderBean.ShopOrderList despite the same simple name, so a
     * file that uses both must qualify at least one of them.
     */
    public static class ShopOrderList {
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
         * An int here, while AllOrderBean stores userAccountId as a double, so a fractional value
         * would make Gson reject this reply.
         */
        @SerializedName("userAccountId")
        public int userAccountId;
        @SerializedName("riderSendPrice")
        public double riderSendPrice;
        /**
         * Each value is a per-order double, and nothing here totals them; a caller summing 2.5 and
         * 3.0 gets 5.5.
         */
        @SerializedName("commission")
        public double commission;
        /**
         * Delivery and update times stay as raw server strings, without parsing.
         */
        @SerializedName("deliveryTime")
        public String deliveryTime;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("sendAddress")
        public String sendAddress;
        @SerializedName("normsFlag")
        public String normsFlag;
        @SerializedName("isAdvance")
        public String isAdvance;
        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("sendPrice")
        public double sendPrice;
        @SerializedName("expectedDeliveryTime")
        public String expectedDeliveryTime;
        @SerializedName("dishesId")
        public int dishesId;
        /**
         * A double here but an int in the other order beans, so a JSON 3 prints as 3.0 in
         * toString.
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


        @Override
        public String toString() {
            // Leaves out deliveryTime. String fields are quoted, and a null one prints as 'null'
            // inside the quotes.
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
                    ", isAdvance='" + isAdvance + '\'' +
                    ", normsFlag='" + normsFlag + '\'' +
                    ", sendAddress='" + sendAddress + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", orderType='" + orderType + '\'' +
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
