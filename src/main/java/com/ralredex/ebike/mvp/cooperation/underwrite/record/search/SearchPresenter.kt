/*
 * Requests one page of records filtered by a redeem number.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search

interface SearchPresenter{
    fun getUnderWriteList(pageNum:Int,redeemNo:String)
}
