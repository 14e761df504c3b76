/*
 * Singleton that runs a Bluetooth session with a moped lock: it scans, connects, writes
 * multi-frame commands and turns outcomes into BleLockCallback codes. initSession stores the
 * context and callback that isReady checks, so connect, recheckLock or onReconnect must run before
 * the do* calls. Writes chain frame by frame: startSend claims the sending flag, the handler
 * writes each frame, and onWriteSucceeded or onWriteFailed pick the next step. reset clears the
 * shared flags and counters.
 */
package app.ble.packet

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.ble.crypto.BleLockCallback
import app.callback3.ResultListener
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.storage2.LockCache
import app.util.Logger
import app.util5.Logger as Logger2
import app.util5.PermissionHelper
import callback.ErrorCallback
import ble.connector.BleConnector
import ble.scan.AuthCallback
import ble.scan.BleAuthHelper
import ble.scan.BleConnectable
import app.bike.BikeState
import ble2.BleManager
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.blelib.fastble.exception.BleException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * 电动车蓝牙连接器（单例）
 */
class MopedBleConnector : BleConnector(), BleConnectable {

    /**
     * Set by initSession and nulled by reset; many methods dereference it with !!, so they need an
     * active session.
     */
    var context: Context? = null
    var callback: BleLockCallback? = null
    var device: BleDevice? = null
    /**
     * Bluetooth on/off watcher registered by attachGattListener; there is at most one per session,
     * and reset releases it.
     */
    private var connectionWatcher: BleAuthHelper? = null

    private var heartbeatRetries = 0
    private val maxHeartbeats = 3
    /**
     * Counts consecutive write failures; any successful frame write sets it back to 0.
     */
    private var unlockRetries = 0
    private val maxUnlockRetries = 10

    /**
     * While either pending flag is set, a failed write is not retried (see abortIfPending);
     * onNotifySucceeded and reset clear both.
     */
    var pendingConnect = false
    var pendingUnlock = false

    private var commandSender: MopedBleHandler2? = null

    var pendingIndex = 0
    var bikeConnected = false
    var bleStatus: MopedPendingRxData? = null
    var hasReconnected = false
    private var lastUpdateTime = 0L
    private var disconnectNotified = false
    /**
     * Command id of the frames in flight; a value of 1 makes onWriteComplete parse the reply at
     * once instead of starting the no-response timer.
     */
    var currentCmdId: Byte = -1
    /**
     * Set while a scan or connect attempt runs, so connect starts no second scan; failure
     * callbacks and onNotifySucceeded clear it.
     */
    private val connecting = AtomicBoolean(false)
    /**
     * Session state code: 110000 after reset or onReconnect, 110001 when connect has to scan, and
     * 110003 during recheckLock; onDisconnected drops 110002 to 110004 back to 110001.
     */
    var connectState = 110000
    /**
     * True from startSend until the last frame is written, a notification arrives or a retry gives
     * up; compareAndSet makes an overlapping send a no-op.
     */
    private val sending = AtomicBoolean(false)
    val pendingPackets = ArrayList<ByteArray>()
    /**
     * Sequence byte for built commands; starts at 128, then cycles through 129..255 via
     * incrementPacketSeq.
     */
    private var packetSeq = 128
    private val updateIntervalMs = 5 * 60 * 1000L

    private object InstanceHolder {
        private val instance = MopedBleConnector()
        val INSTANCE: MopedBleConnector
            get() = instance
    }

    companion object {
        fun getInstance(): MopedBleConnector = InstanceHolder.INSTANCE
    }

    /**
     * Receives the Bluetooth enabled state; the first false in a session fires callback.onStart,
     * and repeats are suppressed until reset.
     */
    private fun handleDisconnect(isClose: Boolean) {
        if (!isClose && !disconnectNotified) {
            disconnectNotified = true
            callback?.onStart()
        }
    }

