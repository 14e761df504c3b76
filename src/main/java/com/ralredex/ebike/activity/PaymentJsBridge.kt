/*
 * Exposes methods that page JavaScript can call on a WebView. Two of them pass their argument on
 * to a PaymentCallback, and the rest only log under the request_dbs tag. The callback is held
 * until clearCallback drops it. After that, the forwarding methods do nothing.
 */
package com.ralredex.ebike.activity

import android.webkit.JavascriptInterface
import app.util5.Logger

/**
 * The callback is a var so that clearCallback can release it.
 */
class PaymentJsBridge(private var callback: PaymentCallback?) {

    interface PaymentCallback {
        fun onSchemaChecked(schema: String?)
        fun onTransactionFinished(data: String?)
    }

    @JavascriptInterface
    fun checkAppInstallation(schema: String?) {
        Logger.logTagged("request_dbs", "checkAppInstallation ------>$schema")
        callback?.onSchemaChecked(schema)
    }

    @JavascriptInterface
    fun finishTransaction(data: String?) {
        Logger.logTagged("request_dbs", "finishTransaction ------>$data")
        callback?.onTransactionFinished(data)
    }

    @JavascriptInterface
    fun checkAppInstallCallback(isSuccess: Boolean) {
        Logger.logTagged("request_dbs", "checkAppInstallCallback ------>$isSuccess")
    }

    @JavascriptInterface
    fun preAppLaunchCallback(transactionInfo: String) {
        Logger.logTagged("request_dbs", "preAppLaunchCallback ------>$transactionInfo")
    }

    @JavascriptInterface
    fun closeAppCallback() {
        Logger.logTagged("request_dbs", "closeAppCallback ------>")
    }

    @JavascriptInterface
    fun finishTransactionCallback() {
        Logger.logTagged("request_dbs", "finishTransactionCallback ------>")
    }

    @JavascriptInterface
    fun initializeCallback(isSuccess: Boolean) {
        Logger.logTagged("request_dbs", "initializeCallback ------>$isSuccess")
    }

    @JavascriptInterface
    fun notifyCloseCallback() {
        Logger.logTagged("request_dbs", "notifyCloseCallback ------>")
    }

    /**
     * After this, the null-checked calls in checkAppInstallation and finishTransaction stop
     * forwarding. Page script calls still arrive and are logged.
     */
    fun clearCallback() {
        callback = null
    }
}
