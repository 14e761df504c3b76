/*
 * Declares the single confirm action OtherLoginControl's message dialog reports.
 */
package com.ralredex.ebike.mvvm.ui.sms

interface MessageCallback {
    fun onConfirm()
}
