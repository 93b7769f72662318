/*
 * Process-wide singleton that keeps the rider's session, profile, location and service flags in
 * ShareUtil's persistent cache. Each setter stores the value in its field and writes it to the
 * cache under a fixed key. Each getter reads the cache again and overwrites the field before
 * returning it, so the cache is the source of truth and the fields only mirror the last read or
 * write. Int values read back as 0 and flags as false when their key was never written.
 */
package com.talvirio.liferider.base.frame;

import com.talvirio.liferider.util.ShareUtil;

public class AppState {

    /**
     * Created lazily by getInstance and shared by all callers for the life of the process.
     */
    private static AppState appState;

    /**
     * Every getter overwrites these fields from the cache, so assigning a field directly has no
     * lasting effect.
     */
    private int autoStatus;
    private String message;
    private int riderId;
    /**
     * Stored as an int under its own key, with 0 returned when nothing was saved.
     */
    private int authentication_token;
    private String riderBankNo;
    private String riderBankName;
    private String status;
    private String riderAge;
    private String riderSex;
    private String riderHead;
    private String riderName;
    private String riderAddress;
    private String riderCardNo;
    private String riderPhone;
    private String lastLocation;

    /**
     * Flags use ShareUtil's setFlag and getFlag instead of setCache and getCache.
     */
    private boolean serviceStart;
    private boolean gatherStart;
    private boolean isRiderWork;
    private boolean isExit;
    /**
     * Coordinates are kept as Strings, so callers must parse them before doing math.
     */
    private String riderLat;
    private String riderLng;


    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two threads from each creating one.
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

    public int getAutoStatus() {
        // Returns 0 until setAutoStatus has stored a value.
        autoStatus = ShareUtil.getInstance().getCache("autoStatus", 0);
        return autoStatus;
    }

    public void setAutoStatus(int autoStatus) {
        this.autoStatus = autoStatus;
        ShareUtil.getInstance().setCache("autoStatus", autoStatus);
    }

    public String getMessage() {
        // The key is the uppercase "MESSAGE", unlike the lowercase keys elsewhere; get and set
        // must use the same spelling or they read different entries.
        message = ShareUtil.getInstance().getCache("MESSAGE");
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        // Written straight to the cache, so the value outlives the process, not just this
        // instance.
        ShareUtil.getInstance().setCache("MESSAGE",message);
    }

    public int getRiderId() {
        // 0 is returned when no rider id has been saved, so callers can treat 0 as no stored
        // rider.
        riderId = ShareUtil.getInstance().getCache("rider_id", 0);
        return riderId;
    }

    public void setRiderId(int riderId) {
        this.riderId = riderId;
        ShareUtil.getInstance().setCache("rider_id", riderId);
    }

    public int getAuthentication_token() {
        // Reads the same key that setAuthentication_token writes; 0 when absent.
        authentication_token = ShareUtil.getInstance().getCache("authentication_token", 0);
        return authentication_token;
    }

    public void setAuthentication_token(int authentication_token) {
        this.authentication_token = authentication_token;
        ShareUtil.getInstance().setCache("authentication_token", authentication_token);
    }

    public String getRiderBankNo() {
        // String values come from getCache without a default argument.
        riderBankNo = ShareUtil.getInstance().getCache("rider_bank_no");
        return riderBankNo;
    }

    public void setRiderBankNo(String riderBankNo) {
        this.riderBankNo = riderBankNo;
        ShareUtil.getInstance().setCache("rider_bank_no", riderBankNo);
    }

    public String getRiderBankName() {
        riderBankName = ShareUtil.getInstance().getCache("rider_bank_name");
        return riderBankName;
    }

    public void setRiderBankName(String riderBankName) {
        this.riderBankName = riderBankName;
        ShareUtil.getInstance().setCache("rider_bank_name", riderBankName);
    }

    public String getStatus() {
        // Status is stored as a String here, separate from the int autoStatus under "autoStatus".
        status = ShareUtil.getInstance().getCache("status");
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        ShareUtil.getInstance().setCache("status", status);
    }

    public String getRiderAge() {
        riderAge = ShareUtil.getInstance().getCache("rider_age");
        return riderAge;
    }

