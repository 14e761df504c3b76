/*
 * Keeps one WalkDetailBean per logged-in user in shared preferences, under a key built from the
 * current user id, and derives walk state from its status field. Each method deserializes the
 * stored object anew, so no copy is kept in memory. Status 0 counts as walking, and both 0 and 5
 * count as active. changeWalkStatus edits the stored copy in place by reading, changing and
 * writing it back.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.app.Activity
import android.content.Context
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.utils.cache.SharedPreferencesUtil

/**
 * Caches the current user's walk trip detail.
 */
class LastWalkDetailCache {
    object InstanceHolder {
        @JvmField
        val cache = LastWalkDetailCache()

        fun getCache(): LastWalkDetailCache {
            return cache
        }
    }
    companion object{
        @JvmStatic
        fun getInstance():LastWalkDetailCache{
            return InstanceHolder.getCache()
        }
    }
    fun cacheKey():String{
        // The user id is read on each call, so the key follows whoever is logged in at that
        // moment.
        return "walk_trip_detail_"+EbikeLoginManager.getInstance().userId
    }
    /**
     * Read, modify, write: with no stored detail nothing is written, so this cannot create an
     * entry, only update one.
     */
    fun changeWalkStatus(statusP: Int, context: Context?){
        SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkDetailBean::class.java)?.let {
                it.status = statusP
                SharedPreferencesUtil.getInstance().putObject(
                    context,
                    cacheKey(), it)
        }
    }
    fun clearCache(context: Context?) {
        SharedPreferencesUtil.getInstance().putObject(context, cacheKey(), null)
    }
    /**
     * Gives the stepNum of the stored detail, or 0 when nothing is stored.
     */
    fun getLastPauseStepNum(context: Context?): Long {
        return SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkDetailBean::class.java)?.let {
                it.stepNum
        } ?: 0L
    }
    fun getWalkDetailInfo(context: Context?):WalkDetailBean?{
        return SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkDetailBean::class.java)
    }
    /**
     * A missing entry maps to -1, which gives false. Status 5 gives true here but false from
     * isOnWaking.
     */
    fun isActiveWalk(context: Context?):Boolean{
        return (SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkDetailBean::class.java)?.status?:-1).run {
                this == 0 || this == 5
            }
    }
    fun isOnWaking(context: Context?):Boolean{
       return SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkDetailBean::class.java)?.let {
                it.status == 0
            }?:false
    }
    fun onWalkTripId(context: Context?):Long{
        return  SharedPreferencesUtil.getInstance().getObject(context,
            cacheKey(),WalkDetailBean::class.java)?.let {
                it.id
        } ?: 0L

    }
    /**
     * A null activity writes nothing; otherwise the old entry is cleared before detailBean is
     * stored.
     */
    fun putLastWalkDetail(detailBean: WalkDetailBean?, activity: Activity?){
        activity?:return
        clearCache(activity)
        SharedPreferencesUtil.getInstance().putObject(
            activity,
            cacheKey(),
            detailBean
        )
    }

}
