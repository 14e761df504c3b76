/*
 * Converts between hex text and characters. hexToString reads two hex digits per character, and
 * stringToHex writes each byte of the string's default-charset encoding through intToHex.
 */
package app.ble.control2

/**
 * @Description: Hex 编解码
 **/
class HexCodec {

    companion object {
        // hex/ascii
        fun hexToString(hex: String): String = buildString {
            // A trailing odd digit is ignored, so "41420" gives "AB". A non-hex pair throws
            // NumberFormatException.
            for (i in 0 until hex.length - 1 step 2) {
                append(hex.substring(i, i + 2).toInt(16).toChar())
            }
        }

        fun stringToHex(str: String): String = buildString {
            str.toByteArray().forEach { append(intToHex(it.toInt() and 0xFF)) }
        }

        // int to hex
        fun intToHex(n: Int): String {
            val builder = StringBuilder()
            var value = n
            // Digits are built by recursion on value / 16 in uppercase with no padding: 5 gives
            // "5", 10 gives "A", 255 gives "FF".
            return if (value / 16 == 0) {
                builder.append(digitToHex(value)).toString()
            } else {
                builder.append(intToHex(value / 16)).append(digitToHex(value % 16)).toString()
            }
        }

        private fun digitToHex(n: Int): String = when (n) {
            10 -> StringBuilder().append('A').toString()
            11 -> StringBuilder().append('B').toString()
            12 -> StringBuilder().append('C').toString()
            13 -> StringBuilder().append('D').toString()
            14 -> StringBuilder().append('E').toString()
            15 -> StringBuilder().append('F').toString()
            else -> "$n"
        }
    }

}
