/*
 * Wraps SharedPreferencesUtil with a typed getter and putter for each persisted setting, so
 * callers never handle raw key strings or defaults. Most pairs read and write the same
 * DataCacheKey constant. Reads fall back to a fixed default when nothing is stored: commonly -1
 * for ids and timestamps, 0 for counts and distances, false for flags and "" for strings. Some
 * keys are built at call time: user-scoped entries put the current EbikeLoginManager user id in
 * front, and step-counter entries append a boot time. The class holds no state of its own and is
 * reached through getInstance().
 */
package com.ralredex.ebike.utils.cache;

import android.content.Context;

import com.ralredex.ebike.bean.AdTipExtend;
import com.ralredex.ebike.bean.DomainEnvBean;
import com.ralredex.ebike.manager.EbikeLoginManager;

public class DataCacheManager {

    /**
     * Deletes an entry by its raw key. For user-scoped or boot-scoped entries the caller must pass
     * the fully built string, such as the user id followed by the suffix, not the bare constant.
     */
    public void remove(Context context, String key) {
        SharedPreferencesUtil.getInstance().remove(context, key);
    }

    /**
     * Returns a boxed Boolean that is false when nothing is stored.
     */
    public Boolean getWatchTipFlag(Context context) {
        return SharedPreferencesUtil.getInstance()
                .getBoolean(context, DataCacheKey.WATCH_TIP_FLAG, false);
    }

    public void putWatchTipFlag(Context context, boolean value) {
        SharedPreferencesUtil.getInstance()
                .putBoolean(context, DataCacheKey.WATCH_TIP_FLAG, value);
    }

    /**
     * Returns -1 when no check time has been saved; the other timestamp getters use the same -1
     * default, except getAppUpdateTipLastTime.
     */
    public long getCheckAreaTimeStamp(Context context) {
        return SharedPreferencesUtil.getInstance()
                .getLong(context, DataCacheKey.CHECK_AREA, -1);
    }

