package io.privonor.foundation

/**
 * Discards the failure result; nothing is reported for the failure.
 */
private val NoOp = NoOpLogItemConsumer@{ _: FailureResult ->
}
