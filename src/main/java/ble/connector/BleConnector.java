/*
 * Wraps the BleManager singleton in a base class. Subclasses supply the service, write and notify
 * UUIDs from BleUuidProvider, and receive each asynchronous result through the abstract hooks. A
 * typical path runs scan, then onDeviceFound, then connect, then onConnected. onConnected hands
 * back the BleDevice that listenNotify and writeChunk need. The isCmdConnection flag is not used
 * by the library; it is carried through each callback only so the subclass can tell which kind of
 * connection attempt produced the result.
 */
package ble.connector;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.TextUtils;

import com.ralredex.blelib.fastble.data.BleDevice;

import app.util.Logger;
import app.storage2.LockCache;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.callback.BleGattCallback;
import com.ralredex.blelib.fastble.callback.BleNotifyCallback;
import com.ralredex.blelib.fastble.callback.BleScanCallback;
import com.ralredex.blelib.fastble.callback.BleWriteCallback;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.blelib.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own. Every method reads the shared BleManager instance, and all outcomes
 * come back on the abstract hooks.
 */
public abstract class BleConnector extends BleUuidProvider {

    /** 蓝牙是否已开启 */
    public boolean isBluetoothEnabled() {
        return BleManager.getInstance().isBlueEnable();
    }

    /** 该地址的锁是否已连接 (whether the lock at this address is connected) */
    public boolean isValidAddress(String address) {
        // An empty or null address returns false without asking the manager.
        if (TextUtils.isEmpty(address)) return false;
        return BleManager.getInstance().isConnected(address);
    }

    /** 获取保存的蓝牙地址 */
    public String getSavedAddress(Context context) {
        // Returns an empty string instead of null when there is no context or nothing is cached,
        // so callers need only an isEmpty check.
        if (context == null) return "";
        String address = LockCache.getInstance().getMac(context);
        return TextUtils.isEmpty(address) ? "" : address;
    }



    public abstract void onWriteFailed(int index, ArrayList<byte[]> splitData);

    public abstract void onWriteSucceeded(int index, ArrayList<byte[]> splitData);

    /**
     * Writes one element of splitData per call. Both outcome hooks get the same index and list
     * back, so the subclass can move on to the next index or resend the same one.
     */
    public void writeChunk(int index, ArrayList<byte[]> splitData, BleDevice device) {
        // An index at or past the end returns without calling either hook. For example, with 3
        // chunks, index 3 does nothing, so a caller stepping forward stops after the last chunk.
        if (index >= splitData.size()) {
            return;
        }
        // The service and write UUIDs come from the subclass through BleUuidProvider.
        BleManager.getInstance().write(device, getServiceUuid(), getWriteUuid(), splitData.get(index), new BleWriteCallback() {
            @Override
            public void onWriteFailure(BleException exception) {
                Logger.getInstance().log("ble", "写入数据 ---------------> 失败");
                onWriteFailed(index, splitData);
            }

            @Override
            public void onWriteSuccess(int type, int count, byte[] bytes) {
                Logger.getInstance().log("ble", "写入数据 ---------------> 成功 ");
                onWriteSucceeded(index, splitData);
            }
        });
    }

    // ---------- 通知 ----------

    public abstract void onNotifyFailed();

    public abstract void onNotifySucceeded();

    public abstract void onNotifyData(byte[] bytes);

