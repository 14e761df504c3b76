/*
 * Declares two no-argument callbacks for a cancel-or-confirm choice.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

interface UnBindThirdCallback {

    fun onClickCancel()

    fun onClickConfirm()

}
