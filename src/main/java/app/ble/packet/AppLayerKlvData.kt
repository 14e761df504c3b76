/*
 * Holds one parsed application-layer frame: a command id, a reserve byte and a map from key to
 * value bytes. Equality compares the value arrays by content, so two frames parsed from the same
 * bytes are equal.
 */
package app.ble.packet

class AppLayerKlvData(val cmdId: Int, val reserve: Int, private val values: Map<Int, ByteArray>) {
    fun getValues(): Map<Int, ByteArray> = values

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppLayerKlvData) return false
        if (cmdId != other.cmdId) return false
        if (reserve != other.reserve) return false
        if (values.size != other.values.size || values.any { (k, v) -> other.values[k]?.contentEquals(v) != true }) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cmdId
        result = 31 * result + reserve
        // Summing one term per entry makes the hash independent of map order, which matches equals
        // because equals also ignores order.
        result = 31 * result + values.entries.fold(0) { acc, e -> acc + (e.key xor e.value.contentHashCode()) }
        return result
    }

    override fun toString(): String =
        "MopedAppLayerKLVData(cmdId=$cmdId, reserve=$reserve, values=$values)"
}
