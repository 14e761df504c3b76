/*
 * A shared, mutable list of page names that starts with a single entry.
 */
package com.ralredex.ebike.manager

object AppWhitePage {
    val whiteList= arrayListOf("JSWebViewActivity")


}
