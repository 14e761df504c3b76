/*
 * Opens a link in one of two ways: an external browser through an ACTION_VIEW intent, or the app's
 * own JS web screen reached from the welcome flow. Both methods do nothing for a null activity or
 * an empty link. Only the internal path also checks the network and finishes the calling activity.
 */
package com.ralredex.ebike.mvp.welcome

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.manager.StartActivity
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager

class WelcomeHelp {
    companion object {
        @JvmStatic
        fun browserOpenH5(activity: BaseActivity?, loadingImageLink: String?) {
            if(activity == null){
                return
            }
            L.e("request_link","通过默认浏览器启动Uri ----------> $loadingImageLink")
            if(TextUtils.isEmpty(loadingImageLink)){
                return
            }
            // Any exception from event logging or from startActivity, such as no app able to
            // handle the URI, is caught and logged. The calling activity stays open.
            try {
                // The click event is logged before the launch, so it is recorded even when
                // starting the browser fails.
                DataAnalysisServiceManager.getInstance().logEvent(activity,
                    "CLICK_ZEPE",null)
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loadingImageLink)))
            } catch (ex: Exception) {
                L.e("request_link","通过默认浏览器启动Uri",ex)
            }
        }

        @JvmStatic
        fun internalWebViewOpenH5(activity: BaseActivity?, loadingImageLink: String?) {
            if (activity == null) {
                return
            }
            L.e("request_link","通过默认浏览器启动Uri ----------> $loadingImageLink")
            if (TextUtils.isEmpty(loadingImageLink)) {
                return
            }
            // Without network the method returns early and the calling activity is not finished.
            if(!CommonUtil.isNetworkAvailable(activity)) {
                return
            }
            StartActivity.startJSWebFromWelcome(activity,"", loadingImageLink, true)
            // Finishing comes after the web screen is started, which takes the calling activity
            // off the back stack.
            activity.finish()
        }
    }
}
