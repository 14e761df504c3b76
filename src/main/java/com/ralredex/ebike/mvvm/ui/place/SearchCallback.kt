/*
 * Receives the two outcomes of SearchControl's clear-history confirmation dialog.
 */
package com.ralredex.ebike.mvvm.ui.place

interface SearchCallback {
    fun onClearHistory()

    fun onCancel()
}
