/*
 * Single-method callback contract that receives a route given as a string.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

interface RouteListener {
    fun navigateToRoute(route: String)
}
