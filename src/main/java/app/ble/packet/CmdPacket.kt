/*
 * Serializes a command as [cmdId][reserve] followed by the load bytes; a null load yields just
 * those two bytes.
 */
package app.ble.packet

class CmdPacket(val cmdId: Byte, val reserve: Byte, val loadData: ByteArray?) {
    fun toBytes(): ByteArray {
        val payloadLen = loadData?.size ?: 0
        val buffer = ByteArray(2 + payloadLen)
        buffer[0] = cmdId
        buffer[1] = reserve
        loadData?.let {
            System.arraycopy(it, 0, buffer, 2, it.size)
        }
        return buffer
    }
}
