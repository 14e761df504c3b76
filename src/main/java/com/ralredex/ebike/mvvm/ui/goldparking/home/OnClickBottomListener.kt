/*
 * Three click callbacks for location, unlock and rule actions, implemented by the receiver.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

interface OnClickBottomListener {
    fun onClickLocation()
    fun onClickUnlock()
    fun onClickRule()
}
