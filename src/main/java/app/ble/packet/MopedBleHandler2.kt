/*
 * Queues BLE steps for a MopedBleConnector so they run later on the given Looper: delayed
 * notification setup, delayed writing of an unlock chunk, and a 10-second reply watchdog. Each
 * posting method removes any pending message of the same kind first, so only the latest request of
 * each kind stays queued. Every step checks isReady() when it runs. After release() clears the
 * queue and drops the connector, every step does nothing.
 */
package app.ble.packet

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.util5.Logger
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.ebike.bean.ConnectData

internal class MopedBleHandler2(looper: Looper, mopedBleManager: MopedBleConnector?) : Handler(looper) {
    private var bleManager: MopedBleConnector? = mopedBleManager
    private val MSG_CONNECT = 101
    private val MSG_DEVICE_DELAY = 102
    private val MSG_UNLOCK = 103
    private val MSG_STOP_SCAN = 104
    private val MSG_NO_RESPONSE = 105
    private val NO_RESPONSE_TIMEOUT_MS = 10000L // 10秒超时
    private val UNLOCK_DELAY_MS = 100L // 解锁延迟100ms

    fun release() {
        clearMessages()
        bleManager = null
    }

    /**
     * Runs when the watchdog fires and reports nothing unless the connector is ready. With
     * Bluetooth on, command IDs 2 and 3 get onError(70001) and ID 4 gets onStatus(70001). Any
     * other ID, including -1 for a missing one, stays silent. With Bluetooth off, onError(10003)
     * is sent for any ID.
     */
    fun handleNoResponse() {
        // 处理无响应逻辑
        // 如果正在处理中-没有收到回复,则触发响应失败
        if (bleManager?.isReady() == true) {
            val cmdId: Int = bleManager?.currentCmdId?.toInt() ?: -1
            Logger.logTagged("ble_moped", "handleBleNoResponse ------------------- 发送指令无响应${cmdId}")
            if (bleManager?.isBluetoothEnabled() == true) {
                when (cmdId) {
                    2, 3 -> {
                        bleManager?.callback?.onError(70001)
                    }

                    4 -> {
                        bleManager?.callback?.onStatus(70001)
                    }
                }
            } else {
                // 如果蓝牙被禁用, 即用户关闭了蓝牙
                bleManager?.callback?.onError(10003)
            }
        }
    }

    /**
     * Takes the device known when the message is posted, not when it is delivered. Does nothing if
     * the connector is not ready or has no device.
     */
    fun sendDeviceDelayed(delayTime: Long) {
        if (bleManager?.isReady() == true) {
            val dev: BleDevice? = bleManager?.device
            dev?.let {
                removeMessages(MSG_DEVICE_DELAY)
                val message = obtainMessage()
                message.obj = it
                message.what = MSG_DEVICE_DELAY
                sendMessageDelayed(message, delayTime)
            }
        }
    }

    /**
     * @param index 当前位置
     * @param unlockBytes 解锁的字节数据
     */
    fun sendUnlockDelayed(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        // No readiness check happens here; handleUnlock checks it 100 ms later. The index travels
        // in arg1 and the chunk list in obj.
        if (unlockBytes == null) return
        removeMessages(MSG_UNLOCK)
        val message = obtainMessage()
        message.obj = unlockBytes
        message.arg1 = index
        message.what = MSG_UNLOCK
        sendMessageDelayed(message, UNLOCK_DELAY_MS)
    }

    fun clearMessages() {
        removeCallbacksAndMessages(null)
    }

    fun cancelNoResponse() {
        removeMessages(MSG_NO_RESPONSE)
    }

    /**
     * Restarts rather than stacks: each call moves the deadline to 10 s from now. cancelNoResponse
     * must run once a reply arrives, or handleNoResponse fires.
     */
    fun startNoResponseTimer() {
        removeMessages(MSG_NO_RESPONSE)
        sendEmptyMessageDelayed(MSG_NO_RESPONSE, NO_RESPONSE_TIMEOUT_MS)
    }

    fun connect(connectData: ConnectData) {
        if (bleManager?.isReady() == true) {
            bleManager?.connect(connectData.mac, connectData.connWithoutScan)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            MSG_CONNECT -> connect(msg.obj as ConnectData)
            MSG_DEVICE_DELAY -> handleDevice(msg.obj as BleDevice)
            MSG_UNLOCK -> handleUnlock(msg.arg1, msg.obj as ArrayList<ByteArray>)
            MSG_STOP_SCAN -> { this.stopScan() }
            MSG_NO_RESPONSE -> handleNoResponse()
        }
    }

    fun stopScan() {
        if (bleManager?.isReady() == true) {
            bleManager?.stopBleScan()
        }
    }

    fun handleDevice(bleDevice: BleDevice) {
        if (bleManager?.isReady() == true) {
            bleManager?.listenNotify(bleDevice)
        }
    }

    fun handleUnlock(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        if (bleManager?.isReady() == true) {
            // Reads the connector's device at delivery time, which can differ from the device that
            // was current when the unlock was queued.
            bleManager?.writeChunk(index, unlockBytes, bleManager?.device)
        }
    }

}
