/*
 * Routes a pending deep-link action, held as a channel string in the AppInitializer singleton, to
 * a screen or home-tab action. The single entry point route is meant to be called with a live
 * BaseActivity once the link's channel has been stored. It checks the activity and login first,
 * reads the channel once, and compares it against fixed literals. Every path that reaches a
 * channel comparison empties the shared channel, so a pending action is used at most once. The
 * targets match several AppNavigator entry points, but this router starts them with no extras.
 */
package app.navigation

import app.common.AppInitializer
import app.common.ShareEventHelper
import app.common.UserSession
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils

/**
 * Deep link action router.
 *
 * Contract:
 * - null-safe on [activity] — no-op when null
 * - when the user is not logged in, clears the pending channel and returns
 *   without navigating
 * - otherwise dispatches on [AppInitializer.getInstance().getChannel()] using
 *   case-insensitive equality
 * - every branch clears the pending channel with
 *   AppInitializer.getInstance().setChannel(""), the unknown-channel branch included
 */
class DeepLinkRouter {

    companion object {

        /**
         * Routes the pending deep link action stored in [AppInitializer] to the
         * appropriate activity or UI action.
         *
         * @param activity host activity used for startActivityIfExists and
         *                 openProtocolPage calls
         */
        @JvmStatic
        fun route(activity: BaseActivity?) {
            // Unlike the login branch below, this return leaves the channel untouched, so the
            // action stays pending for a later call with a real activity.
            if (activity == null) return

            // A logged-out user loses the pending action rather than having it replayed after
            // login, because the channel is emptied before returning.
            if (!UserSession.getInstance().isLoggedIn(activity)) {
                AppInitializer.getInstance().setChannel("")
                return
            }

            // The channel is read once, and every branch compares against this value. A null
            // channel matches no literal, since a non-null receiver's equals returns false for a
            // null argument, so it falls to the else branch.
            val channel = AppInitializer.getInstance().getChannel()

            // The when has no subject, so the first true condition wins. Because all the literals
            // differ, their order does not change the result, e.g. "WALLET" reaches only the
            // wallet branch.
            when {
                // ------------------------------------------------------------------
                // In-app news / message centre
                // ------------------------------------------------------------------
                "message".equals(channel, ignoreCase = true) -> {
                    // The channel is cleared before navigating, so a repeated call to route finds
                    // nothing to do even if this navigation never completes.
                    AppInitializer.getInstance().setChannel("")
                    val wrap = HomeNotifyWrap("news", true)
                    // It uses the same HomeNotifyWrap("news", true) that
                    // AppNavigator.openHomeNotify sends for the "msg" type.
                    ShareEventHelper.Companion.goHome(activity, wrap)
                    return
                }

                // ------------------------------------------------------------------
                // Redeem code screen
                // ------------------------------------------------------------------
                "coupons".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    // With a null bundle the redeem screen gets no var_redeem_code or
                    // coupon_item_type, unlike AppNavigator.openRedeemCode, which always puts
                    // both.
                    activity.startActivityIfExists(RedeemCodeActivity::class.java, null)
                    return
                }

                // ------------------------------------------------------------------
                // Wallet screen
                // ------------------------------------------------------------------
                "wallet".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    activity.startActivityIfExists(MyWalletActivity::class.java, null)
                    return
                }

                // ------------------------------------------------------------------
                // Capital / billing detail screen
                // ------------------------------------------------------------------
                "billing".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    activity.startActivityIfExists(CapitalDetailActivity::class.java, null)
                    return
                }

                // ------------------------------------------------------------------
                // Credit centre
                // ------------------------------------------------------------------
                "credit".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    activity.startActivityIfExists(PersonalCreditActivity::class.java, null)
                    return
                }

                // ------------------------------------------------------------------
                // Invite friends screen
                // ------------------------------------------------------------------
                "invite".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    activity.startActivityIfExists(InviteMyFriendsActivity::class.java, null)
                    return
                }

                // ------------------------------------------------------------------
                // Pass page
                // ------------------------------------------------------------------
                "pass".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    // It opens the same default page as AppNavigator.openPassPurchase.
                    PassPageUtils.openDefaultPassPage(activity)
                    return
                }

                // ------------------------------------------------------------------
                // Balance top-up screen
                // ------------------------------------------------------------------
                "topup".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    activity.startActivityIfExists(BalanceChargeActivity::class.java, null)
                    return
                }

                // ------------------------------------------------------------------
                // Home / no-op: only clears the channel
                // ------------------------------------------------------------------
                "home".equals(channel, ignoreCase = true) -> {
                    // The "home" branch only consumes the action, so the user stays on the current
                    // activity.
                    AppInitializer.getInstance().setChannel("")
                    return
                }

                // ------------------------------------------------------------------
                // Open webview / protocol URL
                // ------------------------------------------------------------------
                "url".equals(channel, ignoreCase = true) -> {
                    AppInitializer.getInstance().setChannel("")
                    // Only the channel is cleared here; the source value read as the URL keeps its
                    // value in AppInitializer for any later reader.
                    activity.openProtocolPage(AppInitializer.getInstance().getSource())
                    return
                }

                // ------------------------------------------------------------------
                // Default / unknown channel: clears the channel, no navigation
                // ------------------------------------------------------------------
                else -> {
                    // An empty or unrecognised channel, such as "shop", lands here and is
                    // discarded without navigating; no return is needed because the function ends.
                    AppInitializer.getInstance().setChannel("")
                }
            }
        }
    }
}
