/*
 * Holds one received payload with its command ID and a flag, compared by value. equals and
 * hashCode use the array's contents rather than its identity, so two instances with equal bytes
 * match and can serve as set or map keys.
 */
package app.ble.packet

class MopedPendingRxData(private val cmdId: Byte,
                       val currentCmdIdFlag: Int,
                       val receiveDatas: ByteArray)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MopedPendingRxData) return false

        if (cmdId != other.cmdId) return false
        if (currentCmdIdFlag != other.currentCmdIdFlag) return false
        if (!receiveDatas.contentEquals(other.receiveDatas)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cmdId.toInt()
        result = 31 * result + currentCmdIdFlag
        result = 31 * result + receiveDatas.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "MopedPendingHandleRxData(cmdId=$cmdId, currentCmdIdFlag=$currentCmdIdFlag, receiveDatas=${receiveDatas.contentToString()})"
    }
}
