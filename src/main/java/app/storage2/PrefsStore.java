/*
 * Wraps PrefsStore2 with a getter and a setter for each stored setting. Each pair fixes the key
 * name, the value type and the default passed back when nothing is stored. Keys come in three
 * forms. Some are global names such as "trip_id_key". Some carry UserSession's current user id and
 * an underscore in front, such as "42_first_ride_flag". The rest are completed by a
 * caller-supplied part, such as "walk_step_count_42" or "A_super_pass_guie". The walk setters and
 * clearWalkData build their keys from the same four prefixes, so the keys the setters write are
 * the ones clearWalkData removes. No state is held here beyond the singleton.
 */
package app.storage2;

import android.content.Context;

import com.ralredex.ebike.bean.AdTipExtend;
import com.ralredex.ebike.bean.DomainEnvBean;

import app.common.UserSession;

import java.util.ArrayList;

/**
 * Typed preference accessors backed by {@link PrefsStore2}.
 */
public class PrefsStore {
    /**
     * Each constant is the literal name a value is stored under; changing a string leaves values
     * stored under the old name unreachable by the new one.
     */
    private static final String HAVE_BIND_PASS_KEY = "have_bind_pass_key";
    private static final String UNLOCK_ID                = "unlockId";
    private static final String TRIP_ID_KEY              = "trip_id_key";
    private static final String BLE_UNLOCK_FAIL_COUNT_KEY = "ble_unlock_fail_count_key";

    private static final String HAVE_GO_BIND_EMAIL   = "have_go_bind_email";

    private static final String TEMP_TRIP_ID         = "temp_trip_id";
    private static final String CHECK_AREA           = "check_area";
    private static final String CHECK_NOTIFY_TIME    = "check_notify_time";
    private static final String DOMAIN_ENV           = "domain_env";
    private static final String BLE_CLOSE_LOCK_ERROR = "ble_close_lock_error";
    private static final String PARKING_RESET        = "parking_reset";
    private static final String REFUSE_OPEN_BLE      = "refuse_open_ble";
    private static final String IN_PARKING     = "in_parking";
    private static final String NOTIFY_ID     = "notify_id";

    private static final String APP_UPDATE_TIP_LAST_TIME = "app_update_tip_last_time";

    private static final String AD_TIP     = "ad_tip";


    private static final String SPC_SP_LANGUAGE     = "sp_language";
    private static final String SPC_SP_COUNTRY      = "sp_country";

    private static final String RE_OPEN      = "re_open";
    private static final String SBS_BIND_EZ_TIP      = "sbs_bind_ez_tip";

    private static final String LAST_CALCULATE_LOCATION     = "last_calculate_location";

    private static final String FCM_NODE            = "fcm_node";
    private static final String IMITATE_DEVICE_ID   = "imitate_device_id";

    private static final String TRIP_COMPLETE_COUNT = "trip_complete_count";

    private static final String HOME_CHECK_IN_HIDE_TIME_STAMP = "home_check_in_hide_time_stamp";
    private static final String HOME_AD_SPACE_ID              = "home_ad_space_id";

    private static final String RIDING_DISTANCE = "riding_distance";

    private static final String FAMILY_VEHICLE_GUIDE = "family_vehicle_guide";

    private static final String FIRST_RIDE_FLAG = "first_ride_flag";

    /**
     * These two are suffixes rather than full keys. They begin with an underscore and are appended
     * to a caller-given subType or userKey.
     */
    private static final String SUPER_PASS_GUIE = "_super_pass_guie";
    private static final String PASS_GUIDE_SHOWN = "_pass_guide_shown";

    private static final String FIVE_SCORE_HAVE_SHOW_FLAG = "five_score_have_show_flag";

    private static final String FIRST_SCAN_EBIKE_NOTIFY = "first_scan_ebike_notify";

    private static final String TRIP_RIDE_DISTANCE = "trip_ride_distance";

    private static final String WATCH_TIP_FALG = "watch_tip_falg";

