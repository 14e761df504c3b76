/*
 * Turns BLE notification chunks from a moped into frames, and acts on the replies and on BikeState
 * results by driving callbacks on a MopedBleConnector. isReceiveComplete collects chunks in
 * pendingPackets and keeps the expected frame size in pendingIndex. Once it returns true,
 * processReceivedData joins the chunks, and handleCommandFrame stores the frame in bleStatus and
 * sends the next queued command. parseAppLayerBytes must run after that: it decodes the stored KLV
 * payload and routes it to lock status, lock or unlock result, or battery handling. UnlockCounter
 * grows on failures only while isBluetoothEnabled is true.
 */
package app.ble.packet

import android.text.TextUtils
import app.ble.crypto.BleCrypto
import app.util5.Logger
import app.bike.BikeState
import ble2.BleManager
import app.storage2.PrefsStore
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.util.NumberUtils
import vehicle.state.W206State

/**
 * 摩托车 BLE 内部逻辑处理（纯静态工具集）
 *
 * 功能：
 * - BLE 数据接收、帧处理、解析
 * - 开关锁响应处理
 * - 错误上报
 */
class MopedBleHandler {

    companion object {

        /** 检查 BLE 是否已准备好 */
        fun isBleReady(ble: MopedBleConnector?): Boolean {
            // A null connector counts as not ready; most handlers below start with this guard, so
            // a null or not-ready connector turns them into no-ops.
            if (ble != null) return ble.isReady()
            return false
        }

        /** 开锁成功后续操作（清零计数器、恢复连接、通知回调） */
        fun onUnlockSuccess(ble: MopedBleConnector?) {
            // A success that arrives while the connector is not ready leaves the failure counter
            // untouched and sends no callback.
            if (!isBleReady(ble)) return
            // These are the same steps as the tail of handleUnlockStart: clear the failure
            // counter, raise pendingConnect, then call onVersion with an empty string.
            UnlockCounter.getInstance().resetCount(ble?.context)
            ble?.pendingConnect = true
            ble?.callback?.onVersion("")
        }

        /**
         *处理开锁结果
         * */
        fun handleUnlockResult(ble: MopedBleConnector?, code: Int) {
            Logger.logTagged("ble_moped",
                "moped ------------------- handleBleUnlock unlockResult:$code")
            // Only 0 counts as success; every other value, negative ones included, is a failure.
            if (code == 0) {
                Logger.logTagged("ble_moped", "moped ------------------- 开锁成功")
                onUnlockSuccess(ble)
                return
            }
            // isBluetoothEnabled decides both whether the failure counts in UnlockCounter and
            // which code goes out. For example, code 5 with Bluetooth on increments the counter
            // and reports 30004, and with Bluetooth off it reports 10003.
            val operating = ble?.isBluetoothEnabled() ?: false
            Logger.logTagged("ble_moped", "moped ------------------- 开锁失败code：$code")
            if (operating) UnlockCounter.getInstance().incrementCount(ble?.context)
            val errorCode: Int = if (operating) {
                30004
            } else {
                10003
            }
            ble?.callback?.onError(errorCode)
        }

        /**
         * 处理接收到的完整帧命令数据
         * @param ble The MopedBleConnector instance
         */
        fun processReceivedData(ble: MopedBleConnector?) {
            if (!isBleReady(ble)) return

            // pendingPackets holds the chunks gathered by isReceiveComplete; calling this before
            // that method returned true dispatches a partial frame.
            val list = ble?.pendingPackets
            if (list.isNullOrEmpty()) return

            // The chunks are joined in arrival order, so the header chunk comes first.
            val data = concatByteArrays(list)
            val hexStr = BleCrypto.bytesToHex(data)
            Logger.logTagged("ble_moped",
                "moped ------------------- 接收数据Complete =" + (hexStr ?: ""))
            // The reset happens after the joined copy exists, so the next frame starts from an
            // empty buffer with pendingIndex 0.
            list.clear()
            ble?.pendingIndex = 0

            handleCommandFrame(ble, data)
        }

        /**
         * 处理关锁结果
         * @param ble The MopedBleConnector instance
         * @param code 关锁结果码（0=成功，非0=失败）
         */
        fun handleLockResult(ble: MopedBleConnector?, code: Int) {
            Logger.logTagged("ble_moped",
                "moped ------------------- handleLockClose lockResult:$code")

            // A failed close goes to onStatus rather than onError and does not touch
            // UnlockCounter.
            if (code != 0) {
                // 关锁失败
                ble?.callback?.onStatus(code)
                Logger.logTagged("ble_moped", "moped ------------------- 关锁失败1")
                return
            }

            // 关锁成功
            ble?.pendingUnlock = true
            // pendingUnlock was raised on every successful close, before the trip check below.
            Logger.logTagged("ble_moped", "moped ------------------- 关锁成功")
            val tripId = PrefsStore.getInstance().getTripId(ble?.context)
            Logger.logTagged("ble_moped", "moped ------------------- 关锁成功tripId:$tripId")

            // A stored trip id above 0 sends onDeviceName("") and doLock; otherwise doUnlock runs
            // only if the bike reports connected. For example, tripId 0 with isBikeConnected false
            // does neither, yet inParking is still set.
            if (tripId > 0) {
                ble?.callback?.onDeviceName("")
                ble?.doLock()
            } else {
                if (ble != null && ble.isBikeConnected()) {
                    ble.doUnlock()
                }
            }

            // 更新停车状态
            UnlockStateCache.inParking = true
        }

        /**
         * 统一上报错误回调
         * 仅在 operating=true（用户主动开锁中）时递增计数器
         *
         * @param ble The MopedBleConnector instance
         * @param errorCode 业务错误码
         */
        fun reportError(ble: MopedBleConnector?, errorCode: Int = 30003) {
            // Same rule as handleUnlockResult: with Bluetooth off, any errorCode is replaced by
            // 10003. For example, reportError(ble, 20002) with Bluetooth off reports 10003 and
            // leaves the counter unchanged.
            val operating = ble?.isBluetoothEnabled() ?: false
            if (operating) UnlockCounter.getInstance().incrementCount(ble?.context)
            val code = if (operating) errorCode else 10003
            ble?.callback?.onError(code)
        }

        fun handleStatusByte(ble: MopedBleConnector?, data: ByteArray) {
            // The status sits in byte 2 of the array passed in; an array shorter than 3 bytes
            // reports the default error.
            val statusByte = data.getOrNull(2)
            if (statusByte == null) {
                reportError(ble)
                return
            }
            // The result of getBit at position 2 is used as the lock status; a 0 or 1 picks a lock
            // branch, and any other value falls into the error branch of handleLockStatus.
            handleLockStatus(KlvCodec.getBit(statusByte, 2), ble)
        }

        fun handleLockUnlockResult(
            ble: MopedBleConnector?,
            code: Int,
            currentCmdId: Int,
        ) {
            Logger.logTagged("ble_moped",
                "moped ------------------- handleUnlockLockResult:$code")
            if (!isBleReady(ble)) return

            // The id is narrowed to a byte before comparing, so only its low 8 bits matter; 259
            // also selects unlock (3). Ids other than 3 or 4 do nothing.
            val cmd = currentCmdId.toByte()
            if (cmd == 4.toByte()) {
                Logger.logTagged("ble_moped", "moped ------------------- 关锁处理")
                handleLockResult(ble, code)
            } else if (cmd == 3.toByte()) {
                Logger.logTagged("ble_moped", "moped ------------------- 开锁处理")
                handleUnlockResult(ble, code)
            }
        }

        fun handleLockStatus(lockStatus: Int, ble: MopedBleConnector?) {
            Logger.logTagged("ble_moped",
                "moped ------------------- handlerLockStatus =" + lockStatus)
            // The readiness check comes after the log, so a not-ready call still leaves a log
            // entry.
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped",
                "moped ------------------- bleInteractType =" + (ble?.connectState ?: -1))
            when (lockStatus) {
                0 -> {
                    // 锁关着
                    ble?.hasReconnected = false
                    // With unlockAgain set, a closed lock takes the same path as a successful
                    // close with a trip: onDeviceName("") then doLock. Without it, doUnlock is
                    // sent.
                    if (UnlockStateCache.unlockAgain) {
                        Logger.logTagged("ble_moped",
                            "moped ------------------- handlerLockStatus 锁关着有行程 ")
                        ble?.callback?.onDeviceName("")
                        ble?.doLock()
                    } else {
                        Logger.logTagged("ble_moped",
                            "moped ------------------- handlerLockStatus 锁关着没有行程 ")
                        ble?.doUnlock()
                    }
                }

                1 -> {
                    // 锁开着
                    if (UnlockStateCache.unlockAgain) {
                        Logger.logTagged("ble_moped",
                            "moped ------------------- handlerLockStatus 锁开着有行程 ")
                        ble?.callback?.onTimeout()
                    } else {
                        Logger.logTagged("ble_moped",
                            "moped ------------------- handlerLockStatus 锁开着没有行程 ")
                        handleUnlockStart(ble)
                    }
                }

                else -> {
                    // Any value other than 0 or 1 lands here, including the -1 from
                    // parseBikeState. The code chosen matches reportError's default: 30003, or
                    // 10003 with Bluetooth off.
                    ble?.hasReconnected = false
                    Logger.logTagged("ble_moped", "moped ------------------- handlerLockStatus 获取失败")
                    val operating = ble?.isBluetoothEnabled() ?: false
                    if (operating) UnlockCounter.getInstance().incrementCount(ble?.context)
                    val errorCode: Int = if (operating) {
                        30003
                    } else {
                        10003
                    }
                    ble?.callback?.onError(errorCode)
                }
            }
        }

