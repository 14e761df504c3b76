/*
 * Drives one Bluetooth lock through connecting, sending commands and handling replies, and shares
 * a single instance across callers. The public entry points store the activity and callback,
 * create an OkaiHandler on the main looper and start a scan or direct connection. The base-class
 * callbacks then go connectSuccess, a delayed notify request and notifySuccess, which sends the
 * lock-info query as the first command. Every command is written one packet at a time under the
 * writeBusy flag. The final packet hands off to the handler's no-reply wait, and
 * characteristicChanged cancels that wait and passes the bytes to OkaiHandleBleRes.
 * destoryResource resets all of this shared state so the next operation starts clean.
 */
package com.ralredex.ebike.ble.okai

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ralredex.blelib.fastble.BleManager
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.blelib.fastble.exception.BleException
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.ebike.ble.BleEnableStateManager
import com.ralredex.ebike.ble.BleTypeStrategy
import com.ralredex.ebike.ble.CheckBleOpenCloseCallback
import com.ralredex.ebike.ble.base.BaseBleStrategy
import com.ralredex.ebike.ble.okai.bean.DeviceInfoBean
import com.ralredex.ebike.ble.zoli.BleResponseCallback
import com.ralredex.ebike.global.BleUnlockFailManager
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.utils.PermissionsRequestUtil
import com.ralredex.ebike.utils.cache.LockInfoCache
import com.ralredex.lib_base.utils.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * OkAI 智能锁 BLE 主控
 *
 * 职责：
 *  - 扫描 / 连接 / 断开状态机；
 *  - 发送命令（通过 [OkaiHandler] 分包写入）；
 *  - 接收处理（[OkaiHandleBleRes]）；
 *  - 对外 unlock / lock 等实现 [BleTypeStrategy] 接口。
 */
class OkaiBleManager : BaseBleStrategy(), BleTypeStrategy {

    /**
     * Set by attachActivityAndCallback; while it is null, destoryResource returns at once and
     * releases nothing.
     */
    var mContext: Context? = null
    var mZoliBleCallBack: BleResponseCallback? = null
    var targetBleDevice: BleDevice? = null
    var mBleEnableStateManager: BleEnableStateManager? = null

    /**
     * Counts notify attempts after the first; cleared on notify success, on giving up and on
     * teardown.
     */
    private var notifyRetryCount = 0
    private var writeRetryCount = 0
    /**
     * When either success flag is set, consumeSuccessFlags makes writeFail stop retrying;
     * notifySuccess and destoryResource clear both flags.
     */
    var cmdUnlockSuccessFlag = false
    var cmdLockSuccessFlag = false
    var myHandler: OkaiHandler? = null
    var bleInitialInfo: DeviceInfoBean? = null

    /**
     * 锁当前是否为开锁状态。
     */
    var lockOpend = false
    private var lastPowerUploadTime: Long = 0L
    /**
     * Holds the id of the command sendCmdIfIdle last started, or -1 after teardown.
     */
    var currentCmdId: Byte = -1

    /**
     * Stops ridingConnectBle from starting a second scan while one is running; the notify,
     * failure, disconnect and Bluetooth-toggle paths release it.
     */
    private val ridingConnecting = AtomicBoolean(false)

    /**
     * 110000 is set by bleUnlock and teardown, 110001 by ridingConnectBle and 110003 by
     * bleSendCmdCloseLock; disConnected turns 110002 to 110004 back into 110001.
     */
    var bleInteractType = 110000

    private val maxNotifyRetry = 3          // 开启通知重试次数
    private val maxWriteRetry = 10          // 单次命令写失败重试次数
    private val writeBusy = AtomicBoolean(false)   // 是否有写命令正在等待确认中
    val receiveBytes = ArrayList<ByteArray>()

    // 定期上报电量间隔（毫秒）
    private val powerUploadIntervalMs = 5 * 60 * 1000L

