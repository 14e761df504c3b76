/*
 * Converts text to and from hex strings. parseAscii turns each byte of a string into two uppercase
 * hex digits using toHex, and asciiToString reads hex pairs back into characters.
 */
package com.ralredex.ebike.ble.okai

class StringToAscii {
    companion object{
        /**
         * 将传递进来的字符串转换为 ASCII 字符串
         */
         fun parseAscii(str: String): String {
                val sb = StringBuilder()
                val bs = str.toByteArray()
                var bit:Int
                for (i in bs.indices) {
                    // The mask keeps bytes above 0x7F in the range 0..255 instead of negative.
                    bit = bs[i].toInt() and 0xFF
                    // Padding gives every byte exactly two characters; for example, byte 10
                    // becomes "0A".
                    if (bit < 16) sb.append("0")
                    sb.append(toHex(bit))
                }
                return sb.toString()
        }

        /**
         * 将传递的字符转换为对应的 Hex 字符串
         */
         fun toHex(n: Int): String {
            val sb = StringBuilder()
            val m: Int = n / 16
            val i: Int = n % 16
            if (m == 0) {
                return digitToString(n)
            }
            // Recurses on the quotient for the higher digits; for example, 171 gives m=10 and
            // i=11, so the result is "A" + "B" = "AB".
            sb.append(toHex(m)).append(digitToString(i))
            return sb.toString()
        }

        /**
         * 将自然数字转换为对应的字符串
         */
        private fun digitToString(n: Int) : String {
            return when(n) {
                10 -> "" + 'A'
                11 -> "" + 'B'
                12 -> "" + 'C'
                13 -> "" + 'D'
                14 -> "" + 'E'
                15 -> "" + 'F'
                else -> "" + n
            }
        }

        /**
         * ASCII 码转字符串
         */
         fun asciiToString(hex: String): String {
            val sbu = StringBuilder()
            // Integer division drops an odd trailing character.
            val chars: Array<String?> = arrayOfNulls(hex.length / 2)
            for (i in chars.indices) {
                chars[i] = hex.substring(i * 2, i * 2 + 2)
                // Each pair is parsed in base 16 and becomes one character code in 0..255.
                sbu.append(chars[i]!!.toInt(16).toChar())
            }
            return sbu.toString()
        }
    }
}
