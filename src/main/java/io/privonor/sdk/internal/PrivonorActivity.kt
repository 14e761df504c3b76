package io.privonor.sdk.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import io.privonor.core.net.EventSource
import io.privonor.core.net.PlaytimeEvent2
import io.privonor.core.net.PrivonorWebViewClient
import io.privonor.logger.LogTag
import io.privonor.sdk.Playtime
import io.privonor.sdk.PlaytimeParams
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * The catalog screen: a WebView that shows the catalog page the backend named ("webview_url"), or
 * a page of the local bundle ("bundle_path" with "bundle_query_map"), served by
 * [PrivonorWebViewClient]. The catalog listener hears when it closes.
 */
class PrivonorActivity : Activity() {

    var webView: WebView? = null
    private var progress: ProgressBar? = null
    private lateinit var container: FrameLayout

    /** Whether requests other than the bundle's go through [interceptRequest]. */
    var interceptRequests: Boolean = false

    val params: PlaytimeParams
        get() = Playtime.getOptions()?.params ?: PlaytimeParams.EMPTY

    internal val prefs by lazy { Prefs(applicationContext) }

    internal val eventSender = EventSender()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        webView = WebView(this).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        progress = ProgressBar(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER
            )
        }
        container.addView(webView, 0)
        container.addView(progress)
        setContentView(container)
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        val view = webView ?: return
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = PrivonorWebViewClient(this, applicationContext)
        view.loadUrl(startUrl())
    }

    /** The page named by the intent; the bundle's index page when none is named. */
    private fun startUrl(): String {
        intent.getStringExtra("webview_url")?.let { return it }
        val path = intent.getStringExtra("bundle_path") ?: "index.html"
        val builder = Uri.parse(BUNDLE_BASE + path).buildUpon()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra("bundle_query_map") as? Map<String, Any?>)?.forEach { (k, v) ->
            if (v != null) builder.appendQueryParameter(k, v.toString())
        }
        return builder.build().toString()
    }

    /** Hides the progress indicator once a page finished or failed. */
    fun updateLoadingState() {
        progress?.visibility = View.GONE
    }

    fun runJavascript(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    fun buildErrorPage(): String =
        "<html><body><h3>The catalog could not be loaded.</h3><p>Check the connection and try again.</p></body></html>"

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        Playtime.getCatalogListener()?.onCatalogClosed("offerwall")
        super.onDestroy()
    }

    /** Writes one value to the SDK's preferences. */
    internal class Prefs(private val context: Context) {
        fun put(key: String, value: Any) {
            val editor = context.getSharedPreferences("privonor", Context.MODE_PRIVATE).edit()
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }
    }

    /** Sends the screen's events to the SDK backend. */
    internal class EventSender {
        fun send(context: Context, event: PlaytimeEvent2) {
            Playtime.sendEvent(event.name, event.channel.name)
        }
    }

    companion object {
        @JvmField
        val LOG_TAG = LogTag("catalog-activity")

        /** Where the local bundle's files are served from. */
        const val BUNDLE_BASE = "https://prod.sdk.example/"

        @JvmField
        val RESPONSE_HEADERS: Map<String, String> = mapOf("Access-Control-Allow-Origin" to "*")

        val EMPTY_BODY: InputStream
            get() = ByteArrayInputStream(ByteArray(0))

        @JvmStatic
        fun isBundleRequest(url: String?): Boolean = url != null && url.startsWith(BUNDLE_BASE)

        /** Requests outside the bundle are loaded by the WebView itself. */
        @JvmStatic
        fun interceptRequest(url: String?): WebResourceResponse? = null

        @JvmStatic
        fun createResponse(
            mimeType: String?,
            statusCode: Int,
            reasonPhrase: String,
            headers: Map<String, String>,
            body: InputStream
        ): WebResourceResponse = WebResourceResponse(mimeType, "UTF-8", statusCode, reasonPhrase, headers, body)
    }
}