        fun handleUnlockStart(ble: MopedBleConnector?) {
            if (!isBleReady(ble)) return
            // Unlike the closed-lock branch, which clears hasReconnected, this sets it and calls
            // onTimeout before the reset-and-notify steps of onUnlockSuccess.
            ble?.hasReconnected = true
            ble?.callback?.onTimeout()
            UnlockCounter.getInstance().resetCount(ble?.context)
            ble?.pendingConnect = true
            ble?.callback?.onVersion("")
        }

        fun concatByteArrays(list: ArrayList<ByteArray>): ByteArray {
            // Bytes are copied one by one through a boxed list. The result's length is the sum of
            // the chunk sizes, and an empty list gives an empty array.
            val combined = ArrayList<Byte>()
            for (element in list) {
                combined.addAll(element.toList())
            }
            return combined.toByteArray()
        }

        /**
         * 处理完整帧命令数据：按主命令字保存应答并继续发送
         */
        fun handleCommandFrame(ble: MopedBleConnector?, data: ByteArray?) {
            if (!isBleReady(ble)) return
            // A frame of 8 bytes or fewer has no payload after the header. It is dropped without
            // calling sendFirstCommand, so nothing more is sent for it.
            if (data == null || data.size <= 8) return

            // Skip the 8-byte frame header
            val length = data.size - 8
            val dst = ByteArray(length)
            System.arraycopy(data, 8, dst, 0, length)
            // The first payload byte, byte 8 of the frame, is the main command.
            val mainCmd = dst[0]

            // Commands 5, 3 and 4 differ only in their log text. Each stores the whole frame with
            // the unsigned command id from getCommandType, for parseAppLayerBytes to read later.
            if (mainCmd == 5.toByte()) {
                // bleStatus keeps the whole frame, header included. parseAppLayerBytes strips the
                // 8 bytes again before reading the KLV values.
                ble?.bleStatus = MopedPendingRxData(mainCmd, getCommandType(ble), data)
                ble?.sendFirstCommand()
                Logger.logTagged("ble_moped", "moped  应答接收 ------------------- CMD_BOUND")
            } else if (mainCmd == 3.toByte()) {
                ble?.bleStatus = MopedPendingRxData(mainCmd, getCommandType(ble), data)
                ble?.sendFirstCommand()
                Logger.logTagged("ble_moped", "moped  应答接收 ------------------- CMD_SET")
            } else if (mainCmd == 4.toByte()) {
                ble?.bleStatus = MopedPendingRxData(mainCmd, getCommandType(ble), data)
                ble?.sendFirstCommand()
                Logger.logTagged("ble_moped", "moped  应答接收 ------------------- CMD_QUERY")
            } else {
                // Any other main command clears bleStatus, so a later parseAppLayerBytes call
                // returns at once; sendFirstCommand still runs.
                ble?.bleStatus = null
                ble?.sendFirstCommand()
                Logger.logTagged("ble_moped", "moped  应答接收 ------------------- other")
            }
        }

