/*
 * Builds outgoing BLE command packets for the moped lock. An authentication payload is made from
 * LockCache's static key and TID through KlvCodec, and getConnectCmd nests it in
 * ChecksummedPacket, CmdPacket and MopedFrame layers, while getAckCmd builds a MopedFrame with a
 * null payload. Both split the frame bytes with Util.splitToByteArrNoPage into a BleCmdPacket
 * tagged with the caller's cmdIdFlag, and both return null unless the connector is ready and has a
 * context.
 */
package app.ble.packet

import android.content.Context
import ble.data.BleCmdPacket
import app.ble.crypto.BleCrypto
import app.storage2.LockCache
import com.ralredex.ebike.ble.microblue.packet.util.Util
import app.util5.Logger

class MopedCommandBuilder {
    companion object {

        // 返回封包后的发送帧（带分片）
        fun getConnectCmd(
            mopedManager: MopedBleConnector?,
            cmdIdFlag: Byte,
            sequence: Byte
        ): BleCmdPacket? {
            // The sequence byte goes into the MopedFrame, while cmdIdFlag is set only as the
            // returned packet's cmdType; the inner layers use the fixed values 1, then 2 and 0.
            val isReady = mopedManager?.isReady() == true
            if (!isReady) return null
            val context: Context = mopedManager?.context ?: return null

            val payload = wrapAuthAesData(context)
            // A null or empty auth payload means no packet is built; a TID that is not 9 bytes is
            // one such case.
            if (payload == null || payload.isEmpty()) return null

            val checksummedPacket = ChecksummedPacket(1.toByte(), payload)

            val cmdPacket =
                CmdPacket(2.toByte(), 0.toByte(), checksummedPacket.toBytes())

            val completeCmdBytes = MopedFrame(false, sequence, cmdPacket.toBytes()).toBytes()

            Logger.logTagged("ble_moped", "getConnectCmd ===============> completeCmdBytes=${BleCrypto.bytesToHex(completeCmdBytes)}")
            Logger.logTagged("ble_moped", "getConnectCmd ===============> completeCmdBytes size =${completeCmdBytes.size}")

            // The whole frame is split into the packet's frames for sending.
            val frames = Util.splitToByteArrNoPage(completeCmdBytes)

            val pkt = BleCmdPacket()
            pkt.setCmdType(cmdIdFlag)
            pkt.setFrames(frames)
            return pkt
        }

        /**
         * Reads the static key and TID from LockCache and returns null if the key yields no bytes
         * or the TID does not yield exactly 9. Otherwise it passes the 32-byte block built below,
         * with the key bytes, to KlvCodec.decryptAes and returns that result.
         */
        fun wrapAuthAesData(context: Context?): ByteArray? {
            val keyMsg = LockCache.getInstance().getStaticKey(context)
            Logger.logTagged("ble_moped", "getConnectCmd ===============> wrapAuthAesData keyMsg length =${keyMsg?.length ?: 0}")
            val keyBytes = KlvCodec.asciiToBytes(keyMsg)
            if (keyBytes == null || keyBytes.isEmpty()) return null
            Logger.logTagged("ble_moped", "getConnectCmd ===============> wrapAuthAesData keyBytes size=${keyBytes.size}")

            val deviceTid = LockCache.getInstance().getTid(context)
            Logger.logTagged("ble_moped", "getConnectCmd ===============> wrapAuthAesData deviceTid =$deviceTid")
            val deviceTidBytes = KlvCodec.asciiToBytes(deviceTid)
            if (deviceTidBytes == null || deviceTidBytes.size != 9) return null
            Logger.logTagged("ble_moped", "getConnectCmd ===============> wrapAuthAesData deviceTidBytes=${BleCrypto.bytesToHex(deviceTidBytes)}")

            // 9 字节 TID 后补 23 个 0
            val connRequestAuthBytes = ByteArray(deviceTidBytes.size + 23)
            // The zero array is copied into bytes 9 to 31, giving 9 + 23 = 32 bytes in total.
            val connRequestAuthZero = ByteArray(23)
            System.arraycopy(deviceTidBytes, 0, connRequestAuthBytes, 0, deviceTidBytes.size)
            repeat(23) { connRequestAuthZero[it] = 0 }
            System.arraycopy(connRequestAuthZero, 0, connRequestAuthBytes, deviceTidBytes.size, 23)
            Logger.logTagged("ble_moped", "getConnectCmd ===============> wrapAuthAesData connRequestAuthBytes=${BleCrypto.bytesToHex(connRequestAuthBytes)}")
            return KlvCodec.decryptAes(connRequestAuthBytes, keyBytes)
        }


        // 返回 ACK 帧（带分片）
        fun getAckCmd(
            mopedManager: MopedBleConnector?,
            cmdIdFlag: Byte,
            sequence: Byte
        ): BleCmdPacket? {
            // Applies the same readiness and context checks as getConnectCmd.
            val isReady = mopedManager?.isReady() == true
            if (!isReady) return null
            if (mopedManager?.context == null) return null

            val payload: ByteArray? = null

            // The first MopedFrame argument is true here and false in getConnectCmd, and a null
            // payload is passed.
            val completeCmdBytes = MopedFrame(true, sequence, payload).toBytes()

            Logger.logTagged("ble_moped", "getACKCmd ===============> completeCmdBytes=${BleCrypto.bytesToHex(completeCmdBytes)}")
            Logger.logTagged("ble_moped", "getACKCmd ===============> completeCmdBytes size =${completeCmdBytes.size}")

            val frames = Util.splitToByteArrNoPage(completeCmdBytes)

            val cmdPacket = BleCmdPacket()
            cmdPacket.cmdType = cmdIdFlag
            cmdPacket.frames = frames
            return cmdPacket
        }

        /**
         * Returns the hex form of the same auth payload that getConnectCmd sends, or an empty
         * string for a null context or a null or empty payload.
         */
        fun getAuthHex(context: Context?): String {
            if (context == null) return ""
            val payload = wrapAuthAesData(context)
            if (payload == null || payload.isEmpty()) return ""
            val bAuthData =BleCrypto.bytesToHex(payload)
            return bAuthData
        }
    }
}
