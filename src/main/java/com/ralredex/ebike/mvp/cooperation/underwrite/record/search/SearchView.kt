/*
 * Receives search results: the first page replaces the list, later pages append, and the total
 * count is reported separately.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.mvp.MvpView

interface SearchView : MvpView{
    fun getNewsList(coupons:List<UnderWriteInfoBean>?)
    fun setAllItemCount(total:Int)
    fun addMoreNewsList(coupons:List<UnderWriteInfoBean>?)
    fun hideLoadMore()
}
