/*
 * Builds text commands for the lock and wraps them as packet lists in CmdWrapBean. Each command
 * string is turned into hex by StringToAscii.parseAscii, followed by 0D0A (carriage return and
 * line feed in hex), converted to bytes and split by Util.splitToByteArrNoPage. Both builders
 * return null when the manager is null or detached, has no context, or neither cached key is
 * present. They differ in which key they try first.
 */
package com.ralredex.ebike.ble.okai

import android.text.TextUtils

import com.ralredex.ebike.ble.microblue.packet.util.Util
import com.ralredex.ebike.ble.sxzn.bean.CmdWrapBean
import com.ralredex.ebike.ble.zoli.BleUtil
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.cache.LockInfoCache

class OkCmdWrapper {
    companion object {
        const val cmdStart = "AT+"
        const val cmdResponseStart = "+ACK:"


        /**
         * Tries the static key first, then the first key. The command id comes from the caller's
         * cmdIdFlag.
         */
        fun getLockInfoCmd(okaiBleManager: OkaiBleManager?, cmdIdFlag: Byte): CmdWrapBean? {
            var task: CmdWrapBean? = null

            if (okaiBleManager == null || !okaiBleManager.isAttach) {
                return null
            }
            val context = okaiBleManager?.mContext
            if (context == null) return null
            var infoKey = LockInfoCache.getInstance().getBleStaticKey(context)
            if (infoKey == null) infoKey = ""
            if (TextUtils.isEmpty(infoKey))
                infoKey = LockInfoCache.getInstance().getBleFirstKey(context) ?: ""
            if (TextUtils.isEmpty(infoKey)) return null
            // Gives, for example, "AT+BKINF=<key>,0$"; the backslash only escapes the dollar sign
            // from Kotlin templating.
            var cdmStr = "${cmdStart}BKINF=${infoKey},0\$"
            L.e("ble", "okai lockInfo cmd ----------> cdmStr =$cdmStr")
            // The result must be a hex string, because hexStringToBytes parses it next.
            cdmStr = StringToAscii.parseAscii(cdmStr) + "0D0A"
            val cmdBytes = BleUtil.hexStringToBytes(cdmStr)
            L.e("ble", "okai lockInfo cmd ----------> size =${cmdBytes?.size}")
            // The split pieces are stored as cmdMultiPacket; the id and the packets are the only
            // fields set.
            val cmdList = Util.splitToByteArrNoPage(cmdBytes)
            task = CmdWrapBean()
            task.cmdId = cmdIdFlag
            task.cmdMultiPacket = cmdList

            return task
        }

        /**
         * Reverses the key order of getLockInfoCmd, trying the first key before the static key.
         */
        fun getUnlockOrLockCmd(okaiBleManager: OkaiBleManager?, command: Int): CmdWrapBean? {
            var task: CmdWrapBean? = null

            if (okaiBleManager == null || !okaiBleManager.isAttach) {
                return null
            }
            val context = okaiBleManager?.mContext
            if (context == null) return null
            var infoKey = LockInfoCache.getInstance().getBleFirstKey(context)
            if (infoKey == null) infoKey = ""
            if (TextUtils.isEmpty(infoKey))
                infoKey = LockInfoCache.getInstance().getBleStaticKey(context) ?: ""
            if (TextUtils.isEmpty(infoKey)) return null

            // command goes in as decimal text; for example, 1 gives "AT+BKSCT=<key>,1$".
            var cdmStr = "${cmdStart}BKSCT=${infoKey},${command}\$"
            L.e("ble", "okai unlock/lock cmd ----------> cdmStr =$cdmStr")

            cdmStr = StringToAscii.parseAscii(cdmStr) + "0D0A"

            val cmdBytes = BleUtil.hexStringToBytes(cdmStr)
            L.e("ble", "okai unlock/lock cmd ----------> size =${cmdBytes?.size}")
            val cmdList = Util.splitToByteArrNoPage(cmdBytes)
            task = CmdWrapBean()
            // command 1 maps to id 3 and any other value to id 2. OkBleManagerHelp.cmdWriteFail
            // reports id 3 through bleCloseLockFail and id 2 as an operation error with an
            // unlock-fail count.
            if (command == 1) {
                task.cmdId = 3
            } else
                task.cmdId = 2

            task.cmdMultiPacket = cmdList

            return task
        }


    }
}
