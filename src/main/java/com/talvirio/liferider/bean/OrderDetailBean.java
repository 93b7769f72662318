/*
 * Holds one parsed detail response: Gson fills each public field from the JSON key named in its
 * @SerializedName, building a ShopOrder (with its UserInfo and dish list) and a SellInfo beside
 * the top-level info number. Every class in this tree implements Serializable, so a filled
 * instance can be written with Java serialization as one object graph; any nested type added later
 * must implement it too, or writing throws NotSerializableException. The classes hold no logic. A
 * key missing from the JSON leaves numbers at 0 and objects, strings and lists null.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one. A null shopOrder or
 * sellInfo means that key was absent or null in the JSON.
 */
public class OrderDetailBean  implements Serializable{

    @SerializedName("shopOrder")
    public ShopOrder shopOrder;
    @SerializedName("sellInfo")
    public SellInfo sellInfo;
    @SerializedName("info")
    public int info;

    /**
     * Keys shared with SellInfo and DishList, such as createTime, are typed differently here (long
     * rather than String), so each class must be filled from its own JSON object.
     */
    public static class ShopOrder  implements Serializable{

        @SerializedName("id")
        public int id;
        @SerializedName("orderNumber")
        public String orderNumber;
        @SerializedName("unitPrice")
        public double unitPrice;
        @SerializedName("userInfo")
        public UserInfo userInfo;
        @SerializedName("payType")
        public String payType;
        /**
         * The long time fields take whole JSON numbers only; a formatted text such as "12:30"
         * cannot be parsed as a long, so Gson throws instead of storing it.
         */
        @SerializedName("deliveryTime")
        public long deliveryTime;
        @SerializedName("orderFinTime")
        public long orderFinTime;
        @SerializedName("sellInfoId")
        public int sellInfoId;
        @SerializedName("expectedDeliveryTime")
        public String expectedDeliveryTime;
        @SerializedName("isAdvance")
        public String isAdvance;
        @SerializedName("orderPrice")
        public double orderPrice;
        @SerializedName("payTime")
        public long payTime;
        @SerializedName("userSureTime")
        public long userSureTime;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("sellInfoType")
        public String sellInfoType;
        @SerializedName("dishType")
        public String dishType;
        @SerializedName("sellPrice")
        public double sellPrice;
        @SerializedName("commission")
        public double commission;
        @SerializedName("sendUserName")
        public String sendUserName;
        @SerializedName("costOfPackage")
        public double costOfPackage;
        @SerializedName("tradeNo")
        public String tradeNo;
        @SerializedName("orderType")
        public String orderType;
        @SerializedName("remark")
        public String remark;
        @SerializedName("conditions")
        public String conditions;
        @SerializedName("normsFlag")
        public String normsFlag;
       @SerializedName("redPackageId")
        public String redPackageId;
        @SerializedName("dishesId")
        public int dishesId;
        @SerializedName("moneyOff")
        public String moneyOff;
        @SerializedName("sellTakeOrderTime")
        public long sellTakeOrderTime;
        /**
         * An int, unlike the double money fields around it: 5.0 reads as 5, but 5.5 fails the
         * parse.
         */
        @SerializedName("riderSendPrice")
        public int riderSendPrice;
        @SerializedName("plateNumber")
        public long plateNumber;
        @SerializedName("sendPrice")
        public double sendPrice;
        @SerializedName("sellName")
        public String sellName;
        @SerializedName("normsInfoId")
        public int normsInfoId;
        /**
         * Kept as text, so a JSON number such as 31.2 arrives as the string "31.2" and must be
         * parsed before any arithmetic.
         */
        @SerializedName("ordlat")
        public String ordlat;
        @SerializedName("riderId")
        public int riderId;
        @SerializedName("sendAddress")
        public String sendAddress;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("riderName")
        public String riderName;
        @SerializedName("createTime")
        public long createTime;
        @SerializedName("settlePrice")
        public double settlePrice;
        @SerializedName("ordlng")
        public String ordlng;
        @SerializedName("sendPhone")
        public String sendPhone;
        /**
         * Held as a double, so string concatenation prints an id of 1024 as "1024.0"; casting to
         * long gives "1024".
         */
        @SerializedName("userAccountId")
        public double userAccountId;
        @SerializedName("riderTakeOrderTime")
        public long riderTakeOrderTime;
        @SerializedName("riderPickTime")
        public long riderPickTime;
        @SerializedName("riderPhone")
        public String  riderPhone;

        /**
         * Gson fills this List-typed field with an ArrayList, which keeps the graph serializable.
         * The field is null, not empty, when the key is missing.
         */
        @SerializedName("dishList")
        public List<DishList> dishList;
    }

    /**
     * Read from the sibling "sellInfo" object. Its time-like values are Strings, stored as text
     * without parsing.
     */
    public static class SellInfo  implements Serializable{

