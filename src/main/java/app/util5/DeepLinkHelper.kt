/*
 * Opens a URI string with an implicit ACTION_VIEW intent for an activity and logs each attempt.
 * When launching throws, it shows the caller's toast text instead.
 */
package app.util5

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity

/**
 * Deep link 跳转工具
 */
class DeepLinkHelper {

    companion object {

        /**
         * 使用系统隐式 Intent 打开指定的 deep link；若跳转失败展示提示
         */
        @JvmStatic
        fun openDeepLink(activity: BaseActivity?, deepLinkUrlPath: String?, expTipMsg: String? = "") {
            Logger.logTagged("request_deeplink", "deepLink start ----------> deepLink:$deepLinkUrlPath")
            val path = deepLinkUrlPath ?: ""
            // The start log is written before this check, so a null or empty path is still logged
            // but opens nothing.
            if (TextUtils.isEmpty(path)) return
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // A null activity skips the launch, and since nothing throws, no toast appears
                // either.
                activity?.startActivity(intent)
            } catch (e: Exception) {
                Logger.logTagged("request_deeplink", "deeplink exp ----------> $e")
                activity?.showToast(expTipMsg)
            }
        }
    }
}
