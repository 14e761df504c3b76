/*
 * Callbacks the store edit presenter uses to report an update's outcome.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

import com.ralredex.ebike.mvp.MvpView

interface ModifyStoreView : MvpView {
    fun modifySuccess()

    fun modifyFail()
}
