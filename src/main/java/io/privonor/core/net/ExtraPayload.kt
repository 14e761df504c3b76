/*
 * Carries the request mode that is recorded as the source of a request.
 */
package io.privonor.core.net

internal data class ExtraPayload(
    val source: RequestMode
)
