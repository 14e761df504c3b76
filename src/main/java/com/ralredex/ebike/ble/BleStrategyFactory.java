/*
 * Lazily created singleton that configures BleManager and routes lock operations to a
 * device-specific BleTypeStrategy chosen by a numeric sub-type. Most entry points read the
 * sub-type as a string from LockInfoCache, parse it, look up the strategy and forward the call.
 * bleUnlock is the exception: it receives the sub-type as an argument. Several callback-taking
 * methods first report a BleErrorCodes value when BLE is unsupported, the cached type is empty or
 * the type has no strategy. ridingConnectBle, goUnlockByCmd and releaseBleResources stop silently
 * instead.
 */
package com.ralredex.ebike.ble;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.ble.kuickwheel.KwBleManager;
import com.ralredex.ebike.ble.okai.OkaiBleManager;
import com.ralredex.ebike.ble.sxzn.SXZNBleManager;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.PermissionsRequestUtil;
import com.ralredex.ebike.utils.cache.LockInfoCache;

public class BleStrategyFactory {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static BleStrategyFactory instance;

    /**
     * The activity matters only on the first call. If that activity was null or lacked BLE,
     * initBle skipped configuration, and later calls still return that same instance.
     */
    public static BleStrategyFactory getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BleStrategyFactory.class) {
                if (instance == null) {
                    instance = new BleStrategyFactory(activity);
                }
            }
        }
        return instance;
    }

    public BleStrategyFactory(Activity activity) {
        initBle(activity);
    }

    public final void initBle(Activity activity) {
        if (activity == null) {
            return;
        }
        // On a device without BLE, BleManager is left neither initialised nor configured.
        if (!CommonUtil.isSupportBle(activity)){
            return;
        }
        BleManager.getInstance().init(activity.getApplication());
        // Sets the shared manager with logging off, a reconnect count of 2 at 3000 ms intervals, a
        // split-write size of 20, a 15000 ms connect timeout and a 5000 ms operation timeout.
        BleManager.getInstance()
                .enableLog(false)
                .setReConnectCount(2, 3000L)
                .setSplitWriteNum(20)
                .setConnectOverTime(15000L)
                .setOperateTimeout(5000);
    }

    /**
     * Maps 8 to KwBleManager, 6 to SXZNBleManager and 10 to OkaiBleManager. Any other value
     * returns null, which every caller below checks. For example, a cached "6" parses to 6 and
     * selects SXZNBleManager.
     */
    public BleTypeStrategy getBleTypeStrategy(int subType) {
        BleTypeStrategy bleStrategy = null;
        switch (subType) {
            case 8:
                bleStrategy = KwBleManager.getInstance();
                break;
            case 6:
                bleStrategy = SXZNBleManager.getInstance();
                break;
            case 10:
                // OkaiBleManager exposes its singleton through a Kotlin companion object.
                bleStrategy = OkaiBleManager.Companion.getInstance();
                break;
            default:
                break;
        }
        return bleStrategy;
    }

    public boolean isOpenBle() {
        return BleManager.getInstance().isBlueEnable();
    }

    public void ridingConnectBle(FragmentActivity activity, BleResponseCallback callback) {
        if (!CommonUtil.isSupportBle(activity)){
            return;
        }
        // Both the MAC and the type must be cached. If either is empty, no connection is attempted
        // and the callback is never called.
        String macStr = LockInfoCache.getInstance().getBleMac(activity);
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(activity);
        if (TextUtils.isEmpty(macStr) || TextUtils.isEmpty(subTypeStr)) {
            return;
        }
        // A non-numeric cached type makes parseInt throw NumberFormatException, which is not
        // caught here. The same applies to every parseInt below.
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            return;
        }
        bleStrategy.ridingConnectBle(activity, callback);
    }


    public void bleSendCmdCloseLock(Activity activity, BleResponseCallback callback) {
        if (!CommonUtil.isSupportBle(activity)){
            if (callback != null){
                callback.bleCloseLockFail(BleErrorCodes.NOT_SUPPORT_BLE_ERROR_CODE);
            }
            return;
        }
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(activity);
        if (TextUtils.isEmpty(subTypeStr)) {
            if (callback != null) {
                callback.bleCloseLockFail(BleErrorCodes.GET_BLE_INFO_FAIL_ERROR_CODE);
            }
            return;
        }
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            if (callback != null) {
                callback.bleCloseLockFail(BleErrorCodes.APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE);
            }
            return;
        }
        // The global flag is set only after every check has passed, immediately before forwarding,
        // so early failures leave it unchanged.
        StaticCanstant.LOCK_BY_BLE_CMD_FLAG = true;
        bleStrategy.bleSendCmdCloseLock(activity,callback);
    }

    /**
     * Unlike the other entry points, the sub-type comes from the caller rather than from
     * LockInfoCache, so it works before a type is cached.
     */
    public void bleUnlock(FragmentActivity activity, int subType, BleResponseCallback callback) {
        if (!CommonUtil.isSupportBle(activity)){
            if (callback != null){
                callback.bleOperationError(BleErrorCodes.NOT_SUPPORT_BLE_ERROR_CODE);
            }
            return;
        }
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            if (callback != null) {
                callback.bleOperationError(BleErrorCodes.APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE);
            }
            return;
        }
        bleStrategy.bleUnlock(activity, callback);
    }

    /**
     * Has no callback and no BLE support check. An empty cached type or an unknown sub-type ends
     * the call silently.
     */
    public void goUnlockByCmd(Activity activity, BleCmdInfo cmdInfo){
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(activity);
        if (TextUtils.isEmpty(subTypeStr)) {
            return;
        }
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            return;
        }
        bleStrategy.goUnlockByCmd(cmdInfo);
    }

    public void goAgainCheckLockStatus(Activity activity, BleResponseCallback callback){
        if (!CommonUtil.isSupportBle(activity)){
            if (callback != null){
                callback.againCheckLockStatusFail(BleErrorCodes.NOT_SUPPORT_BLE_ERROR_CODE);
            }
            return;
        }
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(activity);
        if (TextUtils.isEmpty(subTypeStr)) {
            if (callback != null) {
                callback.againCheckLockStatusFail(BleErrorCodes.GET_BLE_INFO_FAIL_ERROR_CODE);
            }
            return;
        }
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            if (callback != null) {
                callback.againCheckLockStatusFail(BleErrorCodes.APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE);
            }
            return;
        }
        bleStrategy.againCheckLockStatus(activity,callback);
    }

    public void goMotorReset(Activity activity, BleResponseCallback callback){
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(activity);
        // Only sub-type "6" is accepted here. A cached "8", for instance, fails at once with
        // motorResetFail, even though it has a strategy.
        if (TextUtils.isEmpty(subTypeStr) || !"6".equals(subTypeStr)) {
            if (callback != null){
                callback.motorResetFail();
            }
            return;
        }

        LockInfoCache.getInstance().getSubType(activity);
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            if (callback != null) {
                callback.motorResetFail();
            }
            return;
        }
        bleStrategy.motorReset(activity,callback);
    }

    public void releaseBleResources(Activity activity){
        // Release happens only with Bluetooth permissions, a non-null activity, BLE support and a
        // cached type that maps to a strategy. Otherwise destoryResource is not called.
        if (!(PermissionsRequestUtil.Companion.haveBlePermissions(activity))){
            return;
        }
        if (activity == null) {
            return;
        }
        if (!CommonUtil.isSupportBle(activity)) {
            return;
        }
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(activity);
        if (TextUtils.isEmpty(subTypeStr)) {
            return;
        }
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            return;
        }
        bleStrategy.destoryResource();
    }

    /**
     * Returns true only when every check passes. A cached "10" yields true, while "7" or an empty
     * string yields false.
     */
    public boolean isAppSupportBleDevice(Context context){
        if (context == null){
            return false;
        }
        if (!CommonUtil.isSupportBle(context)){
            return false;
        }
        String subTypeStr = LockInfoCache.getInstance().getBleDeviceType(context);
        if (TextUtils.isEmpty(subTypeStr)) {
            return false;
        }
        int subType = Integer.parseInt(subTypeStr);
        BleTypeStrategy bleStrategy = getBleTypeStrategy(subType);
        if (bleStrategy == null) {
            return false;
        }
        return true;
    }
}
