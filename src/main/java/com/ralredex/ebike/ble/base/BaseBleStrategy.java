/*
 * Drives one BLE device through scanning, connecting, notification registration and packet writes
 * on the shared BleManager singleton, and turns each library callback into an abstract hook that a
 * subclass fills in. Setup runs through initFastBle. After that, either a scan by MAC, which hands
 * a found device to handlerActionConn, or a direct connect by MAC leads to connectSuccess, and
 * from there the subclass can register notifications and send packets one at a time. Service and
 * characteristic UUIDs come from the IUuid methods the subclass supplies. The canDirectConn flag
 * is passed on to the scan-failure, not-found, connect-failure and disconnect hooks, so the
 * subclass can tell which path it came from.
 */
package com.ralredex.ebike.ble.base;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.TextUtils;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.callback.BleGattCallback;
import com.ralredex.blelib.fastble.callback.BleNotifyCallback;
import com.ralredex.blelib.fastble.callback.BleScanCallback;
import com.ralredex.blelib.fastble.callback.BleWriteCallback;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.blelib.fastble.scan.BleScanRuleConfig;
import com.ralredex.ebike.utils.cache.LockInfoCache;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends IUuid so that the notify and write calls below can read the service and characteristic
 * UUIDs from the subclass.
 */
public abstract class BaseBleStrategy extends IUuid {

    /**
     * Init comes first so that the settings applied next land on the singleton it has just
     * prepared.
     */
    public void initFastBle(Application app){
        BleManager.getInstance().init(app);
        configureBleManager();
    }

    /**
     * Final, so every subclass runs with the same retry, packet size and timeout settings.
     */
    public final void configureBleManager(){
        // All times are in milliseconds. 15 * 1000 gives a 15-second connect timeout, 5 * 1000
        // gives 5 seconds per read or write, and the reconnect call asks for 10 retries 500 ms
        // apart.
        BleManager.getInstance()
                .enableLog(false)
                // 设置重连次数
                .setReConnectCount(10, 500)
                // 设置每次写数据的分包
                .setSplitWriteNum(20)
                // 设置连接的超时时间
                .setConnectOverTime(15 * 1000)
                // 设置读写等其它操作的超时时间
                .setOperateTimeout(5 * 1000);
    }

    public boolean isOpenBle(){
        return BleManager.getInstance().isBlueEnable();
    }

    /**
     * Scans for the given MAC with canDirectConn false.
     */
    public void startScan(String deviceMac){
        startScanCanDirectConn(deviceMac,false);
    }

    /**
     * Stores the filter on the singleton, replacing any earlier rule, so it must run before scan
     * for the filter to take effect. 8 * 1000 ends the scan after 8 seconds.
     */
    public final void initScanRuleForMac(String macStr){
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setDeviceMac(macStr)
                .setAutoConnect(false)
                .setScanTimeOut(8 * 1000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * 扫描指定设备
     * @param macStr 指定设备的mac地址
     * @param canDirectConn 是否可直连
     */
    public void startScanCanDirectConn(String macStr, boolean canDirectConn) {
        // The rule goes first because scan reads the rule stored by initScanRuleForMac.
        initScanRuleForMac(macStr);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.getInstance().e("ble","搜索启动 ---------------> ："+(success?"成功":"失败"));
                // Only a failed start reaches actionScanFail; a scan that did start ends in
                // onScanFinished instead.
                if(!success){
                    actionScanFail(canDirectConn);
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                // Once the target MAC shows up, the scan stops early rather than running out its 8
                // seconds. With an empty MAC this never fires, and the scan runs the full time.
                if(!TextUtils.isEmpty(macStr)&&result!=null&&macStr.equals(result.getAddress())){
                    LogUtil.getInstance().e("ble","搜索中 ---------------> "+result.getAddress());
                    BleManager.getInstance().finishScan();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // A null or empty list means the target was not seen. Otherwise the last entry is
                // handed to handlerActionConn with canDirectConn set to false, whatever the caller
                // passed.
                if(scanResultList!=null && !scanResultList.isEmpty()){
                    BleDevice device = scanResultList.get(scanResultList.size() - 1);
                    LogUtil.getInstance().e("ble","搜索结束 ---------------> "+device.getAddress());
                    handlerActionConn(device.getAddress(),false);
                }else{
                    LogUtil.getInstance().e("ble","搜索结束 ---------------> "+"未搜到");
                    notScanTargetDevice(canDirectConn);
                }
            }
        });
    }

    /**
     * 未扫描到目标设备
     * @param canDirectConn 是否可直连
     */
    public abstract void notScanTargetDevice(boolean canDirectConn);

    /**
     * 扫描启动失败
     * @param canDirectConn 是否可直连
     */
    public abstract void actionScanFail(boolean canDirectConn);

    /**
     * 直接连接
     * @param macStr 目标设备的mac地址
     */
    public void connectByMac(String macStr){
        // Same as connectByMacWithoutScan with canDirectConn false.
        connectByMacWithoutScan(macStr,false);
    }

    /**
     * 直接连接
     * @param macStr 目标设备的mac地址
     * @param canDirectConn 是否可直连
     */
    public void connectByMacWithoutScan(String macStr, boolean canDirectConn) {
        LogUtil.getInstance().e("ble","是否是直连 ---------------> "+canDirectConn);
        // Connects without scanning. Each callback logs and forwards, and the captured
        // canDirectConn lets connectFail and disConnected report which path started this
        // connection.
        BleManager.getInstance().connect(macStr, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.getInstance().e("ble","连接失败 ---------------> "+exception.toString());
                connectFail(macStr,canDirectConn,exception);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.getInstance().e("ble","连接成功 ---------------> ");
                // The connected device goes to the subclass, which needs it for registNotify and
                // writeDataToBle.
                connectSuccess(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.getInstance().e("ble","断开连接 ---------------> "+(isActiveDisConnected?"<<主动断开连接>>":"<<异常断开连接>>"));
                // isActiveDisConnected separates a requested disconnect from an unexpected one and
                // is passed on unchanged.
                disConnected(isActiveDisConnected,canDirectConn);
            }
        });
    }

