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
import ble.callback.ErrorCallback
import ble.client.BleClient
import ble.connector.BleConnector
import ble.scan.AuthCallback
import ble.scan.BleAuthHelper
import ble.scan.BleConnectable
import ble.state.BikeState
import ble2.BleManager
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.ebike.bean.data.BleCmdInfo
import error.BleException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * 电动车蓝牙连接器（单例）
 */
class MopedBleConnector : BleConnector(), BleConnectable {

    private var context: Context? = null
    private var callback: BleLockCallback? = null
    private var device: BleDevice? = null
    private var connectionWatcher: BleAuthHelper? = null

    private var heartbeatRetries = 0
    private val maxHeartbeats = 3
    private var unlockRetries = 0
    private val maxUnlockRetries = 10

    private var pendingConnect = false
    private var pendingUnlock = false

    private var commandSender: MopedBleHandler2? = null

    private var pendingIndex = 0
    private var bikeConnected = false
    private var bleStatus: MopedPendingRxData? = null
    private var hasReconnected = false
    private var lastUpdateTime = 0L
    private var disconnectNotified = false
    private var currentCmdId: Byte = -1
    private val connecting = AtomicBoolean(false)
    private var connectState = 110000
    private val sending = AtomicBoolean(false)
    private val pendingPackets = ArrayList<ByteArray>()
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

    private fun handleDisconnect(isClose: Boolean) {
        if (!isClose && !disconnectNotified) {
            disconnectNotified = true
            callback?.onStart3()
        }
    }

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

    private fun startSend(cmdId: Byte, packets: ArrayList<ByteArray>?) {
        if (commandSender != null && sending.compareAndSet(false, true)) {
            currentCmdId = cmdId
            sendPacketAt(0, packets)
        }
    }

    private fun sendPacketAt(index: Int, packets: ArrayList<ByteArray>?) {
        commandSender?.sendUnlockDelayed(index, packets)
    }

    private fun retrySend(index: Int, packets: ArrayList<ByteArray>?) {
        if (unlockRetries >= maxUnlockRetries) {
            clearSending()
            unlockRetries = 0
            MopedBleChecker.onRetryExhausted(this)
            return
        }
        unlockRetries++
        sendPacketAt(index, packets)
    }

    override fun onWriteFailed(index: Int, packets: ArrayList<ByteArray>?) {
        if (!abortIfPending()) retrySend(index, packets)
    }

    override fun onWriteSucceeded(index: Int, packets: ArrayList<ByteArray>?) {
        unlockRetries = 0
        val total = packets?.size ?: 0
        if (index + 1 >= total) {
            onWriteComplete()
        } else {
            sendPacketAt(index + 1, packets)
        }
    }

    fun getConnectState(): Int = connectState

    fun getCurrentCmdId(): Byte = currentCmdId

    fun isBikeConnected(): Boolean = bikeConnected

    fun getContext(): Context? = context

    fun getBleStatus(): MopedPendingRxData? = bleStatus

    fun getCallback(): BleLockCallback? = callback

    fun getPendingIndex(): Int = pendingIndex

    fun getPendingPackets(): ArrayList<ByteArray> = pendingPackets

    fun getDevice(): BleDevice? = device

    fun sendFirstCommand() {
        val result = LocationCallback2.buildFirstCommand(this, 1, packetSeq.toByte())
        result?.let {
            startSend(it.getCmdId(), it.getPackets())
        }
    }

    fun sendSecondCommand() {
        incrementPacketSeq()
        val result = LocationCallback2.buildSecondCommand(this, 2, packetSeq.toByte())
        result?.let {
            startSend(it.getCmdId(), it.getPackets())
        }
    }

    fun sendDelayed(delay: Long) {
        commandSender?.sendDeviceDelayed(delay)
    }

    fun isReady(): Boolean = context != null && callback != null

    fun disposeDevice() {
        BleClient.getInstance().cancelScan()
        device?.let { dev ->
            BleClient.getInstance().stopNotify(dev, getServiceUuid(), getNotifyUuid())
            BleClient.getInstance().disconnect(dev)
            BleClient.getInstance().clearCallbacks(dev)
        }
        device = null
        BleClient.getInstance().releaseAll()
    }

    fun clearConnecting() {
        connecting.set(false)
    }

    fun isBleEnabled(): Boolean =
        BleManager.isInitialized() && BleManager.isConnected()

    override fun connect(activity: FragmentActivity, callback: BleLockCallback?) {
        if (!MopedBleChecker.canConnect(activity, callback)) return
        initSession(activity, callback, false)
        val mac = LockCache.getInstance().getMac(activity)
        if (isBleEnabled()) {
            pollStatus(true)
        } else {
            connectState = 110001
            attachGattListener(activity)
            if (connecting.compareAndSet(false, true)) {
                if (PermissionHelper.hasBluetoothPermission(activity)) {
                    scan(mac, true)
                } else {
                    connecting.set(false)
                }
            }
        }
    }

