package io.privonor.utils

/**
 * Executes the provided [block] if this [Boolean] object is `false`.
 *
 * This function is a convenience method that allows for a more concise way to
 * perform an action when a boolean is `false`, without needing an explicit `if` statement.
 *
 * It is also especially useful to handle `null` booleans.
 *
 * @param block the function to execute when the boolean is `false` or `null`
 */
internal inline fun Boolean?.otherwise(block: () -> Unit): Boolean = (this == true).apply {
    // A null receiver counts as false, so block runs. The returned value is the receiver with null
    // turned into false.
    if (!this) block()
}

/**
 * If the caller [Boolean] object value is `true` then execute the [block]
 *
 * Otherwise, execution will be skipped
 *
 * @param block code block that should be after the condition
 */
internal inline fun Boolean?.then(block: () -> Unit): Boolean = (this == true).apply {
    // A null receiver counts as false, so block is skipped, and false is returned.
    if (this) block()
}
