/*
 * Strips every non-digit character from a string, returning an empty string for null or empty
 * input.
 */
package app.util

class DigitsExtractor {

    companion object {
        /**
         * Extract digits.
         *
         * @return the string
         */
        fun extractDigits(numMsg: String?): String {
            val stringBuilder = StringBuilder()

            if (numMsg == null || numMsg.length == 0) {
                return ""
            }

            val newMsg = numMsg
            val temp = newMsg

            for (i in 0 until temp.length) {
                // Character.isDigit also accepts non-ASCII Unicode digits; for example "a1-b2"
                // yields "12".
                if (Character.isDigit(temp.get(i))) {
                    stringBuilder.append(temp.get(i))
                }
            }

            return stringBuilder.toString()
        }
    }
}
