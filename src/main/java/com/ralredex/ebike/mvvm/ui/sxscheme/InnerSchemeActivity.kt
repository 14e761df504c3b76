/*
 * Receives an inner deep link and either forwards it to HostActivity or opens the matching page
 * itself. onPageReady starts the flow in launchRoute, which tries needsWelcomeRedirect first and
 * isReadyForHost second, then finishes the activity on every path. When the link is handled here,
 * handleIntentData passes the intent's data URI to handleUri. handleUri tries a fixed sequence of
 * rules, each matching either a fragment of the path or the exact host, and stops at the first
 * match. Some rules start a page or call AppNavigator, while others only post values to
 * ShareViewModel, ShareEventHelper or EventBus for hostActivity and other listeners.
 */
package com.ralredex.ebike.mvvm.ui.sxscheme

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import app.common.ActivityStackManager
import app.common.AppInitializer
import app.common.CityConfig
import app.common.ShareEventHelper
import app.common.YuuStatus
import app.bean.ItemState
import app.mvp.base.CheckoutWebviewView
import app.mvp.base.DefaultPresenter
import app.navigation.AppNavigator
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.bean.data.temp.HomeACWrap
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.databinding.ActivitySchemeTransferBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.MvpVbActivity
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
import com.ralredex.ebike.mvvm.ui.main.IntentRouter
import com.ralredex.ebike.mvvm.ui.setting.SettingActivity
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import config2.UserInfoCache
import org.greenrobot.eventbus.EventBus
import app.config.AppConfigStore
import app.util5.Logger
import app.util5.StatusBarUtils

/**
 * Transfer activity for inner scheme deep links.
 *
 * Either forwards the link to HostActivity or dispatches it
 * to its target page by path or host.
 */
class InnerSchemeActivity : MvpVbActivity<DefaultPresenter, ActivitySchemeTransferBinding>(), CheckoutWebviewView{

    /**
     * Nothing is loaded here, because the activity only routes the incoming link and does that
     * from onPageReady.
     */
    override fun initData() {
    }

    override fun initView() {
    }

    /**
     * Only applies the white status bar style to hostActivity.
     */
    override fun initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun onPageReady() {
        // Routing runs once the page is ready, not in initData or initView, which are both empty.
        launchRoute()
    }

    /**
     * Decide where to send the link:
     * - HostActivity not ready: forward the intent to HostActivity
     * - Ready: dispatch directly to the target page
     */
    private fun launchRoute() {
        // Order matters: the forward check runs first, so a link that is forwarded is never also
        // handled here. If neither branch holds, the link is dropped. For example, with privacy
        // not accepted and no HostActivity on the stack, both checks return false.
        when {
            needsWelcomeRedirect() -> {
                // The view intent is built from the incoming intent and retargeted to
                // HostActivity, so HostActivity receives the link instead of this activity.
                val appIntent = IntentRouter.impl.buildViewIntent(intent)
                appIntent.setClass(this, HostActivity::class.java)
                startActivity(appIntent)
            }
            isReadyForHost() -> {
                handleIntentData()
            }
        }
        // Reached after either branch and also when neither matched, so this activity closes
        // whether or not the link was handled.
        finish()
    }

    /**
     * Whether the link has to be forwarded to HostActivity.
     */
    fun needsWelcomeRedirect(): Boolean {
        val fromWelcome = AppInitializer.getInstance().isPrivacyAccepted
        Logger.logTagged("request_link", "inner ---------------> fromWelcome:$fromWelcome")

        // These checks are read again on each call and repeated in isReadyForHost, so the two
        // methods always see the current state. Every value is logged under the request_link tag.
        val haveInit = CityConfig.getInstance().hasConfig()
        Logger.logTagged("request_link", "inner ---------------> haveInit:$haveInit")

        val contain = ActivityStackManager.getInstance().containsActivity("HostActivity")
        Logger.logTagged("request_link", "inner ---------------> contain:$contain")

        // Example: privacy accepted, config present and HostActivity absent gives true && (false
        // || true), which is true. When privacy is not accepted the result is false whatever the
        // other two values are.
        return fromWelcome && (!haveInit || !contain)
    }

