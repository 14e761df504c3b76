/*
 * Decides what to do when no bike is connected over Bluetooth LE: prompt to switch Bluetooth on,
 * ask for Bluetooth permission, or start the trip connection, and throttles those prompts. Two
 * atomic flags stop a prompt from being sent twice until its result handler clears the flag.
 * Prompt deadlines are stored in PrefsStore as epoch-millisecond timestamps, and -1 always counts
 * as already expired. Results come back through handleRidingOpenBleResult, onBlePermissionGranted
 * and onBlePermissionDenied, and onConnectionTypeChanged routes connection types 1 and 2 into
 * connectBleIfNeeded, type 1 after clearing timers. On lifecycle destroy it disconnects and drops
 * its activity.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.UnlockStateCache
import app.common.ActivityStackManager
import app.common.ShareEventHelper
import app.storage2.PrefsStore
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PermissionHelper
import ble.scan.BleManager
import config2.UserInfoCache
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 蓝牙预连接操作控制类
 * 没有连接蓝牙时，检测当前手机蓝牙是否打开，有没有权限，并提示用户。
 * 如果没有蓝牙权限，弹窗提示用户，如果用户拒绝，2分钟内不再提示。
 */
class BlePreOperatorControl(mTempActivity: BaseActivity? = null) : DefaultLifecycleObserver {

    /**
     * The handlers that take no parameter act through this field, and checkBleOpen sends its
     * switch event with it rather than with its parameter; once reset sets it to null, those
     * handlers do nothing.
     */
    var activity: BaseActivity? = mTempActivity

    private var started: Boolean = false

    // 连接类型
    private val bleConnType =1 // 连接蓝牙
    private val tripConnType =2 //连接蓝牙开始行程

    private val tripPending = AtomicBoolean(false) //避免重复显示，为true说明已经显示，需要等处理后再显示
    private val bleOpenPending = AtomicBoolean(false) //避免重复显示，为true说明已经显示，需要等处理后再显示

    /**
     * 检测蓝牙是否已连接，未连接时在主页前台请求打开蓝牙
     */
    fun checkBleOpen(activity: BaseActivity): Boolean {
        // Returns true only when a connection already exists; unsupported devices and every
        // prompting path return false, and connectTripBle stops on false.
        if (!AppHelper.isBluetoothLeSupported(activity)) {
            return false
        }
        if (BleManager.getInstance(activity).isConnected) {
            return true
        }
        Logger.logTagged("request_riding", " riding--------------------->bleHaveOpen1")
        val isHost = ActivityStackManager.getInstance().isTopActivity("HostActivity")
        val isMainScanRequest =
            ActivityStackManager.getInstance().isTopActivity("MainActivity")
        val isBack = ActivityStackManager.getInstance().isBackground
        if ((isHost || isMainScanRequest) && !isBack) {
            Logger.logTagged("request_riding", " riding--------------------->bleHaveOpen2")
            val currentTime = System.currentTimeMillis()
            val refuseOpenTime = PrefsStore.getInstance().getRefuseOpenBle(activity)
            // A cleared value of -1, or any deadline already passed, is below currentTime. For
            // example, a refusal at time t stores t+60000, so prompts stay blocked until one
            // minute later.
            if (refuseOpenTime < currentTime) {// 客户未拒绝，或者拒绝时间已过
                Logger.logTagged("request_riding", " riding--------------------->bleHaveOpen3")
                // Only the first caller after the flag is cleared sends the event;
                // handleRidingOpenBleResult, clearBleTimers and reset clear it again.
                if (bleOpenPending.compareAndSet(false, true)) {
                    ShareEventHelper.sendBleSwitch(
                        this.activity,
                        OpenBleSwitchWrap(1004, true)
                    )
                }
            }


        }
        return false
    }


    fun canOpenBle(activity: BaseActivity?): Boolean {

        return activity?.let {
            checkBleOpen(it)
        } ?: false
    }


    /**
     * Stores now + 120000 ms as the permission-request deadline, which requestBlePermission
     * compares against the current time.
     */
    fun postponeBlePrompt(activity: BaseActivity?) {
        activity?.let {
            PrefsStore.getInstance().setRequestBluetoothPermissions(
                it,
                System.currentTimeMillis() + 120000L
            )
        }

    }

    /**
     * 清除蓝牙提示计时，并重新连接蓝牙
     */
    fun onBleConnectionChanged(activity: BaseActivity) {
        clearBleTimers(activity)
        connectBleIfNeeded(activity)
    }

