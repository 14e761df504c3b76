/*
 * Keeps the current walk trip's WalkDetailBean in PrefsStore2 under a key built from the session's
 * user id, so each user has a separate record. A single shared instance is exposed through
 * getInstance via the SingletonHolder object. No accessor keeps the detail in a field; each one
 * reads the stored object again, so any update must go through putObject to be seen.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.app.Activity
import android.content.Context
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import app.common.UserSession
import app.storage2.PrefsStore2

class WalkTripStore {
    companion object {
        @JvmStatic
        fun getInstance() = SingletonHolder.STORE_INSTANCE
    }

    object SingletonHolder {
        val STORE_INSTANCE: WalkTripStore = WalkTripStore()
    }

    fun getStorageKey():String{
        val userId = UserSession.getInstance().userId
        return "walk_trip_detail_$userId"
    }

    /**
     * Does nothing when no detail is stored.
     */
    fun updateStatus(statusP:Int,applicationContext: Context){
        val detail = PrefsStore2.getInstance().getObject(applicationContext, getStorageKey(), WalkDetailBean::class.java)
        detail?.let {
            it.status = statusP
            PrefsStore2.getInstance().putObject(applicationContext, getStorageKey(), it)
        }
    }

    fun getStepNum(applicationContext: Context):Long{
        val detail = PrefsStore2.getInstance().getObject(applicationContext, getStorageKey(), WalkDetailBean::class.java)
        return detail?.stepNum ?: 0L
    }

    fun isWalkActive(applicationContext: Context): Boolean {
        val detail = PrefsStore2.getInstance().getObject(applicationContext, getStorageKey(), WalkDetailBean::class.java)
        // The elvis operator binds tighter than ==, so this reads as (status ?: -1) == 0. Status 0
        // means active, and a missing record counts as not active.
        return detail?.status ?: -1 == 0
    }

    fun getWalkId(applicationContext: Context):Long{
        val detail = PrefsStore2.getInstance().getObject(applicationContext, getStorageKey(), WalkDetailBean::class.java)
        return detail?.id ?: 0L
    }

    /**
     * The stored detail is cleared before the new one is written. With a null activity, neither
     * the clear nor the write happens.
     */
    fun saveDetail(detailP: WalkDetailBean?,activity: Activity?) {
        activity?.let {
            clearDetail(it)
            PrefsStore2.getInstance().putObject(it, getStorageKey(), detailP)
        }
    }

    fun getDetail(applicationContext: Context): WalkDetailBean? {
        return PrefsStore2.getInstance().getObject(applicationContext, getStorageKey(), WalkDetailBean::class.java)
    }

    fun clearDetail(applicationContext: Context) {
        PrefsStore2.getInstance().putObject(applicationContext, getStorageKey(), null)
    }
}
