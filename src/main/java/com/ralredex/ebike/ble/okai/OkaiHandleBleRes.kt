/*
 * Turns text replies from the lock into state changes and callbacks on an OkaiBleManager.
 * receiveComplete buffers incoming notification chunks in the manager's receiveBytes until a chunk
 * ends in 0d0a. handleCompleteCmd then joins them, converts hex to ASCII, strips "$" and routes by
 * prefix: "+ACK:BKINF" goes to handleLockInfo and "+ACK:BKSCT" goes to handleUnlockLockResult. The
 * manager's currentCmdId decides which handler reads a BKSCT reply and how much of a BKINF reply
 * is used. Lock status then drives handlerLockStatus2, which reports success, sends an unlock
 * command or ends the session, and most entry points return early for a null or detached manager.
 */
package com.ralredex.ebike.ble.okai

import android.text.TextUtils
import com.ralredex.blelib.fastble.BleManager
import com.ralredex.ebike.ble.okai.bean.DeviceInfoBean
import com.ralredex.ebike.ble.zoli.BleUtil
import com.ralredex.ebike.global.BleUnlockFailManager
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.cache.DataCacheManager

class OkaiHandleBleRes {

    companion object {

        /**
         * A null manager counts as not attached, so every handler guarded by this check does
         * nothing for it.
         */
        fun isManagerAttached(okaiBleManager: OkaiBleManager?): Boolean {
            return okaiBleManager?.isAttach ?: false
        }

        /**
         * The unlock failure count is reset before the success callback, so a success ends any run
         * of earlier failures; handleLockOpened repeats these same steps when a status reply shows
         * the lock already open.
         */
        fun handleUnlockSuccess(okaiBleManager: OkaiBleManager?) {
            if (!isManagerAttached(okaiBleManager)) return
            BleUnlockFailManager.getInstance()
                .clearUnlockFailCount(okaiBleManager?.mContext)
            okaiBleManager?.cmdUnlockSuccessFlag = true
            okaiBleManager?.mZoliBleCallBack?.bleOpenLockSuccess("")
        }

        /**
         * bleInitialInfo
         * 解析的锁信息
         * @param dataStr
         * @return
         * */
        fun parseLockInfo(dataStr: String?): DeviceInfoBean? {
            if (TextUtils.isEmpty(dataStr ?: "")) return null
            // Split keeps the prefix as field 0, so for "+ACK:BKINF,0,86,4197,4119,2160,27,87"
            // field 1 gives lockStatus 0 and field 6 gives scooterBatteryPercentage 27; the other
            // fields are not read.
            val stringList: List<String> = dataStr?.split(",") ?: emptyList()
            L.e(
                "ble",
                "okai ------------------- handleLockInfo stringList=" + stringList.size
            )
            //5,0,86,4150,4076,2128,46,73,
            return if (stringList.size == 8) {
                // A non-numeric field makes toInt throw, and that is turned into null, so callers
                // handle it the same way as a reply with the wrong field count.
                try {
                    DeviceInfoBean().apply {
                        lockStatus = stringList[1].toInt()
                        scooterBatteryPercentage = stringList[6].toInt()
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

        fun parseResultCode(dataStr: String?): Int {
            // Expects exactly two fields, e.g. "+ACK:BKSCT,1" yields 1; empty input, any other
            // field count or a non-numeric value all give -1, which matches neither the unlock
            // success code 0 nor the close success code 1.
            if (TextUtils.isEmpty(dataStr ?: "")) return -1
            val stringList: List<String> = dataStr?.split(",") ?: emptyList()
            return if (stringList.size == 2) {
                try {
                    stringList[1].toInt()
                } catch (e: Exception) {
                    -1
                }
            } else {
                -1
            }
        }

        fun handleBleUnlock(okaiBleManager: OkaiBleManager?, dataStr: String?) {
            val unlockResult: Int = parseResultCode(dataStr)
            L.e(
                "ble",
                "okai ------------------- handleBleUnlock unlockResult:" + unlockResult
            )
            // Only 0 means the unlock worked; any other value, including -1 from an unparsable
            // reply, takes the failure path.
            if (unlockResult == 0) {
                L.e("ble", "okai ------------------- 开锁成功")
                handleUnlockSuccess(okaiBleManager)
            } else {
                val isOpenBle = okaiBleManager?.isOpenBle ?: false
                L.e("ble", "okai ------------------- 开锁失败code：" + unlockResult)
                // The failure counter is raised only when isOpenBle is true, and the error code
                // passed to the callback is also chosen by that flag.
                if (isOpenBle) BleUnlockFailManager.getInstance().putBleUnlockFailCount(okaiBleManager?.mContext)
                okaiBleManager?.mZoliBleCallBack?.bleOperationError(if (isOpenBle) 30004 else 10003)

            }
        }

        /**
         * 处理关闭锁
         * @param okaiBleManager
         * @param dataStr
         */
        fun handleLockClose(okaiBleManager: OkaiBleManager?, dataStr: String?) {
            val lockResult: Int = parseResultCode(dataStr)
            L.e(
                "ble",
                "okai ------------------- handleLockClose lockResult:" + lockResult
            )
            // Here success is 1, not 0 as for unlock, because the same BKSCT reply is read
            // differently depending on which command was sent.
            if (lockResult == 1) {
                okaiBleManager?.cmdLockSuccessFlag = true
                L.e("ble", "okai ------------------- 关锁成功")
                val tripId = DataCacheManager.getInstance()
                    .getTripId(okaiBleManager?.mContext)
                L.e("ble", "okai ------------------- 关锁成功tripId:" + tripId)
                // With a cached trip id above zero the close is reported and all resources are
                // released; otherwise only the target device is disconnected and no close callback
                // is sent.
                if (tripId > 0) {
                    okaiBleManager?.mZoliBleCallBack?.bleCloseLockSuccess("")
                    okaiBleManager?.destoryResource()
                } else {
                    //断开蓝牙连接
                    okaiBleManager?.targetBleDevice?.let { BleManager.getInstance().disconnect(it) }
                }

                // This global flag is set on every successful close, whichever branch ran above.
                com.ralredex.ebike.global.StaticCanstant.BLE_RECEIVE_LOCK_CLOSED = true
            } else {
                // The raw parsed code is passed to the callback as is, so it may be -1 when the
                // reply could not be parsed.
                okaiBleManager?.mZoliBleCallBack?.bleCloseLockFail(lockResult)
                L.e("ble", "okai ------------------- 关锁失败1")
            }
        }

        fun handleLockInfo(okaiBleManager: OkaiBleManager?, dataStr: String?) {
            L.e("ble", "okai ------------------- handleLockInfo")
            if (!isManagerAttached(okaiBleManager)) return
            // When the last command id is 17 the reply is used only for the battery level: lock
            // status is ignored and a parse failure is dropped without any callback.
            if (okaiBleManager?.currentCmdId?.toInt() == 17) {
                val bleInitialInfo: DeviceInfoBean? = parseLockInfo(dataStr)
                if (bleInitialInfo != null) {
                    okaiBleManager?.mZoliBleCallBack?.unLoadBlePower(
                        bleInitialInfo.scooterBatteryPercentage.toDouble()
                    )
                }
            } else {
                val bleInitialInfo: DeviceInfoBean? = parseLockInfo(dataStr)
                if (bleInitialInfo != null) {
                    // Otherwise the parsed info is stored on the manager before the status is
                    // handled, so the manager holds the latest reply when handlerLockStatus2 runs.
                    okaiBleManager?.bleInitialInfo = bleInitialInfo
                    okaiBleManager?.mZoliBleCallBack?.unLoadBlePower(
                        bleInitialInfo.scooterBatteryPercentage.toDouble()
                    )
                    //状态改变，通知页面。 如果是行程结束，再通知开锁
                    handlerLockStatus2(bleInitialInfo.lockStatus, okaiBleManager)
                } else {
                    L.e("ble", "okai handlerLockStatus() ----------> 获取失败dataStr =$dataStr")
                    // A parse failure clears the stored info so no older status remains, then
                    // reports an error the same way as the unknown-status branch of
                    // handlerLockStatus2.
                    okaiBleManager?.bleInitialInfo = null
                    val isOpenBle = okaiBleManager?.isOpenBle ?: false
                    if (isOpenBle) BleUnlockFailManager.getInstance()
                        .putBleUnlockFailCount(okaiBleManager?.mContext)

                    okaiBleManager?.mZoliBleCallBack?.bleOperationError(if (isOpenBle) 30003 else 10003)
                }
            }
        }

        /**
         * +ACK:BKSCT,1
         * 开关锁结果处理
         * @param okaiBleManager
         * @param dataStr
         */
        fun handleUnlockLockResult(okaiBleManager: OkaiBleManager?, dataStr: String?) {
            L.e(
                "ble",
                "okai ------------------- handleUnlockLockResult:" + dataStr
            )
            if (!isManagerAttached(okaiBleManager)) return
            // Unlock and close replies share the BKSCT prefix, so a last command id of 3 sends the
            // result to the close handler and every other id treats it as an unlock reply.
            if (okaiBleManager?.currentCmdId?.toInt() == 3) {
                L.e("ble", "okai ------------------- 关锁处理")
                handleLockClose(okaiBleManager, dataStr)
            } else {
                L.e("ble", "okai ------------------- 开锁处理")
                handleBleUnlock(okaiBleManager, dataStr)
            }
        }

        /**
         * 处理完整指令
         */
        fun handleCompleteCmd(okaiBleManager: OkaiBleManager?) {
            if (!isManagerAttached(okaiBleManager)) return
            // receiveBytes holds the chunks collected by receiveComplete, in arrival order.
            val byteList = okaiBleManager?.receiveBytes
            if (byteList.isNullOrEmpty()) return
            val mergeBytes = flattenBytes(byteArrayList = byteList)
            // The buffer is cleared right after merging, so the next reply starts from an empty
            // list even if parsing below returns early.
            okaiBleManager?.receiveBytes?.clear()
            val receiveBleDateStr: String = BleUtil.bytesToHexString(mergeBytes) ?: ""
            if (TextUtils.isEmpty(receiveBleDateStr)) return
            val asciiStr = StringToAscii.asciiToString(receiveBleDateStr).trim()

            L.e("ble", "okai ------------------- 接收数据Complete =$asciiStr")
            if (TextUtils.isEmpty(asciiStr)) return

            // 去除$
            val asciiStr2 = asciiStr.replace("$", "")
            L.e("ble", "okai ------------------- 接收数据Complete2 =$asciiStr2")
            if (TextUtils.isEmpty(asciiStr2)) return

            //+ACK:BKINF,0,86,4197,4119,2160,27,87
            val lockInfoStart: String = "+ACK:BKINF"
            val unlockStart: String = "+ACK:BKSCT"

            // Replies with any other prefix are ignored, and the buffer has already been cleared
            // by this point.
            if (asciiStr2.startsWith(lockInfoStart)) {
                L.e(
                    "ble",
                    "okai ------------------- Complete lockInfoStart=$lockInfoStart"
                )
                handleLockInfo(okaiBleManager, asciiStr2)
            } else if (asciiStr2.startsWith(unlockStart)) {
                L.e(
                    "ble",
                    "okai ------------------- Complete unlockStart=$unlockStart"
                )
                handleUnlockLockResult(okaiBleManager, asciiStr2)
            }
        }

        fun handlerLockStatus2(lockStatus: Int, okaiBleManager: OkaiBleManager?) {
            L.e("ble", "okai ------------------- handlerLockStatus =$lockStatus")

            if (!isManagerAttached(okaiBleManager)) return
            L.e(
                "ble",
                "okai ------------------- bleInteractType =" + (okaiBleManager?.bleInteractType
                    ?: -1)
            )
            // Status 0 is open and 1 is closed; any other value is handled as a failure.
            when (lockStatus) {
                // 0 开锁状态, 1 关锁状态
                0 -> { //开
                    // With RIDING_CONN_BLE_FLAG set, only lockIsOpened is reported; without it, an
                    // open lock is treated as a completed unlock through handleLockOpened.
                    if (StaticCanstant.RIDING_CONN_BLE_FLAG) {
                        L.e(
                            "ble",
                            "okai ------------------- handlerLockStatus 锁开着有行程 "
                        )
                        okaiBleManager?.mZoliBleCallBack?.lockIsOpened()
                    } else {
                        L.e(
                            "ble",
                            "okai ------------------- handlerLockStatus 锁开着没有行程 "
                        )
                        handleLockOpened(okaiBleManager)
                    }
                }
                1 -> { //关
                    okaiBleManager?.lockOpend = false
                    // A closed lock while the flag is set ends the session like a successful
                    // close; without the flag the unlock command is sent, so a status reply
                    // showing a closed lock leads straight into unlocking.
                    if (com.ralredex.ebike.global.StaticCanstant.RIDING_CONN_BLE_FLAG) {
                        L.e(
                            "ble",
                            "okai ------------------- handlerLockStatus 锁关着有行程 "
                        )
                        //通知关锁成功并释放蓝牙资源
                        okaiBleManager?.mZoliBleCallBack?.bleCloseLockSuccess("")
                        okaiBleManager?.destoryResource()
                    } else {
                        L.e(
                            "ble",
                            "okai ------------------- handlerLockStatus 锁关着没有行程 "
                        )
                        //这里去开锁
                        okaiBleManager?.goSendUnlockCmd()
                    }
                }
                else -> {
                    okaiBleManager?.lockOpend = false
                    L.e("ble", "okai ------------------- handlerLockStatus 获取失败")
                    val isOpenBle = okaiBleManager?.isOpenBle ?: false
                    if (isOpenBle) BleUnlockFailManager.getInstance()
                        .putBleUnlockFailCount(okaiBleManager?.mContext)
                    // The error code depends on isOpenBle, and the failure counter is only raised
                    // when it is true, matching handleLockInfo's parse-failure path.
                    okaiBleManager?.mZoliBleCallBack?.bleOperationError(if (isOpenBle) 30003 else 10003)
                }
            }
        }

        //锁开着时的处理
        fun handleLockOpened(okaiBleManager: OkaiBleManager?) {
            if (!isManagerAttached(okaiBleManager)) return
            // lockOpend is set and lockIsOpened is called before the same success steps as
            // handleUnlockSuccess.
            okaiBleManager?.lockOpend = true
            okaiBleManager?.mZoliBleCallBack?.lockIsOpened()
            BleUnlockFailManager.getInstance().clearUnlockFailCount(okaiBleManager?.mContext)
            okaiBleManager?.cmdUnlockSuccessFlag = true
            okaiBleManager?.mZoliBleCallBack?.bleOpenLockSuccess("")
        }

        fun flattenBytes(byteArrayList: ArrayList<ByteArray>): ByteArray {
            // Concatenates the chunks in list order, and an empty list yields an empty array; each
            // byte passes through a List<Byte> before toByteArray copies it back into an array.
            val mergedList = mutableListOf<Byte>()
            for (byteArray in byteArrayList) {
                mergedList.addAll(byteArray.toList())
            }
            return mergedList.toByteArray()
        }


        fun receiveComplete(okaiBleManager: OkaiBleManager?, values: ByteArray?): Boolean {
            // Null data or a detached manager returns false without buffering anything.
            if (!isManagerAttached(
                    okaiBleManager
                ) || values == null
            ) return false
            var isComplete = false
            val hexToBytes: String = BleUtil.bytesToHexString(values) ?: ""
            L.e("ble", "okai ------------------- 接收数据values size =" + values.size)
            L.e("ble", "okai ------------------- 接收数据hex =$hexToBytes")
            if (TextUtils.isEmpty(hexToBytes)) return false
            // The chunk is stored either way, and the return value only tells whether this chunk
            // ends with 0d0a; both letter cases are checked because BleUtil decides the hex
            // casing.
            if (hexToBytes.endsWith("0d0a") || hexToBytes.endsWith("0D0A")) {
                //指令结尾
                okaiBleManager?.receiveBytes?.add(values)
                L.e(
                    "ble",
                    "okai ------------------- 接收数据size =" + okaiBleManager?.receiveBytes?.size
                )
                isComplete = true
            } else {
                okaiBleManager?.receiveBytes?.add(values)
            }
            return isComplete
        }
    }


}
