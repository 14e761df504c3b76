/*
 * Shows a credit page in a WebView whose address comes from the RESPONSE_URL intent extra, and
 * nothing is loaded when that extra is absent. initView sets up the view's layout margin, clients,
 * settings and a JavaScript bridge named Android, backed by AndroidJs over the view model.
 * createObserver reloads the page each time the view model's creditPageRefresh emits. onDestroy
 * removes the bridge before the base teardown.
 */
package com.ralredex.ebike.mvvm.ui.credit

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.HelpLayoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PersonalCreditActivity : BaseActivity<HelpLayoutBinding, CreditViewModel>() {

    override val viewModel: CreditViewModel by viewModels()

    override fun getLayoutId() = R.layout.help_layout

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun createObserver() {
        //刷新页面
        viewModel.creditPageRefresh.observe(this) {
            // Clears the no-network flag before reloading. postValue delivers the change to
            // observers later, on the main thread.
            viewModel.isNoNetwork.postValue(false)
            binding?.webView?.reload()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView(savedInstanceState: Bundle?) {
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progress_bar)
        binding?.llRoot?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The status bar height is added because the root layout sits beneath it, plus a fixed
            // 12 dp gap.
            topMargin =
                statusBarHeight + DensityUtils.dip2px(this@PersonalCreditActivity, 12f)
        }
        if (binding?.webView != null) {
            with(binding?.webView!!) {
                addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    viewModel.scrollBottom = (bottom >= computeVerticalScrollRange())
                }
				webViewClient = object : WebViewClient() {
					override fun onReceivedSslError(
						view: WebView?,
						handler: SslErrorHandler?,
						error: SslError?
					) {
						// Any certificate error cancels the load instead of proceeding.
						handler?.cancel()
					}
				}
				webChromeClient = object : WebChromeClient() {

                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        // The bar hides once progress reaches 80, before the load fully completes.
                        if (newProgress >= 80) {
                            progressBar?.visibility = View.GONE
                        } else {
                            progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
                with(settings) {
                    textZoom = 100
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                }
                addJavascriptInterface(AndroidJs(viewModel), "Android")
            }
            webView?.let {
                intent.getStringExtra("RESPONSE_URL")?.let { url -> it.loadUrl(url) }
            }
        }
    }

    public override fun onDestroy() {
        // Uses the same name the bridge was registered under in initView.
        webView?.removeJavascriptInterface("Android")
        super.onDestroy()
    }
}
