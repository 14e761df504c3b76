/*
 * Blanks out web page titles that are empty or start with an http or https scheme; the @JvmStatic
 * filterTitle forwards to one shared TitleFilter.
 */
package app.util5

import android.text.TextUtils

class UrlTitleUtils {

    class TitleFilter {
        // A page title that is only a URL is shown as empty.
        fun filterTitle(webTitle: String?): String? {
            var result = webTitle
            if (TextUtils.isEmpty(result)) {
                result = ""
            } else if (result!!.startsWith("https://") || result.startsWith("http://")) {
                result = ""
            }
            return result
        }
    }

    companion object {
        val Companion = TitleFilter()

        @JvmStatic
        fun filterTitle(webTitle: String?): String? = Companion.filterTitle(webTitle)
    }
}
