/*
 * Process-wide rider profile and session state, held in one lazily created instance. Most
 * properties are backed by ShareUtil under the keys in AppSet. Each setter writes the store first
 * and then the field. Each getter re-reads the store and overwrites the field before returning it,
 * so the store is the source of truth, and a value set elsewhere shows up on the next read. The
 * security token and the five cloud-upload settings live only in fields and are never written to
 * the store, so they last only as long as this instance.
 */
package com.talvirio.liferider.data;

import com.talvirio.liferider.utils.ShareUtil;

/**
 * 用户信息
 *
 */
public class AppState {
    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static AppState appState;

    /**
     * Fields backed by the store are overwritten on every getter call, so assigning them directly
     * has no lasting effect.
     */
    private String token;
    /**
     * Kept only in memory, like the upload settings below; nothing in this class persists it.
     */
    private String securityToken;
    private String authentication_token;
    private String status;
    private String message;
    private int riderId;
    private int autoStatus; //首页的状态慢速，零接单，这些目前只是标示 没有接口字段
    private String riderAge;
    private String riderSex;
    private String riderName;
    private String riderHead;
    /**
     * Unlike the other fields this one is public, but getRiderPhone overwrites it from the store
     * on each call.
     */
    public String riderPhone; //骑手电话
    private String riderAddress; //骑手地址
    private String riderCardNo; //骑手身份证
    private String riderLat; //骑手当前城市纬度
    private String riderLng; //骑手当前城市经度
    private String accessKeyId; //上传文件到阿里云 accessKeyId
    private String accessKeySecret; //上传文件到阿里云 accessKeySecret
    private String aliyunEndPoint; //上传文件到阿里云 地址endPoint
    private String aliYunBucket; //上传文件到阿里云 Bucket
    private String aliyunDomain; //上传文件到阿里云 Domain下载地址

    private String riderBankNo; //骑手银行 卡号
    private String riderBankName; //骑手银行


    private boolean serviceStart; //鹰眼服务是否开启
    private boolean gatherStart; //鹰眼采集是否开启

    private boolean isExit; //软件是否退出

    private boolean isRiderWork; //骑手是否处于上班状态


    private String lastLocation; //最后一次定位


    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists. The
     * second test inside the lock stops a thread that waited on the lock from creating another
     * instance.
     */
    public static AppState getInstance() {
        if (appState == null) {
            synchronized (AppState.class) {
                if (appState == null) {
                    appState = new AppState();
                }
            }
        }
        return appState;
    }

    /**
     * The upload settings and the security token have plain getters and setters that touch only
     * the field, so they must be set again whenever the instance is recreated.
     */
    public String getAliyunDomain() {
        return aliyunDomain;
    }

    public void setAliyunDomain(String aliyunDomain) {
        this.aliyunDomain = aliyunDomain;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getAliyunEndPoint() {
        return aliyunEndPoint;
    }

    public void setAliyunEndPoint(String aliyunEndPoint) {
        this.aliyunEndPoint = aliyunEndPoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAliYunBucket() {
        return aliYunBucket;
    }

    public void setAliYunBucket(String aliYunBucket) {
        this.aliYunBucket = aliYunBucket;
    }

    public String getToken() {
        // String.valueOf turns whatever the store returns into text, so a non-string stored value
        // still comes back in its string form.
        token = String.valueOf(ShareUtil.getInstance().getCache(AppSet.TOKEN));
        return token;
    }

    public void setToken(String token) {
        // Writes the store before the field so that the next getToken, which reads the store, sees
        // the new value.
        ShareUtil.getInstance().setCache(AppSet.TOKEN, token);
        this.token = token;
    }

    public String getAuthentication_token() {
        // Reads with 0 as the second argument, as the int getters do, but String.valueOf makes the
        // result a String whatever type comes back.
        authentication_token = String.valueOf(ShareUtil.getInstance().getCache(AppSet.AUTHENTICATION_TOKEN, 0));
        return authentication_token;
    }

    public void setAuthentication_token(String authentication_token) {
        ShareUtil.getInstance().setCache(AppSet.AUTHENTICATION_TOKEN, authentication_token);
        this.authentication_token = authentication_token;
    }


    public int getAutoStatus() {
        // The cast requires the stored value to be an integer, as setAutoStatus writes it.
        autoStatus = (int) (ShareUtil.getInstance().getCache(AppSet.autoStatus, 0));
        return autoStatus;
    }

    public void setAutoStatus(int autoStatus) {
        ShareUtil.getInstance().setCache(AppSet.autoStatus, autoStatus);
        this.autoStatus = autoStatus;
    }

    public String getMessage() {
        // Plain cast with no fallback: whatever getCache returns for a missing key is returned as
        // is, and a stored value that is not a String would fail the cast.
        message = (String) ShareUtil.getInstance().getCache(AppSet.MESSAGE);
        return message;
    }

    public void setMessage(String message) {
        ShareUtil.getInstance().setCache(AppSet.MESSAGE, message);
        this.message = message;
    }

    public int getRiderId() {
        // Reads with 0 as the second argument and casts to int, so the stored value must be an
        // integer, as setRiderId writes it.
        riderId = (int) ShareUtil.getInstance().getCache(AppSet.RIDER_ID, 0);
        return riderId;
    }

    public void setRiderId(int riderId) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_ID, riderId);
        this.riderId = riderId;
    }

