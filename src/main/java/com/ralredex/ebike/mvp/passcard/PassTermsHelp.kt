/*
 * Reads the pass terms URL from cached app config, adds a passType query parameter, and opens the
 * result through the activity's browseProtocol. It does nothing when the activity is null or no
 * terms URL is configured.
 */
package com.ralredex.ebike.mvp.passcard

import android.text.TextUtils

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.lib_base.utils.UrlUtils

import java.util.HashMap

class PassTermsHelp {
    companion object {
        @JvmStatic
        fun goPassTerms(activity: BaseActivity?, fromScooterPass: Boolean) {

            if (activity == null) {
                return
            }

            val passTermsUrl = AppConfigCacheData.newIstance().passTermsUrl

            // A null or empty configured URL leaves nothing to open, so the method returns without
            // navigating.
            if (TextUtils.isEmpty(passTermsUrl)) {
                return
            }

            // passType: "1" for a scooter pass, "2" otherwise
            val paramsMap = HashMap<String, String>()
            if (fromScooterPass) {
                paramsMap["passType"] = "1"
            } else {
                paramsMap["passType"] = "2"
            }
            val url = UrlUtils.addParameter(passTermsUrl,paramsMap)
            activity.browseProtocol(url)
        }
    }
}
