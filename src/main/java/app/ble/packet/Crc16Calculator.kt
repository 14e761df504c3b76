package app.ble.packet

/**
 * CRC-16 of a moped frame's application data (polynomial 0x1021, start value 0xFFFF).
 */
object Crc16Calculator {
    fun calculate(data: ByteArray, length: Int): Int {
        var crc = 0xFFFF
        for (i in 0 until minOf(length, data.size)) {
            crc = crc xor ((data[i].toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            crc = crc and 0xFFFF
        }
        return crc
    }
}