    public String getRiderBankNo() {
        riderBankNo = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_BANK_NO);
        return riderBankNo;
    }

    public void setRiderBankNo(String riderBankNo) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_BANK_NO, riderBankNo);
        this.riderBankNo = riderBankNo;
    }

    public String getRiderBankName() {
        riderBankName = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_BANK_NAME);
        return riderBankName;
    }

    public void setRiderBankName(String riderBankName) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_BANK_NAME, riderBankName);
        this.riderBankName = riderBankName;
    }

    public String getStatus() {
        // Reads the key "status" from AppSet.RIDER_STATUS, not the Constants key of the same name.
        status = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_STATUS);
        return status;
    }

    public void setStatus(String status) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_STATUS, status);
        this.status = status;
    }


    public String getRiderAge() {
        riderAge = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_AGE);
        return riderAge;
    }

    public void setRiderAge(String riderAge) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_AGE, riderAge);
        this.riderAge = riderAge;
    }

    public String getRiderSex() {
        riderSex = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_SEX);
        return riderSex;
    }

    public void setRiderSex(String riderSex) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_SEX, riderSex);
        this.riderSex = riderSex;
    }

    public String getRiderName() {
        riderName = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_NAME);
        return riderName;
    }

    public void setRiderName(String riderName) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_NAME, riderName);
        this.riderName = riderName;
    }

    public String getRiderHead() {
        riderHead = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_HEAD);
        return riderHead;
    }

    public void setRiderHead(String riderHead) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_HEAD, riderHead);
        this.riderHead = riderHead;
    }

    public String getRiderAddress() {
        riderAddress = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_ADDRESS);
        return riderAddress;
    }

    public void setRiderAddress(String riderAddress) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_ADDRESS, riderAddress);
        this.riderAddress = riderAddress;
    }

    public String getRiderCardNo() {
        riderCardNo = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_CARD_NO);
        return riderCardNo;
    }

    public void setRiderCardNo(String riderCardNo) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_CARD_NO, riderCardNo);
        this.riderCardNo = riderCardNo;
    }

    public String getRiderPhone() {
        riderPhone = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_PHONE);
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_PHONE, riderPhone);
        this.riderPhone = riderPhone;
    }

    public String getLastLocation() {
        // Stored under AppSet.LAST_LOCATION, whose text matches Constants.LAST_LOCATION.
        lastLocation = (String) ShareUtil.getInstance().getCache(AppSet.LAST_LOCATION);
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        ShareUtil.getInstance().setCache(AppSet.LAST_LOCATION, lastLocation);
        this.lastLocation = lastLocation;
    }

    public boolean isServiceStart() {
        // Boolean flags use ShareUtil's separate getFlag and setFlag pair, called with false as
        // the second argument.
        serviceStart = ShareUtil.getInstance().getFlag(AppSet.SERVICE_START, false);
        return serviceStart;
    }

    public void setServiceStart(boolean serviceStart) {
        ShareUtil.getInstance().setFlag(AppSet.SERVICE_START, serviceStart);
        this.serviceStart = serviceStart;
    }


    public boolean isGatherStart() {
        gatherStart = ShareUtil.getInstance().getFlag(AppSet.GATHER_START, false);
        return gatherStart;
    }

    public void setGatherStart(boolean gatherStart) {
        ShareUtil.getInstance().setFlag(AppSet.GATHER_START, gatherStart);
        this.gatherStart = gatherStart;
    }

    public boolean isRiderWork() {
        isRiderWork = ShareUtil.getInstance().getFlag(AppSet.IS_RIDER_WORK, false);
        return isRiderWork;
    }

    /**
     * The setter is named setRiderWork while the field is isRiderWork; both the getter and the
     * setter use the IS_RIDER_WORK key.
     */
    public void setRiderWork(boolean riderWork) {
        ShareUtil.getInstance().setFlag(AppSet.IS_RIDER_WORK, riderWork);
        isRiderWork = riderWork;
    }

    /**
     * Java allows the field isExit and this method to share a name; the method refreshes the field
     * from IS_EXIT before returning it.
     */
    public boolean isExit() {
        isExit = ShareUtil.getInstance().getFlag(AppSet.IS_EXIT, false);
        return isExit;
    }

    public void setExit(boolean exit) {
        ShareUtil.getInstance().setFlag(AppSet.IS_EXIT, exit);
        isExit = exit;
    }

    /**
     * Latitude is stored and returned as a String, separate from the double values in
     * CurrentLocation, which this class never updates.
     */
    public String getRiderLat() {
        riderLat = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_LAT);
        return riderLat;
    }

    public void setRiderLat(String riderLat) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_LAT, riderLat);
        this.riderLat = riderLat;
    }

    public String getRiderLng() {
        riderLng = (String) ShareUtil.getInstance().getCache(AppSet.RIDER_LNG);
        return riderLng;
    }

    /**
     * Each setter updates both the store and the field, and the field copy is only as current as
     * the last getter or setter call on this instance.
     */
    public void setRiderLng(String riderLng) {
        ShareUtil.getInstance().setCache(AppSet.RIDER_LNG, riderLng);
        this.riderLng = riderLng;
    }
}