    /**
     * 处理打开蓝牙请求的结果
     * -1 表示用户同意打开蓝牙，否则1分钟内不再提示
     */
    fun handleRidingOpenBleResult(resultCode: Int) {

        Logger.logTagged("request_riding", "handleRidingOpenBle --------------------->$resultCode")

        val activity = activity ?: return

        // Acceptance clears the deadline. A refusal stores a one-minute deadline only when
        // UserInfoCache has a selected coupon id; otherwise no deadline is stored, and the next
        // checkBleOpen may prompt again.
        if (resultCode == Activity.RESULT_OK) {
            PrefsStore.getInstance().setRefuseOpenBle(activity, -1)
        } else {
            if (UserInfoCache.getInstance().getSelectedCouponId() != null) {
                // 用户拒绝打开蓝牙
                val currentTime = System.currentTimeMillis()
                PrefsStore.getInstance()
                    .setRefuseOpenBle(
                        activity,
                        currentTime + 60000L
                    )

            }

        }
        // Cleared for every result code, so a later checkBleOpen can send the switch event again.
        bleOpenPending.set(false)
    }

    /**
     * 请求蓝牙连接权限，拒绝后的等待时间内不再请求
     */
    fun requestBlePermission(activity: BaseActivity?) {
        if (activity == null) return
        val currentTime = System.currentTimeMillis()
        val requestTime = PrefsStore.getInstance().getRequestBluetoothPermissions(activity)
        // A stored -1 or 0 fails requestTime > 0, and a past deadline fails the second test, so
        // both let the request proceed.
        if (requestTime > 0 && requestTime > currentTime) {
            return
        }
        // tripPending stays true until onBlePermissionGranted, onBlePermissionDenied,
        // clearBleTimers or reset clears it.
        if (tripPending.compareAndSet(false, true)) {
            ShareEventHelper.showBlePermissionDialog(activity, true)
        }
    }

    fun connectTripBle(activity: BaseActivity?) {
        Logger.logTagged("request_riding", " riding--------------------->haveTripConnectBleSonNew")
        if (activity == null) return
       if (!canOpenBle(activity)){
           return
       }
        val bOpen = UnlockStateCache.inParking && UnlockStateCache.reOpen
        if (bOpen) {
            ShareEventHelper.startTripConnection(activity, true)
        }else{
            ShareEventHelper.showTripConnectPrompt(activity, true)
        }
    }


    fun releaseBleConnection() {

        activity?.let {
            BleManager.getInstance(it).disconnect(it)
        }

    }

    /**
     * Resets both stored deadlines to -1 and both pending flags, so the permission dialog and the
     * Bluetooth switch prompt may each be shown on the next check.
     */
    fun clearBleTimers(activity: BaseActivity) {
        PrefsStore.getInstance()
            .setRequestBluetoothPermissions(
                activity,
                -1
            )
        tripPending.set(false)
        PrefsStore.getInstance()
            .setRefuseOpenBle(activity,-1)
        bleOpenPending.set(false)
    }

    fun onBlePermissionDenied() {
        Logger.logTagged("request_riding", " riding--------------------->rideConnBleDenyPer")
        // With a null activity nothing runs, not even the flag reset, so tripPending stays true.
        activity?.let {
            postponeBlePrompt(it)
            tripPending.set(false)
        }
    }

    fun onBlePermissionGranted() {
        Logger.logTagged("request_riding", " riding--------------------->rideConnBleGrantPer")
        activity?.let {
            connectTripBle(it)
            tripPending.set(false)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // reset disconnects using the stored activity before clearing it, so the disconnect only
        // happens if the field is still set at destroy time.
        reset()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        started = false
    }

    fun connectBleIfNeeded(activity: BaseActivity) {
        // Nothing happens unless BleSessionHelper.isBikeReady returns true. On Android 12 or
        // later, missing Bluetooth permissions lead to the throttled permission dialog instead of
        // a connection attempt.
        if (!BleSessionHelper.isBikeReady(activity)) return
        if (PermissionHelper.isAndroid12OrLater()) {
            if (PermissionHelper.hasBluetoothPermissions(activity)) {
                connectTripBle(activity)
            } else {
                requestBlePermission(activity)
            }
        } else {
            connectTripBle(activity)
        }
    }

    /**
     * Type 1 clears all deadlines and flags before connecting; type 2 connects and keeps them. Any
     * other value, or a null activity, does nothing.
     */
    fun onConnectionTypeChanged(connType:Int) {
        activity?.let{
            if (connType == bleConnType){
                onBleConnectionChanged(it)
            }else if (connType == tripConnType){
                connectBleIfNeeded(it)
            }
        }
    }

    fun reset(){
        started = false


        tripPending.set(false)
        bleOpenPending.set(false)
        // This must run before activity is set to null, because releaseBleConnection reaches
        // BleManager through that field.
        releaseBleConnection()

        activity = null
    }
}