    /**
     * Whether the app is initialized, logged in and HostActivity is running,
     * so the link can be dispatched here.
     */
    fun isReadyForHost(): Boolean {
        val haveInit = CityConfig.getInstance().hasConfig()
        Logger.logTagged("request_link", "inner ---------------> haveInit:$haveInit")

        // Login is inferred from a non-empty getAppChannel() value. Null or an empty string both
        // count as not logged in.
        val haveLogin = !android.text.TextUtils.isEmpty(getAppChannel())
        Logger.logTagged("request_link", "inner ---------------> haveLogin:$haveLogin")

        val contain = ActivityStackManager.getInstance().containsActivity("HostActivity")
        Logger.logTagged("request_link", "inner ---------------> contain:$contain")

        // All three must hold. Example: config and HostActivity present but no login returns
        // false. needsWelcomeRedirect is also false in that state, so launchRoute handles nothing
        // and the link is ignored.
        return haveInit && haveLogin && contain
    }

    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivitySchemeTransferBinding {
        return ActivitySchemeTransferBinding.inflate(inflater)
    }

    fun handleIntentData(){
        // A missing intent or a missing data URI ends here without any navigation.
        val intent = intent
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                handleUri(data)
            }
        }
    }

    fun handleUri(uri:Uri){
        val scheme = uri.scheme
        Logger.logTagged("request_link", "inner ---------------> scheme:$scheme")
        // A URI without a scheme is rejected before the ad-link handler and every page rule.
        if (TextUtils.isEmpty(scheme)) return
        // An empty host or path is replaced by a placeholder, so the checks below never see null
        // or empty values. Neither placeholder equals any rule's host name or contains the
        // /pub/anywheel/ prefix, so a placeholder matches no rule.
        val host =
            if (TextUtils.isEmpty(uri.host)) "unKnowHost" else uri.host
        Logger.logTagged("request_link", "inner ---------------> host:$host")

        val path =
            if (TextUtils.isEmpty(uri.path)) "unKnowPath" else uri.path
        Logger.logTagged("request_link", "inner ---------------> path:$path")
        // handleAdLink sees every URI that has a scheme and runs before the page rules. Its result
        // is not checked, so the rules below run whether or not it handled the link.
        DeepLinkRouter.handleAdLink(this, uri)
        // After the defaulting above, path is non-null, so this block always runs. A rule matches
        // when the path contains its fragment, case-sensitively, or the host equals its name
        // exactly. The first match returns, so earlier rules win when a path contains several
        // fragments.
        path?.run {
            // Trip detail is delivered through the shared ShareViewModel of hostActivity, which
            // must be non-null here because !! throws otherwise. A missing tripId sets the event
            // value to null.
            if (path?.contains("/pub/anywheel/tripDetail") == true || "tripDetail" == host) {
                val tripId = uri.getQueryParameter("tripId")
                AppViewModelManager.getAppViewModelProvider(hostActivity!!).get(ShareViewModel::class.java)
                    .tripDetailEvent().value = tripId
                return
            }

            if (path?.contains("/pub/anywheel/tripHistory") == true || "tripHistory" == host) {
                // Opens the trip list by posting a home event to hostActivity rather than starting
                // a page.
                ShareEventHelper.setHomeAc(hostActivity,HomeACWrap("trip", true))
                return
            }

            if (path?.contains("/pub/anywheel/topUp") == true || "topUp" == host) {
                startActivityIfExists(BalanceChargeActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/wallet") == true || "wallet" == host) {
                startActivityIfExists(MyWalletActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/creditScore") == true || "creditScore" == host) {
                startActivityIfExists(PersonalCreditActivity::class.java, null)
                return

            }
            // "/pub/anywheel/coupons" also contains the coupon fragment, so the extra check passes
            // plural paths on to the coupons rule further down, which opens RedeemCodeActivity.
            if ((path?.contains("/pub/anywheel/coupon") == true && path?.contains("/pub/anywheel/coupons") != true) || "coupon" == host) {
                val code = uri.getQueryParameter("code")
                val type = uri.getQueryParameter("type")
                val category = uri.getQueryParameter("category")
                AppNavigator.openRedeemCodeWithCategory(code, type, category, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/inviteFriends") == true || "inviteFriends" == host) {
                startActivityIfExists(InviteMyFriendsActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/capitalDetails") == true || "capitalDetails" == host) {
                startActivityIfExists(CapitalDetailActivity::class.java, null)
                return
            }

            // passHistory paths are excluded here for the same reason. "/pub/anywheel/buyPass"
            // does not contain "/pub/anywheel/pass", so it needs no exclusion.
            if ((path?.contains("/pub/anywheel/pass") == true && path?.contains("/pub/anywheel/passHistory") != true) || "pass" == host) {
                AppNavigator.openPassPurchase(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/buyPass") == true || "buyPass" == host) {
                // getQueryParameter returns null for absent keys, so days and passType may reach
                // openPassPurchaseDetails as null.
                val days = uri.getQueryParameter("days")
                val passType = uri.getQueryParameter("passType")
                AppNavigator.openPassPurchaseDetails(days, passType, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/passHistory") == true || "passHistory" == host) {
                startActivityIfExists(BuyHistoryActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/contactUs") == true || "contactUs" == host) {
                // Like trip detail, this needs a non-null hostActivity and only sets a flag on the
                // shared view model.
                AppViewModelManager.getAppViewModelProvider(hostActivity!!).get(ShareViewModel::class.java)
                    .contactUsEvent().value = true
                return
            }

            if (path?.contains("/pub/anywheel/challenges") == true || "challenges" == host) {
                startActivityIfExists(ChallengeRewardActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/shopOrder") == true || "shopOrder" == host) {
                val orderNo = uri.getQueryParameter("no")
                AppNavigator.openOrderStatus(orderNo, false, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/redeemPass") == true || "redeemPass" == host) {
                val code = uri.getQueryParameter("code")
                AppNavigator.openPassCode(code, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/redeemCode") == true || "redeemCode" == host) {
                val code = uri.getQueryParameter("code")
                val type = uri.getQueryParameter("type")
                val category = uri.getQueryParameter("category")
                AppNavigator.openRedeemCodeFromLink(code, type, category, this@InnerSchemeActivity)
                return
            }

            // Both explore detail rules must stay before the plain explore rule.
            // "/pub/anywheel/exploreRouteDetails" contains "/pub/anywheel/explore", so reversing
            // the order would send every detail link to the explore list.
            if (path?.contains("/pub/anywheel/exploreRewardDetails") == true || "exploreRewardDetails" == host) {
                val routeId = uri.getQueryParameter("routeId")
                AppNavigator.openRouteRewardDetail(routeId, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/exploreRouteDetails") == true || "exploreRouteDetails" == host) {
                val routeId = uri.getQueryParameter("routeId")
                AppNavigator.openRouteDetail(routeId, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/explore") == true || "explore" == host) {
                AppNavigator.openRoutesExplore(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/message") == true || "message" == host) {
                // Notifies the home screen through ShareEventHelper instead of opening a page.
                ShareEventHelper.setHomeNotify(this@InnerSchemeActivity, HomeNotifyWrap("news", true))
                return
            }

            if (path?.contains("/pub/anywheel/coupons") == true || "coupons" == host) {
                startActivityIfExists(RedeemCodeActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/wallet") == true || "wallet" == host){
                startActivityIfExists(MyWalletActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/billing") == true || "billing" == host){
                startActivityIfExists(CapitalDetailActivity::class.java, null)
                return
            }

            // "/pub/anywheel/creditScore" also contains this fragment but is taken by the earlier
            // rule. Both rules open PersonalCreditActivity.
            if (path?.contains("/pub/anywheel/credit") == true || "credit" == host){
                startActivityIfExists(PersonalCreditActivity::class.java, null)
                return
            }

            // "/pub/anywheel/inviteFriends" also contains this fragment and matches first. Both
            // rules lead to InviteMyFriendsActivity.
            if (path?.contains("/pub/anywheel/invite") == true || "invite" == host){
                startActivityIfExists(InviteMyFriendsActivity::class.java, null)
                return
            }

            // Matching is case-sensitive, so this lowercase topup rule is separate from topUp
            // above. Both start BalanceChargeActivity.
            if (path?.contains("/pub/anywheel/topup") == true || "topup" == host){
                startActivityIfExists(BalanceChargeActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/url") == true || "url" == host){
                val urlOpen = uri.getQueryParameter("url")
                AppNavigator.openWebUrl(urlOpen, this@InnerSchemeActivity)
                return
            }

            // "/pub/anywheel/openUrl" does not contain "/pub/anywheel/url", because the fragment
            // must follow the prefix directly, so it needs its own rule. Both read the url query
            // parameter.
            if (path?.contains("/pub/anywheel/openUrl") == true || "openUrl" == host){
                val urlOpen = uri.getQueryParameter("url")
                AppNavigator.openWebUrl(urlOpen, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/redeemcredits") == true || "redeemcredits" == host) {
                val code = uri.getQueryParameter("code")
                AppNavigator.openTopUpCode(code, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/scan") == true || "scan" == host) {
                AppNavigator.openScanQr(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/profile") == true || "profile" == host) {
                // Switches the home screen through ShareEventHelper rather than starting a page.
                ShareEventHelper.setShowFourth(this@InnerSchemeActivity, true)
                return
            }

            if (path?.contains("/pub/anywheel/functions") == true || "functions" == host) {
                AppNavigator.openFunctions(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/rewardscoupons") == true || "rewardscoupons" == host) {
                AppNavigator.openAnyDealsRewards(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/rewardsmerch") == true || "rewardsmerch" == host) {
                AppNavigator.openShopDealsRewards(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/rewardspartners") == true || "rewardspartners" == host) {
                AppNavigator.openPartnerDealsRewards(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/storeDetail") == true || "storeDetail" == host) {
                // Without a storeId the handling still ends here: nothing opens and no later rule
                // is tried.
                val storeId = uri.getQueryParameter("storeId") ?: return
                AppNavigator.openCoffeeShopDetails(storeId, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/emailVerification") == true || "emailVerification" == host) {
                AppNavigator.openEmailAddress(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/detailsluckydraw") == true || "detailsluckydraw" == host) {
                val eventId = uri.getQueryParameter("eventId")
                val luckDrawEventType = uri.getQueryParameter("luckDrawEventType")
                AppNavigator.openGoldEventResult(eventId, luckDrawEventType, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/notification") == true || "notification" == host){
                // type is null when the query parameter is absent and is passed on as is.
                AppNavigator.openHomeNotify(uri.getQueryParameter("type"), this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/communications") == true || "communications" == host){
                AppNavigator.openCommunications(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/rewardsHistory") == true || "rewardsHistory" == host){
                startActivityIfExists(PointsHistoryActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/home") == true || "home" == host){
                startActivityIfExists(HostActivity::class.java, null)
                return
            }

            // Matched only by host, never by path. It posts an ItemState with code 7012 on the
            // default EventBus and starts no page.
            if ("omisecallback" == host) {
                val response = ItemState()
                response.code = 7012.toShort()
                EventBus.getDefault().post(response)
                return
            }

            if (path?.contains("/pub/anywheel/writeoff") == true || "writeoff" == host){
                // Users who are not store users reach the return with nothing opened, so the link
                // is consumed without effect.
                if (UserInfoCache.getInstance().isStoreUser()) {
                    startActivityIfExists(UnderWriteActivity::class.java, null)
                }
                return
            }

            // "/pub/anywheel/walkhome" does not contain "/pub/anywheel/home", so the home rule
            // above does not take it. Like writeoff, the link is consumed without effect when the
            // feature flag is off.
            if (path?.contains("/pub/anywheel/walkhome") == true || "walkhome" == host){
                if (AppConfigStore.getInstance().isWalkFeature) {
                    startActivityIfExists(WalkHomeActivity::class.java, null)
                }
                return
            }

            if (path?.contains("/pub/anywheel/cdbhome") == true || "cdbhome" == host){
                startActivityIfExists(ProtableBatteryHomeActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/setting") == true || "setting" == host){
                startActivityIfExists(SettingActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/buyacar") == true || "buyacar" == host){
                AppNavigator.openEvCarBuy(this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/earnPoints") == true || "earnPoints" == host){
                startActivityIfExists(PointsTaskActivity::class.java, null)
                return
            }

            if (path?.contains("/pub/anywheel/brandDetail") == true || "brandDetail" == host){
                val brandId = uri.getQueryParameter("brandId")
                AppNavigator.openBrandShop(brandId, this@InnerSchemeActivity)
                return
            }

            if (path?.contains("/pub/anywheel/productDetail") == true || "productDetail" == host){
                val productId = uri.getQueryParameter("productId")
                AppNavigator.openProductDetails(productId, this@InnerSchemeActivity)
                return
            }
            if (path?.contains("/pub/anywheel/yuu") == true || "yuu" == host){
                // A missing code becomes an empty string, so setAuthCode always receives a
                // non-null value.
                val code = uri.getQueryParameter("code") ?: ""
                ShareEventHelper.setAuthCode(this@InnerSchemeActivity, code)
                return
            }
            // "/pub/anywheel/linkyuu" does not contain "/pub/anywheel/yuu", so the rule above does
            // not take it. When the feature is off the link is dropped, and a null configured URL
            // is passed as an empty string.
            if (path?.contains("/pub/anywheel/linkyuu") == true || "linkyuu" == host){
                if (YuuStatus.isFeatureEnabled()) {
                    AnywheelLinkRouter.openLink(hostActivity, 0, AppConfigStore.getInstance().yuuLinkStatusUrl ?: "", false)
                }
                return
            }
            if (path?.contains("/pub/anywheel/cycle") == true || "cycle" == host) {
                // position and parkingCode are passed as read and are null when absent. This is
                // the last rule, so a URI that matches nothing ends with no navigation.
                AppNavigator.routeToRideMain(this@InnerSchemeActivity,
                    uri.getQueryParameter("position"),
                    uri.getQueryParameter("parkingCode"))
                return
            }
        }
    }
}
