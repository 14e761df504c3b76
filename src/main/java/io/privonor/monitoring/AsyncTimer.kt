package io.privonor.monitoring

/**
 * Measures one operation that ends later, on another thread. [finish] records the metric once,
 * marked failed when [finish] is given error = true; [cancel] stops it without a record.
 */
interface AsyncTimer {
    val elapsedNanos: Long

    fun isFinished(): Boolean

    fun cancel()

    fun finish(error: Boolean = false)
}
