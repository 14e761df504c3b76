package io.privonor.utils

/**
 * Runs [block] and returns its value, or null if an exception is thrown.
 */
inline fun <T: Any> getCatching(block: () -> T) : T? {
    // T is non-null, so a null result always means an exception was thrown.
    return try {
        block()
    }
    catch (exception: Exception) {
        null
    }
}


/**
 * Runs supplied [block], ignoring any thrown exception.
 *
 * Returns the value of [block], or null if an exception was thrown.
 */
inline fun <T> runCatching(block: () -> T) : T? {
    // Only Exception is caught; Errors still propagate. A null result can also be the block's own
    // value.
    return try {
        block()
    }
    catch (exception: Exception) {
        null
    }
}