    /**
     * Clears sending first, then either parses the reply now (cmd id 1) or waits for one under the
     * handler's no-response timer.
     */
    private fun onWriteComplete() {
        Logger.getInstance().log(
            "ble",
            "onWriteSuccess() ----------> 指令全部发送完成"
        )
        clearSending()
        if (currentCmdId.toInt() == 1) {
            MopedBleHandler.parseAppLayerBytes(this)
        } else {
            commandSender?.startNoResponseTimer()
        }
    }

    /**
     * BleManager is initialized on every call, but the command handler is created once on the main
     * looper and kept until reset; isUnlock is true only from onReconnect.
     */
    private fun initSession(activity: Activity, callback: BleLockCallback?, isUnlock: Boolean) {
        BleManager.init(activity, MopedBleInitListener())
        this.context = activity
        this.callback = callback
        if (commandSender == null) {
            commandSender = MopedBleHandler2(Looper.getMainLooper(), this)
        }
        if (isUnlock) {
            UnlockStateCache.marketInstalled = true
        }
    }

    /**
     * When a connect or unlock is pending, zeroes the retry count, clears sending and returns
     * true, telling onWriteFailed to drop the retry.
     */
    private fun abortIfPending(): Boolean {
        if (pendingConnect || pendingUnlock) {
            unlockRetries = 0
            clearSending()
            return true
        }
        return false
    }

    private fun releaseGattBridge() {
        connectionWatcher?.unregister(context!!)
        connectionWatcher = null
    }

    private fun clearSending() {
        sending.set(false)
    }

    /**
     * Drops the packets silently when no handler exists or a send is already in flight.
     */
    private fun startSend(cmdId: Byte, packets: ArrayList<ByteArray>?) {
        if (commandSender != null && sending.compareAndSet(false, true)) {
            currentCmdId = cmdId
            sendPacketAt(0, packets)
        }
    }

    private fun sendPacketAt(index: Int, packets: ArrayList<ByteArray>?) {
        commandSender?.sendUnlockDelayed(index, packets)
    }

    /**
     * Allows 10 retries; after 10 consecutive failures, the 11th clears state and hands over to
     * MopedBleGuard.handleConnectionState.
     */
    private fun retrySend(index: Int, packets: ArrayList<ByteArray>?) {
        if (unlockRetries >= maxUnlockRetries) {
            clearSending()
            unlockRetries = 0
            MopedBleGuard.handleConnectionState(this)
            return
        }
        unlockRetries++
        sendPacketAt(index, packets)
    }

    override fun onWriteFailed(index: Int, packets: ArrayList<ByteArray>?) {
        if (!abortIfPending()) retrySend(index, packets)
    }

    /**
     * With 3 frames, indexes 0 and 1 send the next frame and index 2 completes; null packets count
     * as 0 frames and complete at once.
     */
    override fun onWriteSucceeded(index: Int, packets: ArrayList<ByteArray>?) {
        unlockRetries = 0
        val total = packets?.size ?: 0
        if (index + 1 >= total) {
            onWriteComplete()
        } else {
            sendPacketAt(index + 1, packets)
        }
    }

    fun isBikeConnected(): Boolean = bikeConnected

    /**
     * Uses the current sequence without incrementing; nothing is sent if the builder returns null.
     */
    fun sendFirstCommand() {
        val result = MopedCommandBuilder.getConnectCmd(this, 1, packetSeq.toByte())
        result?.let {
            startSend(it.cmdType, it.frames)
        }
    }

    /**
     * Increments the sequence first, so after reset the first command carries 128 and this one
     * carries 129.
     */
    fun sendSecondCommand() {
        incrementPacketSeq()
        val result = MopedCommandBuilder.getAckCmd(this, 2, packetSeq.toByte())
        result?.let {
            startSend(it.cmdType, it.frames)
        }
    }

    fun sendDelayed(delay: Long) {
        commandSender?.sendDeviceDelayed(delay)
    }

    fun isReady(): Boolean = context != null && callback != null

