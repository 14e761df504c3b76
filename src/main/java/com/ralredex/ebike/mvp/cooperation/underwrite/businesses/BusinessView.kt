/*
 * Callbacks that BusinessPresenterImpl calls on the screen: the record result or its failure, a
 * first or further page of entries with a total count, hiding load-more, list failure and shop
 * info.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.businesses

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.ebike.mvp.MvpView

interface BusinessView : MvpView{

    fun getUnderWriteRecordSuccess(recod: UnderWriteRecordBean?)

    fun getUnderWriteRecordFail()

    fun getNewsList(coupons: List<UnderWriteInfoBean>?)

    fun addMoreNewsList(coupons: List<UnderWriteInfoBean>?)

    fun getNewsListFail()

    fun setAllItemCount(total : Int)

    fun hideLoadMore()

    fun getShopInfoSuccess(coffeeShopInfoBean: CoffeeShopInfoBean?)

}
