/*
 * String keys under which AppState writes and reads rider, session and tracking values through
 * ShareUtil. Changing a key string makes values saved under the old string unreachable.
 */
package com.talvirio.liferider.data;

public class AppSet {

    public static final String TOKEN = "token";
    public static final String RIDER_SEX = "rider_sex";
    public static final String RIDER_ID = "rider_id";
    public static final String AUTHENTICATION_TOKEN = "authentication_token";
    /**
     * The key for rider status is the plain text "status", unlike Constants.RIDER_STATUS, which is
     * "rider_status", so the two are different keys.
     */
    public static final String RIDER_STATUS = "status";
    public static final String autoStatus = "autoStatus";
    public static final String RIDER_NAME = "rider_name";
    public static final String RIDER_AGE = "rider_age";
    public static final String MESSAGE = "MESSAGE";
    public static final String RIDER_HEAD = "rider_head";
    public static final String RIDER_PHONE = "rider_phone"; //骑手电话
    public static final String RIDER_ADDRESS = "rider_address"; //骑手地址
    public static final String RIDER_CARD_NO = "rider_card_no"; //骑手身份证
    public static final String RIDER_LAT = "rider_lat";
    public static final String RIDER_LNG = "rider_lng";
    public static final String RIDER_BANK_NAME = "rider_bank_name";
    public static final String RIDER_BANK_NO = "rider_bank_no";
    public static final String IS_EXIT = "is_exit";
    public static final String SERVICE_START = "service_start";
    public static final String GATHER_START = "gather_start";
    public static final String IS_RIDER_WORK = "is_rider_work";
    /**
     * Holds the same text as Constants.LAST_LOCATION.
     */
    public static final String LAST_LOCATION = "last_location";

}
