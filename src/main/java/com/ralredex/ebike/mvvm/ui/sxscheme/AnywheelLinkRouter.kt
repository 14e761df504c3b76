/*
 * Routes in-app links to screens, shared view-model state or outside handlers. openLink sends
 * strings that are not http(s) to dispatchLink, which passes the two app schemes to routeLink and
 * handleUri and everything else to openFallback and openExternal; http(s) links go to
 * DeepLinkHelper when linkType is 1 and to openProtocolPage otherwise. openLinkUrl and openScheme
 * take a different path: for links they accept, they start InnerSchemeActivity with an ACTION_VIEW
 * intent. handleUri tests path substrings and host names in a fixed order, and the first branch
 * that matches wins. The remaining helpers read the query `code` or test whether a link matches a
 * path or host, and nothing keeps state between calls.
 */
package com.ralredex.ebike.mvvm.ui.sxscheme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.bean.ItemState
import app.common.HostStateActions
import app.common.YuuStatus
import app.config.AppConfigStore
import app.navigation.AppNavigator
import app.util.DeepLinkHelper
import app.util5.Logger
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.HomeACWrap
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.businesses.UnderWriteActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.DeepLinkRouter
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.setting.SettingActivity
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import config2.UserInfoCache
import org.greenrobot.eventbus.EventBus

/**
 * App 内链接路由。
 *
 * 提供 anywheel:// / anywheelinternal:// scheme 及 https `/pub/anywheel/` 链接的解析与路由：
 *  - [routeLink] — 解析链接并分派到对应页面
 *  - [openLink] — 解析 linkType 并区分内部/外部链接
 *  - [openLinkUrl] / [openScheme] — 通过 InnerSchemeActivity 打开链接
 *  - [openExternal] / [openFallback] — 交给外部 deep-link 处理
 *  - [parseCode] / [extractCode] — 从 URL 解析 query `code` 参数
 *  - [matchesEvCarLink] — 判断链接是否匹配指定 path 或 host
 *  - [isAppScheme] / [isSupportedLink] / [isAnywheelPath] — 校验
 *
 * [openScheme] 注解了 @JvmStatic，可被 Java 直接以 `AnywheelLinkRouter.openScheme(...)` 调用。
 */
class AnywheelLinkRouter {

    /**
     * Every member lives in this companion object, and there are no fields, so each call depends
     * only on its arguments and on the singletons it reads.
     */
    companion object {

        /**
         * app里面跳转。
         */
        fun routeLink(activity: BaseActivity, linkUrl: String, fromFunction: Boolean) {
            // Parse errors and any exception thrown inside handleUri are caught here and only
            // logged, so a bad link or a failing destination ends with nothing shown to the user.
            try {
                val uri = Uri.parse(linkUrl)
                handleUri(activity, uri, fromFunction)
            } catch (e: Exception) {
                Logger.logTagged("scheme_exp", "exp:$e")
            }
        }

        /**
         * 区分内部 scheme 与 http(s) 链接并分别打开。
         * fromFunction 是否是功能跳转的标识
         */
        fun openLink(
            activity: BaseActivity?,
            linkType: Int,
            link: String?,
            fromFunction: Boolean = false
        ) {
            // Logging happens before the null checks, so even calls that are rejected leave a log
            // line.
            Logger.logTagged("request_link", "inner ---------------> linkType:$linkType")
            Logger.logTagged("request_link", "inner ---------------> link:$link")
            if (activity == null) {
                return
            }
            // A null link becomes empty and is dropped by the next check, so null and "" behave
            // the same.
            val safeLink = link.orEmpty()
            if (TextUtils.isEmpty(safeLink)) {
                return
            }
            if (!safeLink.startsWith("http://") && !safeLink.startsWith("https://")) {
                dispatchLink(activity, safeLink, fromFunction)
                return
            }
            // Only the value 1 sends the link outside the app; 0 and every other value open it
            // with openProtocolPage.
            if (linkType == 1) {
                openExternal(activity, safeLink)
            } else {
                activity.openProtocolPage(safeLink)
            }
        }

        fun openLinkUrl(activity: Activity?, uri: String?) {
            if (!TextUtils.isEmpty(uri) && activity != null) {
                try {
                    // The `!!` cannot throw here because TextUtils.isEmpty returns true for null,
                    // so the enclosing check has already ruled null out.
                    if (isSupportedLink(uri!!)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uri)
                        intent.setClass(activity, InnerSchemeActivity::class.java)
                        activity.startActivity(intent)
                    } else {
                        DeepLinkHelper.openDeepLink(activity, uri)
                    }
                } catch (e: Exception) {
                    Logger.logTagged("scheme_exp", "exp:$e")
                }
            }
        }

