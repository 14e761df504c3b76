/*
 * Callback contract of three parameterless methods, all supplied by the implementing class.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

interface TripActionListener {

    fun onRideReport()

    fun onRouteDetail()

    fun onTripEnd()
}