    /**
     * Stops notifications, disconnects and clears callbacks while the device reference is still
     * set, then nulls it and destroys the manager.
     */
    fun disposeDevice() {
        com.ralredex.blelib.fastble.BleManager.getInstance().cancelScanning()
        device?.let { dev ->
            com.ralredex.blelib.fastble.BleManager.getInstance().stopNotify(dev, getServiceUuid(), getNotifyUuid())
            com.ralredex.blelib.fastble.BleManager.getInstance().disconnect(dev)
            com.ralredex.blelib.fastble.BleManager.getInstance().clearCharacterCallback(dev)
        }
        device = null
        com.ralredex.blelib.fastble.BleManager.getInstance().destroy()
    }

    fun clearConnecting() {
        connecting.set(false)
    }

    fun isBleEnabled(): Boolean =
        BleManager.isInitialized() && BleManager.isConnected()

    /**
     * When already connected, only a rate-limited status poll runs. Otherwise a scan starts unless
     * one is already running; without Bluetooth permission the flag is released and no callback
     * fires.
     */
    override fun connect(activity: FragmentActivity, callback: BleLockCallback?) {
        if (!MopedBleGuard.isConnectable(activity, callback)) return
        initSession(activity, callback, false)
        val mac = LockCache.getInstance().getMac(activity)
        if (isBleEnabled()) {
            pollStatus(true)
        } else {
            connectState = 110001
            attachGattListener(activity)
            if (connecting.compareAndSet(false, true)) {
                if (PermissionHelper.hasBluetoothPermissions(activity)) {
                    scan(mac, true)
                } else {
                    connecting.set(false)
                }
            }
        }
    }

    /**
     * No-op for a null activity or an existing watcher; it uses context!!, so initSession must run
     * first.
     */
    fun attachGattListener(activity: Activity?) {
        if (activity == null) return
        if (connectionWatcher != null) return
        connectionWatcher = BleAuthHelper(activity.application)
        connectionWatcher?.register(context!!, object : AuthCallback {
            override fun onEnableChanged(state: Boolean) {
                handleDisconnect(state)
                clearConnecting()
                MopedBleGuard.onBluetoothStateChanged5(state, this@MopedBleConnector)
            }

            override fun onStatusChanged(state: Boolean) {}

            override fun onUnavailable() {}
        })
    }