    /**
     * 所有命令包写入完成，释放写忙标志并通知 handler 等待回复
     */
    private fun onAllCmdWritten() {
        LogUtil.getInstance().e("ble", "onWriteSuccess() ----------> 指令全部发送完成")
        // Clearing the flag here lets the next sendCmdIfIdle go through while the handler waits
        // for the reply.
        this.writeBusy.set(false)
        myHandler?.sendNoResMessage()
    }

    /* ---------------- 对外业务 API（实现 BleTypeStrategy） ---------------- */

    override fun ridingConnectBle(activity: FragmentActivity?, zoliBleCallBack: BleResponseCallback?) {
        if (!OkBleManagerHelp.ridingPrepareConn(activity, zoliBleCallBack)) return
        attachActivityAndCallback(activity, zoliBleCallBack, false)
        val bleMac = LockInfoCache.getInstance().getBleMac(activity)
        // When the lock is already connected, no scan is needed; the call only makes a throttled
        // power report.
        if (this.isConnected(bleMac)) {
            upLoadPower(true)
            return
        }
        bleInteractType = 110001
        setBleEnableListener(activity)
        // Only the caller that flips the flag from false to true scans; without permissions it
        // releases the flag again so a later call can retry.
        if (ridingConnecting.compareAndSet(false, true)) {
            if (PermissionsRequestUtil.haveBlePermissions(activity)) {
                startScanCanDirectConn(bleMac, true)
            } else {
                ridingConnecting.set(false)
            }
        }
    }

    override fun bleUnlock(activity: FragmentActivity?, zoliBleCallBack: BleResponseCallback?) {
        // Tears down any earlier session first, so the activity and callback attached below belong
        // to a fresh handler and connection.
        destoryResource()
        if (!OkBleManagerHelp.prepareUnlock(activity, zoliBleCallBack)) return
        bleInteractType = 110000
        attachActivityAndCallback(activity, zoliBleCallBack, true)
        setBleEnableListener(activity)
        val bleMac = LockInfoCache.getInstance().getBleMac(activity)
        if (PermissionsRequestUtil.haveBlePermissions(activity)) {
            this.startScanCanDirectConn(bleMac, true)
        } else {
            zoliBleCallBack?.bleNotOpen()
        }
    }

    override fun bleSendCmdCloseLock(activity: Activity?, zoliBleCallBack: BleResponseCallback?) {
        if (!OkBleManagerHelp.ridingLock(activity, zoliBleCallBack)) return
        // Closing never connects: it needs an open link and lock info already received, or it
        // reports 20005.
        if (!this.isConnected(LockInfoCache.getInstance().getBleMac(activity))
            || bleInitialInfo == null
        ) {
            zoliBleCallBack?.bleCloseLockFail(20005)
            return
        }
        bleInteractType = 110003
        attachActivityAndCallback(activity, zoliBleCallBack, false)
        goSendLockCmd()
    }

    override fun motorReset(activity: Activity?, zoliBleCallBack: BleResponseCallback?) {
        // no-op for OkAI
    }

    override fun againCheckLockStatus(activity: Activity?, zoliBleCallBack: BleResponseCallback?) {
        // no-op for OkAI
    }

    override fun goUnlockByCmd(cmd: BleCmdInfo?) {
        // no-op for OkAI
    }

    /* ---------------- 连接状态回调 ---------------- */

    override fun connectSuccess(bleDevice: BleDevice?) {
        // The device is kept for reconnects and release; notifications are enabled through the
        // handler after 100 ms.
        targetBleDevice = bleDevice
        handlerActionNotify(100L)
    }

    override fun disConnected(isActiveDisConnected: Boolean, connWithoutScan: Boolean) {
        // A link that drops during one of these interactions is treated as a riding connection
        // when it reconnects.
        when (bleInteractType) {
            110004,
            110003,
            110002 -> bleInteractType = 110001
        }
        // An active disconnect is only reported; a passive one reconnects to the same address
        // while Bluetooth is on, and otherwise just releases the riding flag.
        if (isActiveDisConnected) {
            resetRidingConnAtomic()
            mZoliBleCallBack?.activeDisconnected()
        } else if (this.isOpenBle() && targetBleDevice != null) {
            targetBleDevice?.let { this.handlerActionConn(it.address ?: "", connWithoutScan) }
        } else {
            resetRidingConnAtomic()
        }
    }