    /**
     * 连接失败
     * @param macStr 指定设备的mac地址
     * @param canDirectConn 是否可直连
     * @param exception ble异常
     */
    public abstract void connectFail(String macStr,boolean canDirectConn,BleException exception);

    /**
     * 连接成功
     * @param device 连接的蓝牙设备
     */
    public abstract void connectSuccess(BleDevice device);

    /**
     * 断开连接
     * @param activeDisConnected 是否是主动断开连接
     * @param canDirectConn 是否可直连
     */
    public abstract void disConnected(boolean activeDisConnected,boolean canDirectConn);

    /**
     * 获取缓存的ble mac地址，可用于直连
     * @param context 上下文对象
     * @return 缓存的ble mac地址
     */
    public String getCacheBleMac(Context context){
        // Never returns null. A null context, or a cached value that is null or empty, both give
        // an empty string, so callers only need an isEmpty check.
        String cacheMac = "";
        if(context==null){
            return cacheMac;
        }
        cacheMac = LockInfoCache.getInstance().getBleMac(context);
        if(!TextUtils.isEmpty(cacheMac)){
            return cacheMac;
        }
        return "";
    }

    /**
     * 搜索到目标设备，进行连接指定的mac设备
     * @param macStr 指定设备的mac地址
     * @param canDirectConn 是否可直连
     */
    public abstract void handlerActionConn(String macStr,boolean canDirectConn);

    /**
     * 是否连接
     * @param macStr 指定设备的mac地址
     * @return 是否连接
     */
    public boolean isConnected(String macStr){
        // A null or empty MAC counts as not connected, without querying BleManager.
        if(TextUtils.isEmpty(macStr)){
            return false;
        }
        return BleManager.getInstance().isConnected(macStr);
    }

    /**
     * 注册通知
     * @param device 连接的蓝牙设备
     */
    public void registNotify(BleDevice device){
        // Subscribes on the service and notify characteristic supplied by the subclass. It expects
        // a connected device, such as the one handed to connectSuccess, and each incoming packet
        // reaches characteristicChanged as raw bytes.
        BleManager.getInstance().notify(
                device,
                getServiceUuid(),
                getCharacterNotifyUuid(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        LogUtil.getInstance().e("ble","注册通知成功 ---------------> ");
                        notifySuccess();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtil.getInstance().e("ble","注册通知失败 ---------------> "+exception.toString());
                        notifyFail();
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.getInstance().e("ble","通知接收新数据 ---------------> ");
                        characteristicChanged(data);
                    }
                });

    }

    /**
     * 注册通知失败
     */
    public abstract void notifyFail();

    /**
     * 注册通知成功
     */
    public abstract void notifySuccess();

    /**
     * 通知接收新数据
     * @param data 接收的新数据
     */
    public abstract void characteristicChanged(byte[] data);

    /**
     * 向ble端发送数据
     * @param currentIndex 当前包的索引
     * @param list 分包数据
     * @param bleDevice 目标蓝牙设备
     */
    public void writeDataToBle(int currentIndex, ArrayList<byte[]> list, BleDevice bleDevice){
        // Writes one packet per call and never advances by itself; the hooks receive the index and
        // list so the subclass can call again with index + 1. For a 3-packet list, calls with 0, 1
        // and 2 each write one packet, and a call with 3 returns here doing nothing.
        if (currentIndex >= list.size()) {
            return;
        }
        BleManager.getInstance().write(
                bleDevice,
                getServiceUuid(),
                getCharacterWriteUuid(),
                list.get(currentIndex),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.getInstance().e("ble","写入数据 ---------------> 成功 ");
                        // The library's current and total counts are not used; the hook only gets
                        // this call's index.
                        writeSuccess(currentIndex, list);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtil.getInstance().e("ble","写入数据 ---------------> 失败");
                        writeFail(currentIndex, list);
                    }
                }
        );
    }

    /**
     * Reports that packet index of data was written, so calling writeDataToBle with index + 1
     * sends the next one.
     */
    public abstract void writeSuccess(int index,ArrayList<byte[]> data);

    /**
     * Reports that packet index failed; the list is left as it was, so the same index can be
     * written again.
     */
    public abstract void writeFail(int index,ArrayList<byte[]> data);
}