    public void putCheckAreaTimeStamp(Context context, long timeStamp) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.CHECK_AREA, timeStamp);
    }

    public long getCheckNotifyTimeStamp(Context context) {
        return SharedPreferencesUtil.getInstance()
                .getLong(context, DataCacheKey.CHECK_NOTIFY_TIME, -1);
    }

    public void putCheckNotifyTimeStamp(Context context, long timeStamp) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.CHECK_NOTIFY_TIME, timeStamp);
    }

    /**
     * Defaults to true, unlike most flags here. This holds both when the context is null, which
     * returns before preferences or the login manager are touched, and when no value is stored for
     * the current user.
     */
    public boolean getCdbFreeDepositTip(Context context) {
        if (context == null) {
            return true;
        }
        // The key is the current user id followed by the suffix, so the value read depends on who
        // is logged in when this is called.
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.CDB_FREE_DEPOSIT_TIP;
        return SharedPreferencesUtil.getInstance().getBoolean(context, key, true);
    }

    /**
     * Builds the same user-scoped key as the getter, so a flag written under one user is not seen
     * after a different user logs in.
     */
    public void putCdbFreeDepositTip(Context context, boolean value) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.CDB_FREE_DEPOSIT_TIP;
        SharedPreferencesUtil.getInstance().putBoolean(context, key, value);
    }

    public boolean getCdbShowHowToUseFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context,
                DataCacheKey.HAVE_SHOW_HAVE_TO_USE_CDB, false);
    }

    public void putCdbShowHowToUseFlag(Context context, boolean value) {
        SharedPreferencesUtil.getInstance().putBoolean(context,
                DataCacheKey.HAVE_SHOW_HAVE_TO_USE_CDB, value);
    }

    /**
     * -1 means no unlock id is stored.
     */
    public long getUnlockId(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.UN_LOCK_ID, -1);
    }

    public void putUnlockId(Context context, long unlockId) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.UN_LOCK_ID, unlockId);
    }

    public long getTripId(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.TRIP_ID, -1);
    }

    /**
     * Deletes the entry outright, so getTripId then falls back to -1 instead of returning the old
     * id.
     */
    public void removeTripId(Context context) {
        SharedPreferencesUtil.getInstance().remove(context, DataCacheKey.TRIP_ID);
    }

    public void putTripId(Context context, long tripId) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.TRIP_ID, tripId);
    }

    /**
     * The temporary trip id has its own key and is independent of TRIP_ID; it reads -1 when unset.
     */
    public long getTempTripId(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.TEMP_TRIP_ID, -1);
    }

    public void putTempTripId(Context context, long tripId) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.TEMP_TRIP_ID, tripId);
    }

    public boolean getFirstScanEbikeHaveNotify(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context,
                DataCacheKey.FIRST_SCAN_EBIKE_NOTIFY, false);
    }

    /**
     * Writes the key that getFirstScanEbikeHaveNotify reads, which returns false until this is
     * called.
     */
    public void putFirstScanEbikeNotify(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context,
                DataCacheKey.FIRST_SCAN_EBIKE_NOTIFY, have);
    }

    /**
     * -1 when no notification id has been stored.
     */
    public int getNotifyId(Context context) {
        return SharedPreferencesUtil.getInstance().getInt(context,
                DataCacheKey.NOTIFY_ID, -1);
    }

    public void putNotifyId(Context context, int id) {
        SharedPreferencesUtil.getInstance().putInt(context, DataCacheKey.NOTIFY_ID, id);
    }


    /**
     * The location is stored as a plain string in whatever format the caller passes; this returns
     * "" when unset.
     */
    public String getLastCalculateLocation(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context,
                DataCacheKey.LAST_CALCULATE_LOCATION, "");
    }

    public void putLastCalculateLocation(Context context, String latLng) {
        SharedPreferencesUtil.getInstance().putString(context,
                DataCacheKey.LAST_CALCULATE_LOCATION, latLng);
    }

    /**
     * Returns 0 when nothing is stored, so an unset distance reads the same as a stored distance
     * of zero.
     */
    public int getRidingDistance(Context context) {
        return SharedPreferencesUtil.getInstance().getInt(context,
                DataCacheKey.RIDING_DISTANCE, 0);
    }

    public void putRidingDistance(Context context, int ridingDistance) {
        SharedPreferencesUtil.getInstance().putInt(context,
                DataCacheKey.RIDING_DISTANCE, ridingDistance);
    }

    /**
     * Reads the IN_PARKING key and is false when unset.
     */
    public Boolean getInParkingFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.IN_PARKING, false);
    }

    public void putInParkingFlag(Context context, boolean inParkingFlag) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.IN_PARKING, inParkingFlag);
    }

    /**
     * Stored under the PARKING_RESET key, so any code reading that key directly sees this same
     * flag.
     */
    public Boolean getParkingUnlockFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.PARKING_RESET, false);
    }

    public void putParkingUnlockFlag(Context context, boolean parkingUnlockFlag) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.PARKING_RESET, parkingUnlockFlag);
    }

    /**
     * Stored under the RE_OPEN key and false when unset.
     */
    public Boolean getInParkingClickUnlock(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.RE_OPEN, false);
    }

    public void putInParkingClickUnlock(Context context, boolean inParkingUnlockFlag) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.RE_OPEN, inParkingUnlockFlag);
    }

    /**
     * 记录 从系统启动到现在为止行走的步数
     *
     * @param context
     * @param walkStepCount
     * @param bootTimeInMills
     */
    public void putRecordWalkSteps(Context context, long walkStepCount, long bootTimeInMills) {
        // The key is the prefix plus the boot time, so boot time 5000 gives
        // "walk_step_count_5000". A different boot time writes a fresh entry and leaves older ones
        // in place until they are removed.
        String key = DataCacheKey.WALK_STEP_COUNT + bootTimeInMills;
        SharedPreferencesUtil.getInstance().putLong(context, key, walkStepCount);

    }

    /**
     * 根据系统启动时间获取该次开机到现在为止行走的步数
     *
     * @param context
     * @param bootTimeInMills
     * @return
     */
    public long getRecordWalkSteps(Context context, long bootTimeInMills) {
        String key = DataCacheKey.WALK_STEP_COUNT + bootTimeInMills;
        // Returns 0 for a boot time that was never recorded, so an unknown boot reads as zero
        // steps.
        return SharedPreferencesUtil.getInstance().getLong(context, key, 0);
    }

    /**
     * 记录当前步数
     *
     * @param context
     * @param stepCount
     * @param bootTimeInMills
     */
    public void putCurrentBootWalkSteps(Context context, long stepCount, long bootTimeInMills) {
        // Uses the WALK_INITIAL_STEP_COUNT prefix, which keeps it separate from the entry that
        // putRecordWalkSteps writes for the same boot time.
        String key = DataCacheKey.WALK_INITIAL_STEP_COUNT + bootTimeInMills;
        SharedPreferencesUtil.getInstance().putLong(context, key, stepCount);
    }

    public long getLastRecordBootWalkSteps(Context context, long bootTimeInMills) {
        String key = DataCacheKey.WALK_INITIAL_STEP_COUNT + bootTimeInMills;
        // Returns -1 when nothing is recorded for this boot time, so callers can tell "never
        // recorded" apart from a real count of 0; getRecordWalkSteps cannot.
        return SharedPreferencesUtil.getInstance().getLong(context, key, -1);
    }

    /**
     * 记录启动时间
     *
     * @param context
     * @param rebootTime
     * @param bootTimeInMills
     */
    public void putRecordRebootTimeStamp(Context context, long rebootTime, long bootTimeInMills) {
        // A third per-boot entry built the same way with the WALK_REBOOT_TIME prefix. The stored
        // value and the boot time in the key are separate arguments.
        String key = DataCacheKey.WALK_REBOOT_TIME + bootTimeInMills;
        SharedPreferencesUtil.getInstance().putLong(context, key, rebootTime);
    }

    public long getRecordRebootTimeStamp(Context context, long bootTimeInMills) {
        String key = DataCacheKey.WALK_REBOOT_TIME + bootTimeInMills;
        // -1 when nothing is recorded for this boot time.
        return SharedPreferencesUtil.getInstance().getLong(context, key, -1);
    }

    /**
     * Stored under the REFUSE_OPEN_BLE key; the getter below returns -1 when unset.
     */
    public void putOpenBleTimeStamp(Context context, long timeStamp) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.REFUSE_OPEN_BLE, timeStamp);
    }

    public long getOpenBleTimeStamp(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.REFUSE_OPEN_BLE, -1);
    }

    public void putRequestBlePerTimeStamp(Context context, long timeStamp) {
        // Stored under REQUEST_BLUETOOTH_PERMISSIONS; the getter below returns -1 when unset.
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.REQUEST_BLUETOOTH_PERMISSIONS, timeStamp);
    }

    public long getRequestBlePerTimeStamp(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.REQUEST_BLUETOOTH_PERMISSIONS, -1);
    }

    /**
     * False until putHaveSaveFirstScanBike(true) has been called.
     */
    public boolean getHaveSaveFirstScanBike(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.HAVE_SAVE_FIRST_SCAN_BIKE, false);
    }

    public void putHaveSaveFirstScanBike(Context context, boolean haveSave) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.HAVE_SAVE_FIRST_SCAN_BIKE, haveSave);
    }

    /**
     * No default is passed, so getObject decides what happens when no AdTipExtend has been stored.
     */
    public AdTipExtend getAdTip(Context context) {
        return SharedPreferencesUtil.getInstance().getObject(context, DataCacheKey.AD_TIP, AdTipExtend.class);
    }

    /**
     * Persists the whole AdTipExtend through putObject; getAdTip reads it back as that class.
     */
    public void putAdTip(Context context, AdTipExtend adTip) {
        SharedPreferencesUtil.getInstance().putObject(context, DataCacheKey.AD_TIP, adTip);
    }

    public String getLatestAuthName(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context, DataCacheKey.LATEST_AUTH_NAME, "");
    }

    public void putLatestAuthName(Context context, String authName) {
        SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.LATEST_AUTH_NAME, authName);
    }

    /**
     * Defaults to 0, not the -1 used by the other timestamp getters.
     */
    public long getAppUpdateTipLastTime(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.APP_UPDATE_TIP_LAST_TIME, 0);
    }

    public void putAppUpdateTipLastTime(Context context, long timeStamp) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.APP_UPDATE_TIP_LAST_TIME, timeStamp);
    }

    public boolean getSlideDeleteFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.SLIDE_DELETE_FLAG, false);
    }

    public void putSlideDeleteFlag(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.SLIDE_DELETE_FLAG, have);
    }

    /**
     * -1 when no error code is stored.
     */
    public long getBleLockFailErrorCode(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.BLE_CLOSE_LOCK_ERROR, -1);
    }

    public void putBleLockFailErrorCode(Context context, long errorCode) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.BLE_CLOSE_LOCK_ERROR, errorCode);
    }

    public boolean getFamilyVehicleGuideShow(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.FAMILY_VEHICLE_GUIDE, false);
    }

    public void putFamilyVehicleGuideShow(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.FAMILY_VEHICLE_GUIDE, have);
    }

    public boolean getMaskScoreFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.MASK_SCORE_FLAG, false);
    }

    public void putMaskScoreFlag(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.MASK_SCORE_FLAG, have);

    }

    public boolean getPortableBatteryFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.PORTABLE_BATTERY_FLAG, false);
    }

    public void putPortableBatteryFlag(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.PORTABLE_BATTERY_FLAG, have);
    }

    /**
     * -1 when no refresh time has been recorded.
     */
    public long getRefreshVersionTimeStamp(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.REFRESH_VERSION_TIME,  -1);
    }

    public void putRefreshVersionTimeStamp(Context context, long timeStamp) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.REFRESH_VERSION_TIME, timeStamp);
    }

    public long getRefreshAppConfigTimeStamp(Context context) {
        return SharedPreferencesUtil.getInstance().getLong(context, DataCacheKey.REFRESH_APP_CONFIG_TIME,  -1);
    }

    public void putRefreshAppConfigTimeStamp(Context context, long timeStamp) {
        SharedPreferencesUtil.getInstance().putLong(context, DataCacheKey.REFRESH_APP_CONFIG_TIME, timeStamp);
    }

    /**
     * User-scoped like the CDB tip: the key is the current user id plus the suffix, and the
     * default is false.
     */
    public boolean getBindEzTipFlag(Context context) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.SBS_BIND_EZ_TIP;
        return SharedPreferencesUtil.getInstance().getBoolean(context, key, false);
    }

    public void putBindEzTipFlag(Context context, boolean have) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.SBS_BIND_EZ_TIP;
        SharedPreferencesUtil.getInstance().putBoolean(context, key, have);
    }

    public boolean getADIDTipFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.ADID_TIP_SHOW_FLAG, false);
    }

    public void putADIDTipFlag(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.ADID_TIP_SHOW_FLAG, have);
    }

    /**
     * User-scoped by the current user id; false until it is put for that user.
     */
    public boolean getGoBindEmailFlag(Context context) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.HAVE_GO_BIND_EMAIL;
        return SharedPreferencesUtil.getInstance().getBoolean(context, key, false);
    }

    public void putGoBindEmailFlag(Context context, boolean have) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.HAVE_GO_BIND_EMAIL;
        SharedPreferencesUtil.getInstance().putBoolean(context, key, have);
    }

    public boolean getRegisterRewardRedeemTip(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(context, DataCacheKey.REGISTER_REWARD_REDEEM_TIP, false);
    }

    public void putRegisterRewardRedeemTip(Context context, boolean have) {
        SharedPreferencesUtil.getInstance().putBoolean(context, DataCacheKey.REGISTER_REWARD_REDEEM_TIP, have);
    }

    /**
     * User-scoped location string. getLastWalkLocation finds it only while the same user id is
     * current and returns "" otherwise.
     */
    public void putLastWalkLocation(Context context, String latLng) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.LAST_WALK_LOCATION;
        SharedPreferencesUtil.getInstance().putString(context, key, latLng);
    }

    public String getLastWalkLocation(Context context) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.LAST_WALK_LOCATION;
        return SharedPreferencesUtil.getInstance().getString(context, key, "");
    }

    /**
     * A string flag with its own key, separate from the boolean REGISTER_REWARD_REDEEM_TIP entry.
     */
    public void putRegisterRewardRedeemTipFlag(Context context, String flag) {
        SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.REGISTER_REWARD_REDEEM_TIP_FLAG, flag);
    }

    public String getRegisterRewardRedeemTipFlag(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context,
                DataCacheKey.REGISTER_REWARD_REDEEM_TIP_FLAG, "");
    }


    /**
     * Object entry under the "domain_env" key; getObject decides the result when nothing is
     * stored.
     */
    public DomainEnvBean getDomainEnv(Context context) {
        return SharedPreferencesUtil.getInstance().getObject(context, DataCacheKey.DOMAIN_DEV_ENV, DomainEnvBean.class);
    }

    public void putDomainEnv(Context context, DomainEnvBean domainEnvBean) {
        SharedPreferencesUtil.getInstance().putObject(context, DataCacheKey.DOMAIN_DEV_ENV, domainEnvBean);
    }

    /**
     * Returns "" when no imitate device id is saved.
     */
    public String getImitateDeviceId(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context, DataCacheKey.IMITATE_DEVICE_ID, "");
    }

    public void putImitateDeviceId(Context context, String imitateDeviceId) {
        SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.IMITATE_DEVICE_ID, imitateDeviceId);
    }

    /**
     * User-scoped under the FIRST_RIDE_FLAG suffix; false until it is put for this user.
     */
    public boolean getHaveRideWalkRentFlag(Context context) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.FIRST_RIDE_FLAG;
        return SharedPreferencesUtil.getInstance().getBoolean(context, key, false);
    }

    public void putHaveRideWalkRentFlag(Context context, boolean have) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.FIRST_RIDE_FLAG;
        SharedPreferencesUtil.getInstance().putBoolean(context, key, have);
    }

    /**
     * Language and country are kept as two separate entries, and each getter returns "" when
     * unset.
     */
    public void putLanguage(Context context, String lan) {
        SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.SP_LANGUAGE, lan);
    }

    public String getLanguage(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context, DataCacheKey.SP_LANGUAGE, "");
    }

    public void putLanguageCountry(Context context, String lan) {
        SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.SP_COUNTRY, lan);
    }

    public String getLanguageCountry(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context, DataCacheKey.SP_COUNTRY, "");
    }

    /**
     * Returns 0 when unset. It uses the TRIP_RIDE_DISTANCE key, which is separate from the entry
     * behind getRidingDistance.
     */
    public int getTripRideDistance(Context context){
        return SharedPreferencesUtil.getInstance().getInt(context,
                DataCacheKey.TRIP_RIDE_DISTANCE,0);
    }

    public void putTripRideDistance(Context context, int distance) {
        SharedPreferencesUtil.getInstance().putInt(context, DataCacheKey.TRIP_RIDE_DISTANCE,distance);
    }

    /**
     * User-scoped count that reads 0 until it is first put for the current user. There is no
     * increment helper, so callers read the value, change it and put it back.
     */
    public int getTripCompleteCount(Context context) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.TRIP_COMPLETE_COUNT;
        return SharedPreferencesUtil.getInstance().getInt(context, key, 0);
    }

    public void putTripCompleteCount(Context context, int count) {
        String key = EbikeLoginManager.getInstance().getUserId() + DataCacheKey.TRIP_COMPLETE_COUNT;
        SharedPreferencesUtil.getInstance().putInt(context, key, count);

    }

    /**
     * Returns "" when no node has been saved.
     */
    public String getLastFcmNode(Context context) {
        return SharedPreferencesUtil.getInstance().getString(context, DataCacheKey.FCM_NODE, "");
    }

    public void putLastFcmNode(Context context, String node) {
        SharedPreferencesUtil.getInstance().putString(context, DataCacheKey.FCM_NODE, node);
    }

    /**
     * The caller supplies the whole key, so these entries are not listed in DataCacheKey.
     * getAdShowMode with the same key returns 0 when unset.
     */
    public void putAdShowMode(Context context, String key, int mode) {
        SharedPreferencesUtil.getInstance().putInt(context, key, mode);
    }

    public int getAdShowMode(Context context, String key) {
        return SharedPreferencesUtil.getInstance().getInt(context, key, 0);
    }

    /**
     * False when unset.
     */
    public boolean getThTemporaryParking(Context context){
        return SharedPreferencesUtil.getInstance()
                .getBoolean(context, DataCacheKey.TH_TEMPORARY_PARKING,false);
    }

    public void putThTemporaryParking(Context context, boolean tempParkingFlag) {
        SharedPreferencesUtil.getInstance().putBoolean(context,
                DataCacheKey.TH_TEMPORARY_PARKING, tempParkingFlag);

    }
    /**
     * The version is stored as a string exactly as passed; the getter returns "" when none is
     * stored.
     */
    public void putPromptUpdateVersion(Context context,String versionCode){
        SharedPreferencesUtil.getInstance().putString(context,
                DataCacheKey.PROMPT_UPDATE_VERSION, versionCode);

    }

    public String getPromptUpdateVersion(Context context){
        return SharedPreferencesUtil.getInstance().getString(context,
                DataCacheKey.PROMPT_UPDATE_VERSION, "");
    }

    /**
     * 0 when no failure count is stored. Callers update it by reading the count and putting it
     * back.
     */
    public int getBleUnlockFailCount(Context context){
        return SharedPreferencesUtil.getInstance().getInt(context,DataCacheKey.BLE_UNLOCK_FAIL_COUNT_KEY,0);
    }

    public void putBleUnlockFailCount(Context context,int failCount){
        SharedPreferencesUtil.getInstance().putInt(context,DataCacheKey.BLE_UNLOCK_FAIL_COUNT_KEY,failCount);

    }

    /**
     * INSTANCE is created when this holder class is first initialised, which the JVM does once, so
     * every getInstance() call returns the same object.
     */
    public static class InstanceHolder {
        public final static DataCacheManager INSTANCE = new DataCacheManager();

        public static DataCacheManager get() {
            return INSTANCE;
        }
    }

    public static DataCacheManager getInstance() {
        return DataCacheManager.InstanceHolder.get();
    }

}
