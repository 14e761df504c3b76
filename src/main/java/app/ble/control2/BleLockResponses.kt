/*
 * Reassembles notification packets from a lock into text frames and turns each frame into lock
 * actions and callbacks on a BleConnectManager. collectReceivedData buffers packets in the
 * manager's pendingCommands until a packet ends in CR LF and then returns true, after which
 * handleReceivedData can join, clear and decode the buffer. The decoded frame is routed by prefix:
 * "+ACK:BKINF" goes to lock-info handling, and "+ACK:BKSCT" goes to lock or unlock result
 * handling, chosen by the manager's cmdId. State is shared through the manager's flags
 * (pendingUnlock, pendingLock, scanPending, deviceConfig) and the UnlockCounter and
 * UnlockStateCache singletons.
 */
package app.ble.control2

import android.text.TextUtils
import com.ralredex.blelib.fastble.BleManager
import app.ble.crypto.BleCrypto
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.pair.ValuePair
import app.storage2.PrefsStore
import app.util5.Logger

class BleLockResponses {
    companion object{
        /**
         * A null manager counts as not connected, so each handler can bail out with a single
         * check.
         */
        fun BleConnectManager?.isManagerConnected(): Boolean = this?.isReady() ?: false

        fun onUnlockSuccess(manager: BleConnectManager?) {
            if (!manager.isManagerConnected()) return
            // Success resets the failure count that the error paths in this class increment.
            UnlockCounter.getInstance().resetCount(manager?.context)
            manager?.pendingUnlock = true
            manager?.callback?.onVersion("")
        }

        /*
        * 锁信息解析：第 2 项为锁状态，第 7 项为进度
        * */
        fun parseLockInfo(dataStr: String?): ValuePair? {
            // Null and empty input both end with a null result.
            val str = dataStr ?: ""
            if (TextUtils.isEmpty(str)) return null
            val stringList = str.split(",")
            Logger.logTagged(
                "ble",
                "okai ------------------- handleLockInfo stringList=${stringList.size}"
            )
            // Only a comma list of exactly eight fields is accepted. For example,
            // "A,1,x,x,x,x,80,y" gives first = 1 (lock status) and second = 80 (progress). Any
            // other count gives null.
            if (stringList.size == 8) {
                return try {
                    val info = ValuePair()
                    info.first = stringList[1].toInt()
                    info.second = stringList[6].toInt()
                    info
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }

        /*
        * 结果码解析，失败返回 -1
        * */
        fun parseResultCode(dataStr: String?): Int {
            val str = dataStr ?: ""
            // -1 is returned for null or empty input, a field count other than two, or a
            // non-integer second field.
            var result = -1
            if (!TextUtils.isEmpty(str)) {
                val stringList = str.split(",")
                // For example, "+ACK:BKSCT,0" yields 0, while "+ACK:BKSCT,0,1" yields -1.
                if (stringList.size == 2) {
                    try {
                        result = stringList[1].toInt()
                    } catch (e: Exception) {
                    }
                }
            }
            return result
        }

        /*
        * 开锁结果
        * */
        fun handleUnlockResult(okaiBleManager: BleConnectManager?, dataStr: String?) {
            val unlockResult = parseResultCode(dataStr)
            Logger.logTagged(
                "ble",
                "okai ------------------- handleBleUnlock unlockResult:$unlockResult"
            )

            // Only 0 counts as an unlock success. Any other value, including the -1 parse failure,
            // goes to the error path.
            if (unlockResult == 0) {
                Logger.logTagged("ble", "okai ------------------- 开锁成功")
                onUnlockSuccess(okaiBleManager)
            } else {
                val isEnable = okaiBleManager?.isBluetoothEnabled() ?: false
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 开锁失败code：$unlockResult"
                )
                // The failure is counted and reported as 30004 only when Bluetooth is on. With
                // Bluetooth off, 10003 is reported and nothing is counted.
                if (isEnable) {
                    UnlockCounter.getInstance().incrementCount(okaiBleManager?.context)
                }
                okaiBleManager?.callback?.onError(if (isEnable) 30004 else 10003)
            }
        }

        /*
 * 开 锁/关锁 数据接收
 * */
        fun handleReceivedData(okaiBleManager: BleConnectManager?) {
            // Without a ready manager, the buffered packets are left untouched.
            if (!okaiBleManager.isManagerConnected()) return
            val values = okaiBleManager?.pendingCommands
            if (values != null && values.isNotEmpty()) {
                // Packets are joined in arrival order into one frame.
                val byteArray = concatBytes(values)
                // The buffer is cleared before decoding, so the next frame starts empty even when
                // this one is dropped below.
                okaiBleManager?.pendingCommands?.clear()

                val hexValue = (BleCrypto.bytesToHex(byteArray) ?: "")
                if (TextUtils.isEmpty(hexValue)) return
                // Each byte becomes one character, and trim removes the trailing CR LF.
                val asciiString = HexCodec.hexToString(hexValue).trim()
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 接收数据Complete =$asciiString"
                )

                if (asciiString.isEmpty()) return
                // Every '$' is removed, wherever it appears in the frame.
                val finalAsciiString = asciiString.replace("$", "")
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 接收数据Complete2 =$finalAsciiString"
                )
                if (finalAsciiString.isEmpty()) return
                // 开锁/关锁结果
                when {
                    // A frame that starts with neither prefix is dropped without any callback.
                    finalAsciiString.startsWith("+ACK:BKINF") -> {
                        Logger.logTagged(
                            "ble",
                            "okai ------------------- Complete lockInfoStart=+ACK:BKINF"
                        )
                        handleLockInfo(okaiBleManager,finalAsciiString)
                    }

                    finalAsciiString.startsWith("+ACK:BKSCT") -> {
                        Logger.logTagged(
                            "ble",
                            "okai ------------------- Complete unlockStart=+ACK:BKSCT"
                        )
                        handleLockOrUnlockResult(okaiBleManager, finalAsciiString)
                    }
                }
            }
        }


