/*
 * Keeps one WalkActiveTripBean per logged-in user in shared preferences and answers questions
 * about it. Every query reads the stored object again through SharedPreferencesUtil, so answers
 * follow the latest write, and a missing entry gives false or 0. Callers reach the single instance
 * held by InstanceHolder through getInstance.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.app.Activity
import android.content.Context
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.utils.cache.SharedPreferencesUtil

/**
 * Caches the current user's active walk trip.
 */
class LastWalkActiveCache {
    object InstanceHolder {
        @JvmField
        val cache = LastWalkActiveCache()

        fun getCache(): LastWalkActiveCache {
            return cache
        }
    }
    companion object{
        @JvmStatic
        fun getInstance():LastWalkActiveCache{
            return InstanceHolder.getCache()
        }
    }
    /**
     * The user id is read on each call, so after a user change all reads and writes go to that
     * user's entry; userId 42 gives "active_walk_trip_42".
     */
    fun cacheKey():String{
        return "active_walk_trip_" + EbikeLoginManager.getInstance().userId
    }
    fun clearCache(context: Context?) {
        SharedPreferencesUtil.getInstance().putObject(context, cacheKey(), null)
    }
    /**
     * True only when a trip is stored and its status is 0.
     */
    fun isOnWaking(context: Context?):Boolean{
        return SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkActiveTripBean::class.java)?.let {
            it.status == 0
        }?:false
    }
    fun onWalkTripId(context: Context?):Long{
        return SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkActiveTripBean::class.java)?.let {
                it.id
        }?:0L

    }
    /**
     * A null activity writes nothing; otherwise the entry is first overwritten with null, then
     * replaced by detailBean, which may itself be null.
     */
    fun putLastWalkInfo(detailBean: WalkActiveTripBean?, activity: Activity?){
        activity?:return
        clearCache(activity)
        SharedPreferencesUtil.getInstance().putObject(
            activity,
            cacheKey(),
            detailBean
        )
    }

}
