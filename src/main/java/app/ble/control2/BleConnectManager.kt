/*
 * Runs one BLE lock session: it checks preconditions, scans or connects, enables notifications and
 * sends framed commands through a LockMessageHandler on the main looper. connect or onReconnect
 * first stores the activity and callback with prepareCallback. The BleConnector callbacks then
 * move through onDeviceFound, onConnected and onNotifySucceeded, and the last of these sends the
 * lock info query. sendCommand claims the sending flag, onWriteSucceeded advances to the next
 * frame and onWriteFailed resends the same one, until a clearSending call such as the one in
 * onAllCommandsSent or onNotifyData releases the flag. reset returns the shared state to its
 * starting values, and onReconnect calls it before starting again.
 */
package app.ble.control2

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ble.crypto.BleLockCallback
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.pair.ValuePair
import app.storage2.LockCache
import app.util.Logger
import app.util5.PermissionHelper
import ble.connector.BleConnector
import ble.scan.AuthCallback
import ble.scan.BleAuthHelper
import ble.scan.BleConnectable
import com.ralredex.blelib.fastble.BleManager
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.blelib.fastble.exception.BleException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * BLE连接管理器
 */
class BleConnectManager : BleConnector(), BleConnectable {

    /**
     * prepareCallback sets this from the activity and reset clears it; isReady and both command
     * builders need it to be non-null.
     */
    var context: Context? = null
    var callback: BleLockCallback? = null
    var device: BleDevice? = null
    /**
     * -1 means no command has been accepted since the last reset.
     */
    var cmdId: Byte = -1
    private var authHelper: BleAuthHelper? = null
    private var retryCount = 0
    /**
     * Counts consecutive failed frame writes; any successful write resets it, and maxPacketRetry
     * caps it.
     */
    private var packetRetryCount = 0
    /**
     * When either pending flag is set, onWriteFailed drops the send instead of retrying. reset and
     * onNotifySucceeded clear both flags.
     */
    var pendingUnlock = false
    var pendingLock = false
    private var handler: LockMessageHandler? = null
    var deviceConfig: ValuePair? = null
    var scanPending = false
    private var lastPollTime = 0L
    private var disconnectNotified = false
    /**
     * Held true while a scan or connection attempt runs, so connect starts no second scan until
     * clearConnecting releases it.
     */
    private val connecting = AtomicBoolean(false)
    /**
     * Set to 110000 by reset and onReconnect, to 110001 before a scan and to 110003 by
     * recheckLock; onDisconnected moves 110002 to 110004 back to 110001.
     */
    var connectState = 110000

    private val maxRetry = 3
    private val maxPacketRetry = 10

    /**
     * sendCommand claims this with compareAndSet, so only one framed command is in flight until
     * clearSending releases it.
     */
    private val sending = AtomicBoolean(false)
    val pendingCommands = ArrayList<ByteArray>()
    /**
     * pollStatus sends at most one heartbeat per interval.
     */
    private val pollInterval = 300000L // 5分钟

    companion object {
        /**
         * Returns the single instance created by InstanceHolder.
         */
        fun getInstance(): BleConnectManager = InstanceHolder.manager
    }

    object InstanceHolder {
        val manager = BleConnectManager()
    }

    /**
     * 蓝牙关闭时通知一次
     */
    private fun handleBluetoothOff(isOpenOrClosed: Boolean) {
        // Only an off transition notifies, and only once until reset clears
        // disconnectNotified.
        if (isOpenOrClosed || disconnectNotified) return
        disconnectNotified = true
        callback?.onStart()
    }

    /**
     * 所有命令发送完成
     */
    private fun onAllCommandsSent() {
        Logger.getInstance().log("ble", "onWriteSuccess() ----------> \u6307\u4ee4\u5168\u90e8\u53d1\u9001\u5b8c\u6210")
        // The flag is released before the status check is scheduled, so another command can be
        // sent while that check is pending.
        clearSending()
        handler?.scheduleStatusCheck()
    }

    /**
     * 准备回调和处理器
     */
    private fun prepareCallback(activity: Activity?, callback: BleLockCallback?, unlock: Boolean) {
        // The activity is kept as context until reset sets it back to null.
        this.context = activity
        this.callback = callback

        if (handler == null) {
            // The handler is created once on the main looper and kept until reset releases it.
            handler = LockMessageHandler(Looper.getMainLooper(), this)
        }

        if (unlock) {
            UnlockStateCache.marketInstalled = true
        }
    }

