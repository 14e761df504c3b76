/*
 * Single click callback that signals a back action to its implementer.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

interface OnClickTopListener {
    fun onClickBack()
}
