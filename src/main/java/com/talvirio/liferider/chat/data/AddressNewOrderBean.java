/*
 * Holds one order's delivery-address record as plain mutable fields, with a getter and a setter
 * for each field and no logic between them. Each setter stores its argument as given, without
 * validation, so nulls and empty strings pass through and unset numeric fields stay at zero. The
 * current address and its coordinates sit beside old counterparts, plus two loosely typed fields
 * relating new to old.
 */
package com.talvirio.liferider.chat.data;

public class AddressNewOrderBean {
    private int id;
    private String orderNo;
    private String shopOrderId;
    private int sellInfoId;
    private int regionId;
    /**
     * Typed as Object, so whatever value is set comes back unchanged, and callers must check for
     * null and for its runtime type before using it.
     */
    private Object tradeNo;
    private String payType;
    /**
     * payTime, createTime and updateTime are plain longs with no unit or clock fixed here, and
     * each reads 0 until set.
     */
    private long payTime;
    private String orderStatus;
    private String sendAddress;
    /**
     * ordlat and ordlng are kept as strings, so any conversion to numbers, and handling of text
     * that fails to convert, happens in callers rather than here.
     */
    private String ordlat;
    private String ordlng;
    /**
     * newToOldDistance and newToOldSendPrice are Object-typed like tradeNo, unlike the double
     * oldSendPrice, so their numeric form is not fixed by this class.
     */
    private Object newToOldDistance;
    private Object newToOldSendPrice;
    /**
     * The old fields mirror sendAddress, ordlat and ordlng, but nothing here keeps the two sets in
     * step, so setting one set leaves the other as it was.
     */
    private String oldSendAddress;
    private String oldOrdlat;
    private String oldOrdlng;
    /**
     * A primitive double, so an unset value reads as 0.0 and cannot be told apart from a price
     * explicitly set to zero.
     */
    private double oldSendPrice;
    private long createTime;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShopOrderId() {
        return shopOrderId;
    }

    public void setShopOrderId(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    public int getSellInfoId() {
        return sellInfoId;
    }

    public void setSellInfoId(int sellInfoId) {
        this.sellInfoId = sellInfoId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public Object getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(Object tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getOrdlat() {
        return ordlat;
    }

    public void setOrdlat(String ordlat) {
        this.ordlat = ordlat;
    }

    public String getOrdlng() {
        return ordlng;
    }

    public void setOrdlng(String ordlng) {
        this.ordlng = ordlng;
    }

    public Object getNewToOldDistance() {
        return newToOldDistance;
    }

    public void setNewToOldDistance(Object newToOldDistance) {
        this.newToOldDistance = newToOldDistance;
    }

    public Object getNewToOldSendPrice() {
        return newToOldSendPrice;
    }

    public void setNewToOldSendPrice(Object newToOldSendPrice) {
        this.newToOldSendPrice = newToOldSendPrice;
    }

    public String getOldSendAddress() {
        return oldSendAddress;
    }

    public void setOldSendAddress(String oldSendAddress) {
        this.oldSendAddress = oldSendAddress;
    }

    public String getOldOrdlat() {
        return oldOrdlat;
    }

    public void setOldOrdlat(String oldOrdlat) {
        this.oldOrdlat = oldOrdlat;
    }

    public String getOldOrdlng() {
        return oldOrdlng;
    }

    public void setOldOrdlng(String oldOrdlng) {
        this.oldOrdlng = oldOrdlng;
    }

    public double getOldSendPrice() {
        return oldSendPrice;
    }

    public void setOldSendPrice(double oldSendPrice) {
        this.oldSendPrice = oldSendPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