    /**
     * 消费待处理命令
     */
    private fun consumePending(): Boolean {
        // Returns true when a pending flag means the failed write must not be retried.
        if (pendingUnlock || pendingLock) {
            packetRetryCount = 0
            clearSending()
            return true
        }
        return false
    }

    /**
     * 释放蓝牙监听
     */
    private fun releaseMonitor() {
        // This must run while context still holds the value passed to register, which is why reset
        // calls it before nulling context.
        authHelper?.unregister(this.context)
        authHelper = null
    }

    /**
     * 清除发送状态
     */
    private fun clearSending() {
        sending.set(false)
    }

    /**
     * 发送命令
     */
    private fun sendCommand(cmdId: Byte, cmdDataList: ArrayList<ByteArray>?) {
        // A call made while another command is sending, or before prepareCallback has created the
        // handler, is dropped without notice. For example, a heartbeat requested in the middle of
        // an unlock is not queued.
        if (handler != null && sending.compareAndSet(false, true)) {
            this.cmdId = cmdId
            sendPacketAt(0, cmdDataList)
        }
    }

    private fun sendPacketAt(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        handler?.sendUnlockData(index, unlockBytes)
    }

    /**
     * 重试数据包
     */
    private fun retryPacket(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        // With maxPacketRetry at 10, a frame can be resent ten times. The eleventh consecutive
        // failure clears the state and reports through dispatchStateError using the current cmdId.
        if (packetRetryCount >= maxPacketRetry) {
            clearSending()
            packetRetryCount = 0
            BleGuard.dispatchStateError(this)
            return
        }
        packetRetryCount++
        sendPacketAt(index, unlockBytes)
    }

    override fun onWriteFailed(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        if (!consumePending()) retryPacket(index, unlockBytes)
    }

    override fun onWriteSucceeded(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        packetRetryCount = 0
        val size = unlockBytes?.size ?: 0
        // For example, with 3 frames a success at index 2 gives 3 >= 3 and finishes, while a
        // success at index 0 sends index 1. A null list counts as size 0 and finishes at once.
        if (index + 1 >= size) {
            onAllCommandsSent()
            return
        }
        unlockBytes?.let { sendPacketAt(index + 1, it) }
    }

    // ==================== 公开API方法 ====================

    fun sendUnlockCommand() {
        BleCommandFactory.buildUnlockCommand(this, 1)?.let {
            // This is set only when a packet was built, even if sendCommand then drops it because
            // another send is running.
            UnlockStateCache.locationUploaded = true // 命令将发出时
            sendCommand(it.cmdType, it.frames)
        }
    }

    fun sendLockInfoCommand() {
        // Lock info uses cmdType 1 and the heartbeat uses 17, and both carry the same AT command.
        // A failed heartbeat raises no callback while Bluetooth is on, because dispatchStateError
        // handles only 1, 2 and 3.
        BleCommandFactory.buildLockInfoCommand(this, 1.toByte())?.let {
            sendCommand(it.cmdType, it.frames)
        }
    }

    fun sendHeartbeatCommand() {
        BleCommandFactory.buildLockInfoCommand(this, 17.toByte())?.let {
            sendCommand(it.cmdType, it.frames)
        }
    }

    fun sendLockCommand() {
        BleCommandFactory.buildUnlockCommand(this, 0)?.let {
            sendCommand(it.cmdType, it.frames)
        }
    }

    fun postDelayedCheck(delayTime: Long) {
        handler?.sendDeviceDelayed(delayTime)
    }

    fun isReady(): Boolean {
        return context != null && callback != null
    }

    fun releaseDevice() {
        // Notification is stopped and callbacks are cleared before the disconnect, and BleManager
        // is destroyed only after the device reference is dropped.
        BleManager.getInstance().cancelScanning()
        device?.let {
            BleManager.getInstance().stopNotify(it, getServiceUuid(), getNotifyUuid())
            BleManager.getInstance().clearCharacterCallback(it)
            BleManager.getInstance().disconnect(it)
        }
        device = null
        BleManager.getInstance().destroy()
    }

    fun clearConnecting() {
        connecting.set(false)
    }

