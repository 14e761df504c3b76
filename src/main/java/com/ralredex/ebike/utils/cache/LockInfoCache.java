/*
 * Holds the current user's lock/device record and exposes its Bluetooth, pricing, battery and
 * device fields, backed by shared preferences under "lock_info_" plus the logged-in user id.
 * getLockInfo loads the record into a shared field on first use, and most getters go through it,
 * returning "", 0, false, null or -1 when it is absent. Bluetooth values are read through
 * getBleInfo, which gives nothing unless the record marks Bluetooth as supported. clearApn,
 * initIotSetting and initRestore each reset one value on the cached record and write the whole
 * record back only when it changed. tempTno lives only in memory.
 */
package com.ralredex.ebike.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.data.BleInfo;
import com.ralredex.ebike.bean.data.ChargingRulesInfo;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;

public class LockInfoCache {
    /**
     * Cached record; null means not loaded yet or cleared. It is not keyed by user, so once loaded
     * it is returned even after the logged-in user changes, until it is cleared or replaced.
     */
    public LockInfo lockInfo;
    /**
     * Never persisted, so it is lost when the process restarts.
     */
    public String tempTno;

    public LockInfoCache() {
    }

    public static class SingletonHolder {
        public static final LockInfoCache instance = new LockInfoCache();

        public static LockInfoCache get() {
            return instance;
        }
    }

    public static LockInfoCache getInstance() {
        return SingletonHolder.get();
    }

    public boolean haveCacheLockData(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : true;
    }

    /**
     * 获取设备信息
     */
    public LockInfo getLockInfo(Context context) {
        if (lockInfo != null) {
            return lockInfo;
        }

        // For user id 42 the key is "lock_info_42". An empty or unparsable stored value leaves the
        // field null, so storage is read again on the next call.
        final String key = "lock_info_" + EbikeLoginManager.getInstance().getUserId();
        lockInfo = SharedPreferencesUtil.getInstance().getObject(context, key, LockInfo.class);
        return lockInfo;
    }

    public void clearBleLockInfo(Context context) {
        if (lockInfo != null) {
            lockInfo = null;
        }

        final String key = "lock_info_" + EbikeLoginManager.getInstance().getUserId();
        // Null is stored as an empty string, which getObject reads back as null.
        SharedPreferencesUtil.getInstance().putObject(context, key, null);
    }


    public String getBleKey(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getKey();
    }

    public String getBlePwd(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getPwd();
    }

    public String getBleMac(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getMac();
    }

    public String getBleDeviceType(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        if (bleInfo == null) {
            return "";
        }
        int deviceType = bleInfo.getDeviceType();
        // Turns a positive type into text, so 3 gives "3", while 0 or a negative value gives "".
        // getBleDeviceTypeInt returns the raw number instead.
        return deviceType <= 0 ? "" : String.valueOf(deviceType);
    }

    public int getBleDeviceTypeInt(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? 0 : bleInfo.getDeviceType();
    }

    public BleInfo getBleInfo(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        // Returns null when there is no record, and null when Bluetooth is not supported even if a
        // BleInfo is stored. Otherwise it returns the stored BleInfo, which may itself be null.
        return lockInfo == null ? null : (lockInfo.getBleSupported()) ? lockInfo.getBleInfo() : null;
    }

    public boolean isSupportBle(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? false : lockInfo.getBleSupported();
    }

