/*
 * Reports whether Bluetooth Low Energy is supported and switched on to one
 * CheckBleOpenCloseCallback. openBlePrompt stores the callback and reports notSupport if BLE is
 * missing. Otherwise it registers a BluetoothHelps state listener and reports the current on/off
 * value through initialState. Later switches arrive through bleOpenOrCloseChanged. clearResource
 * unregisters that listener and drops the callback, undoing what openBlePrompt set up.
 */
package com.ralredex.ebike.ble;

import android.app.Application;
import android.content.Context;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.state.BluetoothHelps;
import com.ralredex.blelib.state.listener.BluetoothStateListener;

public class BleEnableStateManager {

    public BluetoothStateListener stateListener;
    public CheckBleOpenCloseCallback callback;

    /**
     * Initialises the shared BleManager with the application, so the support and enable checks in
     * openBlePrompt go through an initialised manager.
     */
    public BleEnableStateManager(Application application){
        BleManager.getInstance().init(application);
    }

    private CheckBleOpenCloseCallback getCallback(){
        return callback;
    }

    public final void registerStateListener(Context context){
        // The callback is looked up through getCallback on each event rather than captured. A
        // callback replaced or cleared later is therefore the one that receives, or skips, the
        // notification.
        stateListener = new BluetoothStateListener(){
            @Override
            public void onBluetoothStateChanged(boolean enabled) {
                if (getCallback() != null) {
                    getCallback().bleOpenOrCloseChanged(enabled);
                }
            }
        };
        BluetoothHelps.getInstance(context).registerBluetoothStateListener(stateListener);
    }

    /**
     * 停止状态监听/清空资源
     */
    public void clearResource(Context context){
        // With a null context nothing is unregistered and the callback stays set.
        if (context == null){
            return;
        }
        if (stateListener != null){
            BluetoothHelps.getInstance(context).unregisterBluetoothStateListener(stateListener);
            stateListener = null;
        }
        if (callback != null){
            callback = null;
        }

    }

    /**
     * 查看蓝牙功能是否开启/未支持/开启状态改变
     */
    public void openBlePrompt(Context context, CheckBleOpenCloseCallback callback){
        if (context == null){
            return;
        }
        // The callback is stored before the support check so that notSupport can be delivered
        // through it.
        this.callback = callback;
        boolean supportBle = BleManager.getInstance().isSupportBle();
        if (!supportBle){
            if (getCallback() != null){
                getCallback().notSupport();
            }
            return;
        }
        // The listener is registered before the initial state is read, so a change after that read
        // is still delivered as bleOpenOrCloseChanged.
        registerStateListener(context);
        if (getCallback() != null) {
            getCallback().initialState(BleManager.getInstance().isBlueEnable());
        }
    }
}
