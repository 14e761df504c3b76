package io.privonor.foundation

// Identity transform for joining a log item's tags into a single string.
internal object StringIdentity : (String) -> CharSequence {
    /**
     * Returns each tag unchanged, so tags join with joinToString's default ", ".
     */
    override fun invoke(s: String) = s
}
