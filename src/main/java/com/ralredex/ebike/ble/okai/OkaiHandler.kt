/*
 * Queues BLE actions for an OkaiBleManager onto a Looper, and handleMessage forwards each message
 * type to the matching manager call. Connect and write requests are posted with a 100 ms delay,
 * and any pending request of the same type is removed first, so only the latest one runs. A
 * separate no-response message works as a 10 s timeout: sendNoResMessage restarts it and
 * removeNoResMessage cancels it. After clear, queued messages are dropped and the manager
 * reference is null, so later calls have no effect.
 */
package com.ralredex.ebike.ble.okai

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.ebike.bean.ConnectData
import com.ralredex.ebike.utils.L

class OkaiHandler : Handler {
    var bleManager: OkaiBleManager?
    val MSG_CONNECT = 101
    val MSG_NOTIFY = 102
    val MSG_WRITE_DATA = 103

    val MSG_DESTROY = 104

    val MSG_NO_RESPONSE = 105

    /** 无响应超时时间  */
    val noResponseTimeoutMs = 10000L

    /** 操作执行时间  */
    val actionDelayMs = 100L

    constructor(looper: Looper, okaiBleManager: OkaiBleManager?) : super(looper) {
        this.bleManager = okaiBleManager
    }


    fun connectDevice(connectData: ConnectData) {
        // The guard returns only for a non-null, detached manager; a null manager is still skipped
        // because the call goes through ?.
        if (bleManager?.isAttach == false) return
        bleManager?.connectByMacWithoutScan(
            connectData.mac,
            connectData.connWithoutScan
        )
    }

    fun destroyResource() {
        if (bleManager?.isAttach == false) return
        bleManager?.destoryResource()
    }


    fun registerNotify(bleDevice: BleDevice) {
        if (bleManager?.isAttach == false) return
        bleManager?.registNotify(bleDevice)
    }

    fun clear() {
        // Messages are removed before the manager is set to null, so nothing already queued runs
        // after clear.
        removeAllMessage()
        this.bleManager = null
    }

    fun writeData(index: Int, unlockBytes: ArrayList<ByteArray>) {
        if (bleManager?.isAttach == false) return
        // The target device is read from the manager when the message runs, not when it was
        // posted.
        bleManager?.writeDataToBle(index, unlockBytes, bleManager?.targetBleDevice)
    }

    /**
     * 处理无响应
     */
    fun handleBleNoResponse() {
        // Unlike the other guards, this one uses != true, so a null manager also returns early.
        if (bleManager?.isAttach != true) return
        val cmdId: Byte = bleManager?.currentCmdId ?: -1
        L.e("ble", "okai ------------------- 发送指令无响应$cmdId")
        val isOpenBle = bleManager?.isOpenBle ?: false
        if (isOpenBle) {
            // With isOpenBle set, ids 1 and 2 report a general error and id 3 reports a close
            // failure; any other id reports nothing.
            when (cmdId.toInt()) {
                1 -> {
                    bleManager?.mZoliBleCallBack?.bleOperationError(70001)
                }
                2 -> {
                    bleManager?.mZoliBleCallBack?.bleOperationError(70001)
                }
                3 -> { //关锁
                    bleManager?.mZoliBleCallBack?.bleCloseLockFail(70001)
                }
            }
        } else {
            bleManager?.mZoliBleCallBack?.bleOperationError(10003)
        }
    }


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val what = msg.what
        if (what == MSG_CONNECT) {
            val connectData = msg.obj as ConnectData

            connectDevice(connectData)
        } else if (what == MSG_NOTIFY) {
            val device = msg.obj as BleDevice

            registerNotify(device)
        } else if (what == MSG_WRITE_DATA) {
            val index = msg.arg1

            val unlockBytes = msg.obj as ArrayList<ByteArray>

            writeData(index, unlockBytes)
        } else if (what == MSG_DESTROY) {
            destroyResource()
        } else if (what == MSG_NO_RESPONSE) {
            handleBleNoResponse()
        }
    }

    //连接
    fun handlerActionConn(target: String?, connWithoutScan: Boolean) {
        // Removing the pending connect means repeated calls within 100 ms collapse into the last
        // one.
        removeMessages(MSG_CONNECT)
        val message = obtainMessage()
        val connectData = ConnectData()

        connectData.mac = target ?: ""
        connectData.connWithoutScan = connWithoutScan
        message.obj = connectData
        message.what = MSG_CONNECT
        sendMessageDelayed(message, actionDelayMs)
    }

    fun handlerActionNotify(delayTime: Long) {
        if (bleManager?.isAttach == false) return
        // The device is captured when the message is posted, and nothing is posted when there is
        // no target device.
        val targetBleDevice = bleManager?.targetBleDevice ?: return
        removeMessages(MSG_NOTIFY)
        val message = obtainMessage()
        message.obj = targetBleDevice
        message.what = MSG_NOTIFY
        sendMessageDelayed(message, delayTime)
    }

    //写入
    fun handlerActionWriteData(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        // A null list posts nothing and leaves any pending write in place.
        if (unlockBytes == null) return
        removeMessages(MSG_WRITE_DATA)
        val message = obtainMessage()
        message.obj = unlockBytes
        message.arg1 = index
        message.what = MSG_WRITE_DATA
        sendMessageDelayed(message, actionDelayMs)
    }

    fun removeAllMessage() {
        removeCallbacksAndMessages(null)
    }

    fun removeNoResMessage() {
        removeMessages(MSG_NO_RESPONSE)
    }

    fun sendNoResMessage() {
        // Removing first restarts the 10 s timer instead of stacking several timeouts.
        removeMessages(MSG_NO_RESPONSE)
        sendEmptyMessageDelayed(MSG_NO_RESPONSE, noResponseTimeoutMs)
    }
}