    fun setupMonitor(activity: Activity?) {
        // Registers at most once. register uses the context that prepareCallback stored earlier,
        // so prepareCallback must be called first.
        if (activity == null || authHelper != null) return

        authHelper = BleAuthHelper(activity.application)
        authHelper!!.register(context, object : AuthCallback {
            override fun onEnableChanged(isOpenOrClosed: Boolean) {
                // Order matters here: handleBluetoothOff uses the callback before
                // onBluetoothStateChanged3, which on an off transition calls reset and nulls it.
                handleBluetoothOff(isOpenOrClosed)
                clearConnecting()
                BleGuard.onBluetoothStateChanged3(isOpenOrClosed, this@BleConnectManager)
            }

            override fun onStatusChanged(isOpenOrClosed: Boolean) {}
            override fun onUnavailable() {}
        })
    }

    override fun connect(activity: FragmentActivity, callback: BleLockCallback?) {
        if (!BleGuard.isReadyToOperate(activity, callback)) return

        prepareCallback(activity, callback, false)

        val mac = LockCache.getInstance().getMac(activity)
        // If isValidAddress accepts the saved MAC, only a status poll follows. Otherwise state
        // 110001 is set and a scan starts, but only if no attempt is running and permissions are
        // granted.
        if (isValidAddress(mac)) {
            pollStatus(true)
        } else {
            connectState = 110001
            setupMonitor(activity)

            if (connecting.compareAndSet(false, true)) {
                if (PermissionHelper.hasBluetoothPermissions(activity)) {
                    scan(mac, true)
                } else {
                    // Without permission, the claimed flag is released so a later connect can try
                    // again.
                    connecting.set(false)
                }
            }
        }
    }

    override fun onReconnect(activity: FragmentActivity, callback: BleLockCallback?) {
        // reset runs first so the new session starts from cleared state; it does nothing when no
        // context was stored.
        reset()
        if (!BleGuard.checkConnectable(activity, callback)) return

        connectState = 110000
        prepareCallback(activity, callback, true)
        setupMonitor(activity)

        val mac = LockCache.getInstance().getMac(activity)
        if (PermissionHelper.hasBluetoothPermissions(activity)) {
            scan(mac, true)
        } else {
            callback?.onFinish()
        }
    }

    override fun reset() {
        // With no stored context there is nothing to release, and every field keeps its value.
        if (context == null) return

        // The handler is released first so that no queued message acts on the state cleared below.
        handler?.release()
        handler = null
        releaseMonitor()
        releaseDevice()
        deviceConfig = null
        pendingCommands.clear()
        retryCount = 0
        packetRetryCount = 0
        pendingUnlock = false
        pendingLock = false
        cmdId = -1
        lastPollTime = 0L
        clearSending()
        clearConnecting()
        context = null
        callback = null
        scanPending = false
        UnlockStateCache.locationUploaded = false
        connectState = 110000
        disconnectNotified = false
    }

    override fun requestLock(activity: Activity, callback: BleLockCallback?) {}

    override fun recheckLock(activity: Activity, callback: BleLockCallback?) {
        if (!BleGuard.checkOperable(activity, callback)) return

        val mac = LockCache.getInstance().getMac(activity)
        // This needs deviceConfig, which reset nulls, so after a reset the call reports
        // onStatus(20005) until deviceConfig is set again.
        if (isValidAddress(mac) && deviceConfig != null) {
            connectState = 110003
            prepareCallback(activity, callback, false)
            sendUnlockCommand()
        } else {
            callback?.onStatus(20005)
        }
    }

    /**
     * 轮询车锁状态
     * 两次轮询间隔不少于 pollInterval
     */
    fun pollStatus(isPolling: Boolean) {
        val mac = LockCache.getInstance().getMac(context)
        if (!isBluetoothEnabled() || !isValidAddress(mac) || deviceConfig == null) return

        val now = System.currentTimeMillis()
        // For example, lastPollTime 1,000,000 and now 1,200,000 differ by 200,000, which is under
        // 300,000, so nothing is sent; at 1,300,000 the heartbeat goes out. A lastPollTime of 0
        // always polls, and abs lets a clock that moved back by at least the interval trigger a
        // poll.
        if (lastPollTime <= 0L || abs(now - lastPollTime) >= pollInterval) {
            lastPollTime = now
            sendHeartbeatCommand()
        }
    }