        /*
    * 关锁结果
    * */
        private fun handleLockCloseResult(okaiBleManager: BleConnectManager?, dataStr: String?) {
            val lockResult = parseResultCode(dataStr)
            Logger.logTagged(
                "ble",
                "okai ------------------- handleLockClose lockResult:$lockResult"
            )
            // For a lock-close reply, 1 means success, unlike the unlock reply, where 0 means
            // success.
            if (lockResult == 1) {
                okaiBleManager?.pendingLock = true
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 关锁成功"
                )
                // 关锁成功：更新设备和底部状态
                val tripId = PrefsStore.getInstance().getTripId(okaiBleManager?.context)
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 关锁成功tripId:$tripId"
                )
                // With a positive trip id, the manager gets onDeviceName("") and a reset.
                // Otherwise the connected device is disconnected through BleManager.
                if (tripId > 0) {
                    okaiBleManager?.callback?.onDeviceName("")
                    okaiBleManager?.reset()
                } else {
                    okaiBleManager?.device?.let { BleManager.getInstance().disconnect(it) }
                }
                // inParking is set after every successful lock, whichever branch ran above.
                UnlockStateCache.inParking = true
            } else {
                // The raw code, possibly -1, goes to onStatus rather than onError.
                okaiBleManager?.callback?.onStatus(lockResult)
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 关锁失败1"
                )
            }
        }



        /*
        * 锁信息
        * */
        private fun handleLockInfo(okaiBleManager: BleConnectManager?, dataStr: String?) {
            Logger.logTagged(
                "ble",
                "okai ------------------- handleLockInfo"
            )
            if (!okaiBleManager.isManagerConnected()) return

            // When cmdId is 17, only the progress field is reported. No config is stored, no
            // lock-state action is taken, and a parse failure is ignored.
            if ((okaiBleManager?.cmdId?.toInt() ?: -1) == 17) {
                val config = parseLockInfo(dataStr)
                config?.let {
                    okaiBleManager?.callback?.onProgress(it.second.toDouble())
                }
                return
            }

            // In the normal path, the parsed config is stored, its progress is reported, and its
            // status drives handleLockStatus.
            val config = parseLockInfo(dataStr)
            if (config != null) {
                okaiBleManager?.deviceConfig = config
                okaiBleManager?.callback?.onProgress(config.second.toDouble())
                handleLockStatus(config.first, okaiBleManager)
            } else {
                Logger.logTagged(
                    "ble", "okai handlerLockStatus() ----------> 获取失败dataStr =$dataStr"
                )
                // A failed parse clears any earlier config and reports 30003, or 10003 when
                // Bluetooth is off.
                okaiBleManager?.deviceConfig = null
                val isEnable = okaiBleManager?.isBluetoothEnabled() ?: false
                if (isEnable) {
                    UnlockCounter.getInstance().incrementCount(okaiBleManager?.context)
                }
                okaiBleManager?.callback?.onError( if (isEnable) 30003 else 10003)
            }
        }

        /**
         * 处理开关锁（package data）数据
         * */
        private fun handleLockOrUnlockResult(okaiBleManager: BleConnectManager?, dataStr: String?) {
            Logger.logTagged("ble","okai ------------------- handleUnlockLockResult:$dataStr")
            if (!okaiBleManager.isManagerConnected()) return
            // 开锁/关锁
            if ((okaiBleManager?.cmdId?.toInt() ?: -1) == 3) {
                // cmdId 3 makes the "+ACK:BKSCT" reply a lock-close result. Any other cmdId,
                // including a null one read as -1, makes it an unlock result.
                Logger.logTagged("ble", "okai ------------------- 关锁处理")
                handleLockCloseResult(okaiBleManager, dataStr)
            } else {
                Logger.logTagged("ble", "okai ------------------- 开锁处理")
                handleUnlockResult(okaiBleManager, dataStr)
            }
        }

        /**
         * 处理锁的状态 lockStatus 0：锁开了 1：锁关了
         */
        private fun handleLockStatus(lockStatus: Int, okaiBleManager: BleConnectManager?) {
            Logger.logTagged("ble","okai ------------------- handlerLockStatus =$lockStatus")
            if (!okaiBleManager.isManagerConnected()) return
            Logger.logTagged("ble","okai ------------------- bleInteractType =${okaiBleManager?.connectState ?: -1}")
            when (lockStatus) {
                // Lock open: without unlockAgain it is treated as a completed unlock, and with
                // unlockAgain only onTimeout fires.
                0 -> {
                    // 开锁了
                    if (!UnlockStateCache.unlockAgain) {
                        Logger.logTagged("ble","okai ------------------- handlerLockStatus 锁开着没有行程 ")
                        handleLockOpened(okaiBleManager)
                    } else {
                        Logger.logTagged("ble","okai ------------------- handlerLockStatus 锁开着有行程 ")
                        okaiBleManager?.callback?.onTimeout()
                    }
                }

                // Lock closed: scanPending is cleared. With unlockAgain the manager gets
                // onDeviceName("") and is reset, and otherwise a lock command is sent.
                1 -> {
                    // 锁关了
                    okaiBleManager?.scanPending = false
                    if (UnlockStateCache.unlockAgain) {
                        Logger.logTagged("ble","okai ------------------- handlerLockStatus 锁关着有行程 ")
                        okaiBleManager?.callback?.onDeviceName("")
                        okaiBleManager?.reset()
                    } else {
                        Logger.logTagged(
                            "ble",
                            "okai ------------------- handlerLockStatus 锁关着没有行程 "
                        )
                        okaiBleManager?.sendLockCommand()
                    }
                }

                else -> {
                    // Any status other than 0 or 1 is treated like an unparsable reply, with the
                    // same counting and error codes.
                    okaiBleManager?.scanPending = false
                    Logger.logTagged(
                        "ble",
                        "okai ------------------- handlerLockStatus 获取失败"
                    )
                    val isEnable = okaiBleManager?.isBluetoothEnabled() ?: false
                    if (isEnable) {
                        UnlockCounter.getInstance().incrementCount(okaiBleManager?.context)
                    }
                    okaiBleManager?.callback?.onError(if (isEnable) 30003 else 10003)
                }
            }
        }



        private fun handleLockOpened(okaiBleManager: BleConnectManager?) {
            if (!okaiBleManager.isManagerConnected()) return
            // This path makes the same calls as onUnlockSuccess, but first sets scanPending and
            // fires onTimeout.
            okaiBleManager?.scanPending = true
            okaiBleManager?.callback?.onTimeout()
            UnlockCounter.getInstance().resetCount(okaiBleManager?.context)
            okaiBleManager?.pendingUnlock = true
            okaiBleManager?.callback?.onVersion("")
        }

        /**
         * Bytes are copied through a boxed list. An empty input list gives an empty array.
         */
        private fun concatBytes(byteArrayList: ArrayList<ByteArray>): ByteArray {
            val list = ArrayList<Byte>()
            for (bytes in byteArrayList) {
                list.addAll(bytes.toList())
            }
            return list.toByteArray()
        }

        /*
        * 缓存收到的分包数据，以 0d0a 结尾时表示一帧接收完成
        * */
        fun collectReceivedData(okaiBleManager: BleConnectManager?, values: ByteArray?): Boolean {
            // Nothing is buffered when the manager is not ready or the packet is null.
            if (okaiBleManager.isManagerConnected() && values != null) {
                val hexValue = BleCrypto.bytesToHex(values) ?: ""
                Logger.logTagged("ble", "okai ------------------- 接收数据values size =${values.size}")
                Logger.logTagged("ble", "okai ------------------- 接收数据hex =$hexValue")
                if (TextUtils.isEmpty(hexValue)) return false
                // Only this packet's own last two bytes are checked for CR LF. Both hex cases are
                // accepted, so a packet ending 0x0D 0x0A completes the frame.
                if (!hexValue.endsWith("0d0a") && !hexValue.endsWith("0D0A")) {
                    okaiBleManager?.pendingCommands?.add(values)
                    return false
                }
                // The final packet is buffered too, so handleReceivedData includes it when
                // joining.
                okaiBleManager?.pendingCommands?.add(values)
                Logger.logTagged(
                    "ble",
                    "okai ------------------- 接收数据size =${okaiBleManager?.pendingCommands?.size}"
                )
                // true means a complete frame is waiting in pendingCommands.
                return true
            }
            return false
        }

    }
}