    /**
     * Falls back to a direct connection to the cached MAC when allowed; unlike actionScanFail, it
     * also counts an unlock failure before reporting 20001.
     */
    override fun notScanTargetDevice(canConnWithoutScan: Boolean) {
        if (this.isOpenBle()) {
            if (canConnWithoutScan) {
                this.handlerActionConn(getCacheBleMac(mContext), true)
            } else {
                this.resetRidingConnAtomic()
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(mContext)
                mZoliBleCallBack?.bleOperationError(20001)
            }
        } else {
            this.resetRidingConnAtomic()
            mZoliBleCallBack?.bleOperationError(10003)
        }
    }

    override fun actionScanFail(canConnWithoutScan: Boolean) {
        if (this.isOpenBle()) {
            if (canConnWithoutScan) {
                this.handlerActionConn(getCacheBleMac(mContext), true)
            } else {
                this.resetRidingConnAtomic()
                mZoliBleCallBack?.bleOperationError(20001)
            }
        } else {
            this.resetRidingConnAtomic()
            mZoliBleCallBack?.bleOperationError(10003)
        }
    }

    /**
     * With Bluetooth on, the error is 20005 for a direct connection and 20002 after a scan; with
     * Bluetooth off it is 10003.
     */
    override fun connectFail(mac: String?, connWithoutScan: Boolean, exception: BleException?) {
        this.resetRidingConnAtomic()
        if (this.isOpenBle()) {
            BleUnlockFailManager.getInstance().putBleUnlockFailCount(mContext)
            mZoliBleCallBack?.bleOperationError(
                if (connWithoutScan) 20005
                else 20002
            )
        } else {
            mZoliBleCallBack?.bleOperationError(10003)
        }
    }

    /* ---------------- Notify / Write 通道回调 ---------------- */

    /**
     * 收到回复数据，由 [OkaiHandleBleRes] 组装，完整后再处理。
     */
    override fun characteristicChanged(values: ByteArray?) {
        // Any incoming packet cancels the no-reply wait and frees writes, even before the frame is
        // complete.
        myHandler?.removeNoResMessage()
        writeBusy.set(false)

        // receiveComplete is true only once a full frame has been assembled; partial packets just
        // wait for more.
        if (OkaiHandleBleRes.receiveComplete(this, values)) {
            OkaiHandleBleRes.handleCompleteCmd(this)
        }
    }

    override fun notifySuccess() {
        resetRidingConnAtomic()
        notifyRetryCount = 0
        writeBusy.set(false)
        cmdUnlockSuccessFlag = false
        cmdLockSuccessFlag = false
        goSendLockInfoCmd()
    }

    override fun notifyFail() {
        // Retries every 300 ms up to 3 times, so 4 attempts in all, then reports 20003 if
        // Bluetooth is on or 10003 if it is off.
        if (notifyRetryCount < maxNotifyRetry) {
            notifyRetryCount++
            handlerActionNotify(300L)
        } else {
            resetRidingConnAtomic()
            notifyRetryCount = 0
            if (this.isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(mContext)
            }
            mZoliBleCallBack?.bleOperationError(
                if (this.isOpenBle()) 20003
                else 10003
            )
        }
    }

    override fun writeSuccess(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        writeRetryCount = 0
        // Example with 3 packets: success at index 0 writes index 1, at index 1 writes index 2,
        // and at index 2 gives 3 ≥ 3, so it finishes; a null list counts as 0 and finishes at
        // once.
        val total = unlockBytes?.size ?: 0
        if (index + 1 >= total) {
            onAllCmdWritten()
        } else {
            writeDataFrom(index + 1, unlockBytes)
        }
    }

    override fun writeFail(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        // 开锁/关锁已成功时不再重试
        if (consumeSuccessFlags()) return
        retryWrite(index, unlockBytes)
    }

