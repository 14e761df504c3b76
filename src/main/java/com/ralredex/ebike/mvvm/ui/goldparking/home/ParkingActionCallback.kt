/*
 * Three actions a parking panel asks its host screen to perform.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

interface ParkingActionCallback {
    fun onRetry()
    fun onNavigateToPark()
    fun onOpenHost()
}