        /**
         * 解析车辆状态（BikeState）
         *
         * @param ble The MopedBleConnector instance
         * @param bikeState BikeState 对象
         */
        fun parseBikeState(ble: MopedBleConnector?, bikeState: BikeState?) {
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped", "TbitBle.connect Response===============> parseBikeState")
            // A missing state and a non-zero resultCode both mark the bike disconnected and report
            // 20002, which reportError turns into 10003 when Bluetooth is off.
            if (bikeState == null) {
                ble?.bikeConnected = false
                reportError(ble, 20002)
                return
            }
            Logger.logTagged("ble_moped", "TbitBle.connect Response===============>bikeState=$bikeState")
            if (bikeState.resultCode != 0) {
                ble?.bikeConnected = false
                reportError(ble, 20002)
                return
            }
            ble?.bikeConnected = true
            // 处理系统状态，index 2 = 锁状态
            val status = bikeState.status
            // A status shorter than 3 entries gives -1, which handleLockStatus treats as a
            // failed status read.
            val lockStatus = status.getOrNull(2) ?: -1
            handleLockStatus(lockStatus, ble)
        }

        /**
         * connect 响应回调
         *
         * @param ble The MopedBleConnector instance
         * @param resultCode 连接结果码（0=成功，非0=失败）
         */
        fun handleConnectResult(ble: MopedBleConnector?, resultCode: Int) {
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped",
                "TbitBle.connect Response===============> resultCode=$resultCode")

