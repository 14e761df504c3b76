/*
 * Keeps the current lock's LockInfo both in memory and in PrefsStore2, under a key made of
 * "lock_info_" and UserSession's user id, for example "lock_info_42". getLockInfo loads the stored
 * object on first use and keeps it in the lockInfo field. Every getter reads through it and
 * returns a fixed default when nothing is stored. getBleInfo also hides BLE data unless the lock
 * reports BLE support, and the BLE getters and clear methods build on that rule. The clear and set
 * methods change the cached object and then rewrite the whole object under the same key.
 */
package app.storage2;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.data.BleInfo;
import com.ralredex.ebike.bean.data.LockInfo;

import app.common.UserSession;

import config2.UserInfoCache;

public class LockCache {
    /**
     * Memory copy of the stored object; null means it is not loaded yet or nothing is stored. It
     * is not tied to a user id, so once loaded it is returned even if UserSession's id changes,
     * until saveLockInfo or clearLockInfo replaces it.
     */
    private LockInfo lockInfo;
    /**
     * Held only in memory: no method here persists or resets it, and clearLockInfo leaves it as it
     * is.
     */
    private String   lockKey;

    public static LockCache getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final LockCache INSTANCE = new LockCache();
        private static LockCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, so extra instances can exist; each has its own memory fields but
     * reads and writes the same preference key.
     */
    public LockCache() {
    }

    /**
     * Does nothing when either argument is null, so the old data stays. Otherwise it clears first,
     * keeps the given object itself and stamps it with UserInfoCache's user id, which changes the
     * caller's object. The storage key uses UserSession's id instead.
     */
    public void saveLockInfo(final LockInfo lockInfo, final Context context) {
        if (lockInfo == null || context == null) {
            return;
        }
        clearLockInfo(context);
        this.lockInfo = lockInfo;
        this.lockInfo.setUserId(UserInfoCache.getInstance().getUserId());
        final String key = "lock_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, this.lockInfo);
    }

    /**
     * Drops the memory copy and stores null under the current user's key; context is not
     * null-checked here.
     */
    public void clearLockInfo(final Context context){
        if (lockInfo != null) {
            lockInfo = null;
        }

        final String key = "lock_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, null);
    }

    public boolean hasLockInfo(Context context) {
        return getLockInfo(context) != null;
    }

    /**
     * Returns the memory copy when present; otherwise it reads the current user's stored object
     * and caches it. When nothing is stored the field stays null, so the next call reads storage
     * again. Callers get the cached object itself, so changes to it show up in later calls but are
     * not stored until a write method runs.
     */
    public LockInfo getLockInfo(Context context) {
        if (lockInfo != null) {
            return lockInfo;
        }

        final String key = "lock_info_" + UserSession.getInstance().getUserId();
        lockInfo = PrefsStore2.getInstance().getObject(context, key, LockInfo.class);
        return lockInfo;
    }

    public String getTid(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? "" : lockInfo.getTid();
    }

    public String getTno(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? "" : lockInfo.getTno();
    }

    public int getType(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? 0 : lockInfo.getType();
    }

    public String getSubType(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? "" : lockInfo.getSubType();
    }

    /**
     * Returns "" when there is no BLE info or the type is zero or negative; for example, type 3
     * gives "3" and type 0 gives "".
     */
    public String getDeviceTypeString(Context context) {
        final BleInfo bleInfo = getBleInfo(context);

        if(bleInfo == null){
            return "";
        }
        int deviceType = bleInfo.getDeviceType();
        return deviceType > 0 ? String.valueOf(deviceType) : "";
    }

    public int getDeviceType(Context context){
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? 0 : bleInfo.getDeviceType();
    }

    public String getMac(Context context){
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getMac();
    }

    public String getKey(Context context){
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getKey();
    }

    public String getFirstKey(Context context){
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getFirstKey();
    }

    public String getMasterKey(Context context){
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getMasterKey();
    }

    public String getStaticKey(Context context){
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getStaticKey();
    }

