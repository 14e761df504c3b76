/*
 * Routes the user after a push by reading a pending page key from AppInitializer's channel,
 * matching it case-insensitively against RoutePathConstants values and opening the matching
 * screen. The key is one-shot: every path past the null-activity check, including an invalid token
 * and an unmatched key, resets channel to an empty string, so a repeat call does nothing until a
 * new key is stored. The message key opens no screen but posts a HomeNotifyWrap through
 * ShareVMHelper, the url key hands AppInitializer's source to browseProtocol, and the home key
 * only clears.
 */
package com.ralredex.ebike.global

import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import app.common.AppInitializer
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity

/**
 * fcm push 就极跳转的处理
 */
class FcmPushHelp {

    companion object {

        @JvmStatic
        fun fcmPushAction(activity: BaseActivity?) {
            // This early return leaves channel untouched, so the key survives for a later call
            // with an activity.
            if (activity == null) {
                return
            }
            // The token check runs before the key is read, so a logged-out user's pending key is
            // dropped rather than kept until after login.
            if (!EbikeLoginManager.getInstance().tokenIsValid(activity)) {
                AppInitializer.getInstance().channel = ""
                return
            }

            val pushType = AppInitializer.getInstance().channel
            // equals with true ignores case, so "Message" or "MESSAGE" match here just as
            // "message" does.
            if (RoutePathConstants.PUSH_MESSAGE_PAGE.equals(pushType, true)) {
                // Each branch clears the key before acting, so the key is consumed whatever the
                // action below does.
                AppInitializer.getInstance().channel = ""

                // No screen opens here; the "news" wrapper with true is pushed into shared
                // view-model state instead.
                val vmMsgCenterInfoWrap = HomeNotifyWrap("news", true)
                ShareVMHelper.changeShowNotifyNewValue(activity, vmMsgCenterInfoWrap)
            } else if (RoutePathConstants.PUSH_COUPONS_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(RedeemCodeActivity::class.java, null )
            } else if (RoutePathConstants.PUSH_WALLET_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(MyWalletActivity::class.java, null)
            } else if (RoutePathConstants.PUSH_BILLING_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(CapitalDetailActivity::class.java, null)
            } else if (RoutePathConstants.PUSH_CREDIT_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(PersonalCreditActivity::class.java, null)
            } else if (RoutePathConstants.PUSH_INVITE_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(InviteMyFriendsActivity::class.java, null)
            } else if (RoutePathConstants.RIDE_CARD_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(JustScootPassActivity::class.java, null)
            } else if (RoutePathConstants.PUSH_TOPUP_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                activity.goToActivity(BalanceChargeActivity::class.java, null)
            } else if (RoutePathConstants.MAIN_HOME.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
            } else if (RoutePathConstants.PUSH_URL_PAGE.equals(pushType, true)) {
                AppInitializer.getInstance().channel = ""
                // The target URL is read from source, not from the key; source itself is not reset
                // here.
                activity.browseProtocol(AppInitializer.getInstance().source)
            }else {
                // Unknown keys are discarded without any navigation.
                AppInitializer.getInstance().channel = ""
            }
        }
    }
}
