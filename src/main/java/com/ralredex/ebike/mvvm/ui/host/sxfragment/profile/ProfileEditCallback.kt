/*
 * Declares a success-or-failure callback whose two methods take no data.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

interface ProfileEditCallback {
    fun onSuccess()
    fun onFailure()
}
