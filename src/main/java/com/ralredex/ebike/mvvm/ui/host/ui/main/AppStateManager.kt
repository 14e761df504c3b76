/*
 * Holds one mutable process-wide flag in a singleton object, with no locking.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

object AppStateManager {
    var haveLoadRideAd = false//是否已经加载了骑行广告
}
