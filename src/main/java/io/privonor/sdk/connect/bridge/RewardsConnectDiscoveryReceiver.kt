/*
 * Answers discovery broadcasts by writing, into the broadcast's result extras, whether a recent ad
 * click is cached for a requested package. The caller's nonce is echoed back first. The package
 * name is then looked up in the click cache held by AppContextHolder, and an entry older than
 * CACHE_TTL is treated as absent.
 */
package io.privonor.sdk.connect.bridge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.privonor.core.net.AppContextHolder
import io.privonor.core.net.ClickInfoRepository
import io.privonor.utils.now

/**
 * Broadcast receiver handling intents with action ACTION_DISCOVER;
 * it reports whether a still valid ad click is known for the given package
 */
class RewardsConnectDiscoveryReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_DISCOVER -> {
                val nonce = intent.getStringExtra(EXTRA_NONCE)
                // Passing true creates the result bundle when none exists yet; the nonce is stored
                // before any check, so even the error reply carries it.
                val resultExtras = getResultExtras(true)
                resultExtras.putString(RESULT_NONCE, nonce)
                val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME)
                if (packageName == null) {
                    resultExtras.putString(RESULT_ERR, ERR_NO_PACKAGE_NAME)
                    // This early return skips setResultCode, so the result code stays at whatever
                    // value it already had.
                    return
                }
                val clickInfoRepository = AppContextHolder.clickInfoRepository.value
                // An age exactly equal to CACHE_TTL still counts as valid, because only a
                // comparison greater than zero clears the entry.
                var clickInfo: ApplicationClickInfo? = clickInfoRepository.clickInfoCache[packageName]
                // clicks older than the validity period are not reported
                if (clickInfo != null &&
                    now().minus(clickInfo.clickTime).compareTo(ClickInfoRepository.CACHE_TTL) > 0
                ) {
                    clickInfo = null
                }
                resultExtras.putBoolean(RESULT_CLICK, clickInfo != null)
                if (clickInfo != null) {
                    // The click time in milliseconds is added only when a valid click exists, so
                    // readers must check RESULT_CLICK first.
                    resultExtras.putLong(RESULT_CLICK_TIME, clickInfo.clickTime.toMillis())
                }
                setResultCode(Activity.RESULT_OK)
            }
        }
    }

    private companion object {
        const val ACTION_DISCOVER = "io.privonor.sdk.connect.bridge.DISCOVER"
        const val EXTRA_NONCE = "NONCE"
        const val EXTRA_PACKAGE_NAME = "PACKAGE_NAME"
        const val RESULT_NONCE = "NONCE"
        const val RESULT_ERR = "ERROR"
        const val ERR_NO_PACKAGE_NAME = "NO_PACKAGE_NAME_EXTRA"
        const val RESULT_CLICK = "C"
        const val RESULT_CLICK_TIME = "CTM"
    }

}
