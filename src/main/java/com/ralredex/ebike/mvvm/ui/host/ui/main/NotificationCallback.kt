/*
 * Declares one callback, openNotification, for an implementer to supply.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

interface NotificationCallback {
    fun openNotification()
}
