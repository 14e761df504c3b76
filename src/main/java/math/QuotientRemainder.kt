package math

/**
 * A quotient-remainder pair of values.
 */
public class QuotientRemainder internal constructor(
    public val quotient: Long,
    public val remainder: Long
)
