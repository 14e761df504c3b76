/*
 * Callback for opening a detail view, caching a location, and refreshing distance, speed and time.
 */
package com.ralredex.ebike.mvvm.ui.walk.mode

interface ModeCallback {
    fun goToDetail(bean:String)
    fun cacheLastWalkLocation(locaion:String)
    fun refreshWalkDis(dis:Double)
    fun refreshWalkSpeed(speed:String)
    fun refreshWalkTime(time:String)

}
