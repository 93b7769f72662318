/*
 * Holds a rider's profile and order summary that Gson reads from the keys "riderinfo",
 * "riderOrderinfo" and "info". Each class exposes public fields and a toString for text output.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

public class RiderPersonDataBean {

    @SerializedName("riderinfo")
    public Riderinfo riderinfo;
    @SerializedName("riderOrderinfo")
    public RiderOrderinfo riderOrderinfo;
    /**
     * 0 when the key is missing, the same as a real 0.
     */
    @SerializedName("info")
    public int info;

    public static class Riderinfo {

        @SerializedName("riderBankNo")
        public String riderBankNo;
        @SerializedName("riderBankName")
        public String riderBankName;
        @SerializedName("registrationId")
        public String registrationId;
        @SerializedName("status")
        public String status;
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
        /**
         * An int, so a fractional rate such as 98.5 fails the whole parse, while the double
         * timelyRate accepts it.
         */
        @SerializedName("riderPraiseRate")
        public int riderPraiseRate;
        @SerializedName("riderAddress")
        public String riderAddress;
        @SerializedName("riderPhone")
        public String riderPhone;
        @SerializedName("riderAmount")
        public double riderAmount;

        @Override
        public String toString() {
            // Builds the text from every field of this class, in declaration order, with Strings
            // in single quotes.
            return "Riderinfo{" +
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

    /**
     * All three values are Strings, so a JSON number such as 12.5 under allMoney is kept as the
     * text "12.5" and must be parsed before arithmetic. A missing summary object leaves
     * riderOrderinfo null.
     */
    public static class RiderOrderinfo {

        @SerializedName("ordertotal")
        public String ordertotal;
        @SerializedName("orderCount")
        public String orderCount;
        @SerializedName("allMoney")
        public String allMoney;

        @Override
        public String toString() {
            return "RiderOrderinfo{" +
                    "ordertotal='" + ordertotal + '\'' +
                    ", orderCount='" + orderCount + '\'' +
                    ", allMoney='" + allMoney + '\'' +
                    '}';
        }
    }
}
