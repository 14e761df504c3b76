package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

/**
 * One home-screen order tip; tipOrderType is "ride", "walk" or "cdb".
 */
class OrderTipTempBean {

    var titleMsg: String? = "" //ride=Trip in progress,walk=Walking in process,cdb=Rental in progress

    var startTimeStamp:Long=0

    var duration=0

    var pauseDuration=0

    var needRefreshTime=false

    var tipOrderType: String? = "" //ride,walk,cdb

    var rideTpTime=0
}
