/*
 * Maps raw negative result codes to app error codes; any code not listed becomes 20002.
 */
package app.ble.packet

class MopedErrorCodes {
    companion object {
        fun mapToErrorCode(code: Int): Int {
            return when (code) {
                -1001 -> 10003
                -1002 -> 50001
                -2001, -2002 -> 20001
                -2 -> 70001
                else -> 20002
            }
        }
    }
}
