/*
 * Records user-interface and flow events by sending each one to two analytics sinks,
 * MapEventLogger and AnalyticsManager, under the same event name. Each method builds its
 * parameters twice in step: once as a mutable string-to-value map for MapEventLogger and once as
 * an Android Bundle for AnalyticsManager, so both sinks get the same keys and values. Integer
 * codes and flags from callers are turned into fixed string values before sending. Depending on
 * the method, an unknown code sends an empty string, leaves the key out, or skips the event. No
 * state is kept between calls: each call fetches both singletons through getInstance and logs once
 * to each, map sink first.
 */
package app.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsManager
import analytics.MapEventLogger

/**
 * The class adds nothing outside its companion object, so instances carry no state and all use
 * goes through the companion's functions.
 */
class PassManager {
    companion object {

        /**
         * Sends a name chosen by the caller and turns a null name into an empty string, so both
         * loggers always get a non-null name. Nothing is sent when context is null. For example,
         * (ctx, null) logs "" to both sinks and (null, "x") logs nothing. The body is the same as
         * logEventOrEmpty, so a change to one should be weighed against the other.
         */
        @JvmStatic
        fun logEventOrEmptyOnContext(context: Context?, eventName: String?) {
            if (context != null) {
                MapEventLogger.getInstance().logEvent(context, eventName ?: "", mutableMapOf())
                AnalyticsManager.getInstance().logEvent(context, eventName ?: "", null)
            }
        }

        /**
         * Unlike the guarded variants, this passes context on even when it is null, so whether a
         * null context is accepted rests on the two loggers. eventName is non-null by its Kotlin
         * type, so a Java caller passing null fails at the parameter check Kotlin inserts, before
         * either logger is called.
         */
        @JvmStatic
        fun logNamedEvent(context: Context?, eventName: String) {
            MapEventLogger.getInstance().logEvent(context, eventName, mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, eventName, null)
        }

        /**
         * Same as logNamedEvent, except that a null context skips both calls, so either both
         * loggers see the event or neither does.
         */
        @JvmStatic
        fun logNamedEventIfContext(context: Context?, eventName: String) {
            if (context != null) {
                MapEventLogger.getInstance().logEvent(context, eventName, mutableMapOf())
                AnalyticsManager.getInstance().logEvent(context, eventName, null)
            }
        }

        /**
         * A null name becomes the empty string and a null context skips both calls. The body is
         * the same as logEventOrEmptyOnContext.
         */
        @JvmStatic
        fun logEventOrEmpty(context: Context?, eventName: String?) {
            if (context != null) {
                MapEventLogger.getInstance().logEvent(context, eventName ?: "", mutableMapOf())
                AnalyticsManager.getInstance().logEvent(context, eventName ?: "", null)
            }
        }

        /**
         * Fixed event name with no parameters. It is only sent when context is non-null.
         */
        @JvmStatic
        fun logHomeSpPop(context: Context?) {
            if (context != null) {
                MapEventLogger.getInstance().logEvent(context, "home_sp_pop", mutableMapOf())
                AnalyticsManager.getInstance().logEvent(context, "home_sp_pop", null)
            }
        }

        /**
         * Only channel value 1 produces an event ("signin_wa_otp"). Value 0, any other value and a
         * null context all end up sending nothing, because the else branch is empty. For example,
         * (ctx, 0) logs nothing and (ctx, 1) logs one event to each sink.
         */
        @JvmStatic
        fun logSignInOtpWa(context: Context?, smsSendChannel: Int) {
            if (context != null) {
                when (smsSendChannel) {
                    1 -> {
                        MapEventLogger.getInstance().logEvent(context, "signin_wa_otp", mutableMapOf())
                        AnalyticsManager.getInstance().logEvent(context, "signin_wa_otp", null)
                    }
                    else -> {

                    }
                }
            }
        }

        /**
         * The event name is chosen by the channel value alone: 1 sends "signin_wa_otp_sms" and 0
         * sends "signin_sms_otp_wa". Any other value, such as 2, falls into the empty else branch
         * and sends nothing. A null context also sends nothing.
         */
        @JvmStatic
        fun logSignInOtpSms(context: Context?, smsSendChannel: Int) {
            if (context != null) {
                when (smsSendChannel) {
                    1 -> {
                        MapEventLogger.getInstance().logEvent(context, "signin_wa_otp_sms", mutableMapOf())
                        AnalyticsManager.getInstance().logEvent(context, "signin_wa_otp_sms", null)
                    }
                    0 -> {
                        MapEventLogger.getInstance().logEvent(context, "signin_sms_otp_wa", mutableMapOf())
                        AnalyticsManager.getInstance().logEvent(context, "signin_sms_otp_wa", null)
                    }
                    else -> {

                    }
                }
            }
        }

        /**
         * Picks the resend event by channel: 1 sends the "wa" resend name and 0 sends the "sms"
         * resend name. Other values and a null context send nothing.
         */
        @JvmStatic
        fun logSignInOtpResend(context: Context?, smsSendChannel: Int) {
            if (context != null) {
                when (smsSendChannel) {
                    1 -> {
                        MapEventLogger.getInstance().logEvent(context, "signin_wa_otp_resend", mutableMapOf())
                        AnalyticsManager.getInstance().logEvent(context, "signin_wa_otp_resend", null)
                    }
                    0 -> {
                        MapEventLogger.getInstance().logEvent(context, "signin_sms_otp_resend", mutableMapOf())
                        AnalyticsManager.getInstance().logEvent(context, "signin_sms_otp_resend", null)
                    }
                    else -> {

                    }
                }
            }
        }

        /**
         * This is the pattern most of the functions below follow. with(mutableMapOf) makes a fresh
         * map the receiver, val map = this names it, and a Bundle is built next to it. Each key is
         * then written to both with a matching type (a Boolean into the map, putBoolean into the
         * bundle), and both are sent under one name. Context is not checked here, so a null
         * context reaches both loggers. Both true and false are recorded under new_user.
         */
        @JvmStatic
        fun logHomeScreen(context: Context?, newUser: Boolean) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["new_user"] = newUser
                bundle.putBoolean("new_user", newUser)
                MapEventLogger.getInstance().logEvent(context, "home_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "home_screen", bundle)
            }
        }

