/*
 * Wraps JSON text in its own type for a dedicated adapter.
 */
package io.privonor.utils.joshi

@JvmInline
internal value class RawJson(val value: String)
