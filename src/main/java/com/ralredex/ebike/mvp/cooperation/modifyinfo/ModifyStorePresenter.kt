/*
 * Actions the store edit screen triggers to change one store field.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

interface ModifyStorePresenter {
    fun modifyContactNo(contactNo:String)
    fun modifyOpenHour(openHour:String)
}