    private static final String CDB_FREE_DEPOSIT_TIP = "cdb_free_deposit_tip";
    private static final String REQUEST_BLUETOOTH_PERMISSIONS = "request_bluetooth_permissions";

    /**
     * Public so other code can build the same key. The getter and setter below store it per user
     * as the session user id, an underscore and this name.
     */
    public static final String  LAST_WALK_LOCATION = "last_walk_location";

    /**
     * The four walk constants end with an underscore and are completed by a user id passed in by
     * the caller; for example, user 42 gives "walk_reboot_time_42".
     */
    public static final String  WALK_REBOOT_TIME_KEY = "walk_reboot_time_";

    public static final String  WALK_STEPS_UPDTATE_TIME_KEY = "walk_steps_update_time_";

    public static final String  WALK_STEP_COUNT_KEY = "walk_step_count_";

    public static final String  WALK_INITIAL_STEP_COUNT_KEY = "walk_initial_step_count_";

    private static final String REFRESH_APP_CONFIG_TIME = "refresh_app_config_time";
    private static final String REFRESH_VERSION_TIME = "refresh_version_time";
    private static final String PASS_KEY_TIP = "pass_key_tip";
    private static final String PROMPT_UPDATE_VERSION = "prompt_update_version";
    private static final String LATEST_AUTH_NAME = "latest_auth_name";

    private static final String MASK_SCORE_EXP_TIME = "mask_score_exp_time";
    private static final String MASK_SCORE_FLAG = "mask_score_flag";

    private static final String REGISTER_REWARD_REDEEMED_TIP_FLAG = "register_reward_redeem_tip_flag";


    private static final String TRIP_END_BUY_TIP_EXP_TIME = "trip_end_buy_tip_exp_time";
    private static final String TRIP_END_BUY_TRANSITION_EXP_TIME = "trip_end_buy_transition_exp_time";

    /**
     * The constructor is private, so getInstance and the public instance field are the only ways
     * to reach an object.
     */
    private PrefsStore() {
    }

    /** The same singleton, as Kotlin callers read it (PrefsStore.instance). */
    public static final PrefsStore instance = InstanceHolder.INSTANCE;

    public static PrefsStore getInstance() {
        return PrefsStore.InstanceHolder.getInstance();
    }

    /**
     * Holder class: INSTANCE is built on first access. Reading the public instance field also
     * triggers that access, so both paths share one object.
     */
    private static class InstanceHolder {
        private static final PrefsStore INSTANCE = new PrefsStore();

