/*
 * Builds the AT-style text commands for the lock and returns them as BleCmdPacket frames, or null
 * when the manager is not ready or no key is stored. Each builder picks a key from LockCache,
 * formats the command with it, appends a terminator, converts it to bytes and splits them into
 * frames. BleConnectManager sends those frames one by one and uses cmdType to decide how a failure
 * is reported.
 */
package app.ble.control2

import android.text.TextUtils
import app.ble.crypto.BleCrypto
import app.storage2.LockCache
import app.util5.Logger
import ble.data.BleCmdPacket
import com.ralredex.ebike.ble.microblue.packet.util.Util
import com.ralredex.ebike.ble.okai.StringToAscii

/**
 * BLE命令构建器
 * 负责构建 BLE 控制指令
 */
class BleCommandFactory {
    companion object {
        /**
         * 构建锁信息查询命令
         * 条件不满足时返回null
         */
        fun buildLockInfoCommand(okaiBleManager: BleConnectManager?, cmdIdFlag: Byte): BleCmdPacket? {
            if (okaiBleManager == null || !okaiBleManager.isReady()) return null

            val ctx = okaiBleManager.context ?: return null

            // This builder tries the static key first and falls back to the first key, which is
            // the reverse of buildUnlockCommand. It returns null only when both keys are empty, a
            // case the BleGuard checks already reject.
            var key = LockCache.getInstance().getStaticKey(ctx) ?: ""
            if (TextUtils.isEmpty(key)) {
                key = LockCache.getInstance().getFirstKey(ctx) ?: ""
            }
            if (TextUtils.isEmpty(key)) return null

            val command = "AT+BKINF=${key},0\$"
            // 日志中隐去密钥
            Logger.logTagged("ble", "okai lockInfo cmd ----------> cdmStr =AT+BKINF=***,0\$")

            // parseAscii yields hex text, so "0D0A" appends CR LF in hex before hexToBytes
            // converts the whole string.
            val bytes = BleCrypto.hexToBytes(StringToAscii.parseAscii(command) + "0D0A")
            Logger.logTagged("ble", "okai lockInfo cmd ----------> size ="+bytes?.size)

            val packets = Util.splitToByteArrNoPage(bytes)
            return BleCmdPacket().apply {
                // Callers pass 1 for the lock info query and 17 for the heartbeat.
                this.cmdType = cmdIdFlag
                this.frames = packets
            }
        }

        /**
         * 构建开/关锁指令，command为1时开锁，否则关锁
         * 条件不满足时返回null
         */
        fun buildUnlockCommand(okaiBleManager: BleConnectManager?, command: Int): BleCmdPacket? {
            if (okaiBleManager == null || !okaiBleManager.isReady()) return null

            val ctx = okaiBleManager.context ?: return null

            var staticKey = LockCache.getInstance().getFirstKey(ctx) ?: ""

            if (TextUtils.isEmpty(staticKey)) {
                staticKey = LockCache.getInstance().getStaticKey(ctx) ?: ""
            }
            if (TextUtils.isEmpty(staticKey)) return null

            val cmdStr = "AT+BKSCT=$staticKey,$command\$"
            // 日志中隐去密钥
            Logger.logTagged("ble", "okai unlock/lock cmd ----------> cdmStr =AT+BKSCT=***,$command\$")

            val bytes = BleCrypto.hexToBytes(StringToAscii.parseAscii(cmdStr) + "0D0A")
            Logger.logTagged("ble", "okai unlock/lock cmd ----------> size ="+bytes?.size)

            val packets = Util.splitToByteArrNoPage(bytes)
            return BleCmdPacket().apply {
                // A command of 1 gives cmdType 3 and any other value gives 2, so
                // buildUnlockCommand(manager, 0) yields 2.
                this.cmdType = if (command == 1) {
                    3.toByte()
                } else {
                    2.toByte()
                }
                this.frames = packets
            }
        }
    }
}
