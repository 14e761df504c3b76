/*
 * Defines two engagement kinds, each able to tag a URL with a query parameter that carries its
 * type string.
 */
package io.privonor.sdk.custom

import java.net.URI
import java.net.URISyntaxException

public sealed class CampaignEngagementType(public val type: String) {
    public data object Click : CampaignEngagementType(type = "click_to_app")
    public data object Engage : CampaignEngagementType(type = "engaged_click")

    @Throws(URISyntaxException::class)
    public fun appendToUrl(url: String): String {
        val param = "$PARAM_NAME=$type"
        /**
         * The check ignores case and matches anywhere in the string, so a URL already tagged with
         * either type is returned unchanged.
         */
        if (url.contains("${PARAM_NAME}=", ignoreCase = true)) {
            return url
        }
        URI(url).apply {
            // The parameter joins an existing query with "&", so the query "a=1" becomes
            // "a=1&campaign_engagement_type=engaged_click" for Engage.
            val pathWithParam = if (query == null) param else "$query&$param"
            return URI(scheme, authority, path, pathWithParam, fragment).toString()
        }
    }

    public companion object {
        public const val PARAM_NAME: String = "campaign_engagement_type"
    }
}