    /**
     * 若开锁/关锁已成功，清理重试计数、释放写忙锁并返回 true；否则返回 false。
     */
    private fun consumeSuccessFlags(): Boolean {
        val hasFlag = cmdUnlockSuccessFlag || cmdLockSuccessFlag
        if (!hasFlag) return false
        writeRetryCount = 0
        writeBusy.set(false)
        return true
    }

    private fun retryWrite(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        // A successful packet resets the counter, so the limit covers up to 10 retries of one
        // packet; the next failure releases writeBusy and hands off to cmdWriteFail.
        if (writeRetryCount >= maxWriteRetry) {
            writeBusy.set(false)
            writeRetryCount = 0
            OkBleManagerHelp.cmdWriteFail(this)
            return
        }
        writeRetryCount++
        writeDataFrom(index, unlockBytes)
    }

    /* ---------------- 连接管理 ---------------- */

    override fun handlerActionConn(mac: String?, connWithoutScan: Boolean) {
        // A null MAC is passed on as an empty string.
        myHandler?.handlerActionConn(mac ?: "", connWithoutScan)
    }

    fun handlerActionNotify(notifyDelayTime: Long) {
        myHandler?.handlerActionNotify(notifyDelayTime)
    }

    /* ---------------- BluetoothState 监听 ---------------- */

    fun setBleEnableListener(activity: Activity?) {
        if (activity == null) return
        // Only one Bluetooth on/off listener is registered; teardown clears it so the next session
        // registers a new one.
        if (mBleEnableStateManager != null) return
        BleEnableStateManager(activity.application).also { mBleEnableStateManager = it }
            .openBlePrompt(mContext, object : CheckBleOpenCloseCallback {
                override fun initialState(isOpenOrClosed: Boolean) {}
                override fun notSupport() {}
                override fun bleOpenOrCloseChanged(isOpenOrClosed: Boolean) {
                    resetRidingConnAtomic()
                    OkBleManagerHelp.handleBleOpenOrCloseChange(
                        isOpenOrClosed, this@OkaiBleManager
                    )
                }
            })
    }

    /* ---------------- BLE 杂项 ---------------- */

    /** 写入入口的统一封装，仅当写忙标志由 false→true 时才真正发送 */
    private fun sendCmdIfIdle(cmdId: Byte, cmdDataList: ArrayList<ByteArray>?) {
        // With no handler attached, or with a write already in progress, the command is dropped
        // rather than queued.
        if (myHandler == null) return
        if (writeBusy.compareAndSet(false, true)) {
            currentCmdId = cmdId
            writeDataFrom(0, cmdDataList)
        }
    }

    fun goSendLockInfoCmd() {
        // A null result from OkCmdWrapper means nothing is sent.
        OkCmdWrapper.getLockInfoCmd(this, OkaiCmdsFlag.CMD_INFO)?.let {
            sendCmdIfIdle(it.cmdId, it.cmdMultiPacket)
        }
    }

    private fun writeDataFrom(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        myHandler?.handlerActionWriteData(index, unlockBytes)
    }

    override fun upLoadPower(isPolling: Boolean) {
        val bleMac = LockInfoCache.getInstance().getBleMac(mContext)
        if (!this.isOpenBle()) return
        if (!isConnected(bleMac) || bleInitialInfo == null) return
        val now = System.currentTimeMillis()
        // The first report (timestamp 0) always passes; after that, a call at last+120000 ms is
        // skipped and one at last+300000 ms sends; abs also lets a backwards clock jump through.
        val overInterval = lastPowerUploadTime <= 0 ||
            Math.abs(now - lastPowerUploadTime) >= powerUploadIntervalMs
        if (!overInterval) return
        // The time is recorded before sending, so a command that sendCmdIfIdle drops as busy still
        // starts a new interval.
        lastPowerUploadTime = now
        goSendPowerInfoCmd()
    }

    fun goSendPowerInfoCmd() {
        OkCmdWrapper.getLockInfoCmd(this, OkaiCmdsFlag.CMD_POWER_INFO)?.let {
            sendCmdIfIdle(it.cmdId, it.cmdMultiPacket)
        }
    }