    fun attachGattListener(activity: Activity?) {
        if (activity == null) return
        if (connectionWatcher != null) return
        connectionWatcher = BleAuthHelper(activity.application)
        connectionWatcher?.register(context!!, object : AuthCallback {
            override fun onAuthChanged(state: Boolean) {
                handleDisconnect(state)
                clearConnecting()
                MopedBleChecker.onBluetoothStateChanged(state, this@MopedBleConnector)
            }

            override fun onAuthUpdated(state: Boolean) {}

            override fun onAuthFailed() {}
        })
    }

    fun doConnect() {
        Logger2.logTagged("ble_moped", "TbitBle.connect send ===============>0")
        if (!isReady()) return
        Logger2.logTagged("ble_moped", "TbitBle.connect send ===============>1")
        val tid = LockCache.getInstance().getTid(context!!)
        val pair = LocationCallback2.getConnectKey(context!!)
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(pair)) {
            callback?.onError(40001)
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
            BleManager.stopScan()
            BleManager.release()
        }
    }

    fun doLock() {
        Logger2.logTagged("ble_moped", "TbitBle.lock send ===============>0")
        if (!isReady()) return
        Logger2.logTagged("ble_moped", "TbitBle.lock send ===============>1")
        BleManager.readOnce(object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleLockResponse(this@MopedBleConnector, error)
            }
        })
    }

    fun doUnlock() {
        Logger2.logTagged("ble_moped", "TbitBle.unlock send ===============>0")
        if (!isReady()) return
        Logger2.logTagged("ble_moped", "TbitBle.unlock send ===============>1")
        BleManager.cancelOperation(object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleUnlockResponse(this@MopedBleConnector, error)
            }
        })
    }

    override fun lock(activity: Activity, callback: BleLockCallback?) {
        if (!MopedBleChecker.canLock(activity, callback)) return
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
        BleManager.writeData(object : ErrorCallback {
            override fun onError(error: Int) {
                MopedBleHandler.handleUpdateResponse(this@MopedBleConnector, error)
            }
        }, object : ResultListener {
            override fun onResult(data: BikeState) {
                MopedBleHandler.handleUpdateState(this@MopedBleConnector, data)
            }
        })
    }

    override fun unlock(activity: FragmentActivity, callback: BleLockCallback?) {
        reset()
        if (!MopedBleChecker.canUnlock(activity, callback)) return
        connectState = 110000
        initSession(activity, callback, true)
        attachGattListener(activity)
        val mac = LockCache.getInstance().getMac(activity)
        if (PermissionHelper.hasBluetoothPermission(activity)) {
            scan(mac, true)
        } else {
            callback?.onFinish()
        }
    }

    override fun cancel(activity: Activity, callback: BleLockCallback?) {}

    override fun sendCommand(command: BleCmdInfo) {}

    override fun update(activity: Activity, callback: BleLockCallback?) {}

    override fun getNotifyUuid(): String =
        CardsCoreModule.getNotifyUuid().toString()

    override fun getWriteUuid(): String =
        CardsCoreModule.getWriteUuid().toString()

    override fun getServiceUuid(): String =
        CardsCoreModule.getServiceUuid().toString()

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

    fun setPendingUnlock(pendingUnlock: Boolean) {
        this.pendingUnlock = pendingUnlock
    }

    fun setPendingConnect(pendingConnect: Boolean) {
        this.pendingConnect = pendingConnect
    }

    fun setBikeConnected(bikeConnected: Boolean) {
        this.bikeConnected = bikeConnected
    }

    fun setHasReconnected(hasReconnected: Boolean) {
        this.hasReconnected = hasReconnected
    }

    fun setBleStatus(bleStatus: MopedPendingRxData?) {
        this.bleStatus = bleStatus
    }

    fun setPendingIndex(pendingIndex: Int) {
        this.pendingIndex = pendingIndex
    }

    override fun onNotifyData(data: ByteArray?) {
        commandSender?.cancelNoResponse()
        clearSending()
        if (MopedBleHandler.isReceiveComplete(this, data)) {
            MopedBleHandler.processReceivedData(this)
        }
    }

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
                val addr = dev.c()
                onDeviceFound(addr ?: "", connWithoutScan)
                return
            }
        }
        clearConnecting()
    }

    override fun onDeviceFound(address: String, isManualConnect: Boolean) {
        doConnect()
    }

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

    override fun onNotifySucceeded() {
        clearConnecting()
        heartbeatRetries = 0
        clearSending()
        pendingConnect = false
        pendingUnlock = false
        sendSecondCommand()
    }

    fun incrementPacketSeq() {
        if (packetSeq >= 255) {
            packetSeq = 129
        } else {
            packetSeq++
        }
    }
}