    /**
     * Needs a stored tid and auth string, and reports 40001 if either is empty. Errors go to
     * MopedBleHandler and release the connecting flag, while states go to parseBikeState.
     */
    fun doConnect() {
        Logger2.logTagged("ble_moped", "TbitBle.connect send ===============>0")
        if (!isReady()) {
            clearConnecting()
            return
        }
        Logger2.logTagged("ble_moped", "TbitBle.connect send ===============>1")
        val tid = LockCache.getInstance().getTid(context!!)
        val pair = MopedCommandBuilder.getAuthHex(context!!)
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(pair)) {
            callback?.onError(40001)
            clearConnecting()
            return
        }
        BleManager.connect(tid, pair, object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleConnectResult(this@MopedBleConnector, error)
                clearConnecting()
            }
        }, object : ResultListener {
            override fun onResult(result: BikeState) {
                MopedBleHandler.parseBikeState(this@MopedBleConnector, result)
            }
        })
    }

    fun stopBleScan() {
        if (BleManager.isInitialized()) {
            BleManager.disconnect()
        }
    }

    /**
     * No-op without a session. The handler and watcher are released before context is nulled,
     * because releaseGattBridge dereferences it.
     */
    override fun reset() {
        if (context == null) return
        commandSender?.release()
        commandSender = null
        releaseGattBridge()
        disposeDevice()
        pendingPackets.clear()
        pendingIndex = 0
        packetSeq = 128
        bikeConnected = false
        bleStatus = null
        heartbeatRetries = 0
        unlockRetries = 0
        pendingConnect = false
        pendingUnlock = false
        currentCmdId = -1
        lastUpdateTime = 0L
        clearSending()
        clearConnecting()
        context = null
        callback = null
        hasReconnected = false
        UnlockStateCache.locationUploaded = false
        connectState = 110000
        disconnectNotified = false
        if (BleManager.isInitialized()) {
            BleManager.scan()
            BleManager.cleanup()
        }
    }

    /**
     * Result codes from BleManager.sync go to MopedBleHandler.handleLockResponse; nothing happens
     * without a session.
     */
    fun doLock() {
        Logger2.logTagged("ble_moped", "TbitBle.lock send ===============>0")
        if (!isReady()) return
        Logger2.logTagged("ble_moped", "TbitBle.lock send ===============>1")
        BleManager.sync(object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleLockResponse(this@MopedBleConnector, error)
            }
        })
    }

    fun doUnlock() {
        Logger2.logTagged("ble_moped", "TbitBle.unlock send ===============>0")
        if (!isReady()) return
        Logger2.logTagged("ble_moped", "TbitBle.unlock send ===============>1")
        BleManager.cancel(object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleUnlockResponse(this@MopedBleConnector, error)
            }
        })
    }

    /**
     * Locks only over an existing connection; otherwise it reports status 20005 without starting a
     * session.
     */
    override fun recheckLock(activity: Activity, callback: BleLockCallback?) {
        if (!MopedBleGuard.checkBleReady(activity, callback)) return
        LockCache.getInstance().getMac(activity)
        if (isBleEnabled() && bikeConnected) {
            connectState = 110003
            initSession(activity, callback, false)
            doLock()
        } else {
            callback?.onStatus(20005)
        }
    }

    fun doUpdate() {
        Logger2.logTagged("ble_moped", "TbitBle.update send ===============>0")
        if (!isReady()) return
        Logger2.logTagged("ble_moped", "TbitBle.update send ===============>1")
        BleManager.transmit(object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleUpdateResponse(this@MopedBleConnector, error)
            }
        }, object : ResultListener {
            override fun onResult(data: BikeState) {
                MopedBleHandler.handleUpdateState(this@MopedBleConnector, data)
            }
        })
    }

    /**
     * Starts from a full reset, then scans with isUnlock true; without Bluetooth permission the
     * callback only gets onFinish.
     */
    override fun onReconnect(activity: FragmentActivity, callback: BleLockCallback?) {
        reset()
        if (!MopedBleGuard.checkAuthInfo(activity, callback)) return
        connectState = 110000
        initSession(activity, callback, true)
        attachGattListener(activity)
        val mac = LockCache.getInstance().getMac(activity)
        if (PermissionHelper.hasBluetoothPermissions(activity)) {
            scan(mac, true)
        } else {
            callback?.onFinish()
        }
    }

    override fun onBind(activity: Activity, callback: BleLockCallback?) {}

    override fun sendCmd(command: BleCmdInfo) {}

    override fun requestLock(activity: Activity, callback: BleLockCallback?) {}

    override fun getNotifyUuid(): String =
        MopedBleUuids.getNotifyCharUuid().toString()

    override fun getWriteUuid(): String =
        MopedBleUuids.getWriteCharUuid().toString()

    override fun getServiceUuid(): String =
        MopedBleUuids.getServiceUuid().toString()

    /**
     * With Bluetooth on, true reconnects to the saved address and false reports 20001; with
     * Bluetooth off it reports 10003.
     */
    override fun onBluetoothStateChanged(isEnabled: Boolean) {
        if (isBluetoothEnabled()) {
            if (isEnabled) {
                onDeviceFound(getSavedAddress(context!!), true)
            } else {
                clearConnecting()
                callback?.onError(20001)
            }
        } else {
            clearConnecting()
            callback?.onError(10003)
        }
    }

    /**
     * Any notification cancels the no-response timer and clears sending; the data is processed
     * only once MopedBleHandler reports the reply complete.
     */
    override fun onNotifyData(data: ByteArray?) {
        commandSender?.cancelNoResponse()
        clearSending()
        if (MopedBleHandler.isReceiveComplete(this, data)) {
            MopedBleHandler.processReceivedData(this)
        }
    }

    /**
     * With Bluetooth on, the failure is counted and reported as 20005 for a manual connect or
     * 20002 otherwise; with it off, 10003 is reported.
     */
    override fun onConnectFailed(mac: String, isManualConnect: Boolean, e: BleException?) {
        clearConnecting()
        if (isBluetoothEnabled()) {
            UnlockCounter.getInstance().incrementCount(context!!)
            val errorCode = if (isManualConnect) 20005 else 20002
            callback?.onError(errorCode)
        } else {
            callback?.onError(10003)
        }
    }

    /**
     * Refreshes only when connected and the last refresh is unset or at least five minutes away;
     * e.g. a refresh 4 minutes ago is skipped.
     */
    fun pollStatus(updatePoll: Boolean) {
        LockCache.getInstance().getMac(context!!)
        if (isBluetoothEnabled() && isBleEnabled() && bikeConnected) {
            val now = System.currentTimeMillis()
            val last = lastUpdateTime
            // 距上次刷新超过间隔时才重新拉取车辆状态
            val shouldUpdate = last <= 0 || abs(now - last) >= updateIntervalMs
            if (shouldUpdate) {
                lastUpdateTime = now
                doUpdate()
            }
        }
    }

    override fun onConnected(device: BleDevice) {
        this.device = device
        sendDelayed(100)
    }

    /**
     * An active disconnect releases the flag and calls onConnected. A passive one with Bluetooth
     * on and a known device reconnects via onDeviceFound, passing a null address as empty.
     */
    override fun onDisconnected(isActiveDisconnected: Boolean, connWithoutScan: Boolean) {
        val current = connectState
        if (current == 110004 || current == 110003 || current == 110002) {
            connectState = 110001
        }
        if (isActiveDisconnected) {
            clearConnecting()
            callback?.onConnected()
            return
        }
        if (isBluetoothEnabled()) {
            val dev = device
            if (dev != null) {
                val addr = dev.address
                onDeviceFound(addr ?: "", connWithoutScan)
                return
            }
        }
        clearConnecting()
    }

    override fun onDeviceFound(address: String, isManualConnect: Boolean) {
        doConnect()
    }

    /**
     * Bluetooth off gives 10003; a scan that cannot connect is counted and reported as 20001.
     */
    override fun onScanFinished(canConnect: Boolean) {
        if (isBluetoothEnabled()) {
            if (canConnect) {
                onDeviceFound(getSavedAddress(context!!), true)
            } else {
                clearConnecting()
                UnlockCounter.getInstance().incrementCount(context!!)
                callback?.onError(20001)
            }
        } else {
            clearConnecting()
            callback?.onError(10003)
        }
    }

    /**
     * Retries notify setup 300 ms later up to 3 times; the 4th failure resets the count and
     * reports 20003, or 10003 if Bluetooth is off.
     */
    override fun onNotifyFailed() {
        if (heartbeatRetries < maxHeartbeats) {
            heartbeatRetries++
            sendDelayed(300)
        } else {
            clearConnecting()
            heartbeatRetries = 0
            if (isBluetoothEnabled()) {
                UnlockCounter.getInstance().incrementCount(context!!)
            }
            val error = if (isBluetoothEnabled()) 20003 else 10003
            callback?.onError(error)
        }
    }

    /**
     * Notify is ready: clears the connecting, sending and pending state before sending the second
     * command.
     */
    override fun onNotifySucceeded() {
        clearConnecting()
        heartbeatRetries = 0
        clearSending()
        pendingConnect = false
        pendingUnlock = false
        sendSecondCommand()
    }

    /**
     * 255 wraps to 129, so 128 is used only after reset; e.g. 254, 255, 129.
     */
    fun incrementPacketSeq() {
        if (packetSeq >= 255) {
            packetSeq = 129
        } else {
            packetSeq++
        }
    }
}
