/*
 * Keeps one shop info bean and a boolean refresh flag in a single shared instance reached through
 * getInstance(). The presenter stores fetched data here. The update methods change fields on that
 * stored bean in place and set the flag, and clear() resets both. The getters return an empty
 * string when nothing is cached.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean

class CoffeeStoreInfoCache {
    private var shopInfo: CoffeeShopInfoBean? = null
    private var refreshFlag = false

    /**
     * 更新刷新信息
     */
    fun updateRefreshFlag() {
        // Flips the flag rather than setting it, so two calls in a row restore the earlier value.
        this.refreshFlag = !this.refreshFlag
    }

    fun cacheShopInfo(shopInfo: CoffeeShopInfoBean?) {
        this.shopInfo = shopInfo
    }

    fun getContactNum(): String {
        return shopInfo?.contactNo ?: ""
    }

    fun getOpenHour(): String {
        return shopInfo?.openHours ?: ""
    }

    fun getStoreNum(): String {
        return shopInfo?.storeNo ?: ""
    }

    fun updateOpenHour(newOpenHour: String) {
        this.refreshFlag = true
        // With nothing cached the new value is dropped, yet the flag above is still set to true.
        this.shopInfo?.openHours = newOpenHour
    }

    fun updateContactNo(newContactNo: String) {
        this.refreshFlag = true
        this.shopInfo?.contactNo = newContactNo
    }

    fun clear() {
        this.refreshFlag = false
        this.shopInfo = null
    }

    fun getRefreshFlag():Boolean{
        return this.refreshFlag
    }

    fun getCacheShopInfo(): CoffeeShopInfoBean? {
        return this.shopInfo
    }

    companion object {
        fun getInstance(): CoffeeStoreInfoCache =
            CoffeeStoreInfoCacheHandle.instance
    }

    /**
     * A Kotlin object is built on first access, so the shared cache is created only when
     * getInstance() is first called.
     */
    object CoffeeStoreInfoCacheHandle {
        val instance: CoffeeStoreInfoCache = CoffeeStoreInfoCache()
    }
}
