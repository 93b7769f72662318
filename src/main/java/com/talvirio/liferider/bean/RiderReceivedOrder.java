/*
 * Models one received order as a mutable bean: Gson fills the public fields directly from the
 * matching JSON keys, and each getter/setter pair reads or writes the same field with no checks.
 * Every numeric field here is an int, so this type accepts only whole numbers where
 * ReceiveOrderBean's nested class of the same name takes doubles.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one. There is no
 * equals or hashCode, so two instances holding the same values compare unequal.
 */
public class RiderReceivedOrder {

    @SerializedName("userName")
    public String userName;
    /**
     * A JSON value of 12.0 reads as 12, but 12.5 makes Gson throw and the whole parse fail.
     */
    @SerializedName("sellPrice")
    public int sellPrice;
    @SerializedName("createTime")
    public String createTime;
    /**
     * An int here, while the other order classes read "orderId" as a String. A quoted "1001" still
     * parses into this field, but text with letters or a value above 2147483647 does not.
     */
    @SerializedName("orderId")
    public int orderId;
    @SerializedName("sellInfoId")
    public int sellInfoId;
    @SerializedName("sellPhone")
    public String sellPhone;
    /**
     * The three size flags are kept as text, and none of the accessors interpret them.
     */
    @SerializedName("mediumPriceFlag")
    public String mediumPriceFlag;
    @SerializedName("bigPriceFlag")
    public String bigPriceFlag;
    @SerializedName("sendPrice")
    public int sendPrice;
    @SerializedName("expectedDeliveryTime")
    public String expectedDeliveryTime;
    @SerializedName("id")
    public int id;
    @SerializedName("dishesId")
    public int dishesId;
    @SerializedName("moneyOff")
    public String moneyOff;
    @SerializedName("riderId")
    public int riderId;
    @SerializedName("sellAddress")
    public String sellAddress;
    @SerializedName("orderState")
    public String orderState;
    @SerializedName("commission")
    public int commission;
    @SerializedName("payType")
    public String payType;
    @SerializedName("orderPrice")
    public int orderPrice;
    @SerializedName("smallPriceFlag")
    public String smallPriceFlag;
    @SerializedName("userAccountId")
    public int userAccountId;
    @SerializedName("riderSendPrice")
    public int riderSendPrice;
    /**
     * A String here but a long in OrderDetailBean.ShopOrder, so the same key is stored as text in
     * this class.
     */
    @SerializedName("deliveryTime")
    public String deliveryTime;
    @SerializedName("settlePrice")
    public int settlePrice;
    @SerializedName("dishType")
    public String dishType;
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("userAddress")
    public String userAddress;

    public int getSellPrice() {
        return sellPrice;
    }

    /**
     * Setters store the value exactly as given. Gson writes the fields by reflection without
     * calling setters, so code added to a setter would not run when a response is parsed.
     */
    public void setSellPrice(int sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSellInfoId() {
        return sellInfoId;
    }

    public void setSellInfoId(int sellInfoId) {
        this.sellInfoId = sellInfoId;
    }

    public String getSellPhone() {
        return sellPhone;
    }

    public void setSellPhone(String sellPhone) {
        this.sellPhone = sellPhone;
    }

    public String getMediumPriceFlag() {
        return mediumPriceFlag;
    }

    public void setMediumPriceFlag(String mediumPriceFlag) {
        this.mediumPriceFlag = mediumPriceFlag;
    }


    public String getBigPriceFlag() {
        return bigPriceFlag;
    }

    public void setBigPriceFlag(String bigPriceFlag) {
        this.bigPriceFlag = bigPriceFlag;
    }

    public int getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(int sendPrice) {
        this.sendPrice = sendPrice;
    }

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDishesId() {
        return dishesId;
    }

    public void setDishesId(int dishesId) {
        this.dishesId = dishesId;
    }

    public String getMoneyOff() {
        return moneyOff;
    }

    public void setMoneyOff(String moneyOff) {
        this.moneyOff = moneyOff;
    }

    public int getRiderId() {
        return riderId;
    }

    public void setRiderId(int riderId) {
        this.riderId = riderId;
    }

    public String getSellAddress() {
        return sellAddress;
    }

    public void setSellAddress(String sellAddress) {
        this.sellAddress = sellAddress;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Only whole numbers can reach this field, because parsing rejects a fractional price.
     */
    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getSmallPriceFlag() {
        return smallPriceFlag;
    }

    public void setSmallPriceFlag(String smallPriceFlag) {
        this.smallPriceFlag = smallPriceFlag;
    }

    public int getRiderSendPrice() {
        return riderSendPrice;
    }

    public void setRiderSendPrice(int riderSendPrice) {
        this.riderSendPrice = riderSendPrice;
    }

    /**
     * An int, unlike the double in ReceiveOrderBean.RiderReceivedOrder, so moving an id between
     * the two classes needs a conversion; 1024.0 casts to 1024.
     */
    public int getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }

    public int getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(int settlePrice) {
        this.settlePrice = settlePrice;
    }

    @Override
    public String toString() {
        // Lists the fields in an order that differs from their declaration, starting with
        // sellPrice and ending with userAddress. String values are quoted and ints are bare, so an
        // unset orderState prints as 'null' and an unset riderId as 0.
        return "RiderReceivedOrder{" +
                "sellPrice=" + sellPrice +
                ", createTime='" + createTime + '\'' +
                ", orderState='" + orderState + '\'' +
                ", riderId=" + riderId +
                ", mediumPriceFlag='" + mediumPriceFlag + '\'' +
                ", bigPriceFlag='" + bigPriceFlag + '\'' +
                ", sendPrice=" + sendPrice +
                ", sellInfoId=" + sellInfoId +
                ", expectedDeliveryTime='" + expectedDeliveryTime + '\'' +
                ", dishType='" + dishType + '\'' +
                ", id=" + id +
                ", dishesId=" + dishesId +
                ", settlePrice=" + settlePrice +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", smallPriceFlag='" + smallPriceFlag + '\'' +
                ", riderSendPrice=" + riderSendPrice +
                ", userAccountId=" + userAccountId +
                ", payType='" + payType + '\'' +
                ", orderPrice=" + orderPrice +
                ", commission=" + commission +
                ", orderId=" + orderId +
                ", moneyOff='" + moneyOff + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", sellAddress='" + sellAddress + '\'' +
                ", sellPhone='" + sellPhone + '\'' +
                ", userName='" + userName + '\'' +
                ", userAddress='" + userAddress + '\'' +
                '}';
    }
}