        private static PrefsStore getInstance() {
            return INSTANCE;
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // ble unlock
    ///////////////////////////////////////////////////////////////////////////
    public int getBleUnlockFailCount(Context context) {
        // Global counter, not per user, with 0 as the default. There is no increment here, so
        // callers read it, change it and write it back.
        return PrefsStore2.getInstance().getInt2(context, BLE_UNLOCK_FAIL_COUNT_KEY, 0);
    }

    public void setBleUnlockFailCount(Context context, int count) {
        PrefsStore2.getInstance().putInt2(context, BLE_UNLOCK_FAIL_COUNT_KEY, count);
    }

    ///////////////////////////////////////////////////////////////////////////
    // trip
    ///////////////////////////////////////////////////////////////////////////
    public long getUnlockId(Context context) {
        // Unlock id and trip id are global rather than per user and use -1 as the default passed
        // to PrefsStore2.
        return PrefsStore2.getInstance().getLong2(context, UNLOCK_ID, -1);
    }

    public void setUnlockId(Context context, long unlockId) {
        PrefsStore2.getInstance().putLong2(context, UNLOCK_ID, unlockId);
    }

    public long getTripId(Context context) {
        return PrefsStore2.getInstance().getLong2(context, TRIP_ID_KEY, -1);
    }

    public void setTripId(Context context, long tripId) {
        PrefsStore2.getInstance().putLong2(context, TRIP_ID_KEY, tripId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // region
    ///////////////////////////////////////////////////////////////////////////
    public long getCheckArea(Context context) {
        // Area and notify time also use -1 as the default when nothing is stored.
        return PrefsStore2.getInstance().getLong2(context, CHECK_AREA, -1);
    }

    public void setCheckArea(Context context, long area) {
        PrefsStore2.getInstance().putLong2(context, CHECK_AREA, area);
    }

    public long getCheckNotifyTime(Context context) {
        return PrefsStore2.getInstance().getLong2(context, CHECK_NOTIFY_TIME, -1);
    }

    public void setCheckNotifyTime(Context context, long time) {
        PrefsStore2.getInstance().putLong2(context, CHECK_NOTIFY_TIME, time);
    }


    /**
     * Read and written as a whole object through getObject and putObject rather than as a typed
     * value; no default is supplied here.
     */
    public DomainEnvBean getDomainEnv(Context context) {
        return PrefsStore2.getInstance().getObject(context, DOMAIN_ENV, DomainEnvBean.class);
    }

    public void setDomainEnv(Context context, DomainEnvBean domainEnvBean) {
        PrefsStore2.getInstance().putObject(context, DOMAIN_ENV, domainEnvBean);
    }

    /**
     * Holds a long under a global key, with -1 as the default.
     */
    public long getBleCloseLockError(Context context) {
        return PrefsStore2.getInstance().getLong2(context, BLE_CLOSE_LOCK_ERROR, -1);
    }

    public void setBleCloseLockError(Context context, long time) {
        PrefsStore2.getInstance().putLong2(context, BLE_CLOSE_LOCK_ERROR, time);
    }

    /**
     * Per user: the key is the session user id, an underscore and the name, for example
     * "42_have_go_bind_email", so each user has their own flag, defaulting to false.
     */
    public boolean isHaveGoBindEmail(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, UserSession.getInstance().getUserId()+"_"+HAVE_GO_BIND_EMAIL,false);
    }

    public void setHaveGoBindEmail(Context context, boolean haveGoBindEmail) {
        PrefsStore2.getInstance().putBoolean2(context,UserSession.getInstance().getUserId()+"_"+HAVE_GO_BIND_EMAIL, haveGoBindEmail);
    }

    /**
     * Written under a global key, unlike the per-user email flag above.
     */
    public void setHaveBindPassKey(Context context, boolean haveBindPassKey) {
        PrefsStore2.getInstance().putBoolean2(context, HAVE_BIND_PASS_KEY, haveBindPassKey);
    }
    /**
     * Per-user flag built the same way as the email flag, defaulting to false.
     */
    public boolean isSbsBindEzTip(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, UserSession.getInstance().getUserId()+"_"+SBS_BIND_EZ_TIP,false);
    }

    public void setSbsBindEzTip(Context context, boolean sbsBindEzTip) {
        PrefsStore2.getInstance().putBoolean2(context, UserSession.getInstance().getUserId()+"_"+SBS_BIND_EZ_TIP, sbsBindEzTip);
    }

    /**
     * Uses 0 rather than -1 as the default, unlike most other time values here.
     */
    public long getAppUpdateTipLastTime(Context context) {
        return PrefsStore2.getInstance().getLong2(context, APP_UPDATE_TIP_LAST_TIME, 0);
    }

    public void setAppUpdateTipLastTime(Context context, long time) {
        PrefsStore2.getInstance().putLong2(context, APP_UPDATE_TIP_LAST_TIME, time);
    }

    /**
     * Stored as a whole object through the object methods; no default is supplied.
     */
    public AdTipExtend getAdTip(Context context) {
        return PrefsStore2.getInstance().getObject(context, AD_TIP, AdTipExtend.class);
    }

    public void setAdTip(Context context, AdTipExtend adTipExtend) {
        PrefsStore2.getInstance().putObject(context, AD_TIP, adTipExtend);
    }

    /**
     * Removes every key in the list with one call to PrefsStore2.removeAll; clearWalkData builds
     * its list and passes it here.
     */
    public void removeKeys(Context context,ArrayList<String> strList) {
        PrefsStore2.getInstance().removeAll(context,strList);
    }

    /**
     * Generic int access with any key. getInt passes 0 as the default, so a stored 0 and a missing
     * key look the same to the caller.
     */
    public void setInt(Context context, String key, int i) {
        PrefsStore2.getInstance().putInt2(context,key, i);
    }

    public int getInt(Context context, String key) {
        return PrefsStore2.getInstance().getInt2(context,key, 0);
    }

    /**
     * String values here pass "" as the default, so an empty stored string and a missing key look
     * the same.
     */
    public String getLastCalculateLocation(Context context) {
        return PrefsStore2.getInstance().getString2(context, LAST_CALCULATE_LOCATION, "");
    }

    public void setLastCalculateLocation(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, LAST_CALCULATE_LOCATION, value);
    }