            // A non-zero result is translated by MopedErrorCodes.mapToErrorCode before it is
            // reported. Success only sets bikeConnected and triggers nothing more.
            if (resultCode != 0) {
                ble?.bikeConnected = false
                val errorCode = MopedErrorCodes.mapToErrorCode(resultCode)
                reportError(ble, errorCode)
            } else {
                ble?.bikeConnected = true
            }
        }

        /**
         * lock响应回调
         *
         * @param ble The MopedBleConnector instance
         * @param resultCode 关锁结果码（0=成功，非0=失败）
         */
        fun handleLockResponse(ble: MopedBleConnector?, resultCode: Int) {
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped",
                "TbitBle.lock Response===============> resultCode=$resultCode")
            // handleLockResult has no readiness check of its own, so the guard above is the only
            // one on this path.
            handleLockResult(ble, resultCode)
        }

        /**
         * unlock响应回调
         *
         * @param ble The MopedBleConnector instance
         * @param resultCode 开锁结果码（0=成功，非0=失败）
         */
        fun handleUnlockResponse(ble: MopedBleConnector?, resultCode: Int) {
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped",
                "TbitBle.unlock Response===============> resultCode=$resultCode")
            // handleUnlockResult does not check readiness itself, but its success path goes
            // through onUnlockSuccess, which does.
            handleUnlockResult(ble, resultCode)
        }

        /**
         * update响应回调
         *
         * @param ble The MopedBleConnector instance
         * @param resultCode 结果码（0=成功，非0=失败）
         */
        fun handleUpdateResponse(ble: MopedBleConnector?, resultCode: Int) {
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped",
                "TbitBle.update Response===============> resultCode=$resultCode")
            // update操作成功或失败暂无特殊处理
        }

        /**
         * 处理 update 响应的 BikeState 数据，提取电量
         *
         * @param ble The MopedBleConnector instance
         * @param bikeState BikeState 对象
         */
        fun handleUpdateState(ble: MopedBleConnector?, bikeState: BikeState?) {
            if (!isBleReady(ble)) return
            Logger.logTagged("ble_moped",
                "TbitBle.update Response===============> parseBikeState")

            if (bikeState == null) {
                return
            }
            Logger.logTagged("ble_moped",
                "TbitBle.update Response===============>bikeState=$bikeState")

            // The device from BleManager converts the BikeState. Only a W206State result carries
            // the battery read here; any other type ends the method without a callback.
            val vehicleState = BleManager.getDevice().stateParser.parse(bikeState)
            val w206State = vehicleState as? W206State
            if (w206State == null) {
                return
            }
            Logger.logTagged("ble_moped",
                "TbitBle.update Response===============>w206State=$w206State")
            val battery = w206State.battery
            // A battery of 0 or below is not reported; a positive value goes to onProgress
            // unchanged, as a Double.
            if (battery > 0) {
                ble?.callback?.onProgress(battery.toDouble())
            }
        }

        fun parseBatteryVoltage(valueBytes: ByteArray?): Long? {
            if (valueBytes == null || valueBytes.isEmpty()) {
                Logger.logTagged("ble_moped", "moped  parseVbat ------------------- 不存在")
                return null
            }

            // The bytes are read as UTF-8 text. The accepted form is "Y:VBAT=" followed by at
            // least three colon-separated fields, of which only the first is used.
            val asciiString = String(valueBytes, Charsets.UTF_8)
            Logger.logTagged("ble_moped",
                "moped  parseVbat ------------------- ascii=$asciiString")

            if (TextUtils.isEmpty(asciiString)) {
                return null
            }

            if (!asciiString.startsWith("Y:VBAT=")) {
                return null
            }

            // The split happens after the first "=". For example, "Y:VBAT=48000000:a:b" gives
            // three fields and returns 48000000. "Y:VBAT=48000000:a" has two fields and returns
            // null, and a non-numeric first field returns null through toLongOrNull.
            val afterEquals = asciiString.substringAfter("=")
            val fields = afterEquals.split(":")
            if (fields.size >= 3) {
                val voltageStr = fields[0]
                return voltageStr.toLongOrNull()
            }
            return null
        }

        /**
         * 解析应用层数据（data 字段）
         * 提取 KLV 数据并解析为键值结构
         *
         * @param ble The MopedBleConnector instance
         */
        fun parseAppLayerBytes(ble: MopedBleConnector?) {
            if (!isBleReady(ble)) return

            val rxData = ble?.bleStatus
            if (rxData == null) return
            val receiveData = rxData.receiveDatas

            // The stored frame still has its 8-byte header; a frame of 8 bytes or fewer is
            // ignored.
            if (receiveData == null || receiveData.size <= 8) return
            val length = receiveData.size - 8
            val dst = ByteArray(length)
            System.arraycopy(receiveData, 8, dst, 0, length)

            var tlvMessage: AppLayerKlvData? = null
            // A parse exception is only logged, and tlvMessage stays null, so every branch below
            // sees a missing value. Commands 5 and 3 then report the default error, and command 4
            // logs and returns.
            try {
                tlvMessage = KlvCodec.parseKlv(dst)
            } catch (e: Exception) {
                Logger.logTagged("ble_moped",
                    "moped ------------------- appLayerBytes TLV 解析异常 =" + e.message)
            }

            // The main command is read again from the payload rather than taken from the stored
            // MopedPendingRxData.
            val mainCmd = dst[0]

            if (mainCmd == 5.toByte()) {
                // Values are looked up by the unsigned form of the key byte.
                val valueData =
                    tlvMessage?.getValues()?.get(KlvCodec.unsignedByte(2.toByte())) as ByteArray?

                if (valueData == null || valueData.isEmpty()) {
                    ble?.bikeConnected = false
                    reportError(ble)
                    return
                }
                // A first byte of 0x01 marks the bike connected and passes the value on. Any other
                // first byte marks it disconnected and reports the default error.
                val lockStatus = valueData[0]
                if (lockStatus == 0x01.toByte()) {
                    ble?.bikeConnected = true
                    // This passes the KLV value, so the status comes from byte 2 of that value.
                    handleStatusByte(ble, valueData)
                } else {
                    ble?.bikeConnected = false
                    reportError(ble)
                }
            } else if (mainCmd == 3.toByte()) {
                val valueData =
                    tlvMessage?.getValues()?.get(KlvCodec.unsignedByte((-126).toByte())) as ByteArray?
                if (valueData == null || valueData.isEmpty()) {
                    reportError(ble)
                    return
                }
                // The result byte is made unsigned, so 0 is success and any value up to 255 is a
                // failure. cmdId is the id captured when handleCommandFrame stored the frame, not
                // the connector's current one.
                val result = valueData.getOrNull(0)
                val resultCode = if (result == null) -1 else KlvCodec.unsignedByte(result)
                val cmdId = rxData.currentCmdIdFlag
                handleLockUnlockResult(ble, resultCode, cmdId)
            } else if (mainCmd == 4.toByte()) {
                Logger.logTagged("ble_moped", "moped ------------------- 解析剩余电量")
                val valueData =
                    tlvMessage?.getValues()?.get(KlvCodec.unsignedByte((-2).toByte())) as ByteArray?

                if (valueData != null && valueData.isNotEmpty()) {
                    val lodeData = BleCrypto.bytesToHex(valueData)
                    Logger.logTagged("ble_moped",
                        "moped ------------------- 电量lodeData=" + (lodeData ?: ""))

                    val voltageRaw = parseBatteryVoltage(valueData)
                    if (voltageRaw != null) {
                        // The parsed integer is divided by 1,000,000 and passed with 2 to
                        // NumberUtils.roundDoubleTo. For example, 48000000 gives 48.0 before
                        // rounding.
                        val power = voltageRaw.toDouble() * 1.0 / 1000000
                        Logger.logTagged("ble_moped",
                            "moped ------------------- 剩余电量 power =$power")
                        ble?.callback?.onProgress(
                            NumberUtils.roundDoubleTo(
                                2,
                                power
                            )
                        )
                    }
                } else {
                    // A missing or empty value returns without an error callback; a null voltage
                    // above likewise sends nothing.
                    Logger.logTagged("ble_moped",
                        "moped ------------------- 解析剩余电量失败 1")
                    return
                }
            }
        }

        /**
         * 接收串口数据
         *
         * 以 "aa"/"AA" 开头的为包头，总长度 = 8 字节帧头 + 帧头中记录的数据长度；
         * 其余为分片数据，累计长度达到总长度时接收完成
         *
         * @param ble The MopedBleConnector instance
         * @param value 接收到的原始数据
         */
        fun isReceiveComplete(ble: MopedBleConnector?, value: ByteArray?): Boolean {
            if (!isBleReady(ble)) return false
            if (value == null) return false
            // The hex text serves only to test the first byte: a chunk starting with 0xAA (hex
            // "aa" or "AA") is a header.
            val hexString = BleCrypto.bytesToHex(value) ?: ""
            Logger.logTagged("ble_moped", "receiveComplete ------------------- 接收数据values size =${value.size}")
            Logger.logTagged("ble_moped", "receiveComplete ------------------- 接收数据hex =${hexString}")
            if (TextUtils.isEmpty(hexString)) {
                return false
            } else if (hexString.startsWith("aa") || hexString.startsWith("AA")) {
                // 情况1：接收到包头数据
                ble?.pendingPackets?.clear()
                // Together with the clear above, any header throws away what was buffered before,
                // even a frame that is still incomplete.
                ble?.pendingIndex = 0
                // A header of 8 bytes or fewer is not stored and leaves pendingIndex at 0, so the
                // fragments that follow are dropped by the else branch.
                if (value.size <= 8) return false
                ble?.pendingPackets?.add(value)
                // 数据长度位于 index 4-5
                val header = value
                // KlvCodec.combineBytes on bytes 4 and 5 gives the payload length. For example, a
                // length of 12 makes the total 20: a 20-byte first chunk returns true, and a
                // 16-byte one returns false and waits for more.
                val dataLength = KlvCodec.combineBytes(header[4], header[5])
                val totalDataLen = 8 + dataLength
                ble?.pendingIndex = totalDataLen
                Logger.logTagged("ble_moped", "receiveComplete first------------------- totalDataLen=$totalDataLen")
                if (value.size == totalDataLen) {
                    // 1包能够完成的数据
                    return true
                }
                return false
            } else {
                // 情况2：分片数据
                val receiveIndex = ble?.pendingIndex ?: 0
                // pendingIndex 0 means no header is active, so a stray fragment is neither stored
                // nor counted.
                if (receiveIndex > 0) {
                    ble?.pendingPackets?.add(value)
                    // Completion needs an exact match with pendingIndex. Continuing the example, a
                    // 4-byte fragment after the 16-byte header makes 20 and returns true. A 6-byte
                    // one makes 22, and every later fragment then returns false until the next
                    // header.
                    val receiveDataSize = sumLengths(ble?.pendingPackets)
                    // 当前接收的数据长度等于总长度，说明数据完整了
                    if (receiveIndex == receiveDataSize) {
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
        }

        /**
         * 计算 ArrayList<ByteArray> 中所有字节数组的总长度
         * @param byteArrays The list of byte arrays to measure.
         * @return The total length of all arrays, or 0 if the list is null or empty.
         */
        fun sumLengths(byteArrays: ArrayList<ByteArray>?): Int {
            if (byteArrays.isNullOrEmpty()) return 0
            var sum = 0
            for (bytes in byteArrays) {
                sum += bytes.size
            }
            return sum
        }

        fun getCommandType(ble: MopedBleConnector?): Int {
            // A null connector gives command 0; otherwise currentCmdId goes through
            // KlvCodec.unsignedByte, and the result is what handleCommandFrame records with the
            // frame.
            val cmdValue: Byte = if (ble != null) ble.currentCmdId else 0
            return KlvCodec.unsignedByte(cmdValue)
        }
    }
}
