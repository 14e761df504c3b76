/*
 * Static helpers for the BLE protocol bytes: parseKlv splits a frame into an AppLayerKlvData, and
 * the others decrypt a 32-byte AES block, read bits, widen bytes to unsigned ints and encode
 * strings.
 */
package app.ble.packet

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class KlvCodec {

    companion object {
        /**
         * Layout is [cmdId][reserve] followed by repeated [key][len][value]; e.g. 01 00 05 02 AA
         * BB gives cmdId 1, reserve 0 and {5: AA BB}. Input under 2 bytes returns null, a
         * truncated entry throws IllegalArgumentException, and a repeated key keeps the last
         * value.
         */
        fun parseKlv(data: ByteArray): AppLayerKlvData? {
            if (data.size < 2) return null

            val cmdId = data[0].toInt() and 0xFF
            val reserve = data[1].toInt() and 0xFF
            val values: MutableMap<Int, ByteArray> = LinkedHashMap()

            var i = 2
            while (i < data.size) {
                val keyOffset = i + 2
                if (keyOffset > data.size) throw IllegalArgumentException("TLV格式错误")

                val dataKey = data[i].toInt() and 0xFF
                val dataLen = data[i + 1].toInt() and 0xFF
                val valueEnd = keyOffset + dataLen

                if (valueEnd > data.size) throw IllegalArgumentException("Value长度超出Data范围")

                values[dataKey] = data.copyOfRange(keyOffset, valueEnd)
                i = valueEnd
            }

            return AppLayerKlvData(cmdId, reserve, values)
        }

        /**
         * Bit 0 is the least significant bit; positions outside 0..7 return -1.
         */
        fun getBit(data: Byte, position: Int): Int {
            return if (position in 0..7) {
                (data.toInt() shr position) and 0x01
            } else -1
        }

        /**
         * Returns null for a missing key, for input that is not exactly 32 bytes, or for any
         * cipher failure such as a bad key length.
         */
        fun decryptAes(encryptedData: ByteArray?, key: ByteArray?): ByteArray? {
            if (key == null || encryptedData == null || encryptedData.size != 32) return null

            return try {
                val cipher = Cipher.getInstance("AES/ECB/NoPadding")
                val secretKey = SecretKeySpec(key, "AES")
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                cipher.doFinal(encryptedData)
            } catch (e: Exception) {
                null
            }
        }

        fun unsignedByte(value: Byte): Int = value.toInt() and 0xFF

        /**
         * e.g. 0x12 and 0x34 give 0x1234 (4660); masking stops a negative high byte from
         * sign-extending.
         */
        fun combineBytes(high: Byte, low: Byte): Int {
            val highUnsigned = high.toInt() and 0xFF
            val lowUnsigned = low.toInt() and 0xFF
            return (highUnsigned shl 8) or lowUnsigned
        }

        fun asciiToBytes(ascii: String?): ByteArray? {
            if (ascii.isNullOrEmpty()) return null
            return ascii.toByteArray(Charsets.UTF_8)
        }
    }
}