        /**
         * Both outcomes of otp_successful are sent, so every call yields an event whatever the
         * result. The value is stored as a Boolean in both containers.
         */
        @JvmStatic
        fun logSignInScreenStep3(context: Context?, result: Boolean) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["otp_successful"] = result
                bundle.putBoolean("otp_successful", result)
                MapEventLogger.getInstance().logEvent(context, "sign_in_screen_step_3", map)
                AnalyticsManager.getInstance().logEvent(context, "sign_in_screen_step_3", bundle)
            }
        }

        /**
         * Here the code comes first and context second, the reverse of most functions in this
         * object, so positional calls must follow this order. fromType 1 becomes "functions_shop"
         * and 2 becomes "reward_shop". Any other value gives an empty string, and the key is still
         * sent. For example, fromType 0 produces from_type = "".
         */
        @JvmStatic
        fun logShopScreen(fromType: Int, context: Context?) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                val paramValue = when (fromType) {
                    1 -> "functions_shop"
                    2 -> "reward_shop"
                    else -> ""
                }
                map["from_type"] = paramValue
                bundle.putString("from_type", paramValue)
                MapEventLogger.getInstance().logEvent(context, "shop_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "shop_screen", bundle)
            }
        }

        /**
         * brandId is sent as an Int under partner_deal_brand_id with no range check, so zero and
         * negative values also go out.
         */
        @JvmStatic
        fun logRewardPartnerDealsBrandScreen(context: Context?, brandId: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["partner_deal_brand_id"] = brandId
                bundle.putInt("partner_deal_brand_id", brandId)
                MapEventLogger.getInstance().logEvent(context, "reward_partner_deals_brand_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "reward_partner_deals_brand_screen", bundle)
            }
        }

        /**
         * The Int argument is sent as it is under partner_deal_id. There is no filter and no early
         * return.
         */
        @JvmStatic
        fun logRewardPartnerDealRedeemStep2(context: Context?, storeId: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["partner_deal_id"] = storeId
                bundle.putInt("partner_deal_id", storeId)
                MapEventLogger.getInstance().logEvent(context, "reward_partner_deal_redeem_step_2", map)
                AnalyticsManager.getInstance().logEvent(context, "reward_partner_deal_redeem_step_2", bundle)
            }
        }

        /**
         * A null description becomes the empty string, so coupon_name is always present in both
         * containers.
         */
        @JvmStatic
        fun logRewardsCouponsRedeem(context: Context?, couponDes: String?) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["coupon_name"] = couponDes ?: ""
                bundle.putString("coupon_name", couponDes ?: "")
                MapEventLogger.getInstance().logEvent(context, "rewards_coupons_redeem", map)
                AnalyticsManager.getInstance().logEvent(context, "rewards_coupons_redeem", bundle)
            }
        }

        /**
         * coupon_id is sent with no range check here. logClickHomeSuperDeal, by contrast, drops
         * the whole event when the id is zero or less.
         */
        @JvmStatic
        fun logRewardPartnerDealRedeemStep3(context: Context?, couponId: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["coupon_id"] = couponId
                bundle.putInt("coupon_id", couponId)
                MapEventLogger.getInstance().logEvent(context, "reward_partner_deal_redeem_step_3", map)
                AnalyticsManager.getInstance().logEvent(context, "reward_partner_deal_redeem_step_3", bundle)
            }
        }

        /**
         * confirm_redemption carries the caller's Boolean. Both true and false produce an event.
         */
        @JvmStatic
        fun logRewardPartnerDealRedeemStep4(context: Context?, redeem: Boolean) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["confirm_redemption"] = redeem
                bundle.putBoolean("confirm_redemption", redeem)
                MapEventLogger.getInstance().logEvent(context, "reward_partner_deal_redeem_step_4", map)
                AnalyticsManager.getInstance().logEvent(context, "reward_partner_deal_redeem_step_4", bundle)
            }
        }

        /**
         * name is always present and becomes "" when null. birthday is added only when
         * TextUtils.isEmpty is false, and that check treats both null and "" as empty. The ?: ""
         * inside the if never yields "", because null is already ruled out there; it only
         * satisfies the compiler, which cannot smart-cast through a Java call. Example: name null
         * and birthDay "" give a map holding only name = "".
         */
        @JvmStatic
        fun logEditProfileStep2(context: Context?, name: String?, birthDay: String?) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["name"] = name ?: ""
                bundle.putString("name", name ?: "")
                if (!TextUtils.isEmpty(birthDay)) {
                    map["birthday"] = birthDay ?: ""
                    bundle.putString("birthday", birthDay ?: "")
                }
                MapEventLogger.getInstance().logEvent(context, "edit_profile_step_2", map)
                AnalyticsManager.getInstance().logEvent(context, "edit_profile_step_2", bundle)
            }
        }

        /**
         * All three values are always written. The two counts go out as raw Ints under invited_num
         * and completed_ride_num, and a null invite code is sent as "".
         */
        @JvmStatic
        fun logInviteFriendsScreen(context: Context?, inviteCode: String?, inviteNum: Int, inviteCompleteNum: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["invite_code"] = inviteCode ?: ""
                bundle.putString("invite_code", inviteCode ?: "")
                map["invited_num"] = inviteNum
                bundle.putInt("invited_num", inviteNum)
                map["completed_ride_num"] = inviteCompleteNum
                bundle.putInt("completed_ride_num", inviteCompleteNum)
                MapEventLogger.getInstance().logEvent(context, "invite_friends_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "invite_friends_screen", bundle)
            }
        }

        /**
         * Parameterless event with no context guard.
         */
        @JvmStatic
        fun logExploreRouteHomeScreen(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "explore_route_home_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "explore_route_home_screen", null)
        }

        /**
         * route_id is added only for a positive id. A zero or negative id still sends
         * explore_route_screen, with an empty map and an empty bundle. This differs from functions
         * such as logBuyEvAd, which send nothing at all for a non-positive id. For example,
         * routeId 0 logs the event with no parameters.
         */
        @JvmStatic
        fun logExploreRouteScreen(context: Context?, routeId: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (routeId > 0) {
                    map["route_id"] = routeId
                    bundle.putInt("route_id", routeId)
                }
                MapEventLogger.getInstance().logEvent(context, "explore_route_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "explore_route_screen", bundle)
            }
        }

        /**
         * point_id stays a String and is added only when spotId is non-empty. Otherwise the event
         * is still sent with no parameters.
         */
        @JvmStatic
        fun logExploreRoutePointScreen(context: Context?, spotId: String?) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (!TextUtils.isEmpty(spotId)) {
                    map["point_id"] = spotId ?: ""
                    bundle.putString("point_id", spotId ?: "")
                }
                MapEventLogger.getInstance().logEvent(context, "explore_route_point_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "explore_route_point_screen", bundle)
            }
        }

        /**
         * Same filter as logExploreRouteScreen: a positive routeId adds route_id, and any other
         * value still sends the event with no parameters.
         */
        @JvmStatic
        fun logClickExploreRouteTopEvent(context: Context?, routeId: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (routeId > 0) {
                    map["route_id"] = routeId
                    bundle.putInt("route_id", routeId)
                }
                MapEventLogger.getInstance().logEvent(context, "click_explore_route_top_event", map)
                AnalyticsManager.getInstance().logEvent(context, "click_explore_route_top_event", bundle)
            }
        }

        @JvmStatic
        fun logClickExploreRouteDownEvent(context: Context?, routeId: Int) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (routeId > 0) {
                    map["ad_id"] = routeId
                    bundle.putInt("ad_id", routeId)
                }
                MapEventLogger.getInstance().logEvent(context, "click_explore_route_down_event", map)
                AnalyticsManager.getInstance().logEvent(context, "click_explore_route_down_event", bundle)
            }
        }

        /**
         * Each of the parameterless events from here on has the same two-call shape and no context
         * guard. The name string is typed twice per function, so a rename has to touch both calls
         * or the two sinks will record different names.
         */
        @JvmStatic
        fun logCheckIn(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "check_in", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "check_in", null)
        }

        @JvmStatic
        fun logVerifyParkingStatusScreen(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "verify_parking_status_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "verify_parking_status_screen", null)
        }

        @JvmStatic
        fun logPowerbankDepositScreen(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "powerbank_deposit_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "powerbank_deposit_screen", null)
        }

        @JvmStatic
        fun logPowerbankDepositStep2(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "powerbank_deposit_step_2", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "powerbank_deposit_step_2", null)
        }

        @JvmStatic
        fun logPowerbankDepositRefund(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "powerbank_deposit_refund", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "powerbank_deposit_refund", null)
        }

        @JvmStatic
        fun logEditProfileScreen(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "edit_profile_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "edit_profile_screen", null)
        }

        @JvmStatic
        fun logClickRewardsMyCoupons(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_rewards_my_coupons", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_rewards_my_coupons", null)
        }

        @JvmStatic
        fun logClickRewardsEarnPts(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_rewards_earn_pts", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_rewards_earn_pts", null)
        }

        /**
         * The logged name string does not match the function name word for word. Searches for this
         * event in analytics data should use the string passed to the loggers.
         */
        @JvmStatic
        fun logClickRewardsInHouseDeals(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_rewards_anywheel_deals", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_rewards_anywheel_deals", null)
        }

        @JvmStatic
        fun logClickRewardsPartnerDeals(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_rewards_partner_deals", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_rewards_partner_deals", null)
        }

        @JvmStatic
        fun logClickRewardsPts(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_rewards_pts", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_rewards_pts", null)
        }

        @JvmStatic
        fun logClickStreakReward(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_streak_reward", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_streak_reward", null)
        }

        /**
         * A bannerId of zero or less returns before anything is built, so neither logger is
         * called. The id is stored as a Long in both containers: boxed in the map, putLong in the
         * bundle. For example, bannerId 0 sends nothing and 12 sends ad_id = 12.
         */
        @JvmStatic
        fun logBuyEvAd(context: Context?, bannerId: Long) {
            if (bannerId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["ad_id"] = bannerId
                bundle.putLong("ad_id", bannerId)
                MapEventLogger.getInstance().logEvent(context, "buy_ev_ad", map)
                AnalyticsManager.getInstance().logEvent(context, "buy_ev_ad", bundle)
            }
        }

        /**
         * Same early return for a non-positive id as logBuyEvAd. The cardId parameter is written
         * under the key car_id.
         */
        @JvmStatic
        fun logCarCard(context: Context?, cardId: Long) {
            if (cardId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["car_id"] = cardId
                bundle.putLong("car_id", cardId)
                MapEventLogger.getInstance().logEvent(context, "car_card", map)
                AnalyticsManager.getInstance().logEvent(context, "car_card", bundle)
            }
        }

        /**
         * No range check: any Long, including 0 or a negative value, is sent as banner_id.
         */
        @JvmStatic
        fun logClickHomeBanner(context: Context?, bannerID: Long) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["banner_id"] = bannerID
                bundle.putLong("banner_id", bannerID)
                MapEventLogger.getInstance().logEvent(context, "click_home_banner", map)
                AnalyticsManager.getInstance().logEvent(context, "click_home_banner", bundle)
            }
        }

        @JvmStatic
        fun logClickHomeActivity(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_home_activity", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_home_activity", null)
        }

        /**
         * for_you_id is sent as an unfiltered Long, so every call produces an event.
         */
        @JvmStatic
        fun logClickHomeForYou(context: Context?, forYouID: Long) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["for_you_id"] = forYouID
                bundle.putLong("for_you_id", forYouID)
                MapEventLogger.getInstance().logEvent(context, "click_home_for_you", map)
                AnalyticsManager.getInstance().logEvent(context, "click_home_for_you", bundle)
            }
        }

        /**
         * couponId values of zero or less return early with no event. Positive values are sent as
         * an Int under coupon_id.
         */
        @JvmStatic
        fun logClickHomeSuperDeal(context: Context?, couponId: Int) {
            if (couponId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["coupon_id"] = couponId
                bundle.putInt("coupon_id", couponId)
                MapEventLogger.getInstance().logEvent(context, "click_home_super_deal", map)
                AnalyticsManager.getInstance().logEvent(context, "click_home_super_deal", bundle)
            }
        }

        /**
         * Non-positive ids send nothing. A positive id goes out as cycle_banner_id.
         */
        @JvmStatic
        fun logClickCycleBanner(context: Context?, bannerId: Int) {
            if (bannerId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["cycle_banner_id"] = bannerId
                bundle.putInt("cycle_banner_id", bannerId)
                MapEventLogger.getInstance().logEvent(context, "click_cycle_banner", map)
                AnalyticsManager.getInstance().logEvent(context, "click_cycle_banner", bundle)
            }
        }

        /**
         * The bannerId argument is sent under pop_up_id, and only when it is positive. Otherwise
         * the function returns with no event.
         */
        @JvmStatic
        fun logCyclePopUp(context: Context?, bannerId: Int) {
            if (bannerId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["pop_up_id"] = bannerId
                bundle.putInt("pop_up_id", bannerId)
                MapEventLogger.getInstance().logEvent(context, "cycle_pop_up", map)
                AnalyticsManager.getInstance().logEvent(context, "cycle_pop_up", bundle)
            }
        }

        /**
         * welcomeId is a Long and is guarded like the other ids: zero or less sends nothing.
         */
        @JvmStatic
        fun logClickHomeWelcome(context: Context?, welcomeId: Long) {
            if (welcomeId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["welcome_id"] = welcomeId
                bundle.putLong("welcome_id", welcomeId)
                MapEventLogger.getInstance().logEvent(context, "click_home_welcome", map)
                AnalyticsManager.getInstance().logEvent(context, "click_home_welcome", bundle)
            }
        }

        @JvmStatic
        fun logClickHomeProfile(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_home_profile", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_home_profile", null)
        }

        /**
         * functions_id is sent as an unfiltered Long.
         */
        @JvmStatic
        fun logClickHomeFunctions(context: Context?, functionId: Long) {
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["functions_id"] = functionId
                bundle.putLong("functions_id", functionId)
                MapEventLogger.getInstance().logEvent(context, "click_home_functions", map)
                AnalyticsManager.getInstance().logEvent(context, "click_home_functions", bundle)
            }
        }

        @JvmStatic
        fun logClickHomeNotifications(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_home_notifications", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_home_notifications", null)
        }

        /**
         * START TRIP STEP 1
         * @param from 1- home scan; 2-home scan to ride; 3-cycle scan to ride; 4-parking scan to ride
         * */
        @JvmStatic
        fun logStartTripStep1FromType(context: Context?, from: Int) {
            // Codes 1 to 4 map to fixed strings under start_trip_from. Any other code matches no
            // branch, so the key is left out, but the event is still sent with an empty map and
            // bundle. For example, from = 3 sends "cycle_scan_to_ride" and from = 0 sends the
            // event with no parameters.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                when (from) {
                    1 -> {
                        map["start_trip_from"] = "home_scan"
                        bundle.putString("start_trip_from", "home_scan")
                    }
                    2 -> {
                        map["start_trip_from"] = "home_scan_to_ride"
                        bundle.putString("start_trip_from", "home_scan_to_ride")
                    }
                    3 -> {
                        map["start_trip_from"] = "cycle_scan_to_ride"
                        bundle.putString("start_trip_from", "cycle_scan_to_ride")
                    }
                    4 -> {
                        map["start_trip_from"] = "parking_scan_to_ride"
                        bundle.putString("start_trip_from", "parking_scan_to_ride")
                    }
                }
                MapEventLogger.getInstance().logEvent(context, "start_trip_step_1_from_type", map)
                AnalyticsManager.getInstance().logEvent(context, "start_trip_step_1_from_type", bundle)
            }
        }

        /**
         * START TRIP SCAN OR ENTER DEVICE ID
         * @param from 1-scan;2-enter id
         * */
        @JvmStatic
        fun logStartTripScanOrEnterId(context: Context?, from: Int) {
            // 1 records "scan" and 2 records "enter_id" under start_trip_method. Other values
            // leave the key out but still log the event.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                when (from) {
                    1 -> {
                        map["start_trip_method"] = "scan"
                        bundle.putString("start_trip_method", "scan")
                    }
                    2 -> {
                        map["start_trip_method"] = "enter_id"
                        bundle.putString("start_trip_method", "enter_id")
                    }
                }
                MapEventLogger.getInstance().logEvent(context, "start_trip_scan_or_enter_id", map)
                AnalyticsManager.getInstance().logEvent(context, "start_trip_scan_or_enter_id", bundle)
            }
        }

        /**
         * START TRIP STEP 2
         * @param deviceGroup 1-scooter 2-bike 4-e-bike
         * @param deviceProp 1-fb_bike
         * @param hubLock true-hbike; false-bike
         * */
        @JvmStatic
        fun logStartTripStep2(context: Context?, deviceGroup: Int, deviceProp: Int, hubLock: Boolean) {
            // A null context skips everything, including building the map. device_type is picked
            // by a nested when: group 1 gives "scooter" and group 4 gives "e-bike". Group 2
            // depends on the other two arguments, which are read only for that group. Any other
            // group, such as 3, adds no device_type but still sends start_trip_step_2 with empty
            // parameters.
            if (context != null) {
                with(mutableMapOf<String, Any>()) {
                    val map = this
                    val bundle = Bundle()
                    when (deviceGroup) {
                        1 -> {
                            map["device_type"] = "scooter"
                            bundle.putString("device_type", "scooter")
                        }
                        2 -> {
                            // deviceProp is checked before hubLock, so deviceProp 1 gives
                            // "fb_bike" even when hubLock is true. Only when deviceProp is not 1
                            // does hubLock choose: true gives "hbike", false gives "bike".
                            // Example: (2, 0, true) gives "hbike" and (2, 1, true) gives
                            // "fb_bike".
                            when (deviceProp) {
                                1 -> {
                                    map["device_type"] = "fb_bike"
                                    bundle.putString("device_type", "fb_bike")
                                }
                                else -> {
                                    when (hubLock) {
                                        true -> {
                                            map["device_type"] = "hbike"
                                            bundle.putString("device_type", "hbike")
                                        }
                                        else -> {
                                            map["device_type"] = "bike"
                                            bundle.putString("device_type", "bike")
                                        }
                                    }
                                }
                            }
                        }
                        4 -> {
                            map["device_type"] = "e-bike"
                            bundle.putString("device_type", "e-bike")
                        }
                    }
                    // The same device mapping is repeated in logUnableToEndTrip. A new device type
                    // has to be added in both places to keep the two events comparable.
                    MapEventLogger.getInstance().logEvent(context, "start_trip_step_2", map)
                    AnalyticsManager.getInstance().logEvent(context, "start_trip_step_2", bundle)
                }
            }
        }

        /**
         * START TRIP FAIL
         * */
        @JvmStatic
        fun logStartTripFail(context: Context?, errorCode: Int) {
            // The error code is sent as a raw Int with no mapping, so every call logs an event.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["error_message_code"] = errorCode
                bundle.putInt("error_message_code", errorCode)
                MapEventLogger.getInstance().logEvent(context, "start_trip_fail", map)
                AnalyticsManager.getInstance().logEvent(context, "start_trip_fail", bundle)
            }
        }

        /**
         * END TRIP SCAN OR ENTER DEVICE ID
         * @param scanEndType 1- scan; 2- enter id
         * */
        @JvmStatic
        fun logEndTripScanOrEnterId(context: Context?, scanEndType: Int) {
            // Same numbering as logStartTripScanOrEnterId: 1 is "scan" and 2 is "enter_id", now
            // under end_trip_method. Unknown values leave the key out.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                when (scanEndType) {
                    1 -> {
                        map["end_trip_method"] = "scan"
                        bundle.putString("end_trip_method", "scan")
                    }
                    2 -> {
                        map["end_trip_method"] = "enter_id"
                        bundle.putString("end_trip_method", "enter_id")
                    }
                }
                MapEventLogger.getInstance().logEvent(context, "end_trip_scan_or_enter_id", map)
                AnalyticsManager.getInstance().logEvent(context, "end_trip_scan_or_enter_id", bundle)
            }
        }

        /**
         * END TRIP AD
         * */
        @JvmStatic
        fun logEndTripAd(adId: Long, context: Context?) {
            // Takes adId first and context second. The id is sent as a Long under the short key
            // id.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["id"] = adId
                bundle.putLong("id", adId)
                MapEventLogger.getInstance().logEvent(context, "end_trip_ad", map)
                AnalyticsManager.getInstance().logEvent(context, "end_trip_ad", bundle)
            }
        }

        /**
         * END TRIP FAIL
         * @param scanEndFailType 1-parking qr code fail; 2- out of location; 3-others
         * */
        @JvmStatic
        fun logEndTripFail(context: Context?, scanEndFailType: Int) {
            // Codes 1 to 3 map to strings under error_message_code, and other codes leave the key
            // out. In start_trip_fail the same key holds an Int, so a consumer reading that key
            // sees different value types depending on the event name.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                when (scanEndFailType) {
                    1 -> {
                        map["error_message_code"] = "parking_qr_code_fail"
                        bundle.putString("error_message_code", "parking_qr_code_fail")
                    }
                    2 -> {
                        map["error_message_code"] = "out_of_location"
                        bundle.putString("error_message_code", "out_of_location")
                    }
                    3 -> {
                        map["error_message_code"] = "others"
                        bundle.putString("error_message_code", "others")
                    }
                }
                MapEventLogger.getInstance().logEvent(context, "end_trip_fail", map)
                AnalyticsManager.getInstance().logEvent(context, "end_trip_fail", bundle)
            }
        }

        /**
         * UNABLE TO END TRIP
         * @param deviceGroup 1-scooter 2-bike 4-e-bike
         * @param deviceProp 1-fb_bike
         * @param hubLock true-hbike; false-bike
         * */
        @JvmStatic
        fun logUnableToEndTrip(context: Context?, deviceGroup: Int, deviceProp: Int, hubLock: Boolean, reasonType: Int) {
            // A null context sends nothing. The device_type choice is the same as in
            // logStartTripStep2, including deviceProp taking precedence over hubLock within group
            // 2.
            if (context != null) {
                with(mutableMapOf<String, Any>()) {
                    val map = this
                    val bundle = Bundle()
                    when (deviceGroup) {
                        1 -> {
                            map["device_type"] = "scooter"
                            bundle.putString("device_type", "scooter")
                        }
                        2 -> {
                            when (deviceProp) {
                                1 -> {
                                    map["device_type"] = "fb_bike"
                                    bundle.putString("device_type", "fb_bike")
                                }
                                else -> {
                                    when (hubLock) {
                                        true -> {
                                            map["device_type"] = "hbike"
                                            bundle.putString("device_type", "hbike")
                                        }
                                        else -> {
                                            map["device_type"] = "bike"
                                            bundle.putString("device_type", "bike")
                                        }
                                    }
                                }
                            }
                        }
                        4 -> {
                            map["device_type"] = "e-bike"
                            bundle.putString("device_type", "e-bike")
                        }
                    }
                    // reason_type is written after the device when, outside every branch, so it is
                    // present even when the device group matches nothing. For example, (ctx, 3, 0,
                    // false, 7) sends only reason_type = 7.
                    map["reason_type"] = reasonType
                    bundle.putInt("reason_type", reasonType)
                    MapEventLogger.getInstance().logEvent(context, "unable_to_end_trip", map)
                    AnalyticsManager.getInstance().logEvent(context, "unable_to_end_trip", bundle)
                }
            }
        }

        /**
         * FREE TRIP
         * @param freeTrip trip of one minute or less
         * @param faultDevice faulty device
         * */
        @JvmStatic
        fun logFreeTrip(context: Context?, freeTrip: Boolean, faultDevice: Boolean) {
            // Both flags are always written, and all four true/false pairs produce an event.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["one_min_or_less"] = freeTrip
                bundle.putBoolean("one_min_or_less", freeTrip)
                map["faulty_device"] = faultDevice
                bundle.putBoolean("faulty_device", faultDevice)
                MapEventLogger.getInstance().logEvent(context, "free_trip", map)
                AnalyticsManager.getInstance().logEvent(context, "free_trip", bundle)
            }
        }

        /**
         *  AUTO RENEW DETAILS SCREEN
         * */
        @JvmStatic
        fun logAutoRenewDetailsScreen(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "auto_renew_details_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "auto_renew_details_screen", null)
        }

        /**
         *  TOP UP SCREEN
         * @param chargeForOthers whether the top-up is for someone else
         * */
        @JvmStatic
        fun logTopUpScreen(context: Context?, chargeForOthers: Boolean) {
            // top_up_others is recorded for both values of the flag.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["top_up_others"] = chargeForOthers
                bundle.putBoolean("top_up_others", chargeForOthers)
                MapEventLogger.getInstance().logEvent(context, "top_up_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "top_up_screen", bundle)
            }
        }

        /**
         * TOP UP SCREEN STEP 2
         * @param mount top-up amount
         * @param chargeForOthers whether the top-up is for someone else
         * */
        @JvmStatic
        fun logTopUpScreenStep2(context: Context?, mount: Double, chargeForOthers: Boolean) {
            // The amount goes out as a Double, boxed in the map and stored with putDouble in the
            // bundle. For example, 10.5 with chargeForOthers false sends top_up_amount = 10.5 and
            // top_up_others = false.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["top_up_amount"] = mount
                bundle.putDouble("top_up_amount", mount)
                map["top_up_others"] = chargeForOthers
                bundle.putBoolean("top_up_others", chargeForOthers)
                MapEventLogger.getInstance().logEvent(context, "top_up_screen_step_2", map)
                AnalyticsManager.getInstance().logEvent(context, "top_up_screen_step_2", bundle)
            }
        }

        /**
         * CANCEL AUTO RENEWAL
         * @param cancel 是否取消
         * */
        @JvmStatic
        fun logCancelAutoRenewal(context: Context?, cancel: Boolean) {
            // cancel carries the caller's flag, and either value sends the event.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["cancel"] = cancel
                bundle.putBoolean("cancel", cancel)
                MapEventLogger.getInstance().logEvent(context, "cancel_auto_renewal", map)
                AnalyticsManager.getInstance().logEvent(context, "cancel_auto_renewal", bundle)
            }
        }

        @JvmStatic
        fun logWalkHomeScreen(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "walk_home_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "walk_home_screen", null)
        }

        @JvmStatic
        fun logChallengesScreen(context: Context?, from: Int) {
            // Unlike the shop and partner-deal screens, which fall back to "", this falls back to
            // "others", so from_type is never empty. For example, from = 7 sends from_type =
            // "others".
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                val value = when (from) {
                    1 -> {
                        "function"
                    }
                    2 -> {
                        "profile"
                    }
                    else -> {
                        "others"
                    }
                }
                map["from_type"] = value
                bundle.putString("from_type", value)
                MapEventLogger.getInstance().logEvent(context, "challenges_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "challenges_screen", bundle)
            }
        }

        @JvmStatic
        fun logClickWalkStreak(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_walk_streak", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_walk_streak", null)
        }

        @JvmStatic
        fun logClickWalkStatsRewards(context: Context?) {
            MapEventLogger.getInstance().logEvent(context, "click_walk_stats_rewards", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_walk_stats_rewards", null)
        }

        /**
         * Non-positive ids send nothing. A positive one goes out as car_id, the same key
         * logCarCard uses.
         */
        @JvmStatic
        fun logClickBookTestBtn(context: Context?, cardId: Long) {
            if (cardId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["car_id"] = cardId
                bundle.putLong("car_id", cardId)
                MapEventLogger.getInstance().logEvent(context, "click_book_test_btn", map)
                AnalyticsManager.getInstance().logEvent(context, "click_book_test_btn", bundle)
            }
        }

        /**
         * Same guard and car_id key as logClickBookTestBtn, under a different event name.
         */
        @JvmStatic
        fun logClickCarContact(context: Context?, cardId: Long) {
            if (cardId <= 0) {
                return
            }
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["car_id"] = cardId
                bundle.putLong("car_id", cardId)
                MapEventLogger.getInstance().logEvent(context, "click_car_contact", map)
                AnalyticsManager.getInstance().logEvent(context, "click_car_contact", bundle)
            }
        }

        /**
         * REWARD PARTNER DEALS SCREEN
         * @param fromType 1-functions_reward;2-profile_reward;3-home_reward
         * */
        @JvmStatic
        fun logRewardPartnerDealsScreen(context: Context?, fromType: Int) {
            // Codes 1 to 3 map to fixed strings. Any other code still writes from_type, as an
            // empty string.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                val paramValue = when (fromType) {
                    1 -> "functions_reward"
                    2 -> "profile_reward"
                    3 -> "home_reward"
                    else -> ""
                }
                map["from_type"] = paramValue
                bundle.putString("from_type", paramValue)
                MapEventLogger.getInstance().logEvent(context, "reward_partner_deals_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "reward_partner_deals_screen", bundle)
            }
        }

        @JvmStatic
        fun logBuyPassStep2(context: Context?, passType: Int,passDay: Int, couponAmount: Double, autoRenew: Boolean, forOthers: Boolean) {
            // Only passType values 2, 9 and 3 are matched. Branch order does not matter because
            // each is an exact constant, and any other type gives pass_type = "". The other four
            // values are always written as they are. For example, (3, 7, 0.0, true, false) sends
            // pass_type "bike_xtra", pass_day 7, coupon_amount 0.0, auto_renewal_on true and
            // buy_pass_others false.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                val paramValue = when(passType) {
                    2 -> "bike"
                    9 -> "super"
                    3 -> "bike_xtra"
                    else -> ""
                }
                map["pass_type"] = paramValue
                bundle.putString("pass_type", paramValue)
                map["pass_day"] = passDay
                bundle.putInt("pass_day", passDay)
                map["coupon_amount"] = couponAmount
                bundle.putDouble("coupon_amount", couponAmount)
                map["auto_renewal_on"] = autoRenew
                bundle.putBoolean("auto_renewal_on", autoRenew)
                map["buy_pass_others"] = forOthers
                bundle.putBoolean("buy_pass_others", forOthers)
                MapEventLogger.getInstance().logEvent(context, "buy_pass_step_2", map)
                AnalyticsManager.getInstance().logEvent(context, "buy_pass_step_2", bundle)
            }
        }

        @JvmStatic
        fun logPassScreen(context: Context?, fromPageType: String, forOthers: Boolean) {
            // fromPageType is sent without any mapping. It is non-null by type, so the caller
            // decides the exact from_type string.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["from_type"] = fromPageType
                bundle.putString("from_type", fromPageType)
                map["buy_pass_others"] = forOthers
                bundle.putBoolean("buy_pass_others", forOthers)
                MapEventLogger.getInstance().logEvent(context, "pass_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "pass_screen", bundle)
            }
        }

        //pu专属打点
        @JvmStatic
        fun logPartnerUser(pid: String?, puid: String?, pucc: String?, punumber: String?, context: Context?) {
            // Context comes last here. Each of the four strings is added only when non-empty, so
            // the event can go out with no parameters. TextUtils.isEmpty returns true for null, so
            // the non-null assertion for the map runs only on a non-empty value. putString takes
            // the nullable value as it is.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (!TextUtils.isEmpty(pid)) {
                    map["pid"] = pid!!
                    bundle.putString("pid", pid)
                }
                if (!TextUtils.isEmpty(puid)) {
                    map["puid"] = puid!!
                    bundle.putString("puid", puid)
                }
                if (!TextUtils.isEmpty(pucc)) {
                    map["pucc"] = pucc!!
                    bundle.putString("pucc", pucc)
                }
                if (!TextUtils.isEmpty(punumber)) {
                    map["punumber"] = punumber!!
                    bundle.putString("punumber", punumber)
                }
                MapEventLogger.getInstance().logEvent(context, "partner_user", map)
                AnalyticsManager.getInstance().logEvent(context, "partner_user", bundle)
            }
        }

        /**
         * Report QR-code
         * */
        @JvmStatic
        fun logReportQrCode(context: Context?, reasonType: Int) {
            // reason_type is sent as a raw Int with no filter.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                map["reason_type"] = reasonType
                bundle.putInt("reason_type", reasonType)
                MapEventLogger.getInstance().logEvent(context, "report_qr_code", map)
                AnalyticsManager.getInstance().logEvent(context, "report_qr_code", bundle)
            }
        }

        /**
         * RENT PB SCREEN
         * @param from 1-input id; 2-scan QR code
         * */
        @JvmStatic
        fun logRentPbScreen(context: Context?, from: Int) {
            // The numbering is the reverse of logStartTripScanOrEnterId: here 1 means "enter_id"
            // and 2 means "scan". A code constant shared between the two would record the opposite
            // method. Values other than 1 and 2 leave start_rent_method out.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                when (from) {
                    1 -> {
                        map["start_rent_method"] = "enter_id"
                        bundle.putString("start_rent_method", "enter_id")
                    }
                    2 -> {
                        map["start_rent_method"] = "scan"
                        bundle.putString("start_rent_method", "scan")
                    }
                }
                MapEventLogger.getInstance().logEvent(context, "rent_pb_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "rent_pb_screen", bundle)
            }
        }

        /**
         * BUY MERCH STEP 2
         * @param productId only logged when greater than 0
         * @param fromType 1-加入购物车；2-快速购货；
         * */
        @JvmStatic
        fun logBuyMerchStep2(productId: Long, fromType: Int, context: Context?) {
            // product_id is added only for a positive id. buy_method is always written and is ""
            // for an unknown fromType. For example, (0, 2) sends only buy_method = "buy_it_now".
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (productId > 0) {
                    map["product_id"] = productId
                    bundle.putLong("product_id", productId)
                }
                val paramValue = when (fromType) {
                    1 -> "add_to_cart"
                    2 -> "buy_it_now"
                    else -> ""
                }
                map["buy_method"] = paramValue
                bundle.putString("buy_method", paramValue)
                MapEventLogger.getInstance().logEvent(context, "buy_merch_step_2", map)
                AnalyticsManager.getInstance().logEvent(context, "buy_merch_step_2", bundle)
            }
        }

        /**
         * BUY MERCH STEP 3
         * @param postalMethod true-delivery; false-self collection
         * */
        @JvmStatic
        fun logBuyMerchStep3(postalMethod: Boolean, context: Context?) {
            // The flag always maps to one of two strings, so delivery_method is present on every
            // call.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                val paramValue = when (postalMethod) {
                    true -> "delivery"
                    else -> "self_collection"
                }
                map["delivery_method"] = paramValue
                bundle.putString("delivery_method", paramValue)
                MapEventLogger.getInstance().logEvent(context, "buy_merch_step_3", map)
                AnalyticsManager.getInstance().logEvent(context, "buy_merch_step_3", bundle)
            }
        }

        /**
         * Pb HOME SCREEN
         * */
        @JvmStatic
        fun logPbHomeScreen(context: Context?) {
            // Parameterless screen event with no context guard.
            MapEventLogger.getInstance().logEvent(context, "pb_home_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "pb_home_screen", null)
        }

        /**
         * CLICK Pb MAP NEAREST OUTLET
         * */
        @JvmStatic
        fun logClickPbMapNearestOutlet(context: Context?) {
            // Parameterless click event. Context is passed on unchecked, as in the other
            // parameterless functions without a guard.
            MapEventLogger.getInstance().logEvent(context, "click_pb_map_nearest_outlet", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "click_pb_map_nearest_outlet", null)
        }

        /**
         * Pb OUTLET DETAILS SCREEN
         * @param shopId 分店ID
         * */
        @JvmStatic
        fun logPbOutletDetailsScreen(context: Context?, shopId: String?) {
            // pb_outlet_id stays a String and is written only when shopId is non-empty. A null or
            // empty id still sends the event with no parameters.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (!TextUtils.isEmpty(shopId)) {
                    map["pb_outlet_id"] = shopId ?: ""
                    bundle.putString("pb_outlet_id", shopId ?: "")
                }
                MapEventLogger.getInstance().logEvent(context, "pb_outlet_details_screen", map)
                AnalyticsManager.getInstance().logEvent(context, "pb_outlet_details_screen", bundle)
            }
        }

        /**
         * CLICK Pb OUTLET EVENT
         * @param eventId only logged when greater than 0
         * */
        @JvmStatic
        fun logClickPbOutletEvent(context: Context?, eventId: Int) {
            // pb_outlet_ad_id is added only for a positive eventId. The event is sent either way.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                if (eventId > 0) {
                    map["pb_outlet_ad_id"] = eventId
                    bundle.putInt("pb_outlet_ad_id", eventId)
                }
                MapEventLogger.getInstance().logEvent(context, "click_pb_outlet_event", map)
                AnalyticsManager.getInstance().logEvent(context, "click_pb_outlet_event", bundle)
            }
        }

        /**
         * SIGN IN SCREEN STEP 2
         * @param loginType 1-facebook; 2-google; 3-others;
         * */
        @JvmStatic
        fun logSignInScreenStep2(context: Context?, loginType: Int) {
            // Types 1 to 3 map to fixed method names under sign_in_method. Any other type leaves
            // the key out but still logs sign_in_screen_step_2.
            with(mutableMapOf<String, Any>()) {
                val map = this
                val bundle = Bundle()
                when (loginType) {
                    1 -> {
                        map["sign_in_method"] = "facebook"
                        bundle.putString("sign_in_method", "facebook")
                    }
                    2 -> {
                        map["sign_in_method"] = "google"
                        bundle.putString("sign_in_method", "google")
                    }
                    3 -> {
                        map["sign_in_method"] = "others"
                        bundle.putString("sign_in_method", "others")
                    }
                }
                MapEventLogger.getInstance().logEvent(context, "sign_in_screen_step_2", map)
                AnalyticsManager.getInstance().logEvent(context, "sign_in_screen_step_2", bundle)
            }
        }

        /**
         * SIGN IN SCREEN
         */
        @JvmStatic
        fun logSignInScreen(context: Context?) {
            // Parameterless event. It is sent even with a null context, and both sinks get the
            // same name.
            MapEventLogger.getInstance().logEvent(context, "sign_in_screen", mutableMapOf())
            AnalyticsManager.getInstance().logEvent(context, "sign_in_screen", null)
        }
    }
}
