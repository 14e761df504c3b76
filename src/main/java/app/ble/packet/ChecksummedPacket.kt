/*
 * Frames a key byte and an optional value as [key][checksum][value...]. The checksum byte is the
 * value length modulo 256, or 0 when there is no value.
 */
package app.ble.packet

class ChecksummedPacket(val dataKey: Byte, val dataValue: ByteArray?) {
    var checksum: Byte = 0

    init {
        updateChecksum()
    }

    fun updateChecksum() {
        checksum = if (dataValue != null) {
            (dataValue.size % 256).toByte()
        } else 0
    }

    fun toBytes(): ByteArray {
        val payloadLen = dataValue?.size ?: 0
        val buffer = ByteArray(2 + payloadLen)
        buffer[0] = dataKey
        buffer[1] = checksum
        dataValue?.let {
            System.arraycopy(it, 0, buffer, 2, it.size)
        }
        return buffer
    }
}
