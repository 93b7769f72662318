/*
 * Holds a statistics reply. Gson fills an order-count wrapper, the rider's account record and an
 * info number from the matching JSON keys. Both nested static classes only carry data, and each
 * toString builds a readable dump of its fields for logging.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实体
 */
public class DataCensusBean {

    /**
     * Null when the reply lacks shopOrderinfo, so reading orderCount through it needs a null check
     * first.
     */
    @SerializedName("shopOrderinfo")
    public ShopOrderinfo shopOrderinfo;
    @SerializedName("riderAccountinfo")
    public RiderAccountinfo riderAccountinfo;
    /**
     * Primitive int, so it defaults to 0 when the key is absent.
     */
    @SerializedName("info")
    public int info;

    @Override
    public String toString() {
        return "DataCensusBean{" +
                "shopOrderinfo=" + shopOrderinfo +
                ", riderAccountinfo=" + riderAccountinfo +
                ", info=" + info +
                '}';
    }

    public static class ShopOrderinfo {
        /**
         * Primitive, so an absent orderCount reads as 0, the same as a real count of zero.
         */
        @SerializedName("orderCount")
        public int orderCount;

        @Override
        public String toString() {
            return "ShopOrderinfo{" +
                    "orderCount=" + orderCount +
                    '}';
        }
    }

    public static class RiderAccountinfo {
        @SerializedName("riderBankNo")
        public String riderBankNo;
        /**
         * allMoney is text while riderAmount is a double; toString prints riderAmount but leaves
         * allMoney out.
         */
        @SerializedName("allMoney")
        public String allMoney;
        @SerializedName("riderBankName")
        public String riderBankName;
        @SerializedName("registrationId")
        public String registrationId;
        @SerializedName("status")
        public String status;
        /**
         * Rates are doubles kept exactly as sent. Nothing here scales or bounds them, so 0.95
         * stays 0.95 rather than becoming 95.
         */
        @SerializedName("timelyRate")
        public double timelyRate;
        @SerializedName("riderHead")
        public String riderHead;
        @SerializedName("riderAge")
        public String riderAge;
        @SerializedName("riderName")
        public String riderName;
        @SerializedName("riderPassWord")
        public String riderPassWord;
        @SerializedName("riderCardNo")
        public String riderCardNo;
        @SerializedName("id")
        public int id;
        @SerializedName("riderSex")
        public String riderSex;
        @SerializedName("riderPraiseRate")
        public double riderPraiseRate;
        @SerializedName("riderAddress")
        public String riderAddress;
        @SerializedName("riderPhone")
        public String riderPhone;
        @SerializedName("riderAmount")
        public double riderAmount;

        @Override
        public String toString() {
            // Prints every field except allMoney, and a null string shows as 'null' inside quotes.
            return "RiderAccountinfo{" +
                    "riderBankNo='" + riderBankNo + '\'' +
                    ", riderBankName='" + riderBankName + '\'' +
                    ", registrationId='" + registrationId + '\'' +
                    ", status='" + status + '\'' +
                    ", timelyRate=" + timelyRate +
                    ", riderHead='" + riderHead + '\'' +
                    ", riderAge='" + riderAge + '\'' +
                    ", riderName='" + riderName + '\'' +
                    ", riderPassWord='" + riderPassWord + '\'' +
                    ", riderCardNo='" + riderCardNo + '\'' +
                    ", id=" + id +
                    ", riderSex='" + riderSex + '\'' +
                    ", riderPraiseRate=" + riderPraiseRate +
                    ", riderAddress='" + riderAddress + '\'' +
                    ", riderPhone='" + riderPhone + '\'' +
                    ", riderAmount=" + riderAmount +
                    '}';
        }
    }
}