    public String getBleUserId(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return "";
        }
        long userId = lockInfo.getUserId();
        // This is the user id that putLockInfo stamped on the record. 42 gives "42", and 0 or less
        // gives "".
        return userId <= 0 ? "" : String.valueOf(userId);
    }

    public String getBleFirstKey(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getFirstKey();
    }

    public String getBleAes(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getAes();
    }

    public String getBleStaticKey(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getStaticKey();
    }

    public String getBleMasterKey(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? "" : bleInfo.getMasterKey();
    }

    public String getBleTid(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? "" : lockInfo.getTid();
    }

    public String getTno(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? "" : lockInfo.getTno();
    }

    /**
     * 清除apn记录
     */
    public void clearApn(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return;
        }
        boolean bleSupported = lockInfo.getBleSupported();
        if (!bleSupported) {
            return;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if (bleInfo == null) {
            return;
        }
        String apn = bleInfo.getApn();
        if (TextUtils.isEmpty(apn)) {
            return;
        }
        // Changes the cached object in place. The write below runs only when there was a non-empty
        // apn to clear.
        bleInfo.setApn("");

        final String key = "lock_info_" + EbikeLoginManager.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putObject(context, key, lockInfo);
    }

    public String getBleApn(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return "";
        }
        boolean bleSupported = lockInfo.getBleSupported();
        if (!bleSupported) {
            return "";
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if (bleInfo == null) {
            return "";
        }
        return bleInfo.getApn();
    }

    public String getPriceRule() {//lockInfo.price
        // Reads the field directly without loading from storage. Before any getLockInfo or
        // putLockInfo call in this process, it returns "-" even if a record is stored.
        return (lockInfo == null) ? "-" : lockInfo.getPrice();
    }

    public Double getCsBattery(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? null : lockInfo.getCsBattery();
    }

    /**
     * 剩余里程
     */
    public Double getEstimatedAvailable(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? null : lockInfo.getEstimatedAvailable();
    }

    public String getFeeTimeMinUnit(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return "";
        }
        ChargingRulesInfo chargingRulesInfo = lockInfo.getCharge();
        if (chargingRulesInfo == null) {
            return "";
        }
        int duration = chargingRulesInfo.getDuration();
        // The duration is not checked, so 15 gives "15" and 0 gives "0".
        return String.valueOf(duration);
    }

    public int getChargeStrategyId() {
        // Like getPriceRule, this reads only the field and returns 0 until the record has been
        // loaded or put.
        return (lockInfo == null) ? 0 : lockInfo.getChargeStrategy();
    }

    public int getIotVoltage(Context context) {//lockInfo.bleInfo.modemEnableChargeVoltage
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return 0;
        }
        boolean bleSupported = lockInfo.getBleSupported();
        if (!bleSupported) {
            return 0;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if (bleInfo == null) {
            return 0;
        }
        return bleInfo.getModemEnableChargeVoltage();
    }

    public void initIotSetting(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return;
        }
        boolean bleSupported = lockInfo.getBleSupported();
        if (!bleSupported) {
            return;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if (bleInfo == null) {
            return;
        }
        // Saves only when the voltage is positive. After the reset, getIotVoltage returns 0.
        if (bleInfo.getModemEnableChargeVoltage() <= 0) {
            return;
        }
        bleInfo.setModemEnableChargeVoltage(0);

        final String key = "lock_info_" + EbikeLoginManager.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putObject(context, key, lockInfo);
    }

    public boolean isNeedRestoreFactory(Context context) {
        BleInfo bleInfo = getBleInfo(context);
        return bleInfo == null ? false : bleInfo.getReset();
    }

    public void initRestore(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return;
        }
        boolean bleSupported = lockInfo.getBleSupported();
        if (!bleSupported) {
            return;
        }
        BleInfo bleInfo = lockInfo.getBleInfo();
        if (bleInfo == null) {
            return;
        }
        if (!bleInfo.getReset()) {
            return;
        }
        // The reset flag is cleared once and saved, so isNeedRestoreFactory returns false from
        // then on.
        bleInfo.setReset(false);

        final String key = "lock_info_" + EbikeLoginManager.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putObject(context, key, lockInfo);
    }

    public void recorderTempTno(String tempTno) {
        this.tempTno = tempTno;
    }

    public String getTempTno() {
        return tempTno;
    }

    public void putLockInfo(LockInfo info, Context context) {
        if (info == null || context == null) {
            return;
        }
        // Drops the old field and stored value before the new record replaces them.
        clearBleLockInfo(context);

        this.lockInfo = info;
        // Overwrites the record's user id with the one from UserInfoDepositCacheData. The storage
        // key below uses EbikeLoginManager's user id, a different source.
        lockInfo.setUserId(UserInfoDepositCacheData.newInstance().getCacheUserId());

        final String key = "lock_info_" + EbikeLoginManager.getInstance().getUserId();
        // The caller's object is the one cached and saved, so later changes the caller makes to it
        // show in the getters but not in storage.
        SharedPreferencesUtil.getInstance().putObject(context, key, lockInfo);
    }

    public String getSubType(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        return lockInfo == null ? "" : lockInfo.getSubType();
    }

    /**
     * 是否有车锁被家庭组（发车账号）绑定
     */
    public boolean familyIllegalDevice(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return false;
        }
        return lockInfo.getFamilyIllegalDeviceFlag();
    }

    public boolean canUnlockByService(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return false;
        }
        return lockInfo.getCanUnlockByServer();
    }

    public boolean isFineConfirm(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return false;
        }
        return lockInfo.getFineConfirm();
    }

    /**
     * 获取hubLock
     */
    public boolean getHubLock(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return false;
        }
        return lockInfo.getHubLock();
    }

    /**
     * 获取设备组别
     */
    public int getDeviceGroup(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            // The default is -1 when there is no record, while LastTripInfoCache.getDeviceGroup
            // uses 2.
            return -1;
        }
        return lockInfo.getDeviceGroup();
    }

    /**
     * 获取设备属性
     */
    public int getDeviceProp(Context context) {
        LockInfo lockInfo = getLockInfo(context);
        if (lockInfo == null) {
            return 0;
        }
        return lockInfo.getDeviceProp();
    }
}
