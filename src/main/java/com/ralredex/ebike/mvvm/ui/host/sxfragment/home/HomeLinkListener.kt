package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

/**
 * Receives clicks on home screen links, with the type of each link.
 */
interface HomeLinkListener {

    /**
     * Handles a home link of the given link type.
     */
    fun onLinkClick(link: String, linkType: Int)
}