    fun goSendUnlockCmd() {
        // Argument 0 builds the unlock command and 1, in goSendLockCmd, builds the lock command.
        OkCmdWrapper.getUnlockOrLockCmd(this, 0)?.let {
            sendCmdIfIdle(it.cmdId, it.cmdMultiPacket)
        }
    }

    fun goSendLockCmd() {
        OkCmdWrapper.getUnlockOrLockCmd(this, 1)?.let {
            // The global close-lock flag is raised only when a lock command was actually built;
            // destoryResource lowers it.
            StaticCanstant.BLE_CMD_CLOSE_LOCK = true
            sendCmdIfIdle(it.cmdId, it.cmdMultiPacket)
        }
    }

    override fun getServiceUuid(): String = OkaiGattAttributes.UUID_SERVICE.toString()
    override fun getCharacterReadUuid(): String = OkaiGattAttributes.UUID_CHARACTERISTIC_WRITE.toString()
    override fun getCharacterWriteUuid(): String = OkaiGattAttributes.UUID_CHARACTERISTIC_WRITE.toString()
    override fun getCharacterNotifyUuid(): String = OkaiGattAttributes.UUID_CHARACTERISTIC_WRITE.toString()

    /* ---------------- 销毁 ---------------- */

    override fun destoryResource() {
        if (mContext == null) return
        // The handler is dropped first, and clearBleEnableStateManager still needs mContext, so it
        // must run before mContext is set to null.
        myHandler?.clear()
        myHandler = null
        clearBleEnableStateManager()
        releaseBle()
        bleInitialInfo = null
        receiveBytes.clear()
        notifyRetryCount = 0
        writeRetryCount = 0
        cmdUnlockSuccessFlag = false
        cmdLockSuccessFlag = false
        currentCmdId = -1
        lastPowerUploadTime = 0L
        writeBusy.set(false)
        resetRidingConnAtomic()
        mContext = null
        mZoliBleCallBack = null
        lockOpend = false
        StaticCanstant.BLE_CMD_CLOSE_LOCK = false
        bleInteractType = 110000
    }

    private fun clearBleEnableStateManager() {
        mBleEnableStateManager?.clearResource(mContext)
        mBleEnableStateManager = null
    }

    fun releaseBle() {
        // Stops scanning, then stops notify, disconnects and clears callbacks on the known device,
        // and destroys BleManager last.
        BleManager.getInstance().cancelScanning()
        targetBleDevice?.let {
            BleManager.getInstance().stopNotify(it, getServiceUuid(), getCharacterNotifyUuid())
            BleManager.getInstance().disconnect(it)
            BleManager.getInstance().clearCharacterCallback(it)
        }
        targetBleDevice = null
        BleManager.getInstance().destroy()
    }

    fun resetRidingConnAtomic() {
        ridingConnecting.set(false)
    }

    /** Attach activity context + callback for next user-initiated BLE op */
    private fun attachActivityAndCallback(
        activity: Activity?,
        zoliBleCallBack: BleResponseCallback?,
        isUnlockCmd: Boolean
    ) {
        mContext = activity
        mZoliBleCallBack = zoliBleCallBack
        // The handler is reused across operations and runs on the main looper, so its connect,
        // notify and write steps run on the UI thread.
        if (myHandler == null) {
            myHandler = OkaiHandler(Looper.getMainLooper(), this)
        }
        if (isUnlockCmd) {
            // Set only for unlock requests and not cleared here.
            com.ralredex.ebike.global.StaticCanstant.START_WRITE_UNLOCK_CMD = true
        }
    }

    /**
     * True only while both a context and a callback are attached.
     */
    val isAttach: Boolean
        get() = mContext != null && mZoliBleCallBack != null

    /**
     * The holder object is initialised on first access, so getInstance always returns the same
     * manager.
     */
    private object InstanceHolder {
        val manager: OkaiBleManager = OkaiBleManager()
    }

    companion object {
        fun getInstance(): OkaiBleManager = InstanceHolder.manager
    }
}
