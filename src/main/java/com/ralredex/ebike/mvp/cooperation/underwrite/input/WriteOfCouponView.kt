/*
 * Declares the callbacks the presenter uses to report the request's outcome, alongside the MvpView
 * methods.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

import com.ralredex.ebike.mvp.MvpView

interface WriteOfCouponView:MvpView {
    fun writeOfSuccess()
    fun writeOfFail()
}
