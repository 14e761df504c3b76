/*
 * Serializes BLE steps on a Looper. The public send methods post messages, each replacing any
 * pending message of the same kind, and handleMessage dispatches them to the manager's connect,
 * listenNotify, writeChunk or reset. Each dispatched step and the timeout check return early
 * unless the manager is non-null and ready. release clears the queue and drops the manager.
 * scheduleStatusCheck arms a ten-second timeout that reports a missing response unless
 * cancelStatusCheck runs first.
 */
package app.ble.control2

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.util5.Logger
import com.ralredex.blelib.fastble.data.BleDevice
import com.ralredex.ebike.bean.ConnectData

/**
 * @Description: MessageHandler
 **/
class LockMessageHandler(looper: Looper,private var manager: BleConnectManager?)
    : Handler(looper) {

    /**
     * The message codes that handleMessage dispatches on.
     */
    private val MSG_CONNECT = 101
    private val MSG_DEVICE_READY = 102
    private val MSG_UNLOCK_DATA = 103
    private val MSG_DISCONNECT = 104


    private val MSG_STATUS_CHECK = 105 // 超时判断未发送指令

    /**
     * TIMEOUT_MS is how long a command may wait for a reply. DELAY_MS is the delay before connect
     * and write steps run.
     */
    private val TIMEOUT_MS = 10000L
    private val DELAY_MS = 100L





    /**
     * Queued messages are removed before the manager is dropped, and any step that still runs then
     * sees a null manager and returns.
     */
    fun release() {
        clearMessages()
        manager = null
    }

    // 检测指令没有响应
    private fun checkResponse() {
        // With Bluetooth on, cmdId 1 or 2 gets onError(70001), cmdId 3 gets onStatus(70001), and
        // any other cmdId gets no callback. With Bluetooth off, 10003 is reported whatever the
        // cmdId.
        if (manager?.isReady() != true) return
        val cmdId = manager?.cmdId?.toInt() ?: -1
        Logger.logTagged("ble", "okai ------------------- 发送指令无响应$cmdId")
        if (manager?.isBluetoothEnabled() == true) {
            if (cmdId == 1 || cmdId == 2) {
                manager?.callback?.onError(70001)
            } else if (cmdId == 3) {
                manager?.callback?.onStatus(70001)
            }
        } else {
            manager?.callback?.onError(10003)
        }
    }

    fun sendConnect(target: String?, connWithoutScan: Boolean) {
        // Only the latest connect request is kept. A null target becomes an empty address.
        removeMessages(MSG_CONNECT)
        val msg = obtainMessage().apply {
            obj = ConnectData().apply {
                this.mac = target ?: ""
                this.connWithoutScan = connWithoutScan
            }
            what = MSG_CONNECT
        }
        sendMessageDelayed(msg, DELAY_MS)
    }

    fun sendDeviceDelayed(delayTime: Long) {
        // Nothing is scheduled when the manager is not ready or has no device, and the device is
        // captured when the message is built.
        if (manager?.isReady() != true) return
        manager?.device?.also { device ->
            removeMessages(MSG_DEVICE_READY)
            val msg = obtainMessage().apply {
                obj = device
                what = MSG_DEVICE_READY
            }
            sendMessageDelayed(msg, delayTime)
        }
    }

    fun sendUnlockData(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        unlockBytes ?: return
        // A pending chunk write is replaced, and the chunk index travels in arg1.
        removeMessages(MSG_UNLOCK_DATA)
        val msg = obtainMessage().apply {
            obj = unlockBytes
            arg1 = index
            what = MSG_UNLOCK_DATA
        }
        sendMessageDelayed(msg, DELAY_MS)
    }

    fun clearMessages() {
        removeCallbacksAndMessages(null)
    }

    /*
    * 取消判断开锁无响应等
    * */
    fun cancelStatusCheck() {
        removeMessages(MSG_STATUS_CHECK)
    }

    fun scheduleStatusCheck() {
        removeMessages(MSG_STATUS_CHECK) // 移除之前的检测消息
        sendEmptyMessageDelayed(MSG_STATUS_CHECK, TIMEOUT_MS) // 设置新的检测消息
    }


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == MSG_CONNECT) {
            doConnect(msg.obj as ConnectData)
        } else if (msg.what == MSG_DEVICE_READY) {
            doDeviceReady(msg.obj as BleDevice)
        } else if (msg.what == MSG_UNLOCK_DATA) {
            doUnlock(msg.arg1, msg.obj as ArrayList<ByteArray>)
        } else if (msg.what == MSG_DISCONNECT) {
            doDisconnect()
        }else if (msg.what == MSG_STATUS_CHECK) {
            checkResponse()
        }
    }

    private fun doConnect(connectData: ConnectData) {
        if (manager?.isReady() != true) return
        manager?.connect(connectData.mac, connectData.connWithoutScan)
    }

    private fun doDisconnect() {
        if (manager?.isReady() != true) return
        manager?.reset()
    }

    private fun doDeviceReady(bleDevice: BleDevice) {
        if (manager?.isReady() != true) return
        manager?.listenNotify(bleDevice)
    }

    private fun doUnlock(index: Int, unlockBytes: ArrayList<ByteArray>?) {
        if (manager?.isReady() != true) return
        manager?.writeChunk(index, unlockBytes, manager?.device)
    }



}
