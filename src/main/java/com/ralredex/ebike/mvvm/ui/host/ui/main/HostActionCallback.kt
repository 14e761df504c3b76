/*
 * Single-method callback signalling that an action has completed.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

interface HostActionCallback {
    fun onComplete()
}
