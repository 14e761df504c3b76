/*
 * Declares one callback that receives a nullable link string and an integer link type.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

interface SgConfigCallback {
    fun handleDeepLink(link:String?, linkType:Int)
}
