/*
 * Operations each supported device family implements so that BleStrategyFactory can forward calls
 * without knowing the device. These cover connecting during a ride, locking, unlocking,
 * command-driven unlocking, rechecking lock state, motor reset, power upload and releasing
 * resources.
 */
package com.ralredex.ebike.ble;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;

public interface BleTypeStrategy {
    void upLoadPower(boolean isNext5sUpLoad);
    void ridingConnectBle(FragmentActivity activity, BleResponseCallback callback);
    void bleSendCmdCloseLock(Activity activity, BleResponseCallback callback);
    void bleUnlock(FragmentActivity activity, BleResponseCallback callback);
    void goUnlockByCmd(BleCmdInfo cmdInfo);
    void againCheckLockStatus(Activity activity, BleResponseCallback callback);
    void motorReset(Activity activity, BleResponseCallback callback);
    /**
     * Called by BleStrategyFactory.releaseBleResources after its permission, support and type
     * checks pass.
     */
    void destoryResource();
}