    public String getSpLanguage(Context context) {
        return PrefsStore2.getInstance().getString2(context, SPC_SP_LANGUAGE, "");
    }

    public void setSpLanguage(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, SPC_SP_LANGUAGE, value);
    }

    public String getSpCountry(Context context) {
        return PrefsStore2.getInstance().getString2(context, SPC_SP_COUNTRY, "");
    }

    public void setSpCountry(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, SPC_SP_COUNTRY, value);
    }

    /**
     * Returns a boxed Boolean made from the primitive result, so the value is never null.
     */
    public Boolean isReOpen(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, RE_OPEN, false);
    }

    public void setReOpen(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, RE_OPEN, value);
    }

    public Boolean isInParking(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, IN_PARKING, false);
    }

    public void setInParking(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, IN_PARKING, value);
    }

    public String getFcmNode(Context context) {
        return PrefsStore2.getInstance().getString2(context, FCM_NODE, "");
    }

    public void setFcmNode(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, FCM_NODE, value);
    }

    public String getImitateDeviceId(Context context) {
        return PrefsStore2.getInstance().getString2(context, IMITATE_DEVICE_ID, "");
    }

    public void setImitateDeviceId(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, IMITATE_DEVICE_ID, value);
    }

    /**
     * Uses -1L as the default timestamp.
     */
    public long getHomeCheckInHideTimeStamp(Context context) {
        return PrefsStore2.getInstance().getLong2(context, HOME_CHECK_IN_HIDE_TIME_STAMP, -1L);
    }

    public void setHomeCheckInHideTimeStamp(Context context, long time) {
        PrefsStore2.getInstance().putLong2(context, HOME_CHECK_IN_HIDE_TIME_STAMP, time);
    }

    /**
     * Stored as a boxed Long through the object methods rather than putLong2; a null from
     * getObject becomes -1. The setter's parameter named time is the id value that is stored.
     */
    public long getHomeAdSpaceId(Context context) {
        Long id = PrefsStore2.getInstance().getObject(context, HOME_AD_SPACE_ID, Long.class);
        return id == null ? -1 : id;
    }

    public void setHomeAdSpaceId(Context context, long time) {
        PrefsStore2.getInstance().putObject(context, HOME_AD_SPACE_ID, time);
    }

    /**
     * Per-user flag keyed by the session user id and an underscore, defaulting to false.
     */
    public boolean isFirstRideFlag(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, UserSession.getInstance().getUserId()+"_"+FIRST_RIDE_FLAG, false);
    }

    public void setFirstRideFlag(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, UserSession.getInstance().getUserId()+"_"+FIRST_RIDE_FLAG, value);
    }

    /**
     * Global flag shared by all users, defaulting to false.
     */
    public boolean isFiveScoreHaveShowFlag(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, FIVE_SCORE_HAVE_SHOW_FLAG, false);
    }

    public void setFiveScoreHaveShowFlag(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, FIVE_SCORE_HAVE_SHOW_FLAG, value);
    }

    public boolean isFirstScanEbikeNotify(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, FIRST_SCAN_EBIKE_NOTIFY, false);
    }

    public void setFirstScanEbikeNotify(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, FIRST_SCAN_EBIKE_NOTIFY, value);
    }

    public int getRidingDistance(Context context) {
        return PrefsStore2.getInstance().getInt2(context, RIDING_DISTANCE, 0);
    }

    public void setRidingDistance(Context context, int value) {
        PrefsStore2.getInstance().putInt2(context, RIDING_DISTANCE, value);
    }

    /** Kept per user key, so the home pass guide shows once for each user. */
    public boolean isPassGuideShown(Context context, String userKey) {
        // The key is userKey followed by "_pass_guide_shown"; a null userKey becomes
        // "null_pass_guide_shown" through string concatenation.
        return PrefsStore2.getInstance().getBoolean2(context, userKey + PASS_GUIDE_SHOWN, false);
    }

    public void setPassGuideShown(Context context, String userKey, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, userKey + PASS_GUIDE_SHOWN, value);
    }

    public boolean isFamilyVehicleGuide(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, FAMILY_VEHICLE_GUIDE, false);
    }

    public void setFamilyVehicleGuide(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, FAMILY_VEHICLE_GUIDE, value);
    }

    /**
     * Keyed by subType followed by "_super_pass_guie", so each subType has its own flag; for
     * example, subType "A" gives "A_super_pass_guie".
     */
    public boolean isSuperPassGuie(Context context, String subType) {
        return PrefsStore2.getInstance().getBoolean2(context, subType + SUPER_PASS_GUIE, false);
    }

    public void setSuperPassGuie(Context context, String subType, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, subType + SUPER_PASS_GUIE, value);
    }

    /**
     * Per-user count under the session user id and an underscore, defaulting to 0.
     */
    public void setTripCompleteCount(Context context,int tripCompleteCount) {
        PrefsStore2.getInstance().putInt2(context, UserSession.getInstance().getUserId()+"_"+TRIP_COMPLETE_COUNT, tripCompleteCount);
    }

    public int getTripCompleteCount(Context context) {
        return PrefsStore2.getInstance().getInt2(context,UserSession.getInstance().getUserId()+"_"+TRIP_COMPLETE_COUNT, 0);
    }

    public long getTempTripId(Context context) {
        return PrefsStore2.getInstance().getLong2(context, TEMP_TRIP_ID, -1L);
    }

    public void setTempTripId(Context context, long value) {
        PrefsStore2.getInstance().putLong2(context, TEMP_TRIP_ID, value);
    }

    public int getTripRideDistance(Context context) {
        return PrefsStore2.getInstance().getInt2(context, TRIP_RIDE_DISTANCE, 0);
    }

    public void setTripRideDistance(Context context, int value) {
        PrefsStore2.getInstance().putInt2(context, TRIP_RIDE_DISTANCE, value);
    }

    /**
     * Global flag, returned as a boxed Boolean that is never null.
     */
    public Boolean getWatchTipFlag(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context,WATCH_TIP_FALG,false);
    }

    public void setWatchTipFlag(Context context,boolean watchTipFlag) {
        PrefsStore2.getInstance().putBoolean2(context,WATCH_TIP_FALG,watchTipFlag);
    }

    public boolean isCdbFreeDepositTip(Context context) {
        // With a null context it returns true without reading storage. Otherwise it reads the
        // per-user flag with true as the default, so the tip counts as on until it is set to
        // false. The setter has no such null check.
        return context != null ? PrefsStore2.getInstance().getBoolean2(context, UserSession.getInstance().getUserId()+"_"+CDB_FREE_DEPOSIT_TIP,true) : true;
    }

    public void setCdbFreeDepositTip(Context context, boolean value) {
        PrefsStore2.getInstance().putBoolean2(context, UserSession.getInstance().getUserId()+"_"+CDB_FREE_DEPOSIT_TIP, value);
    }

    /**
     * Both expiry times are global longs with -1 as the default.
     */
    public void setTripEndBuyTipExpTime(Context context, long expTime) {
        PrefsStore2.getInstance().putLong2(context, TRIP_END_BUY_TIP_EXP_TIME, expTime);
    }

    public long getTripEndBuyTipExpTime(Context context) {
        return PrefsStore2.getInstance().getLong2(context, TRIP_END_BUY_TIP_EXP_TIME, -1);
    }

    public void setTripEndBuyTransitionExpTime(Context context, long expTime) {
        PrefsStore2.getInstance().putLong2(context, TRIP_END_BUY_TRANSITION_EXP_TIME, expTime);
    }

    public long getTripEndBuyTransitionExpTime(Context context) {
        return PrefsStore2.getInstance().getLong2(context, TRIP_END_BUY_TRANSITION_EXP_TIME, -1);
    }

    /**
     * Global long with -1 as the default.
     */
    public long getRequestBluetoothPermissions(Context context) {
        return PrefsStore2.getInstance().getLong2(context, REQUEST_BLUETOOTH_PERMISSIONS, -1);
    }

    public void setRequestBluetoothPermissions(Context context, long time) {
        PrefsStore2.getInstance().putLong2(context, REQUEST_BLUETOOTH_PERMISSIONS, time);
    }


    //walk
    public long getWalkInitialStepCount(Context context, long userId) {
        return PrefsStore2.getInstance().getLong2(context, WALK_INITIAL_STEP_COUNT_KEY+userId, -1L);
    }

    /**
     * The long parameter of these walk setters is the value that is stored, whatever its name;
     * userId only picks the key.
     */
    public void setWalkInitialStepCount(Context context, long time, long userId) {
        PrefsStore2.getInstance().putLong2(context, WALK_INITIAL_STEP_COUNT_KEY+userId, time);
    }

    /**
     * Per user by session id with the id in front, unlike the other walk keys, which put the
     * caller's id last; clearWalkData does not remove it.
     */
    public String getLastWalkLocation(Context context) {
        return PrefsStore2.getInstance().getString2(context, UserSession.getInstance().getUserId()+"_"+LAST_WALK_LOCATION, "");
    }

    public void setLastWalkLocation(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, UserSession.getInstance().getUserId()+"_"+LAST_WALK_LOCATION, value);
    }

    public long getWalkRebootTime(Context context, long userId) {
        return PrefsStore2.getInstance().getLong2(context, WALK_REBOOT_TIME_KEY+userId, -1L);
    }

    public void setWalkRebootTime(Context context, long time, long userId) {
        PrefsStore2.getInstance().putLong2(context, WALK_REBOOT_TIME_KEY+userId, time);
    }

    /**
     * Step count defaults to 0, while the initial count, reboot time and update time default to
     * -1L.
     */
    public long getWalkStepCount(Context context, long userId) {
        return PrefsStore2.getInstance().getLong2(context, WALK_STEP_COUNT_KEY+userId, 0);
    }

    public void setWalkStepCount(Context context, long time, long userId) {
        PrefsStore2.getInstance().putLong2(context, WALK_STEP_COUNT_KEY+userId, time);
    }


    public long getWalkStepsUpdateTime(Context context, long userId) {
        return PrefsStore2.getInstance().getLong2(context, WALK_STEPS_UPDTATE_TIME_KEY+userId, -1L);
    }

    public void setWalkStepsUpdateTime(Context context, long time, long userId) {
        PrefsStore2.getInstance().putLong2(context, WALK_STEPS_UPDTATE_TIME_KEY+userId, time);
    }

    /**
     * Removes the four walk values for the given uid only; other users' keys and the last walk
     * location are kept.
     */
    public void clearWalkData(Context context, long uid) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(WALK_INITIAL_STEP_COUNT_KEY+uid);
        strings.add(WALK_STEP_COUNT_KEY+uid);
        strings.add(WALK_REBOOT_TIME_KEY+uid);
        strings.add(WALK_STEPS_UPDTATE_TIME_KEY+uid);

        removeKeys(context,strings);
    }

    public long getRefreshAppConfigTime(Context context) {
        return PrefsStore2.getInstance().getLong2(context, REFRESH_APP_CONFIG_TIME, -1);
    }

    /**
     * Global long with -1 as the default.
     */
    public void setRefreshAppConfigTime(Context context, long second) {
        PrefsStore2.getInstance().putLong2(context, REFRESH_APP_CONFIG_TIME, second);
    }

    public void setRefreshVersionTime(Context context, long time) {
        PrefsStore2.getInstance().putLong2(context, REFRESH_VERSION_TIME, time);
    }

    /**
     * Per-user flag built from the session user id, defaulting to false.
     */
    public boolean isPassKeyTip(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, UserSession.getInstance().getUserId()+"_"+PASS_KEY_TIP,false);
    }

    public void setPassKeyTip(Context context, boolean bBoolean) {
        PrefsStore2.getInstance().putBoolean2(context, UserSession.getInstance().getUserId()+"_"+PASS_KEY_TIP, bBoolean);
    }

    /**
     * Global flag, returned as a boxed Boolean that is never null.
     */
    public Boolean getParkingReset(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, PARKING_RESET, false);
    }

    public void setParkingReset(Context context, boolean reset) {
        PrefsStore2.getInstance().putBoolean2(context, PARKING_RESET, reset);
    }

    /**
     * Global long with -1 as the default.
     */
    public long getRefuseOpenBle(Context context) {
        return PrefsStore2.getInstance().getLong2(context, REFUSE_OPEN_BLE, -1);
    }

    public void setRefuseOpenBle(Context context, long refuseOpenBle) {
        PrefsStore2.getInstance().putLong2(context, REFUSE_OPEN_BLE, refuseOpenBle);
    }

    /**
     * Int with -1 as the default, unlike the other ints here, which default to 0.
     */
    public int getNotifyId(Context context) {
        return PrefsStore2.getInstance().getInt2(context, NOTIFY_ID, -1);
    }

    public void setNotifyId(Context context, int notifyId) {
        PrefsStore2.getInstance().putInt2(context, NOTIFY_ID, notifyId);
    }

    /**
     * Global flag and expiry time; the flag defaults to false and the time to -1.
     */
    public boolean isMaskScoreFlag(Context context) {
        return PrefsStore2.getInstance().getBoolean2(context, MASK_SCORE_FLAG, false);
    }

    public void setMaskScoreFlag(Context context, boolean flag) {
        PrefsStore2.getInstance().putBoolean2(context, MASK_SCORE_FLAG, flag);
    }

    public long getMaskScoreExpTime(Context context) {
        return PrefsStore2.getInstance().getLong2(context, MASK_SCORE_EXP_TIME, -1);
    }

    public void setMaskScoreExpTime(Context context, long version) {
        PrefsStore2.getInstance().putLong2(context, MASK_SCORE_EXP_TIME, version);
    }

    /**
     * Global strings with "" as the default.
     */
    public String getLatestAuthName(Context context) {
        return PrefsStore2.getInstance().getString2(context, LATEST_AUTH_NAME, "");
    }

    public void setLatestAuthName(Context context, String name) {
        PrefsStore2.getInstance().putString2(context, LATEST_AUTH_NAME, name);
    }

    public String getPromptUpdateVersion(Context context) {
        return PrefsStore2.getInstance().getString2(context, PROMPT_UPDATE_VERSION, "");
    }

    public void setPromptUpdateVersion(Context context, String version) {
        PrefsStore2.getInstance().putString2(context, PROMPT_UPDATE_VERSION, version);
    }

    /**
     * Held as a String with "" as the default, not as a boolean.
     */
    public String getRegisterRewardRedeemTipFlag(Context context) {
        return PrefsStore2.getInstance().getString2(context, REGISTER_REWARD_REDEEMED_TIP_FLAG, "");
    }

    public void setRegisterRewardRedeemTipFlag(Context context, String value) {
        PrefsStore2.getInstance().putString2(context, REGISTER_REWARD_REDEEMED_TIP_FLAG, value);
    }


}
