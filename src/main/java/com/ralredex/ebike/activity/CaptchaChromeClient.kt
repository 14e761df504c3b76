/*
 * Shows a page's JavaScript alerts as native dialogs and logs load progress and page titles under
 * the web_h5 tag.
 */
package com.ralredex.ebike.activity

import android.app.AlertDialog
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.util5.Logger

class CaptchaChromeClient : WebChromeClient() {

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val builder = AlertDialog.Builder(view.context)
        builder.setMessage(message).setPositiveButton("confirm", null)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // The alert is confirmed as soon as the dialog appears, so page script carries on without
        // waiting for the button. Returning true tells the WebView that the alert was handled
        // here.
        result.confirm()
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        Logger.logTagged("web_h5", "JS网页加载进度：$newProgress")
    }

    override fun onReceivedTitle(view: WebView, webTitle: String) {
        super.onReceivedTitle(view, webTitle)
        Logger.logTagged("web_h5", "网页标题:$webTitle")
    }
}
