/*
 * Keeps one Bluetooth unlock id per user, both in memory and in shared preferences under a key
 * built from the cached user id. Storing an id sets an expiry 40 seconds ahead, and both readers
 * use the memory copy first and fall back to preferences.
 */
package com.ralredex.ebike.utils.cache

import android.content.Context
import com.ralredex.ebike.bean.BleUnlockIdBean
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData

class BleUnlockIdCache {
    object SingletonHolder {
        private val sharedCache = BleUnlockIdCache()
        val cache: BleUnlockIdCache
            get() = sharedCache
    }

    /**
     * An id stored at time t expires at t + 40000 ms.
     */
    private val timeOutMillis = 40000L
    private var cachedBean: BleUnlockIdBean? = null

    private fun loadBean(context: Context?): BleUnlockIdBean? {
        val key =
            "bleUnlockId_" + UserInfoDepositCacheData.newInstance().getCacheUserId()
        return SharedPreferencesUtil.getInstance()
            .getObject(context, key, BleUnlockIdBean::class.java)
    }

    private fun saveBean(context: Context?, bean: BleUnlockIdBean?) {
        val key =
            "bleUnlockId_" + UserInfoDepositCacheData.newInstance().getCacheUserId()
        SharedPreferencesUtil.getInstance().putObject(context, key, bean)
    }

    fun cacheUnLockIdBean(context: Context?,unlockId:Long){
        // Zero or negative ids are ignored, and any earlier entry stays in place.
        if(unlockId <= 0L){
            return
        }

        context?.let {
            // The old memory copy and preference entry are dropped before the new bean replaces
            // them.
            clearCacheData(it)
            cachedBean =  BleUnlockIdBean()
            cachedBean!!.unlockId = unlockId
            cachedBean!!.timeOut = System.currentTimeMillis() + timeOutMillis
            saveBean(it,cachedBean)
        }
    }


    fun clearCacheData(context: Context?) {
        cachedBean = null
        val key =
            "bleUnlockId_" + UserInfoDepositCacheData.newInstance().getCacheUserId()
        SharedPreferencesUtil.getInstance().putObject(context, key, null)
    }

    fun getBleUnlockId(context: Context?): Long {
        val bean = cachedBean ?: loadBean(context)
        // Returns -1 when neither memory nor preferences hold a bean.
        return bean?.unlockId?:-1L
    }

    fun unlockIdTimeOut(context: Context): Boolean {
       val bean = cachedBean ?: loadBean(context)
        val timeOutMillis = bean?.timeOut?:0L
        val currentMillis = System.currentTimeMillis()
        // A missing bean or expiry counts as not timed out, so empty storage gives false.
        if (timeOutMillis <= 0L) {
            return false
        }
        return currentMillis >= timeOutMillis
    }

    companion object {
        val instance: BleUnlockIdCache
            get() = SingletonHolder.cache
    }
}