    public void setRiderAge(String riderAge) {
        this.riderAge = riderAge;
        ShareUtil.getInstance().setCache("rider_age", riderAge);
    }

    public String getRiderSex() {
        riderSex = ShareUtil.getInstance().getCache("rider_sex");
        return riderSex;
    }

    public void setRiderSex(String riderSex) {
        this.riderSex = riderSex;
        ShareUtil.getInstance().setCache("rider_sex", riderSex);
    }

    public String getRiderName() {
        // Profile getters each read their own "rider_" key, so setting one field never changes
        // another.
        riderName = ShareUtil.getInstance().getCache("rider_name");
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
        ShareUtil.getInstance().setCache("rider_name", riderName);
    }

    public String getRiderHead() {
        riderHead = ShareUtil.getInstance().getCache("rider_head");
        return riderHead;
    }

    public void setRiderHead(String riderHead) {
        this.riderHead = riderHead;
        ShareUtil.getInstance().setCache("rider_head", riderHead);
    }

    public String getRiderAddress() {
        riderAddress = ShareUtil.getInstance().getCache("rider_address");
        return riderAddress;
    }

    public void setRiderAddress(String riderAddress) {
        this.riderAddress = riderAddress;
        ShareUtil.getInstance().setCache("rider_address", riderAddress);
    }

    public String getRiderCardNo() {
        riderCardNo = ShareUtil.getInstance().getCache("rider_card_no");
        return riderCardNo;
    }

    public void setRiderCardNo(String riderCardNo) {
        this.riderCardNo = riderCardNo;
        ShareUtil.getInstance().setCache("rider_card_no", riderCardNo);
    }

    public String getRiderPhone() {
        riderPhone = ShareUtil.getInstance().getCache("rider_phone");
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
        ShareUtil.getInstance().setCache("rider_phone", riderPhone);
    }

    public String getLastLocation() {
        // Returns whatever String was last passed to setLastLocation, in the same format it was
        // written.
        lastLocation = ShareUtil.getInstance().getCache("last_location");
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
        ShareUtil.getInstance().setCache("last_location", lastLocation);
    }

    public boolean isServiceStart() {
        // False until setServiceStart(true) has been persisted.
        serviceStart = ShareUtil.getInstance().getFlag("service_start", false);
        return serviceStart;
    }

    public void setServiceStart(boolean serviceStart) {
        this.serviceStart = serviceStart;
        ShareUtil.getInstance().setFlag("service_start", serviceStart);
    }

    public boolean isGatherStart() {
        // Independent of service_start; both flags are read and written separately.
        gatherStart = ShareUtil.getInstance().getFlag("gather_start", false);
        return gatherStart;
    }

    public void setGatherStart(boolean gatherStart) {
        this.gatherStart = gatherStart;
        ShareUtil.getInstance().setFlag("gather_start", gatherStart);
    }

    public boolean isRiderWork() {
        // The getter overwrites the isRiderWork field from the "is_rider_work" key on every call.
        isRiderWork = ShareUtil.getInstance().getFlag("is_rider_work", false);
        return isRiderWork;
    }

    public void setRiderWork(boolean riderWork) {
        // The field shares its name with the getter, so the plain assignment here is the field
        // write.
        isRiderWork = riderWork;
        ShareUtil.getInstance().setFlag("is_rider_work", riderWork);
    }

    public boolean isExit() {
        // False when "is_exit" was never written.
        isExit = ShareUtil.getInstance().getFlag("is_exit", false);
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
        ShareUtil.getInstance().setFlag("is_exit", exit);
    }

    public String getRiderLat() {
        // Latitude and longitude sit under separate keys, so a reader may see one updated before
        // the other.
        riderLat = ShareUtil.getInstance().getCache("rider_lat");
        return riderLat;
    }

    public void setRiderLat(String riderLat) {
        this.riderLat = riderLat;
        ShareUtil.getInstance().setCache("rider_lat", riderLat);
    }

    public String getRiderLng() {
        riderLng = ShareUtil.getInstance().getCache("rider_lng");
        return riderLng;
    }

    public void setRiderLng(String riderLng) {
        this.riderLng = riderLng;
        // Paired with setRiderLat; both must be called to store a full position.
        ShareUtil.getInstance().setCache("rider_lng", riderLng);
    }
}
