/*
 * Scans over BLE for one device by MAC address and reports one integer outcome to a ScanCallback2.
 * startWithTimeout checks preconditions, stores the callback, starts the filtered scan through
 * startScan and arms a main-looper watchdog. The library callbacks and the watchdog share the
 * scanning flag and the handler, and whichever ends the scan first clears the pending watchdog.
 * Results are 0 for a failed precondition or a fired watchdog, 1 for a scan that failed to start
 * or found nothing, and 2 for a non-empty finished list.
 */
package ble.scan

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PermissionHelper
import com.ralredex.blelib.fastble.BleManager
import com.ralredex.blelib.fastble.callback.BleScanCallback
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.blelib.fastble.scan.BleScanRuleConfig

public class BleScanner 
{
    private var callback: ScanCallback2? = null
    private var scanning = false
    // Passed to the scan rule as the library's own limit; being 1500 ms below overAllTimeout, the
    // library normally ends the scan before the watchdog fires.
    private val scanTimeout = 5*1000L
    private val overAllTimeout = 6500L
    // Holds only the watchdog runnable, so removeCallbacksAndMessages(null) cancels exactly that
    // timeout.
    private var timeoutHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * 释放回调，取消超时，并停止正在进行的扫描.
     */
    fun release() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
        callback = null
        if (scanning) {
            scanning = false
            BleManager.getInstance().cancelScanning()
        }
    }


    /**
     * 配置扫描规则.
     *
     * @param macAddress MAC
     */
    fun configureScan(macAddress: String) {
        // The rule is installed on the shared BleManager singleton, so it must be set before scan
        // is called, which startScan does first.
        val config = BleScanRuleConfig.Builder().setDeviceMac(macAddress).setAutoConnect(false).setScanTimeOut(scanTimeout).build()
        BleManager.getInstance().initScanRule(config)
    }

    /**
     * 按MAC地址扫描设备.
     *
     * @param macAddress MAC
     */
    @SuppressLint("MissingPermission")
    fun startScan(macAddress: String) {
        configureScan(macAddress)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanning(deviceItem: BleDevice?) {
                if (deviceItem != null && macAddress == deviceItem.address) {
                    Logger.logTagged("ble", "onScanning ---------------> ${deviceItem.address}")
                    // No result is sent here; reporting is left to onScanFinished.
                    BleManager.getInstance().finishScan()
                }
            }

            override fun onScanStarted(success: Boolean) {
                Logger.logTagged("ble", "onScanStarted ---------------> $success")
                if (!success) {
                    timeoutHandler?.removeCallbacksAndMessages(null)
                    scanning = false
                    callback?.onResult(1)
                }
            }

            override fun onScanFinished(scanList: MutableList<BleDevice>?) {
                timeoutHandler?.removeCallbacksAndMessages(null)
                // 扫描停止的时候的回调
                scanning = false
                Logger.logTagged("ble", "onScanFinished ---------------> ${scanList?.size ?: 0}")
                // With the MAC filter in place, a non-empty list means the wanted device was seen;
                // one match gives result 2.
                if (scanList.isNullOrEmpty()) {
                    callback?.onResult(1)
                } else {
                    callback?.onResult(2)
                }
            }
        })
    }

    /**
     * 带超时的扫描.
     *
     * @param activity [Activity]
     * @param macAddress 不为空的字符串
     * @param callback 回调
     */
    public fun startWithTimeout(activity: Activity?, macAddress: String?, callback: ScanCallback2?) {
        // A null activity returns without calling any callback.
        if (activity != null) {
            this.callback = callback
            // TextUtils.isEmpty also treats null as empty, which is what makes macAddress!! below
            // hold.
            if (TextUtils.isEmpty(macAddress)) {
                this.callback?.onResult(0)
                return
            }

            // 设备是否支持.
            if (!AppHelper.isBluetoothLeSupported(activity)) {
                this.callback?.onResult(0)
                return
            }

            // 权限检查.
            val isPermissionsM = PermissionHelper.hasBluetoothScanPermission(activity)
            if (!isPermissionsM) {
                // 权限有问题，则直接返回.
                this.callback?.onResult(0)
                return
            }
            // 扫描初始化
            BleManager.getInstance().init(activity.application)

            val isBluetoothEnable = BleManager.getInstance().isBlueEnable()
            // 蓝牙开关是否是开启状态.
            if (!isBluetoothEnable) {
                this.callback?.onResult(0)
                return
            }

            scanning = true
            startScan(macAddress!!)
            // Watchdog: if no scan callback cleared it within 6500 ms, the scan is cancelled and
            // result 0 is reported.
            timeoutHandler?.postDelayed(object : Runnable {
                override fun run() {
                    Logger.logTagged("ble", "postDelayed ---------------> 超时")
                    scanning = false
                    timeoutHandler?.removeCallbacksAndMessages(null)
                    BleManager.getInstance().cancelScanning()
                    this@BleScanner.callback?.onResult(0)
                }
            }, overAllTimeout)
        }
    }
}
