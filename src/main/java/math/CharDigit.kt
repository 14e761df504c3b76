package math

/**
 * Returns the char value - '0'. This computation does not validate this char value reflects a digit.
 */
internal fun Char.digitValue(): Int {
    // '7' gives 7, while a non-digit like 'a' gives 49.
    return this - '0'
}

/**
 * Returns true if the char value is a decimal digit '0'..'9'.
 */
internal fun Char.isDigit(): Boolean {
    return this in '0'..'9'
}
