/*
 * Immutable event record holding an event name, its source channel, extra and context maps,
 * optional params and a formatted creation timestamp.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.DeviceInfoUtils

internal data class PlaytimeEvent2(
    val name: String,
    val channel: EventSource = EventSource.USER,
    val extras: Map<String, Any?> = emptyMap(),
    val contexts: Map<String, Any?> = emptyMap(),
    val params: PlaytimeParams? = null,
    val timestamp: String? = DeviceInfoUtils.formatTimestamp(System.currentTimeMillis())
) {

    /**
     * Shortcut that leaves contexts empty and params null, and stamps the current time through the
     * primary constructor's defaults.
     */
    constructor(name: String, channel: EventSource) : this(name, channel, emptyMap())

    /**
     * Takes HashMaps and always stamps the current time, so callers of this form cannot supply a
     * timestamp.
     */
    constructor(
        name: String,
        channel: EventSource,
        extras: HashMap<String, Any?>,
        contexts: HashMap<String, Any?>,
        params: PlaytimeParams?
    ) : this(name, channel, extras, contexts, params, DeviceInfoUtils.formatTimestamp(System.currentTimeMillis()))

    override fun toString(): String =
        "PlaytimeEvent(name=$name, channel=$channel, extras=$extras, contexts=$contexts, params=$params, timestamp=$timestamp)"
}
