/*
 * Declares the two button actions OtherLoginControl's contact dialog reports.
 */
package com.ralredex.ebike.mvvm.ui.sms

interface LoginActionCallback {
    fun onContactUs()
    fun onCancel()
}
