/*
 * Passes the chosen route string, which may be null, back to the caller.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

interface SelectRouteCallback {

    fun selectRoute(route : String?);
}
