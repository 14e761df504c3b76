package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.bean.data.temp.DefaultHandleWrap
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.ShareViewModel

/**
 * Posts HostActivity's events to the app-wide ShareViewModel, where the tab fragments and the
 * other screens observe them.
 */
object ShareEventPoster {

    private fun shareVM(activity: BaseActivity?): ShareViewModel? =
        activity?.let { AppViewModelManager.getProvider(it).get(ShareViewModel::class.java) }

    fun postUserRefresh(activity: BaseActivity?, bean: UserRefreshWrap) = ShareVMHelper.changeGoRefreshUserInfoNetValue(activity, bean)

    fun postBalanceNotEnough(activity: BaseActivity?, bean: BalanceNotEnoughWrap) = ShareVMHelper.changeBalanceNotEnoughValue(activity, bean)

    fun postDefaultHandle(activity: BaseActivity?, bean: DefaultHandleWrap) = ShareVMHelper.changeDefaultHandleValue(activity, bean)

    fun postProfileRefresh(activity: BaseActivity?, refresh: Boolean) = ShareVMHelper.changeGoRefreshProfileValue(activity, refresh)

    fun postNotifyItemType(activity: BaseActivity?, itemType: String) = ShareVMHelper.changeSwitchNotifyItemValue(activity, itemType)

    fun postLocationFlag(activity: BaseActivity?, goGeo: Boolean) = ShareVMHelper.changeClickLocationBtnGeoValue(activity, goGeo)

    fun postUnlockFlag(activity: BaseActivity?, bleUnlock: Boolean) = ShareVMHelper.changeNeedBleUnlockValue(activity, bleUnlock)

    fun postTripMessage(activity: BaseActivity?, msg: String) = ShareVMHelper.changeToastMsgValue(activity, msg)

    /** No token for the ride order: the user counts as not logged in. */
    fun postRideFlag(activity: BaseActivity?, notLogin: Boolean) = ShareVMHelper.changeUserNotLoginValue(activity, notLogin)

    /** The activity centre re-reads its selected child (AcHostFragment observes shareFlag). */
    fun postTabRefresh(activity: BaseActivity?, refresh: Boolean) {
        shareVM(activity)?.shareFlag?.value = refresh
    }

    /** The activity centre selects this child (AcHostFragment observes shareTag). */
    fun postAcItemType(activity: BaseActivity?, itemType: String) {
        shareVM(activity)?.shareTag?.value = itemType
    }

    fun postStepCount(activity: BaseActivity?, steps: Long) {
        shareVM(activity)?.shareSteps?.value = steps
    }

    /** Set as the sign-in screen opens (ShareEventHelper.register, setFastSignUp); back home, a new user's guide opens on it and it is cleared. */
    fun postLoginFlag(activity: BaseActivity?, login: Boolean) {
        shareVM(activity)?.homeGuideEvent?.value = login
    }
}
