/*
 * Builds one outgoing frame: an 8-byte header followed by the optional payload. The init block
 * must fill the length and checksum fields before the header, because fillHeader copies their
 * bytes into it.
 */
package app.ble.packet

class MopedFrame(val ack: Boolean, val sequence: Byte, val appLayerData: ByteArray?) {
    var header: ByteArray

    var lengthField: ByteArray

    var checksumField: ByteArray

    init {
        header = ByteArray(8)
        lengthField = ByteArray(2)
        checksumField = ByteArray(2)

        fillLength()
        fillChecksum()
        fillHeader()
    }

    /**
     * Big-endian: 300 bytes gives 300/256 = 1 and 300 % 256 = 44, so 0x01 0x2C. Only lengths up to
     * 65535 fit; toByte drops higher bits.
     */
    fun fillLength() { // 2 byte : big endian
        val length = appLayerData?.size ?: 0

        if (appLayerData != null) {
            lengthField!![0] = (length / 256).toByte()
            lengthField!![1] = (length % 256).toByte()
        } else {
            lengthField!![0] = 0x00.toByte()
            lengthField!![1] = 0x00.toByte()
        }
    }

    /**
     * Splits the value from Crc16Calculator over the whole payload into a high byte then a low
     * byte. A null payload gives zeros.
     */
    fun fillChecksum() { // 2 byte
        appLayerData?.let {
            val res = Crc16Calculator.calculate(it, it.size)
            checksumField[0] = (res / 256).toByte()
            checksumField[1] = (res % 256).toByte()
        } ?: run {
            checksumField[0] = 0x00.toByte()
            checksumField[1] = 0x00.toByte()
        }
    }

    /**
     * The header holds copies, so later changes to lengthField or checksumField take effect only
     * after fillHeader runs again.
     */
    fun fillHeader() { // 8 byte
        header[0] = 0xAA.toByte()
        header[1] = (if (this.ack) 0x12 else 0x02).toByte()
        header[2] = 0x00
        header[3] = sequence
        header[4] = lengthField[0]
        header[5] = lengthField[1]
        header[6] = checksumField[0]
        header[7] = checksumField[1]
    }

    //返回的是将header和data数据拼装成一个数组
    //应用数据放在拼装包的最后
    fun toBytes(): ByteArray {
        val result = ByteArray(this.header.size + (appLayerData?.size ?: 0))
        System.arraycopy(this.header, 0, result, 0, this.header.size)
        if (appLayerData != null) {
            System.arraycopy(appLayerData, 0, result, this.header.size, appLayerData.size)
        }
        return result
    }
}
