/*
 * Receives the source string chosen in PayControl's card-input dialog.
 */
package com.ralredex.ebike.mvp.order

interface SourceListener {
    fun onSourceCreated(source: String)
}
