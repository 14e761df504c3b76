/*
 * Holds the inputs of one initialization request in read-only properties; as a data class it
 * compares by value and supports copy.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions

internal data class PendingInitRequest(
    val sdkHash: String?,
    val options: PlaytimeOptions?,
    val listener: PlaytimeInitialisationListener?,
    val initType: InitType,
    val initMetric: AsyncTimer
)
