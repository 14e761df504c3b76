/*
 * Decides whether a URL's host belongs to a fixed set of domains. Outside release every non-empty
 * URL passes. In release the host must equal a listed domain or be a subdomain of it, compared in
 * lower case.
 */
package com.ralredex.lib_base.constant

import android.net.Uri
import android.text.TextUtils

class CommonSuffixConstants {
    companion object {
        fun validHost(url: String?, releaseEnv: Boolean): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            if (!releaseEnv) {
                return true
            }
            val parse = Uri.parse(url) ?: return false
            // A URL with no host, such as a relative path, gives an empty host and fails.
            val host = parse.host ?: ""
            if (TextUtils.isEmpty(host)) {
                return false
            }
            return if (matchesDomain(host, "host-one.example")) {
                true
            } else if (matchesDomain(host, "host-two.example")) {
                true
            } else if (matchesDomain(host, "host-three.example")) {
                true
            } else if (matchesDomain(host, "host-four.example")) {
                true
            } else if (matchesDomain(host, "host-five.example")) {
                true
            } else if (matchesDomain(host, "host-six.example")) {
                true
            } else
                matchesDomain(host, "host-seven.example")
        }

        private fun matchesDomain(host: String, domain: String): Boolean {
            val lowerHost = host.lowercase()
            // The leading dot blocks lookalike hosts: "a.host-one.example" matches, but
            // "xhost-one.example" does not.
            return lowerHost == domain || lowerHost.endsWith(".$domain")
        }
    }
}