    public String getApn(Context context) {
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getApn();
    }

    public boolean isBleSupported(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getBleSupported();
    }

    public int getDeviceGroup(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        // Uses -1 for no lock info, unlike getType and getDeviceProp, which fall back to 0.
        return lockInfo == null ? -1 : lockInfo.getDeviceGroup();
    }

    public boolean isCanUnlockByServer(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getCanUnlockByServer();
    }

    public int getDeviceProp(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? 0 : lockInfo.getDeviceProp();
    }

    /**
     * Returns a boxed Double, so callers get null rather than 0 when no lock info is stored and
     * must check it before unboxing.
     */
    public Double getCsBattery(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? null : lockInfo.getCsBattery();
    }

    public boolean isElectricityEnough(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getElectricityEnough();
    }

    public boolean isFineConfirm(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getFineConfirm();
    }

    public boolean isSgSafetyTipConfirm(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getSgSafetyTipConfirm();
    }

    public void setLockKey(String key) {
        this.lockKey = key;
    }

    public String getLockKey() {
        return lockKey;
    }

    /**
     * Sets the flag to false on the cached object and rewrites the whole object; with no lock info
     * nothing is written.
     */
    public void clearSgSafetyTipConfirm(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        if(lockInfo == null){
            return;
        }
        lockInfo.setSgSafetyTipConfirm(false);

        final String key = "lock_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, lockInfo);
    }

    public boolean isBleReset(Context context) {
        final BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? false : bleInfo.getReset();
    }

    public boolean isHubLock(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getHubLock();
    }

    public int getModemEnableChargeVoltage(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        if(lockInfo == null){
            return 0;
        }
        if(!lockInfo.getBleSupported()){
            return 0;
        }

        BleInfo bleInfo = lockInfo.getBleInfo();
        if(bleInfo == null){
            return 0;
        }

        return bleInfo.getModemEnableChargeVoltage();
    }

    /**
     * Returns null both when no lock info is stored and when getBleSupported is false, even if a
     * BleInfo is present. Every BLE getter relies on this and falls back to its default in both
     * cases.
     */
    public BleInfo getBleInfo(Context context){
        final LockInfo lockInfo = getLockInfo(context);
        if(lockInfo == null){
            return null;
        }
        if(!lockInfo.getBleSupported()){
            return null;
        }
        return lockInfo.getBleInfo();
    }

    /**
     * Writes only when the APN is non-empty; TextUtils.isEmpty treats null and "" alike, so
     * neither causes a write.
     */
    public void clearApn(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        if(lockInfo == null){
            return;
        }
        if(!lockInfo.getBleSupported()){
            return;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();

        if(bleInfo == null){
            return;
        }

        if(TextUtils.isEmpty(bleInfo.getApn())){
            return;
        }

        bleInfo.setApn("");
        final String key = "lock_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, lockInfo);
    }

    /**
     * Writes only when the reset flag is set; a lock without BLE support is left alone even if its
     * BleInfo has the flag.
     */
    public void clearBleReset(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        if(lockInfo == null){
            return;
        }
        if(!lockInfo.getBleSupported()){
            return;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if(bleInfo == null){
            return;
        }
        if(!bleInfo.getReset()){
            return;
        }

        bleInfo.setReset(false);
        final String key = "lock_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, lockInfo);
    }

    /**
     * Zeroes the voltage and stores the object only when the voltage is above 0; a negative value
     * is left as it is and not written.
     */
    public void clearModemChargeVoltage(Context context) {
        final LockInfo lockInfo = getLockInfo(context);
        if(lockInfo == null){
            return;
        }
        if(!lockInfo.getBleSupported()){
            return;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if(bleInfo == null){
            return;
        }

        if(bleInfo.getModemEnableChargeVoltage() > 0){
            bleInfo.setModemEnableChargeVoltage(0);
            final String key = "lock_info_" + UserSession.getInstance().getUserId();
            PrefsStore2.getInstance().putObject(context, key, lockInfo);
        }
    }

}
