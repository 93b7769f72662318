/*
 * Holds the login reply. Gson fills the rider's profile, a token string and an info number from
 * the matching JSON keys. Rider is a static nested data class, and its toString dumps its fields
 * for logging.
 */
package com.talvirio.liferider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实体
 */
public class LoginBean {

    /**
     * Filled only when the reply includes a rider object; otherwise it stays null.
     */
    @SerializedName("rider")
    public Rider rider;
    /**
     * Null when the reply has no token key; nothing in this class stores or refreshes it.
     */
    @SerializedName("token")
    public String token;
    /**
     * Primitive int, so it reads 0 when the key is missing.
     */
    @SerializedName("info")
    public int info;

    @Override
    public String toString() {
        return "LoginBean{" +
                "rider=" + rider +
                ", token='" + token + '\'' +
                ", info=" + info +
                '}';
    }

    public static class Rider {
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
        /**
         * Declared int, so a non-numeric JSON string for this key makes Gson reject the whole
         * login reply.
         */
        @SerializedName("authentication_token")
        public int authentication_token;
        @SerializedName("ly_table")
        public String ly_table;
        /**
         * Rates are doubles taken as sent; nothing here scales or bounds them.
         */
        @SerializedName("riderPraiseRate")
        public double riderPraiseRate;
        @SerializedName("riderSex")
        public String riderSex;
        @SerializedName("riderAddress")
        public String riderAddress;
        @SerializedName("riderPhone")
        public String riderPhone;
        @SerializedName("riderHead")
        public String riderHead;

        @Override
        public String toString() {
            // Leaves out riderHead and prints every other field. Strings are quoted, and a null
            // string shows as 'null'.
            return "Rider{" +
                    "riderBankNo='" + riderBankNo + '\'' +
                    ", riderBankName='" + riderBankName + '\'' +
                    ", registrationId='" + registrationId + '\'' +
                    ", status='" + status + '\'' +
                    ", timelyRate=" + timelyRate +
                    ", riderAge='" + riderAge + '\'' +
                    ", riderName='" + riderName + '\'' +
                    ", riderPassWord='" + riderPassWord + '\'' +
                    ", riderCardNo='" + riderCardNo + '\'' +
                    ", id=" + id +
                    ", authentication_token=" + authentication_token +
                    ", ly_table='" + ly_table + '\'' +
                    ", riderPraiseRate=" + riderPraiseRate +
                    ", riderSex='" + riderSex + '\'' +
                    ", riderAddress='" + riderAddress + '\'' +
                    ", riderPhone='" + riderPhone + '\'' +
                    '}';
        }
    }
}
