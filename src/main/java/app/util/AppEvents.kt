/*
 * Gives screens static analytics entry points that forward their arguments unchanged to
 * PassManager, with no state of their own. Several names share one target, so removing a name
 * affects only its callers, while changing a PassManager signature affects every name that
 * forwards to it. Two names are overloaded by parameter list, and a few take the context last to
 * match the PassManager method they call.
 */
package app.util

import android.app.Activity
import android.content.Context
import com.ralredex.ebike.manager.StartActivity
import com.ralredex.ebike.bean.data.SpecifiedTripInfo

/**
 * The screens' names for the analytics events. Each call hands on to the PassManager method that
 * sends the event with its parameters to both sinks, so one event keeps one form whichever name
 * a screen calls it by.
 */
class AppEvents {
    companion object {
        /**
         * eventName is non-null here, so a Java caller passing null gets an exception from
         * Kotlin's parameter check before PassManager is reached; the names below take String?
         * instead.
         */
        @JvmStatic fun logEvent(context: Context?, eventName: String) = PassManager.logNamedEventIfContext(context, eventName)
        /**
         * trackEvent, trackAdClick, reportScreenView and logEventOrEmpty make the same call, so an
         * ad click and a screen view are told apart only by eventName.
         */
        @JvmStatic fun trackEvent(context: Context?, eventName: String?) = PassManager.logEventOrEmpty(context, eventName)
        @JvmStatic fun trackAdClick(context: Context?, eventName: String?) = PassManager.logEventOrEmpty(context, eventName)
        @JvmStatic fun reportScreenView(context: Context?, eventName: String?) = PassManager.logEventOrEmpty(context, eventName)
        @JvmStatic fun logEventOrEmpty(context: Context?, eventName: String?) = PassManager.logEventOrEmpty(context, eventName)

        /**
         * Sign-in events by step; loginType and channel are passed through as the caller gives
         * them, with no check here.
         */
        @JvmStatic fun signInScreen(context: Context?) = PassManager.logSignInScreen(context)
        @JvmStatic fun signInScreenStep2(context: Context?, loginType: Int) = PassManager.logSignInScreenStep2(context, loginType)
        @JvmStatic fun logSignInScreenStep3(context: Context?, result: Boolean) = PassManager.logSignInScreenStep3(context, result)
        @JvmStatic fun logSignInOtpWa(context: Context?, channel: Int) = PassManager.logSignInOtpWa(context, channel)
        @JvmStatic fun logSignInOtpSms(context: Context?, channel: Int) = PassManager.logSignInOtpSms(context, channel)
        @JvmStatic fun logSignInOtpResend(context: Context?, channel: Int) = PassManager.logSignInOtpResend(context, channel)
        @JvmStatic fun logEditProfileScreen(context: Context?) = PassManager.logEditProfileScreen(context)
        @JvmStatic fun logEditProfileStep2(context: Context?, name: String?, birthDay: String?) = PassManager.logEditProfileStep2(context, name, birthDay)

        @JvmStatic fun trackSuperPassPrompt(context: Context?) = PassManager.logHomeSpPop(context)
        /**
         * These four home clicks each forward one Long id, and the method name, not the id,
         * decides which PassManager event is called; startTripStep1FromType, for one, calls the
         * home banner click.
         */
        @JvmStatic fun trackWelcomeClick(context: Context?, welcomeId: Long) = PassManager.logClickHomeWelcome(context, welcomeId)
        @JvmStatic fun startTripStep1FromType(context: Context?, bannerId: Long) = PassManager.logClickHomeBanner(context, bannerId)
        @JvmStatic fun endTripAd(context: Context?, forYouId: Long) = PassManager.logClickHomeForYou(context, forYouId)
        @JvmStatic fun endTripScanOrEnterId(context: Context?, functionId: Long) = PassManager.logClickHomeFunctions(context, functionId)
        @JvmStatic fun trackCoffeeCoupon(context: Context?, couponId: Int) = PassManager.logClickHomeSuperDeal(context, couponId)
        @JvmStatic fun clickCycleBanner(context: Context?, bannerId: Int) = PassManager.logClickCycleBanner(context, bannerId)
        @JvmStatic fun cyclePopUp(context: Context?, bannerId: Int) = PassManager.logCyclePopUp(context, bannerId)

        /**
         * reportScanFrom and saveScanSource make the same call with the same from value, so a
         * screen calling both for one scan calls PassManager twice.
         */
        @JvmStatic fun reportScanFrom(context: Context?, from: Int) = PassManager.logStartTripStep1FromType(context, from)
        @JvmStatic fun saveScanSource(context: Context?, from: Int) = PassManager.logStartTripStep1FromType(context, from)
        @JvmStatic fun trackUnlockScreen(context: Context?, from: Int) = PassManager.logStartTripScanOrEnterId(context, from)
        /**
         * The three device values are forwarded in this order; swapping deviceGroup and deviceProp
         * still compiles, as both are Int.
         */
        @JvmStatic fun trackDeviceType(context: Context?, deviceGroup: Int, deviceProp: Int, hubLock: Boolean) =
            PassManager.logStartTripStep2(context, deviceGroup, deviceProp, hubLock)
        @JvmStatic fun endTripFail(context: Context?, errorCode: Int) = PassManager.logStartTripFail(context, errorCode)
        /**
         * The context comes second here, in logEndTripAd's order; swapped arguments do not
         * compile, since Long and Context differ.
         */
        @JvmStatic fun trackTripEndAd(adId: Long, context: Context?) = PassManager.logEndTripAd(adId, context)
        /**
         * Overloaded: updateTripState(ctx, true, false) reaches logFreeTrip, while
         * updateTripState(ctx, 2), with one Int, reaches logEndTripFail.
         */
        @JvmStatic fun updateTripState(context: Context?, freeTrip: Boolean, faultDevice: Boolean) = PassManager.logFreeTrip(context, freeTrip, faultDevice)
        /** An end-trip failure seen on the parking status screen (2 out of the area, 3 not ended). */
        @JvmStatic fun updateTripState(context: Context?, scanEndFailType: Int) = PassManager.logEndTripFail(context, scanEndFailType)
        @JvmStatic fun verifyParkingStatusScreen(context: Context?) = PassManager.logVerifyParkingStatusScreen(context)
        @JvmStatic fun reportQrCode(context: Context?, reasonType: Int) = PassManager.logReportQrCode(context, reasonType)

        /** The ended trip's detail page: counts the trip and opens its summary. */
        @JvmStatic fun showTripEndPage(activity: Activity?, tripInfo: SpecifiedTripInfo?) = StartActivity.actionDetailActivity(activity, tripInfo)

        /**
         * Opened and Shown make the same call, as do AmountSubmitted and Submit below, so a screen
         * using both names of a pair calls PassManager twice.
         */
        @JvmStatic fun onTopUpPageOpened(context: Context?, forOthers: Boolean) = PassManager.logTopUpScreen(context, forOthers)
        @JvmStatic fun onTopUpPageShown(context: Context?, forOthers: Boolean) = PassManager.logTopUpScreen(context, forOthers)
        @JvmStatic fun onTopUpAmountSubmitted(context: Context?, amount: Double, forOthers: Boolean) = PassManager.logTopUpScreenStep2(context, amount, forOthers)
        @JvmStatic fun onTopUpSubmit(context: Context?, amount: Double, forOthers: Boolean) = PassManager.logTopUpScreenStep2(context, amount, forOthers)
        @JvmStatic fun trackPageOpen(context: Context?) = PassManager.logAutoRenewDetailsScreen(context)
        @JvmStatic fun trackRenewConfirm(context: Context?, cancel: Boolean) = PassManager.logCancelAutoRenewal(context, cancel)
        /**
         * Five values reach logBuyPassStep2 in this order; passType and passDay are both Int, so
         * the compiler cannot catch them swapped.
         */
        @JvmStatic fun buyPassStep2(context: Context?, passType: Int, passDay: Int, couponAmount: Double, autoRenew: Boolean, forOthers: Boolean) =
            PassManager.logBuyPassStep2(context, passType, passDay, couponAmount, autoRenew, forOthers)
        /**
         * Overloaded with the String? form below: a String plus a Boolean reaches logPassScreen,
         * while passScreen(ctx, couponDes) reaches the coupon redeem event.
         */
        @JvmStatic fun passScreen(context: Context?, fromPageType: String, forOthers: Boolean) = PassManager.logPassScreen(context, fromPageType, forOthers)
        /**
         * The four partner strings come first and the context last, in logPartnerUser's order;
         * each may be null.
         */
        @JvmStatic fun openPartnerPass(pid: String?, puid: String?, pucc: String?, punumber: String?, context: Context?) =
            PassManager.logPartnerUser(pid, puid, pucc, punumber, context)

        /**
         * This passScreen and the three methods after it make the same redeem call with couponDes.
         */
        @JvmStatic fun passScreen(context: Context?, couponDes: String?) = PassManager.logRewardsCouponsRedeem(context, couponDes)
        @JvmStatic fun reportRedeemProduct(context: Context?, couponDes: String?) = PassManager.logRewardsCouponsRedeem(context, couponDes)
        @JvmStatic fun trackRedeemProduct(context: Context?, couponDes: String?) = PassManager.logRewardsCouponsRedeem(context, couponDes)
        @JvmStatic fun logRewardsCouponsRedeem(context: Context?, couponDes: String?) = PassManager.logRewardsCouponsRedeem(context, couponDes)
        /**
         * The shop events take the context last, with fromType, productId and postalMethod
         * forwarded unchanged.
         */
        @JvmStatic fun openShopFromType(fromType: Int, context: Context?) = PassManager.logShopScreen(fromType, context)
        @JvmStatic fun reportProductAction(productId: Long, fromType: Int, context: Context?) = PassManager.logBuyMerchStep2(productId, fromType, context)
        @JvmStatic fun trackCheckoutPage(postalMethod: Boolean, context: Context?) = PassManager.logBuyMerchStep3(postalMethod, context)

        @JvmStatic fun logChallengesScreen(context: Context?, from: Int) = PassManager.logChallengesScreen(context, from)
        @JvmStatic fun logClickRewardsEarnPts(context: Context?) = PassManager.logClickRewardsEarnPts(context)
        @JvmStatic fun logClickRewardsPts(context: Context?) = PassManager.logClickRewardsPts(context)
        @JvmStatic fun logRewardPartnerDealsScreen(context: Context?, fromType: Int) = PassManager.logRewardPartnerDealsScreen(context, fromType)
        /**
         * trackCouponClick, trackAnyDealsSelected and trackPartnerDealsSelected report the
         * my-coupons, in-house deals and partner deals clicks.
         */
        @JvmStatic fun trackCouponClick(context: Context?) = PassManager.logClickRewardsMyCoupons(context)
        @JvmStatic fun trackAnyDealsSelected(context: Context?) = PassManager.logClickRewardsInHouseDeals(context)
        @JvmStatic fun trackPartnerDealsSelected(context: Context?) = PassManager.logClickRewardsPartnerDeals(context)
        /**
         * The partner-deal redeem steps: storeId for step 2, couponId for step 3, then the Boolean
         * choice for step 4.
         */
        @JvmStatic fun onStoreOpened(context: Context?, storeId: Int) = PassManager.logRewardPartnerDealRedeemStep2(context, storeId)
        @JvmStatic fun trackCouponPage(context: Context?, couponId: Int) = PassManager.logRewardPartnerDealRedeemStep3(context, couponId)
        @JvmStatic fun trackRedeemConfirm(context: Context?, redeem: Boolean) = PassManager.logRewardPartnerDealRedeemStep4(context, redeem)
        /**
         * inviteNum and inviteCompleteNum are both Int and forwarded in this order, so only the
         * caller keeps them apart.
         */
        @JvmStatic fun openInviteResult(context: Context?, inviteCode: String?, inviteNum: Int, inviteCompleteNum: Int) =
            PassManager.logInviteFriendsScreen(context, inviteCode, inviteNum, inviteCompleteNum)

        /**
         * Explore route events: routes go by an Int routeId, while the point screen takes the spot
         * id as a String?.
         */
        @JvmStatic fun onPageLoad(context: Context?) = PassManager.logExploreRouteHomeScreen(context)
        @JvmStatic fun logExploreRouteScreen(context: Context?, routeId: Int) = PassManager.logExploreRouteScreen(context, routeId)
        @JvmStatic fun logExploreRoutePointScreen(context: Context?, spotId: String?) = PassManager.logExploreRoutePointScreen(context, spotId)
        @JvmStatic fun logClickExploreRouteTopEvent(context: Context?, routeId: Int) = PassManager.logClickExploreRouteTopEvent(context, routeId)
        @JvmStatic fun logClickScenicEvent(context: Context?, routeId: Int) = PassManager.logClickExploreRouteDownEvent(context, routeId)

        /**
         * Car events carry Long ids, while the walk events that follow carry only the context.
         */
        @JvmStatic fun trackCarAdClick(context: Context?, bannerId: Long) = PassManager.logBuyEvAd(context, bannerId)
        @JvmStatic fun trackCarClick(context: Context?, carId: Long) = PassManager.logCarCard(context, carId)
        @JvmStatic fun trackWalkPageShow(context: Context?) = PassManager.logWalkHomeScreen(context)
        @JvmStatic fun trackWalkRewardClick(context: Context?) = PassManager.logClickWalkStatsRewards(context)
        @JvmStatic fun trackWalkStreakClick(context: Context?) = PassManager.logClickWalkStreak(context)
        @JvmStatic fun reportPageView(context: Context?) = PassManager.logClickStreakReward(context)

        /**
         * Power bank events: rentPbScreen adds the source, the outlet details take shopId and the
         * outlet event takes eventId.
         */
        @JvmStatic fun pbHomeScreen(context: Context?) = PassManager.logPbHomeScreen(context)
        @JvmStatic fun clickPbMapNearestOutlet(context: Context?) = PassManager.logClickPbMapNearestOutlet(context)
        @JvmStatic fun rentPbScreen(context: Context?, from: Int) = PassManager.logRentPbScreen(context, from)
        @JvmStatic fun trackShopDetailView(context: Context?, shopId: String?) = PassManager.logPbOutletDetailsScreen(context, shopId)
        @JvmStatic fun trackEventClick(context: Context?, eventId: Int) = PassManager.logClickPbOutletEvent(context, eventId)
        /**
         * The deposit popup, refund screen and refund popup reach the deposit screen, its second
         * step and its refund event, in that order.
         */
        @JvmStatic fun trackDepositPopup(context: Context?) = PassManager.logPowerbankDepositScreen(context)
        @JvmStatic fun openRefundScreen(context: Context?) = PassManager.logPowerbankDepositStep2(context)
        @JvmStatic fun trackRefundPopup(context: Context?) = PassManager.logPowerbankDepositRefund(context)
    }
}
