/*
 * Wraps Math's exact add and multiply, which throw ArithmeticException when the result overflows
 * its type.
 */
package math

internal fun addLongExact(a: Long, b: Long): Long {
    return Math.addExact(a, b)
}

internal fun multiplyIntExact(a: Int, b: Int): Int {
    return Math.multiplyExact(a, b)
}

internal fun multiplyLongExact(a: Long, b: Long): Long {
    return Math.multiplyExact(a, b)
}