        @SerializedName("id")
        public int id;
        @SerializedName("sellType")
        public String sellType;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("sellWeekBegin")
        public String sellWeekBegin;
        @SerializedName("sellSendBeginTime")
        public String sellSendBeginTime;
        @SerializedName("dishType")
        public String dishType;
        @SerializedName("sellCall")
        public String sellCall;
        /**
         * The booking values come as begin/end pairs suffixed First, Second and Third; the Third
         * keys omit "Time", and renaming a key here would stop it from matching the JSON.
         */
        @SerializedName("sellBespeakBeginTimeFirst")
        public String sellBespeakBeginTimeFirst;
        @SerializedName("sellPhone")
        public String sellPhone;
        @SerializedName("sellStatus")
        public String sellStatus;
        @SerializedName("sellWeekEnd")
        public String sellWeekEnd;
        @SerializedName("sellBespeakEndTimeFirst")
        public String sellBespeakEndTimeFirst;
        @SerializedName("sellAddress")
        public String sellAddress;
        @SerializedName("sellBespeakEndThird")
        public String sellBespeakEndThird;
        /**
         * Gson matches keys case-sensitively, so the capital T in "sellInTroduction" must stay
         * exactly as written.
         */
        @SerializedName("sellInTroduction")
        public String sellInTroduction;
        @SerializedName("distributionMethod")
        public String distributionMethod;
        @SerializedName("sellBespeakEndTimeSecond")
        public String sellBespeakEndTimeSecond;
        @SerializedName("sellServicesId")
        public String sellServicesId;
        @SerializedName("lng")
        public String lng;
        @SerializedName("tradingAreaId")
        public int tradingAreaId;
        @SerializedName("sellSendPrice")
        public double sellSendPrice;
        @SerializedName("commissionRate")
        public String commissionRate;
        @SerializedName("regionId")
        public int regionId;
        @SerializedName("merchantAccountId")
        public int merchantAccountId;
        @SerializedName("sellSalesVolume")
        public double sellSalesVolume;
        @SerializedName("sellBespeakBeginTimeSecond")
        public String sellBespeakBeginTimeSecond;
        @SerializedName("sellBespeakBeginThird")
        public String sellBespeakBeginThird;
        @SerializedName("sellName")
        public String sellName;
        @SerializedName("lat")
        public String lat;
        @SerializedName("takeInvoice")
        public String takeInvoice;
        @SerializedName("sellImgUrlOne")
        public String sellImgUrlOne;
        @SerializedName("compensationRatio")
        public String compensationRatio;
        @SerializedName("perCapita")
        public double perCapita;
        @SerializedName("sellImgUrlThree")
        public String sellImgUrlThree;
        @SerializedName("sellImgUrlTwo")
        public String sellImgUrlTwo;
        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("sellSendEndTime")
        public String sellSendEndTime;
        @SerializedName("cookImgUrl")
        public String cookImgUrl;
        @SerializedName("cookName")
        public String  cookName;
        @SerializedName("cookRemark")
        public String cookRemark;
        /**
         * This JSON key starts with a capital P, unlike ShopOrder's costOfPackage, and Gson
         * matches it only in exactly this case.
         */
        @SerializedName("PackageCost")
        public double PackageCost;

    }

    public static class UserInfo  implements  Serializable{

        @SerializedName("userPhone")
        public String userPhone;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userAddress")
        public String userAddress;
    }

    /**
     * One element of ShopOrder.dishList. Its prices are doubles, while the "number" key is kept as
     * a String.
     */
    public static class DishList implements Serializable{

        @SerializedName("conditions")
        public String conditions;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("dishBespeak")
        public String dishBespeak;
        @SerializedName("dishBespeakPrice")
        public double dishBespeakPrice;
        @SerializedName("dishCategory")
        public String dishCategory;
        @SerializedName("dishImgUrl")
        public String dishImgUrl;
        @SerializedName("dishInfo")
        public String dishInfo;
        @SerializedName("dishMarketPrice")
        public double dishMarketPrice;
        @SerializedName("dishName")
        public String dishName;
        @SerializedName("dishNormId")
        public String dishNormId;
        @SerializedName("dishSellPrice")
        public double dishSellPrice;
        @SerializedName("dishStatus")
        public String dishStatus;
        @SerializedName("flag")
        public String flag;
        @SerializedName("id")
        public int id;
        /**
         * Null when the dish's JSON has no "normsInfoFormMap" object.
         */
        @SerializedName("normsInfoFormMap")
        public NormsInfoFormMap normsInfoFormMap;
        @SerializedName("normsPrice")
        public double normsPrice;
        @SerializedName("number")
        public String number;
        @SerializedName("salesCount")
        public int salesCount;
        @SerializedName("unitPrice")
        public double unitPrice;
        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("sellId")
        public int sellId;
    }

    /**
     * The three price tiers are doubles. A tier that is absent from the JSON reads as 0.0, which
     * cannot be told apart from a real zero price.
     */
    public static class NormsInfoFormMap implements Serializable{

        @SerializedName("id")
        public int id;
        @SerializedName("normsMediumPrice")
        public double normsMediumPrice;
        @SerializedName("normsBigPrice")
        public double normsBigPrice;
        @SerializedName("normsSmallPrice")
        public double normsSmallPrice;
        @SerializedName("createTime")
        public String createTime;
    }
}
