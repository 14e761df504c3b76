/*
 * A WebViewClient that sends navigation and load failures back to the owning
 * PlaytimeWebController. On API 28 and later, links are upgraded from http to https when cleartext
 * traffic is not permitted for the host, and every intercepted link is opened through the owner.
 * Failed loads get a recovery attempt first. With code -10, market links are opened directly and
 * intent links fall back to their browser_fallback_url entry. With code -1, blocked http links are
 * retried as https. Everything else goes to handleError. The request-based overloads forward to
 * the string-based ones. A lost render process is reported, passed to handleError and the owner
 * torn down.
 */
package io.privonor.core.net

import android.net.Uri
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.common.internal.Objects
import io.privonor.sdk.internal.DeviceInfoUtils

internal class PlaytimeWebViewClient(
	private val owner: PlaytimeWebController,
	private val webView: WebView
) : WebViewClient() {
	/**
	 * HTTP errors also arrive here, with the status code as errorCode. A status such as 404
	 * matches none of the recovery branches and goes straight to handleError.
	 */
	override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String) {
		PlaytimeWebController.logEvent(this.owner, "onReceivedError", view, failingUrl, description, errorCode)
		try {
			val uri = Uri.parse(failingUrl)
			val scheme = uri.getScheme()
			if (errorCode == -10 && "market" == scheme) {
				this.owner.openUrl(failingUrl)
				return
			} else if (errorCode == -10 && "intent" == scheme) {
				// The fragment of an intent URI is split on ';' and the first
				// S.browser_fallback_url entry is loaded instead. A null fragment throws at !! and
				// is logged by the catch. Without such an entry, the loop ends and handleError
				// runs.
				val fragment = uri.getFragment()!!.split(";".toRegex())
					.dropLastWhile { it.isEmpty() }
					.toTypedArray()
				for (str in fragment) {
					if (str.startsWith("S.browser_fallback_url=")) {
						val fallbackUrl: String = str.substring("S.browser_fallback_url=".length)
						this.shouldOverrideUrlLoading(view, fallbackUrl)
						return
					}
				}
			} else if (errorCode == -1 && Build.VERSION.SDK_INT >= 28 && "http" == scheme && !NetworkSecurityPolicy.getInstance()
					.isCleartextTrafficPermitted(uri.getHost())
			) {
				// buildUpon keeps the host, path and query and swaps only the scheme.
				val newUrl = uri.buildUpon().scheme("https").toString()
				LoggerHolder.logger.value
					.debug("Replaced http with https link due to cleartext traffic")
					.withData("replacedUrl", newUrl)
					.withTag(WebViewLogTags.general)
					.log()
				this.shouldOverrideUrlLoading(view, newUrl)
				return
			}
			// Reached for all other codes, and for intent links that have no fallback entry.
			PlaytimeWebController.handleError(this.owner, errorCode, failingUrl)
		} catch (e: Exception) {
			LoggerHolder.logger.value
				.warn("Unexpected error")
				.logException(arrayOf(WebViewLogTags.general), e)
		}
	}

	/**
	 * Returns false, letting the WebView load the URL itself, only in AUTO or VIEW mode without
	 * interceptAll. Otherwise it returns true even when opening throws, so the WebView never loads
	 * an intercepted URL.
	 */
	override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
		PlaytimeWebController.logEvent(this.owner, "shouldOverrideUrlLoading", view, url)
		try {
			var newUrl = url
			val navigationMode = this.owner.navigationMode
			if (navigationMode == NavigationMode.AUTO || navigationMode == NavigationMode.VIEW) {
				if (!this.owner.interceptAll) {
					return false
				}
			}
			// Unlike the matching branch in onReceivedError, this upgrade happens before any load,
			// so the owner receives the https form directly.
			if (Build.VERSION.SDK_INT >= 28) {
				val uri = Uri.parse(url)
				if ("http" == uri.getScheme() && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(
						uri.getHost()
					)
				) {
					newUrl = uri.buildUpon().scheme("https").toString()
					LoggerHolder.logger.value
						.debug("Replaced http with https link due to cleartext traffic")
						.withData("newUrl", newUrl)
						.withTag(WebViewLogTags.general)
						.log()
				}
			}
			this.owner.openUrl(newUrl)
		} catch (e: Exception) {
			LoggerHolder.logger.value
				.warn("Unexpected error")
				.logException(arrayOf(WebViewLogTags.general), e)
		}
		return true
	}

	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
		// Forwards the URL string so both callback generations share one interception path.
		return this.shouldOverrideUrlLoading(view, request.getUrl()!!.toString())
	}

	override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
		// Unwraps the request-based error so both overloads share the same recovery logic.
		this.onReceivedError(view, error.getErrorCode(), error.getDescription()!!.toString(), request.getUrl()!!.toString())
	}

	/**
	 * The reason phrase takes the place of the description, and the status code that of the error
	 * code.
	 */
	override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
		this.onReceivedError(
			view,
			errorResponse.getStatusCode(),
			errorResponse.getReasonPhrase(),
			request.getUrl()!!.toString()
		)
	}

	/**
	 * Returning true tells the WebView the loss was handled. False is returned only when the
	 * reporting or the teardown below throws.
	 */
	override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
		PlaytimeWebController.logEvent(
			this.owner,
			"onRenderProcessGone",
			view,
			view.url,
			detail.didCrash(),
			detail.rendererPriorityAtExit()
		)
		try {
			// The report combines the renderer's exit state with the owner's retry count, redirect
			// count, action log and mode code, plus the shared action queue, and is sent before
			// any teardown.
			val errorMsg = ErrorReport("webview")
			errorMsg.message = "WebView crash because render process is gone"
			errorMsg
				.addExtra("RendererPriority", detail.rendererPriorityAtExit())
				.addExtra("DidCrash", detail.didCrash())
				.addExtra("WebViewIsNull", this.owner.webViewRef.get() == null)
				.addExtra(
					"WebViewInstancesEqual",
					Objects.equal(this.webView, view)
				)
				.addExtra("ChromeVersion", DeviceInfoUtils.getChromeVersion(view.context))
				.addExtra("Component", "TLL")
				.addExtra("Type", this.owner.navigationMode.code)
				.addExtra("Retries", this.owner.retries.get())
				.addExtra("ActionLog", this.owner.actionLog.toString())
				.addExtra("Redirects", this.owner.redirects.get())
				.addExtra("Queue", WebViewLogTags.actionQueue.queue.toString())
			errorMsg.send()
			// The URL is read before reset so that handleError receives the page that was showing.
			val url = view.url
			// separate error codes for a crashed and a killed render process
			PlaytimeWebController.handleError(
				this.owner,
				if (detail.didCrash()) 181472784 else 181472785,
				url
			)
			// Teardown runs reset, then release, then clears active. If any step throws, the catch
			// logs it, the owner may be left partly torn down and false is returned.
			this.owner.reset()
			this.owner.release()
			this.owner.active = false
			return true
		} catch (e: Exception) {
			LoggerHolder.logger.value
				.warn("Unexpected error")
				.logException(arrayOf(WebViewLogTags.general), e)
		}
		return false
	}
}
