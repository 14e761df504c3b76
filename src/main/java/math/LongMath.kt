package math

/**
 * Saturates instead of truncating, e.g. 3_000_000_000L becomes 2147483647.
 */
internal fun clampToInt(value: Long): Int {
    return value.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
}

/**
 * Returns the quotient and remainder of `a * b / c`, where `a * b` is taken as a 128-bit product.
 *
 * @throws ArithmeticException if the quotient overflows a `Long` or `c` is zero.
 */
internal fun multiplyThenDivide(a: Long, b: Long, c: Long): QuotientRemainder {
    if ((a != 0L) and (b != 0L)) {
        val product = multiplyOrZero(a, b)
        // Both factors are nonzero, so a zero product here can only mean overflow.
        if (product != 0L) {
            return QuotientRemainder(product / c, product % c)
        }

        // If c == b, then the overall quotient is trivially a
        if (c == b) {
            // With c == b, a * b / c is exactly a, so the 128-bit path is skipped.
            return QuotientRemainder(a, 0L)
        }

        // If c == a, then the overall quotient is trivially b
        if (c == a) {
            return QuotientRemainder(b, 0L)
        }

        // a * b overflowed, so build the full 128-bit product from 32-bit halves
        val aSign = if (a >= 0L) 0L else -1L
        val bSign = if (b >= 0L) 0L else -1L
        val aLo = a and LONG_MASK
        val aHi = (a shr 32) and LONG_MASK
        val bLo = b and LONG_MASK
        val bHi = (b shr 32) and LONG_MASK
        // A negative factor adds its sign-extended high word through aSign and bSign.
        val cross = aSign * bLo + aHi * bHi + bSign * aLo
        val p1 = aHi * bLo
        val p2 = bHi * aLo
        val p0 = aLo * bLo
        val mid = (p1 and LONG_MASK) + (p2 and LONG_MASK) + ((p0 shr 32) and LONG_MASK)
        val upper = ((mid shr 32) and LONG_MASK) + (cross and LONG_MASK) +
            ((p1 shr 32) and LONG_MASK) + ((p2 shr 32) and LONG_MASK)

        // Low and high 64 bits of the product
        var m0 = ((mid and LONG_MASK) shl 32) or (p0 and LONG_MASK)
        var m1 = (upper and LONG_MASK) or
            ((((upper shr 32) and LONG_MASK) + ((cross shr 32) and LONG_MASK) +
                ((aSign * bHi + aHi * bSign) and LONG_MASK)) shl 32)

        // Get rid of the sign
        val signum = if (((m1 shr 63) and 1L) == 1L) -1 else 1
        // Two's-complement negation of the 128-bit value: invert both words, add 1, and carry into
        // m1 when m0 wraps to 0.
        if (signum == -1) {
            m0 = m0.inv() + 1L
            m1 = m1 xor -1L
            if (m0 == 0L) {
                m1 += 1L
            }
        }

        // Restoring long division of the 128-bit magnitude by c, one bit at a time
        var quotient = 0L
        var remainder = 0L
        for (bit in 127 downTo 0) {
            val nextBit = if (bit < 64) m0 shr bit else m1 shr (bit - 64)
            remainder = (remainder shl 1) or (nextBit and 1L)
            // A negative remainder means the shift set bit 63, so it already exceeds any positive
            // c.
            if (remainder >= c || remainder < 0L) {
                remainder -= c
                // A quotient bit at position 63 or higher cannot fit in a signed Long.
                if (bit >= 63) {
                    throw ArithmeticException("The result of a multiplication followed by division overflows a long")
                }
                quotient = quotient or (1L shl bit)
            }
        }

        val sign = signum.toLong()
        // Quotient and remainder take the product's sign, as Kotlin's / and % do on the fast path.
        return QuotientRemainder(quotient * sign, sign * remainder)
    } else
    // One or both of a,b is zero, so the quotient and remainder must both be zero
    {
        return QuotientRemainder(0L, 0L)
    }
}

/** Multiplies a and b. Returns 0 if the result cannot be represented by a long  */
internal fun multiplyOrZero(a: Long, b: Long): Long {
    // Long.MIN_VALUE / -1 wraps back to Long.MIN_VALUE, so the division check below would wrongly
    // accept it.
    if (b == -1L) {
        return if (a == Long.MIN_VALUE) 0 else -a
    }
    if (b == 1L) {
        return a
    }

    val product = a * b
    // A wrapped product fails to divide back to a. b must be nonzero, because b == 0 divides by
    // zero.
    if (product / b == a) {
        return product
    }
    return 0
}

private const val LONG_MASK = 0xffffffffL

/**
 * 10^9 is the largest power of ten that fits in an Int.
 */
internal val powersOfTen = intArrayOf(
    /* 10^0 */1,
    /* 10^1 */10,
    /* 10^2 */100,
    /* 10^3 */1000,
    /* 10^4 */10000,
    /* 10^5 */100000,
    /* 10^6 */1000000,
    /* 10^7 */10000000,
    /* 10^8 */100000000,
    /* 10^9 */1000000000
)
