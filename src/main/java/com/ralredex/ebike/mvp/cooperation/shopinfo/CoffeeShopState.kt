/*
 * Holds one process-wide copy of the loaded shop info plus an edited flag, reached through
 * instance. The presenter stores the fetched bean, the setters change its fields in place and
 * raise the flag, and the shop screen reads, re-renders and finally clears it.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean

class CoffeeShopState {
    private var shopInfo: CoffeeShopInfoBean? = null
    private var edited = false

    /**
     * Kotlin creates this holder, and with it the single state object, the first time instance is
     * read.
     */
    object InstanceHolder {
        val store = CoffeeShopState()
    }

    fun setShopInfo(bean: CoffeeShopInfoBean?) {
        shopInfo = bean
    }

    fun clear(){
        edited=false
        shopInfo=null
    }

    fun isEdited(): Boolean {
        return edited
    }

    fun toggleEdited(){
        edited = !edited
    }

    fun getShopInfo(): CoffeeShopInfoBean?{
        return shopInfo
    }

    fun getContactNo(): String {
        return shopInfo?.contactNo?:""
    }

    fun getOpenHours():String{
        return shopInfo?.openHours?:""
    }

    /**
     * The flag is raised even when no info is stored, in which case the new value is dropped.
     */
    fun setContactNo(newContactNo:String){
        edited = true
        shopInfo?.contactNo = newContactNo
    }

    fun setOpenHours(newOpenHour:String){
        edited = true
        shopInfo?.openHours = newOpenHour
    }

    companion object {
        val instance: CoffeeShopState
            get() = InstanceHolder.store
    }
}
