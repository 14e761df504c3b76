/*
 * Decides whether a URL's host is one of a fixed set of allowed domains or a subdomain of one.
 * This check applies only in the release environment; outside release, every non-empty URL passes.
 */
package app.device

import android.net.Uri
import android.text.TextUtils
import java.util.Locale

/**
 * 敏感host检测
 */
class UrlHostChecker {
    companion object {
        fun isAllowedHost(url: String?, releaseEnv: Boolean): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            if (!releaseEnv) {
                return true
            }
            val uri = Uri.parse(url) ?: return false
            // The host is lowercased and trailing dots are stripped before matching, so a host
            // written as "A.B." compares as "a.b".
            var host = (uri.host ?: "").lowercase(Locale.ROOT).trimEnd('.')

            if (TextUtils.isEmpty(host)) {
                return false
            }
            if (matchesDomain(host, "bikeshare-sg.example")) {
                return true
            }
            if (matchesDomain(host, "bikeshare.example")) {
                return true
            }
            if (matchesDomain(host, "kickride.example")) {
                return true
            }
            if (matchesDomain(host, "cyclehub.example")) {
                return true
            }
            if (matchesDomain(host, "devhub.example")) {
                return true
            }
            if (matchesDomain(host, "cloudsvc.example")) {
                return true
            }
            if (matchesDomain(host, "shortlink.example")) {
                return true
            }
            // The stand-in pages' base URL (setting ebike.outside) stands for the listed domains here.
            val outside = System.getProperty("ebike.outside")?.let { Uri.parse(it).host }
            // This host must match exactly after lowercasing. Unlike the domains above, its
            // subdomains are not accepted.
            if (outside != null && host == outside.lowercase(Locale.ROOT)) {
                return true
            }
            return false
        }

        private fun matchesDomain(host: String, domain: String): Boolean {
            // The leading dot in the suffix check accepts real subdomains but stops a host like
            // "xa.b" from matching the domain "a.b".
            return host == domain || host.endsWith(".$domain")
        }
    }
}
