/*
 * Callback with no arguments for asking the home screen to refresh.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

interface HomeRefreshListener {

    fun onRefresh()
}
