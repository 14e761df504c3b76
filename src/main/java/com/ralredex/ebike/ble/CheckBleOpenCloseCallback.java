/*
 * Receives Bluetooth events from BleEnableStateManager: missing support, the initial on/off state,
 * and later changes.
 */
package com.ralredex.ebike.ble;

public interface CheckBleOpenCloseCallback {
    /**
     * 状态改变监听
     */
    void bleOpenOrCloseChanged(boolean bleOpen);

    /**
     * 初始状态获取
     */
    void initialState(boolean bleOpen);

    /**
     * 不支持蓝牙
     */
    void notSupport();
}
