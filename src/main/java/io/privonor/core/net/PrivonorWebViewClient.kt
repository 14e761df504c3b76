/*
 * Serves the catalog WebView inside PrivonorActivity. Bundle URLs are answered from the local
 * files/privonor/ow folder, other requests are optionally delegated to the activity's interceptor,
 * and every navigation is opened externally with ACTION_VIEW. Page events refresh the activity's
 * loading state. The first page finish writes the "aho" flag, sends an offerwall_show_successful
 * event and notifies the catalog listener when one is set, then the page is marked ready through
 * window.isPrivonorReady. A main-frame timeout or connection failure swaps in the activity's error
 * page and suppresses the ready state. A lost render process is reported on crash and replaced by
 * a fresh WebView that the activity re-initialises.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.privonor.sdk.Playtime
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.DeviceInfoUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.net.URLConnection

internal class PrivonorWebViewClient(
    private val activity: PrivonorActivity,
    private val context: Context
) : WebViewClient() {

    private val TAG = PrivonorActivity.LOG_TAG
    /**
     * Makes the opened bookkeeping in onPageFinished run once per client instance, however many
     * pages finish later.
     */
    private var catalogOpened = false
    /**
     * Once set by a main-frame failure, onPageFinished returns before any state update or ready
     * flag for this client.
     */
    private var loadingError = false

    override fun shouldInterceptRequest(
        view: WebView,
        url: String?
    ): WebResourceResponse? {
        // Bundle URLs are always served locally, even when interceptRequests is on; a null result
        // lets the WebView load the URL itself.
        return if (PrivonorActivity.isBundleRequest(url)) {
            handleBundleRequest(view.context, url)
        } else if (activity.interceptRequests) {
            PrivonorActivity.interceptRequest(url)
        } else null
    }

    /**
     * Every navigation is handed to ACTION_VIEW and never loaded in this WebView; if starting the
     * activity throws, the navigation is still consumed.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        try {

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } catch (e: Exception) {
        }

        // return true. We handle the URL loading ourselves
        return true
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        // Every HTTP error refreshes the loading state; the "m" preference is written only for a
        // 406 whose URL starts with the prod API prefix.
        activity.updateLoadingState()
        // Set fraud if we receive 406 http response from webview
        if (request.url.toString().startsWith("https://prod.api.example/") && errorResponse.statusCode == 406) {
            logger.debug("Set user to fraud because request in WebView returned 406").withTag(TAG).log()
            activity.prefs.put("m", 1)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        if (loadingError) {
            // we already handled the loading error, do not show ready state
            return
        }
        if (!catalogOpened) {
            logger.info("Catalog opened.").withTag(TAG).log()
            // Written whether or not a catalog listener is registered; only the event and
            // onCatalogOpened depend on the listener.
            activity.prefs.put("aho", true)
            if (Playtime.getCatalogListener() != null) {
                val event = PlaytimeEvent2("offerwall_show_successful", EventSource.PUBLISHER)
                    activity.eventSender.send(context, event)
                Playtime.getCatalogListener().onCatalogOpened("offerwall")
            }
            catalogOpened = true
        }
        activity.updateLoadingState()
        loadingError = false

        // Runs after every page finish that is not blocked by loadingError, not only the first, so
        // each reload sets the ready flag again.
        activity.runJavascript("window.isPrivonorReady = true;")
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        // handle failed loading of the main frame (timeouts and connection failures)
        if (request!!.isForMainFrame && (e!!.errorCode == -8 || e.errorCode == -6)) {
            activity.updateLoadingState()
            loadingError = true
            // The error page is loaded with a null base URL. Its own onPageFinished then returns
            // early because loadingError is already true.
            view!!.loadDataWithBaseURL(null, activity.buildErrorPage(), "text/html", "UTF-8", null)
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        logger.warn("main WebView onRenderProcessGone")
            .withData("rendererPriority", detail.rendererPriorityAtExit())
            .withData("didCrash", detail.didCrash())
            .withTag(TAG)
            .log()
        if (detail.didCrash()) {
            ErrorReport("webview").apply {
                message = "WebView crash because render process is gone"
                extras.put("RendererPriority", detail.rendererPriorityAtExit())
                extras.put("DidCrash", detail.didCrash())
                extras.put("SubId1", activity.params.uaNetwork)
                extras.put("SubId2", activity.params.uaChannel)
                extras.put("ua_network", activity.params.uaNetwork)
                extras.put("ua_channel", activity.params.uaChannel)
                extras.put("ua_subpublisher_encrypted", activity.params.uaSubPublisherEncrypted)
                extras.put("ua_subpublisher_cleartext", activity.params.uaSubPublisherCleartext)
                extras.put("placement", activity.params.placement)
                extras.put("WebViewIsNull", activity.webView == null)
                extras.put("ChromeVersion", DeviceInfoUtils.getChromeVersion(activity))
            }.send()
        }

        // Layout params and parent are captured before removal, so the replacement gets the same
        // size and slot 0 in the same parent.
        val layoutParams = view.layoutParams
        val layout = view.parent as ViewGroup
        layout.removeView(view)
        view.destroy()

        // remove reference
        activity.webView = null
        activity.webView = WebView(context)
        activity.webView!!.layoutParams = layoutParams
        layout.addView(activity.webView, 0)
        layout.requestLayout()
        // initWebView runs only after the new view is attached. Returning true tells the system
        // the loss was handled, so the app process keeps running.
        activity.initWebView()
        return true
    }

    /**
     * Returns null for non-bundle URLs so the WebView loads them normally. An IOException yields a
     * 500 response, while any other exception is logged and also yields null.
     */
    private fun handleBundleRequest(applicationContext: Context, url: String?): WebResourceResponse? {
        if (url == null || !PrivonorActivity.isBundleRequest(url)) {
            return null
        }

        try {
            // client loads assets using url pointing to the file
            val uri = URI(url)
            var path = uri.path

            // add leading slash
            if (!path.startsWith("/")) {
                path = "/$path"
            }

            val query = uri.query
            // The check is a substring test. For example, ".../main.js?use_deep_link=1" is served
            // /index.html instead of /main.js.
            if (query != null && query.contains("use_deep_link")) {
                path = "/index.html"
            }

            // Same folder as the catalog index checked in CatalogListenerHolder: filesDir +
            // "/privonor/ow".
            val basePath = applicationContext.filesDir.absolutePath + "/privonor/ow"
            val filePath = basePath + path
            val returnFile = File(filePath)

            // the requested local file lies outside the bundle folder or does not exist
            if (!isInsideFolder(File(basePath), returnFile) || !returnFile.exists()) {
                return PrivonorActivity.createResponse(
                    "text/plain",
                    404,
                    "Not Found",
                    PrivonorActivity.RESPONSE_HEADERS,
                    PrivonorActivity.EMPTY_BODY)
            }

            // The open stream is handed to the returned response, which owns it from here; it is
            // not closed in this method.
            val bundleStream = FileInputStream(returnFile)

            // The guess comes from the file extension, for example index.html gives text/html. Any
            // ".js" file is then forced to text/javascript whatever the guess returned.
            var mimeType = URLConnection.guessContentTypeFromName(returnFile.name)

            if (returnFile.toString().endsWith(".js")) {
                mimeType = "text/javascript"
            }

            return PrivonorActivity.createResponse(mimeType, 200, "OK", PrivonorActivity.RESPONSE_HEADERS, bundleStream)

        } catch (e: IOException) {
            logger.error("handleBundleRequest: io exception.").withError(e).withTag(TAG).log()
            return PrivonorActivity.createResponse(
                "text/plain",
                500,
                "Internal Error",
                PrivonorActivity.RESPONSE_HEADERS,
                PrivonorActivity.EMPTY_BODY)
        } catch (e: Exception) {
            logger.error("handleBundleRequest: exception.").withError(e).withTag(TAG).log()
        }

        return null
    }

    /**
     * Canonical paths resolve ".." and symlinks. For example, with base ".../files/privonor/ow", the
     * path "/../x" resolves to ".../files/privonor/x" and fails the check, giving a 404.
     */
    @Throws(IOException::class)
    private fun isInsideFolder(folder: File, file: File): Boolean {
        // canonicalPath can throw IOException, which propagates into handleBundleRequest and turns
        // into a 500 response.
        val folderPath = folder.canonicalPath
        val filePath = file.canonicalPath
        // The separator suffix stops a sibling such as ".../privonor/ow2" from matching
        // ".../privonor/ow".
        return filePath == folderPath || filePath.startsWith(folderPath + File.separator)
    }
}