    override fun sendCmd(cmd: BleCmdInfo) {}
    override fun onBind(activity: Activity, callback: BleLockCallback?) {}

    // ==================== BleConnector 抽象方法实现 ====================

    override fun getNotifyUuid(): String = BleUuids.getWriteCharUuid().toString()
    /**
     * Notifications and writes both use the write characteristic UUID.
     */
    override fun getWriteUuid(): String = BleUuids.getWriteCharUuid().toString()
    override fun getServiceUuid(): String = BleUuids.getServiceUuid().toString()

    override fun onBluetoothStateChanged(canConnWithoutScan: Boolean) {
        if (isBluetoothEnabled()) {
            if (canConnWithoutScan) {
                // With Bluetooth on, canConnWithoutScan connects straight to the saved address and
                // otherwise 20001 is reported; with Bluetooth off the error is 10003.
                onDeviceFound(getSavedAddress(context), true)
            } else {
                clearConnecting()
                callback?.onError(20001)
            }
        } else {
            clearConnecting()
            callback?.onError(10003)
        }
    }

    override fun onNotifyData(values: ByteArray?) {
        // Any incoming data ends the pending status check and the send before the bytes are
        // collected. handleReceivedData runs only once collectReceivedData returns true.
        handler?.cancelStatusCheck()
        clearSending()
        if (BleLockResponses.collectReceivedData(this, values)) {
            BleLockResponses.handleReceivedData(this)
        }
    }

    override fun onConnectFailed(mac: String, connWithoutScan: Boolean, exception: BleException?) {
        clearConnecting()
        if (isBluetoothEnabled()) {
            // The failure counter is incremented only with Bluetooth on. The error is 20005 for a
            // direct connect and 20002 after a scan.
            UnlockCounter.getInstance().incrementCount(context)
            callback?.onError(if (connWithoutScan) 20005 else 20002)
        } else {
            callback?.onError(10003)
        }
    }

    override fun onConnected(bleDevice: BleDevice) {
        this.device = bleDevice
        // Schedules the next handler step 100 ms after connecting; onNotifyFailed reuses the same
        // path with a 300 ms delay.
        postDelayedCheck(100L)
    }

    override fun onDisconnected(isActiveDisConnected: Boolean, connWithoutScan: Boolean) {
        if (this.connectState == 110004 ||
            this.connectState == 110003 ||
            this.connectState == 110002
        ) {
            this.connectState = 110001
        }

        if (isActiveDisConnected) {
            clearConnecting()
            callback?.onDisconnected()
        } else if (isBluetoothEnabled() && device != null) {
            // A disconnect the app did not start, with Bluetooth on, reconnects by passing
            // device.address (or "") to onDeviceFound.
            onDeviceFound(device!!.address ?: "", connWithoutScan)
        } else {
            clearConnecting()
        }
    }

    override fun onDeviceFound(mac: String, connWithoutScan: Boolean) {
        handler?.sendConnect(mac, connWithoutScan)
    }

    override fun onScanFinished(canConnWithoutScan: Boolean) {
        if (isBluetoothEnabled()) {
            if (canConnWithoutScan) {
                onDeviceFound(getSavedAddress(context), true)
            } else {
                clearConnecting()
                // Unlike onBluetoothStateChanged, a scan that ends without a connectable device
                // also increments UnlockCounter.
                UnlockCounter.getInstance().incrementCount(context)
                callback?.onError(20001)
            }
        } else {
            clearConnecting()
            callback?.onError(10003)
        }
    }

    override fun onNotifyFailed() {
        // Allows three retries spaced 300 ms apart. The fourth failure resets retryCount and
        // reports 20003 with Bluetooth on or 10003 with it off.
        if (retryCount < maxRetry) {
            retryCount++
            postDelayedCheck(300L)
            return
        }

        clearConnecting()
        retryCount = 0
        if (isBluetoothEnabled()) {
            UnlockCounter.getInstance().incrementCount(context)
        }
        callback?.onError(if (isBluetoothEnabled()) 20003 else 10003)
    }

    override fun onNotifySucceeded() {
        // Clears all retry, sending and pending state before the first command, the lock info
        // query with cmdType 1.
        clearConnecting()
        retryCount = 0
        clearSending()
        pendingUnlock = false
        pendingLock = false
        sendLockInfoCommand()
    }
}
