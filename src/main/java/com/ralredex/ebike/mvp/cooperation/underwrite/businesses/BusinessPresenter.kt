/*
 * Declares the actions a merchant deposit-free screen asks of its presenter. Only the list load
 * takes a page number.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.businesses

interface BusinessPresenter {
    fun getUnderWriteRecord()

    fun getUnderWriteList(pageNum: Int)

    fun getShopInfo()
}
