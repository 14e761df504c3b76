/*
 * A callback that accepts a FailureResult and ignores it.
 */
package io.privonor.foundation

internal val NoOpLogItemConsumer = { _: FailureResult ->
}