        @JvmStatic
        fun openScheme(activity: Activity?, uri: String?) {
            if (!TextUtils.isEmpty(uri) && activity != null) {
                try {
                    if (isAppScheme(uri!!)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uri)
                        intent.setClass(activity, InnerSchemeActivity::class.java)
                        activity.startActivity(intent)
                    } else {
                        DeepLinkHelper.openDeepLink(activity, uri)
                    }
                } catch (e: Exception) {
                    Logger.logTagged("scheme_exp", "exp:$e")
                }
            }
        }

        /**
         * A scheme is required; without one the method returns before handleAdLink or any routing.
         * Links that match no branch only reach handleAdLink. fromFunction changes only the
         * challenges branch.
         */
        fun handleUri(activity: BaseActivity, uri: Uri, fromFunction: Boolean = false) {
            val scheme = uri.scheme ?: ""
            Logger.logTagged("request_link", "inner ---------------> scheme:$scheme")
            if (TextUtils.isEmpty(scheme)) {
                return
            }

            val host = uri.host.orEmpty().ifEmpty { "unKnowHost" }
            Logger.logTagged("request_link", "inner ---------------> host:$host")

            val path = uri.path.orEmpty().ifEmpty { "unKnowPath" }
            Logger.logTagged("request_link", "inner ---------------> path:$path")

            // This runs for every link that has a scheme, before and regardless of the branch
            // chosen below.
            DeepLinkRouter.handleAdLink(activity, uri)


            // Because the matches are substring tests, order matters. "/pub/anywheel/passHistory"
            // is tested before "/pub/anywheel/pass", and exploreRewardDetails and
            // exploreRouteDetails before explore, since the shorter path is contained in the
            // longer one. A path such as "/pub/anywheel/settings" still matches "setting".
            if (path.contains("/pub/anywheel/tripHistory") || "tripHistory" == host) {
                // Trip history does not start an activity; it sets home state on hostActivity.
                HostStateActions.setHomeAc(activity.hostActivity,
                    HomeACWrap("trip", true)
                )
            } else if (path.contains("/pub/anywheel/topUp") || "topUp" == host) {
                activity.startActivityIfExists(BalanceChargeActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/wallet") || "wallet" == host) {
                activity.startActivityIfExists(MyWalletActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/creditScore") || "creditScore" == host) {
                activity.startActivityIfExists(
                    PersonalCreditActivity::class.java, null
                )
            } else if ((path.contains("/pub/anywheel/coupon") && !path.contains("/pub/anywheel/coupons")) || "coupon" == host) {
                // "/pub/anywheel/coupons" contains "/pub/anywheel/coupon", so it is excluded here
                // and falls through to the RedeemCodeActivity branch. The host "coupons" never
                // equals "coupon", so the host test needs no exclusion. Missing query parameters
                // are passed on as null.
                AppNavigator.openRedeemCodeWithCategory(
                    uri.getQueryParameter("code"),
                    uri.getQueryParameter("type"),
                    uri.getQueryParameter("category"),
                    activity
                )
            } else if (path.contains("/pub/anywheel/inviteFriends") || "inviteFriends" == host) {
                activity.startActivityIfExists(
                    InviteMyFriendsActivity::class.java, null
                )
            } else if (path.contains("/pub/anywheel/capitalDetails") || "capitalDetails" == host) {
                activity.startActivityIfExists(
                    CapitalDetailActivity::class.java, null
                )
            } else if (path.contains("/pub/anywheel/passHistory") || "passHistory" == host) {
                activity.startActivityIfExists(BuyHistoryActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/pass") || "pass" == host) {
                // Reached only once passHistory has failed to match, so "/pub/anywheel/pass" and
                // any longer path starting with it land here. "/pub/anywheel/buyPass" does not
                // contain "/pub/anywheel/pass", so it reaches the next branch.
                AppNavigator.openPassPurchase(activity)
            } else if (path.contains("/pub/anywheel/buyPass") || "buyPass" == host) {
                AppNavigator.openPassPurchaseDetails(
                    uri.getQueryParameter("days"),
                    uri.getQueryParameter("passType"),
                    activity
                )
            } else if (path.contains("/pub/anywheel/challenges") || "challenges" == host) {
                // This is the only place fromFunction is used: it adds the int 1 under
                // "action_change_reward_points_from"; otherwise the screen gets no extras.
                if (fromFunction) {
                    val pointBundle = Bundle()
                    pointBundle.putInt("action_change_reward_points_from", 1)
                    activity.startActivityIfExists(
                        ChallengeRewardActivity::class.java, pointBundle
                    )
                } else {
                    activity.startActivityIfExists(ChallengeRewardActivity::class.java, null)
                }
            } else if (path.contains("/pub/anywheel/shopOrder") || "shopOrder" == host) {
                // The order number comes from the "no" query parameter and is null when absent.
                AppNavigator.openOrderStatus(uri.getQueryParameter("no"), false, activity)
            } else if (path.contains("/pub/anywheel/redeemPass") || "redeemPass" == host) {
                // 兑换Pass码
                AppNavigator.openPassCode(uri.getQueryParameter("code"), activity)
            } else if (path.contains("/pub/anywheel/redeemCode") || "redeemCode" == host) {
                AppNavigator.openRedeemCodeFromLink(
                    uri.getQueryParameter("code"),
                    uri.getQueryParameter("type"),
                    uri.getQueryParameter("category"),
                    activity
                )
            } else if (path.contains("/pub/anywheel/exploreRewardDetails") || "exploreRewardDetails" == host) {
                // This must precede the explore branch, because
                // "/pub/anywheel/exploreRewardDetails" contains "/pub/anywheel/explore".
                AppNavigator.openRouteRewardDetail(uri.getQueryParameter("routeId"), activity)
            } else if (path.contains("/pub/anywheel/exploreRouteDetails") || "exploreRouteDetails" == host) {
                AppNavigator.openRouteDetail(uri.getQueryParameter("routeId"), activity)
            } else if (path.contains("/pub/anywheel/explore") || "explore" == host) {
                AppNavigator.openRoutesExplore(activity)
            } else if (path.contains("/pub/anywheel/message") || "message" == host) {
                HostStateActions.setHomeNotify(activity, HomeNotifyWrap("news", true))
            } else if (path.contains("/pub/anywheel/coupons") || "coupons" == host) {
                // Reached because the coupon branch above excludes paths containing "coupons".
                activity.startActivityIfExists(RedeemCodeActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/wallet") || "wallet" == host) {
                activity.startActivityIfExists(MyWalletActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/billing") || "billing" == host) {
                activity.startActivityIfExists(
                    CapitalDetailActivity::class.java, null
                )
            } else if (path.contains("/pub/anywheel/credit") || "credit" == host) {
                // "/pub/anywheel/creditScore" is caught earlier, so this branch takes the other
                // paths that contain "/pub/anywheel/credit" and the host "credit".
                activity.startActivityIfExists(
                    PersonalCreditActivity::class.java,
                    null
                )
            } else if (path.contains("/pub/anywheel/invite") || "invite" == host) {
                activity.startActivityIfExists(
                    InviteMyFriendsActivity::class.java,
                    null
                )
            } else if (path.contains("/pub/anywheel/topup") || "topup" == host) {
                // String.contains is case-sensitive, so "/pub/anywheel/topUp" takes the earlier
                // branch and "/pub/anywheel/topup" this one; both open BalanceChargeActivity.
                activity.startActivityIfExists(
                    BalanceChargeActivity::class.java,
                    null
                )
            } else if (path.contains("/pub/anywheel/url") || "url" == host) {
                // Both the url and openUrl forms read the target from the "url" query parameter.
                // "/pub/anywheel/openUrl" does not contain "/pub/anywheel/url", so each form has
                // its own branch.
                AppNavigator.openWebUrl(uri.getQueryParameter("url"), activity)
            } else if (path.contains("/pub/anywheel/openUrl") || "openUrl" == host) {
                AppNavigator.openWebUrl(uri.getQueryParameter("url"), activity)
            } else if (path.contains("/pub/anywheel/redeemcredits") || "redeemcredits" == host) {
                AppNavigator.openTopUpCode(uri.getQueryParameter("code"), activity)
            } else if (path.contains("/pub/anywheel/scan") || "scan" == host) {
                AppNavigator.openScanQr(activity)
            } else if (path.contains("/pub/anywheel/profile") || "profile" == host) {
                HostStateActions.setShowFourth(activity, true)
            } else if (path.contains("/pub/anywheel/functions") || "functions" == host) {
                AppNavigator.openFunctions(activity)
            } else if (path.contains("/pub/anywheel/rewardscoupons") || "rewardscoupons" == host) {
                AppNavigator.openAnyDealsRewards(activity)
            } else if (path.contains("/pub/anywheel/rewardsmerch") || "rewardsmerch" == host) {
                AppNavigator.openShopDealsRewards(activity)
            } else if (path.contains("/pub/anywheel/rewardspartners") || "rewardspartners" == host) {
                AppNavigator.openPartnerDealsRewards(activity)
            } else if (path.contains("/pub/anywheel/storeDetail") || "storeDetail" == host) {
                // When storeId is absent, `?: return` leaves handleUri and nothing opens.
                AppNavigator.openCoffeeShopDetails(uri.getQueryParameter("storeId") ?: return, activity)
            } else if (path.contains("/pub/anywheel/emailVerification") || "emailVerification" == host) {
                AppNavigator.openEmailAddress(activity)
            } else if (path.contains("/pub/anywheel/detailsluckydraw") || "detailsluckydraw" == host) {
                // 查看开奖结果
                AppNavigator.openGoldEventResult(uri.getQueryParameter("eventId"), uri.getQueryParameter("luckDrawEventType"), activity)
            } else if (path.contains("/pub/anywheel/notification") || "notification" == host) {
                AppNavigator.openHomeNotify(uri.getQueryParameter("type"), activity)
            } else if (path.contains("/pub/anywheel/communications") || "communications" == host) {
                AppNavigator.openCommunications(activity)
            } else if (path.contains("/pub/anywheel/rewardsHistory") || "rewardsHistory" == host) {
                activity.startActivityIfExists(
                    PointsHistoryActivity::class.java,
                    null
                )
            } else if (path.contains("/pub/anywheel/home") || "home" == host) {
                activity.startActivityIfExists(HostActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/writeoff") || "writeoff" == host) {
                // For users who are not store users, the link does nothing.
                if (UserInfoCache.getInstance().isStoreUser()) {
                    activity.startActivityIfExists(
                        UnderWriteActivity::class.java,
                        null
                    )
                }
            } else if (path.contains("/pub/anywheel/walkhome") || "walkhome" == host) {
                // When the walk feature is off in AppConfigStore, the link does nothing.
                if (AppConfigStore.getInstance().isWalkFeature) {
                    activity.startActivityIfExists(WalkHomeActivity::class.java, null)
                }
            } else if (path.contains("/pub/anywheel/cdbhome") || "cdbhome" == host) {
                activity.startActivityIfExists(
                    ProtableBatteryHomeActivity::class.java,
                    null
                )
            } else if (path.contains("/pub/anywheel/faq") || "faq" == host) {
                // The target URL comes from config and not from the link; help below works the
                // same way with guideUrl.
                AppNavigator.openWebUrl(AppConfigStore.getInstance().fqaUrl, activity)
            } else if (path.contains("/pub/anywheel/help") || "help" == host) {
                AppNavigator.openWebUrl(AppConfigStore.getInstance().guideUrl, activity)
            } else if (path.contains("/pub/anywheel/setting") || "setting" == host) {
                activity.startActivityIfExists(SettingActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/cycle") || "cycle" == host) {
                AppNavigator.routeToRideMain(activity, uri.getQueryParameter("position"), uri.getQueryParameter("parkingCode"))
            } else if ("omisecallback" == host) {
                val itemState = ItemState()
                itemState.code = 7012.toShort()
                EventBus.getDefault().post(itemState)
            } else if (path.contains("/pub/anywheel/tripDetail") || "tripDetail" == host) {
                // Trip detail uses the provider of this activity, while contactUs and sgride below
                // use hostActivity.
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java)
                    .tripDetailId
                    .setValue(uri.getQueryParameter("tripId"))
            } else if (path.contains("/pub/anywheel/contactUs") || "contactUs" == host) {
                // hostActivity must be non-null here; `!!` throws otherwise, which routeLink
                // catches and logs but a direct call to handleUri does not.
                AppViewModelManager.getProvider(activity.hostActivity!!)
                    .get(ShareViewModel::class.java)
                    .showContactUs
                    .setValue(true)
            } else if (path.contains("/pub/anywheel/sgride") || "sgride" == host) {
                AppViewModelManager.getProvider(activity.hostActivity!!)
                    .get(ShareViewModel::class.java)
                    .showSgRide
                    .setValue(true)
            } else if (path.contains("/pub/anywheel/buyacar") || "buyacar" == host) {
                AppNavigator.openEvCarBuy(activity)
            } else if (path.contains("/pub/anywheel/earnPoints") || "earnPoints" == host) {
                activity.startActivityIfExists(PointsTaskActivity::class.java, null)
            } else if (path.contains("/pub/anywheel/brandDetail") || "brandDetail" == host) {
                AppNavigator.openBrandShop(uri.getQueryParameter("brandId"), activity)
            } else if (path.contains("/pub/anywheel/productDetail") || "productDetail" == host) {
                AppNavigator.openProductDetails(uri.getQueryParameter("productId"), activity)
            } else if (path.contains("/pub/anywheel/yuu") || "yuu" == host) {
                // A missing code is passed as "". The path "/pub/anywheel/linkyuu" does not
                // contain "/pub/anywheel/yuu", and the host "linkyuu" is not "yuu", so linkyuu
                // links reach the next branch.
                HostStateActions.setAuthCode(activity, uri.getQueryParameter("code") ?: "")
            } else if ((path.contains("/pub/anywheel/linkyuu") || "linkyuu" == host) && YuuStatus.isFeatureEnabled()){
                // The Yuu status URL comes from config and is opened with linkType 0, so an
                // http(s) URL goes to openProtocolPage. A null hostActivity makes openLink return
                // at once.
                openLink(activity.hostActivity, 0, AppConfigStore.getInstance().yuuLinkStatusUrl)
            }
        }

        /**
         * 内部打开给第三方工具。
         */
        fun openExternal(activity: BaseActivity, linkUrl: String) {
            // Every outside hand-off in this class goes through DeepLinkHelper.openDeepLink.
            DeepLinkHelper.openDeepLink(activity, linkUrl)
        }

        /**
         * 非 app scheme 的链接交给外部处理
         */
        fun openFallback(activity: BaseActivity, linkUrl: String) {
            // openFallback only delegates to openExternal, with nothing added.
            openExternal(activity, linkUrl)
        }

        /**
         * openLink calls this for links that are not http(s); only the two app schemes are routed
         * inside the app.
         */
        fun dispatchLink(activity: BaseActivity, linkUrl: String, fromFunction: Boolean) {
            if (isAppScheme(linkUrl)) {
                routeLink(activity, linkUrl, fromFunction)
            } else {
                openFallback(activity, linkUrl)
            }
        }

        fun isAppScheme(uri: String): Boolean {
            return uri.startsWith("anywheelinternal://") || uri.startsWith("anywheel://")
        }

        // anywheel scheme，或 https 且路径含 /pub/anywheel/
        fun isSupportedLink(uri: String): Boolean {
            return when {
                uri.startsWith("anywheelinternal://") -> true
                uri.startsWith("anywheel://") -> true
                uri.startsWith("https://") -> isAnywheelPath(uri)
                else -> false
            }
        }


        /**
         * 协议转化
         */
        fun parseUri(linkUrl: String): Uri? {
            // Empty input and any exception from parsing both give null, so callers treat null as
            // a link that could not be parsed.
            if (TextUtils.isEmpty(linkUrl)) {
                return null
            }

            return try {
                Uri.parse(linkUrl)
            } catch (e: Exception) {
                null
            }
        }


        fun matchesEvCarLink(linkUrl: String, targetPath: String, targetHost: String): Boolean {
            Logger.logTagged("request_ev", "isEvCarScheme ---------------> linkUrl:$linkUrl")
            if (TextUtils.isEmpty(linkUrl)) {
                return false
            }

            val uri = parseUri(linkUrl)

            val host = (uri?.host.orEmpty()).ifEmpty { "unKnowHost" }

            val path = (uri?.path.orEmpty()).ifEmpty { "unKnowPath" }

            return path.contains(targetPath) || targetHost == host
        }

        /**
         * 解析路由参数
         */
        fun parseCode(linkUrl: String?): String {
            // Returns "" for empty input, a parse failure or a missing code parameter, so callers
            // never get null.
            if (TextUtils.isEmpty(linkUrl)) return ""
            return parseUri(linkUrl ?: "")?.getQueryParameter("code") ?: ""
        }

        /**
         * Gives the same result as parseCode, except that exceptions from getQueryParameter are
         * caught here. On Android, getQueryParameter throws for opaque URIs such as
         * "mailto:a?code=1", and this method returns "" for them.
         */
        fun extractCode(linkUrl: String?): String {
            if (TextUtils.isEmpty(linkUrl)) {
                return ""
            }
            val uri = parseUri(linkUrl ?: "") ?: return ""
            return try {
                (uri.getQueryParameter("code").orEmpty())
            } catch (e: Exception) {
                ""
            }
        }



        fun isAnywheelPath(uri: String): Boolean {
            try {
                val uri1 = Uri.parse(uri)

                val scheme = (uri1.scheme.orEmpty())
                Logger.logTagged("request_link", "inner ---------------> scheme:$scheme")
                if (TextUtils.isEmpty(scheme)) {
                    return false
                }
                val host = uri1.host.orEmpty()
                Logger.logTagged("request_link", "inner ---------------> host:$host")
                val path = uri1.path.orEmpty()
                return path.contains("/pub/anywheel/")
            } catch (unused: Exception) {
                return false
            }
        }
    }
}
