/*
 * Opens a link string as an ACTION_VIEW intent through the given context, logging the request and
 * any failure.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

class DeepLinkHelper {

    companion object {
        @JvmStatic
        fun openDeepLink(activity: Context?, deepLinkUrlPath: String?) {
            Logger.getInstance().log("request_deeplink", "deepLink start ----------> deepLink:" + deepLinkUrlPath)
            val deepLink = if (deepLinkUrlPath != null) deepLinkUrlPath else ""
            if (!TextUtils.isEmpty(deepLink)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                    // NEW_TASK lets the start succeed when the context is not an Activity; a null
                    // context starts nothing and logs no error.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.let {
                        it.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Failures such as no app handling the link are caught and logged instead of
                    // crashing.
                    Logger.getInstance().log("request_deeplink", "deeplink exp ----------> $e")
                }
            }
        }
    }

}
