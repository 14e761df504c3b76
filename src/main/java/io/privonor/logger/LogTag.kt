/*
 * Tags form a parent chain, and the full label joins the ancestors' labels with dots.
 */
package io.privonor.logger

class LogTag(
    val label: String,
    val parent: LogTag? = null,
) {
    /**
     * Computed once, on first access, by recursing up the parent chain; a tag "net" whose parent
     * is "app" gives "app.net".
     */
    val fullLabel: String by lazy {
        val prefix = parent?.let { "${it.fullLabel}." } ?: ""
        prefix + label
    }
}