    public void listenNotify(BleDevice device) {
        // Registers for notifications on the notify characteristic. Success or failure of the
        // registration is reported once; each later characteristic change is passed on raw to
        // onNotifyData.
        BleManager.getInstance().notify(device, getServiceUuid(), getNotifyUuid(), new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(byte[] bytes) {
                Logger.getInstance().log("ble", "通知接收新数据 ---------------> ");
                onNotifyData(bytes);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Logger.getInstance().log("ble", "注册通知失败 ---------------> " + exception.toString());
                onNotifyFailed();
            }

            @Override
            public void onNotifySuccess() {
                Logger.getInstance().log("ble", "注册通知成功 ---------------> ");
                onNotifySucceeded();
            }
        });
    }

    // ---------- 连接 ----------

    /** 连接成功 */
    public abstract void onConnected(BleDevice device);

    /** 断开连接 */
    public abstract void onDisconnected(boolean isManual, boolean isCmdConnection);

    /** 连接失败 */
    public abstract void onConnectFailed(String address, boolean isCmdConnection, BleException exception);

    /**
     * 连接指定蓝牙地址
     *
     * @param address 蓝牙地址
     * @param isCmdConnection 是否是直连
     */
    public void connect(String address, boolean isCmdConnection) {
        Logger.getInstance().log("ble", "是否是直连 ---------------> " + isCmdConnection);
        // Each disconnect reports whether it was active, as given by the library, together with
        // the flag captured here.
        BleManager.getInstance().connect(address, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Logger.getInstance().log("ble", "连接失败 ---------------> " + exception.toString());
                onConnectFailed(address,isCmdConnection, exception);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
                Logger.getInstance().log("ble", "连接成功 ---------------> ");
                onConnected(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
                Logger.getInstance().log("ble", "断开连接 ---------------> " + (isActiveDisConnected ? "<<主动断开连接>>" : "<<异常断开连接>>"));
                onDisconnected(isActiveDisConnected, isCmdConnection);
            }

            @Override
            public void onStartConnect() { }
        });
    }

    // ---------- 扫描 ----------

    /** 设备找到 */
    public abstract void onDeviceFound(String address, boolean isCmdConnection);

    /** 扫描结束（未找到设备） */
    public abstract void onScanFinished(boolean isCmdConnection);

    /** 配置扫描规则 */
    public final void buildScanRule(String address) {
        // Filters the scan to one MAC address with an 8000 ms timeout and no auto-connect. This
        // must run before scan because the manager uses whatever rule was last set.
        BleScanRuleConfig rule = new BleScanRuleConfig.Builder()
                .setDeviceMac(address)
                .setAutoConnect(false)
                .setScanTimeOut(8000L)
                .build();
        BleManager.getInstance().initScanRule(rule);
    }

    /**
     * 扫描设备
     *
     * @param address 蓝牙地址
     * @param isCmdConnection 是否直连
     */
    public void scan(String address, boolean isCmdConnection) {
        // Sets the rule first, so that only the target address is scanned.
        buildScanRule(address);

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice device) {
                // Ends the scan early once the wanted address is seen, instead of waiting the full
                // 8000 ms. onScanFinished then runs with the collected results.
                if (!TextUtils.isEmpty(address) && device != null && address.equals(device.getAddress())) {
                    Logger.getInstance().log("ble", "搜索中 ---------------> " + device.getAddress());
                    BleManager.getInstance().finishScan(); // 找到指定设备，停止扫描
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                Logger.getInstance().log("ble", "搜索启动 ---------------> ：" + (success ? "成功" : "失败"));
                // A failed start is reported through onBluetoothStateChanged, not through
                // onScanFinished.
                if (!success) {
                    onBluetoothStateChanged(isCmdConnection);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (scanResultList != null && !scanResultList.isEmpty()) {
                    // Takes the last entry of the result list as the found device.
                    BleDevice device = scanResultList.get(scanResultList.size() - 1);
                    Logger.getInstance().log("ble", "搜索结束 ---------------> " + device.getAddress());
                    onDeviceFound(device.getAddress(), false);
                } else {
                    Logger.getInstance().log("ble", "搜索结束 ---------------> 未搜到");
                    // Qualified with BleConnector.this because the anonymous callback has its own
                    // method with the same name.
                    BleConnector.this.onScanFinished(isCmdConnection);
                }
            }
        });
    }

    /** 扫描启动失败 */
    public abstract void onBluetoothStateChanged(boolean isCmdConnection);
}
