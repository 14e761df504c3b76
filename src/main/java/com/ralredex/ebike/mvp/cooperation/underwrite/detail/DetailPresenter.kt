/*
 * Declares one entry point that requests detail by numeric id.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.detail

interface DetailPresenter {

    fun getDetail(id : Int)
}
