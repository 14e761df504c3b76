/*
 * Scans over Bluetooth Low Energy for one device by MAC address and reports one integer code
 * through BleScanResultCallback. tryStartScan checks the preconditions, starts the library scan
 * and arms a fallback timer on a main-thread Handler. Whichever scan callback ends the scan first
 * clears that timer. The codes are 0 for a failed precondition or a timeout, 1 when the scan fails
 * to start or finishes with no devices, and 2 when it finishes with at least one device. clearData
 * drops the listener and the handler, so nothing is reported after it runs.
 */
package com.ralredex.ebike.ble

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.ralredex.blelib.fastble.BleManager
import com.ralredex.blelib.fastble.callback.BleScanCallback
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.blelib.fastble.scan.BleScanRuleConfig
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.PermissionsRequestUtil

class BleSearchManager {
    /**
     * Set by tryStartScan before any check runs, so even the precondition failures reach it;
     * cleared by clearData.
     */
    private var scanResultCallback: BleScanResultCallback? = null
    /**
     * True from the start of a scan until it finishes, fails or times out; clearData only cancels
     * the library scan while this is set.
     */
    private var scanning = false

    /**
     * Milliseconds; passed to the scan rule as the library's own scan timeout.
     */
    private val scanTimeout: Long = 5000
    // Fallback timeout, a little longer than the scan's own timeout
    private val timeoutDelay: Long = (scanTimeout + 1500)
    /**
     * The timeout runnable is the only thing posted here, so removeCallbacksAndMessages(null)
     * cancels exactly that timer. clearData sets it to null, and after that no timer is armed.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())


    /**
     * Limits the scan to targetMac, with no auto-connect and a 5000 ms timeout. It must run before
     * scan, because the BleManager singleton keeps the rule.
     */
    fun configScanRule(targetMac: String) {
        val scanBuilder =
            BleScanRuleConfig.Builder().setDeviceMac(targetMac)
                .setAutoConnect(false).setScanTimeOut(scanTimeout).build()
        BleManager.getInstance().initScanRule(scanBuilder)
    }

    /**
     * onScanning calls finishScan as soon as the target address is seen, instead of waiting out
     * the 5000 ms rule timeout.
     */
    fun startScan(mac: String) {
        configScanRule(mac)

        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                // Cancels the fallback timer so it does not also report 0 after this result.
                handler?.removeCallbacksAndMessages(null)
                scanning = false
                L.e("ble", "onScanFinished ---------------> ${scanResultList?.size ?: 0}")
                // A non-empty list reports 2; a null or empty list reports 1.
                if (scanResultList != null && scanResultList.isNotEmpty()) scanResultCallback?.resultInfo(
                    2
                )
                else scanResultCallback?.resultInfo(
                    1
                )
            }

            override fun onScanStarted(success: Boolean) {
                L.e("ble", "onScanStarted ---------------> $success")
                // A scan that never starts reports 1 and clears the timer, because no
                // onScanFinished is relied on here.
                if (!success) {
                    handler?.removeCallbacksAndMessages(null)
                    scanning = false
                    scanResultCallback?.resultInfo(
                        1
                    )
                }
            }

            override fun onScanning(bleDevice: BleDevice?) {
                if (bleDevice != null) {
                    // Exact, case-sensitive string comparison against the MAC passed to startScan.
                    if (mac == bleDevice.address) {
                        L.e("ble", "onScanning ---------------> ${bleDevice.address}")
                        BleManager.getInstance().finishScan()
                    }
                }
            }

        })
    }

    /**
     * After this call the handler is null, so a later tryStartScan arms no timeout, and the old
     * listener gets no more codes.
     */
    fun clearData() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        scanResultCallback = null
        if (scanning) {
            scanning = false
            BleManager.getInstance().cancelScanning()
        }
    }

    /**
     * A null activity returns silently with no callback. Each later check (mac, BLE support, scan
     * permissions, Bluetooth enabled) reports 0 and returns before any scan starts.
     */
    fun tryStartScan(activity: Activity?, mac: String?, callback: BleScanResultCallback?) {
        if (activity == null) return
        this.scanResultCallback = callback
        if (TextUtils.isEmpty(mac)) {
            scanResultCallback?.resultInfo(
                0
            )
            return
        }
        if (!CommonUtil.isSupportBle(activity)) {
            scanResultCallback?.resultInfo(
                0
            )
            return
        }
        if (!PermissionsRequestUtil.haveBleScanPermissions(activity)) {
            scanResultCallback?.resultInfo(
                0
            )
            return
        }
        // Initialises the library with the application context before isBlueEnable is queried.
        BleManager.getInstance().init(activity.application)
        if (!BleManager.getInstance().isBlueEnable) {
            scanResultCallback?.resultInfo(
                0
            )
            return
        }
        scanning = true
        // mac cannot be null here, because the empty check above returned for null.
        startScan(mac!!)
        // Fires after 6500 ms (5000 + 1500). If no scan callback has cleared it by then, it
        // cancels the scan and reports 0.
        handler?.postDelayed(object : Runnable {

            override fun run() {
                L.e("ble", "postDelayed ---------------> 超时")
                scanning = false
                handler?.removeCallbacksAndMessages(null)
                BleManager.getInstance().cancelScanning()
                scanResultCallback?.resultInfo(
                    0
                )
            }
        }, timeoutDelay)
    }


}
