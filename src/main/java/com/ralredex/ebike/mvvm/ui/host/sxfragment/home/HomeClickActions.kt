/*
 * Turns taps on home-screen entries into navigation. Each companion method takes the hosting
 * BaseActivity and does nothing when it is null. Otherwise it either routes a server-provided link
 * through AnywheelLinkRouter or starts a specific screen with startActivityIfExists. List-based
 * handlers first bounds-check the tapped position, then read that bean. Most actions are gated on
 * the activity's checkAccountPresent(). A few record an AppEvents event before that gate, so the
 * tap is logged even when the gate fails. openTopFixEnter dispatches by entry type to the
 * single-purpose openers further down, which apply the gate themselves.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import android.os.Bundle
import app.navigation.AppNavigator
import app.util.AppEvents
import app.common.ShareEventHelper
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.HomeTopFixEnterBean
import com.ralredex.ebike.bean.data.PartnerCouponRewardBean
import com.ralredex.ebike.bean.data.car.EvCarAdBean
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.bean.data.host.HomeForYouBean
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvp.temporary.TemporaryParkingActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.place.SearchLocationActivity
import com.ralredex.ebike.mvvm.ui.scenicspot.checking.RoutesExploreActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import app.trip2.TripDetailHelper
import app.config.AppConfigStore

/**
 * Holds no state; every action lives in the companion, so callers invoke
 * HomeClickActions.openX(...) without creating an instance.
 */
class HomeClickActions {

    companion object {

        /**
         * Unlike most openers here, this skips checkAccountPresent(). A null bean still reaches
         * the router, with linkType 0 and a null link.
         */
        fun openEvCarAd(mActivity: BaseActivity?, datas: EvCarAdBean?) {
            mActivity?.run {
               AnywheelLinkRouter.openLink(mActivity,datas?.linkType ?: 0,datas?.link)
            }
        }

        /**
         * A null or empty list does nothing, and so does an out-of-range position, for example 3
         * on a list of size 3.
         */
        fun openForYou(mActivity: BaseActivity?, position: Int, datas: List<HomeForYouBean>?) {
            mActivity?.run {
                if (!datas.isNullOrEmpty() && position >= 0 && position < datas.size) {
                    //获得对应的数据结果
                    val forYouBean = datas[position]
                    // The event is recorded before the account gate, so it is logged even when
                    // checkAccountPresent() returns false and nothing opens.
                    AppEvents.endTripAd(mActivity, forYouBean.id)
                    if (checkAccountPresent()) {
                        AnywheelLinkRouter.openLink(mActivity,forYouBean.linkType,forYouBean.link)
                    }
                }
            }
        }

        /**
         * Same flow as openForYou, but it records a different event and passes true as the
         * router's fourth argument.
         */
        fun openFunItem(mActivity: BaseActivity?, position: Int, datas: ArrayList<HomeFunBean>?) {
            mActivity?.run {
                if (!datas.isNullOrEmpty() && position >= 0 && position < datas.size) {
                    //获得对应的数据结果
                    val funBean = datas[position]
                    AppEvents.endTripScanOrEnterId(mActivity, funBean.id)
                    if (checkAccountPresent()) {
                        AnywheelLinkRouter.openLink(mActivity,funBean.linkType,funBean.link,true)
                    }
                }
            }
        }

        /**
         * There is no account gate here.
         */
        fun openCouponReward(mActivity: BaseActivity?, position: Int, datas: ArrayList<PartnerCouponRewardBean>?) {
            mActivity?.run {
                if (!datas.isNullOrEmpty() && position >= 0 && position < datas.size) {
                    val bean = datas[position]
                    // rewardType 0 opens the shop deals rewards page. rewardType 1 opens the
                    // coupon detail only when usStoreCouponId is positive. A type-1 bean with id
                    // 0, or any other rewardType, is silently ignored.
                    if (bean.rewardType == 0) {
                        AppEvents.trackEvent(mActivity, "click_home_pts_use_now")
                        AppNavigator.openShopDealsRewards(mActivity)
                    } else if (bean.rewardType == 1 && bean.usStoreCouponId > 0) {
                        AppEvents.trackCoffeeCoupon(mActivity, bean.usStoreCouponId)
                        val bundle = Bundle()
                        bundle.putInt("coffee_coupon_id", bean.usStoreCouponId)
                        startActivityIfExists(
                            CoffeeCouponDetailActivity::class.java,
                            bundle
                        )
                    }
                }
            }
        }

        //顶部固定
        fun openTopFixEnter(mActivity: BaseActivity?, position: Int, datas: ArrayList<HomeTopFixEnterBean>?) {
            mActivity?.run {
                if (!datas.isNullOrEmpty() && position >= 0 && position < datas.size) {
                    val bean = datas[position]
                    // Types 1 to 6 map to the openers below, and each of those runs the account
                    // gate itself. Any other type falls through the when and does nothing.
                    when(bean.type){
                        1 -> openPassWithSource(mActivity)
                        2 -> openWallet(mActivity)
                        3 -> openRewardPoints(mActivity)
                        4 -> openInviteFriends(mActivity)
                        5 -> openPassPromo(mActivity)
                        6 -> openPassPurchase(mActivity)
                    }
                }
            }
        }

        /**
         * Mutates the caller's list in place and notifies no adapter, so the caller must refresh
         * whatever displays the list. Removal happens only after the account gate passes and only
         * for a valid index.
         */
        fun removeOrderAt(mActivity: BaseActivity?, position: Int, datas:  MutableList<OrderTip>?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    if(!datas.isNullOrEmpty() && position >= 0 && position < datas.size){
                        datas.removeAt(position)
                    }
                }
            }
        }

        fun openOrderByType(mActivity: BaseActivity?, position: Int, datas: List<OrderTip>?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    if(!datas.isNullOrEmpty() && position >= 0 && position < datas.size){
                        // A null type becomes an empty string, which matches none of the branches
                        // below, so the tap is ignored.
                        val type   = datas[position].type ?: ""
                        val tpTime = datas[position].tpTime
                        if ("ride" == type) {
                            // For ride orders a positive tpTime opens the temporary parking
                            // screen; zero or negative tpTime opens MainActivity instead.
                            if(tpTime > 0){   //临时停车中
                                startActivityIfExists(TemporaryParkingActivity::class.java,null)
                            }else{   // go ride
                                startActivityIfExists(MainActivity::class.java,null)
                            }
                        } else if ("walk" == type) {
                            // Walk orders open nothing while the walk feature flag in
                            // AppConfigStore is off.
                            if (AppConfigStore.getInstance().isWalkFeature){
                                startActivityIfExists(WalkHomeActivity::class.java,null)
                            }
                        } else if ("cdb" == type) {
                            startActivityIfExists(ProtableBatteryHomeActivity::class.java,null)
                        }
                    }
                }
            }
        }

        /**
         * Passes the same arguments as openPassDetails, so the two currently behave alike.
         */
        fun openPassPurchase(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    PassPageUtils.openPassPageFrom(mActivity, "from_home", 2)
                }
            }
        }

        fun openPassPromo(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    PassPageUtils.openPassPageFrom(mActivity, "from_home", 3)
                }
            }
        }

        fun openRewardPoints(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    val bundle = Bundle()
                    bundle.putInt("action_change_reward_points_from", 3)
                    startActivityIfExists(ChallengeRewardActivity::class.java, bundle)
                }
            }
        }

        fun openBalanceCharge(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    startActivityIfExists(BalanceChargeActivity::class.java,null)
                }
            }
        }

        fun openPointsTask(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    startActivityIfExists(PointsTaskActivity::class.java,null)
                }
            }
        }

        fun openSuperPassPrompt(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    AppEvents.trackSuperPassPrompt(mActivity)
                    // The duration handed to the pass page comes from the pass info loaded here,
                    // via TripDetailHelper.durationOf. The trailing 9 is the same source value
                    // that openPassWithSource passes.
                    val bean = TripDetailHelper.loadPassInfo(mActivity)
                    PassPageUtils.openPassPageWithDuration(mActivity, TripDetailHelper.durationOf(bean), 9)
                }
            }
        }

        fun openInviteFriends(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    startActivityIfExists(InviteMyFriendsActivity::class.java,null)
                }
            }
        }

        fun openPassDetails(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    PassPageUtils.openPassPageFrom(mActivity, "from_home", 2)
                }
            }
        }

        fun openMain(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    startActivityIfExists(MainActivity::class.java,null)
                }
            }
        }

        //打开Routes Explore页面
        fun openRoutesExplore(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    startActivityIfExists(RoutesExploreActivity::class.java, null)
                }
            }
        }

        /**
         * routeId defaults to -1 when the caller has no specific route.
         */
        fun openRoute(mActivity: BaseActivity?,routeId: Int = -1) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    val scrNavigator = ScanNavigator
                    // User info is refreshed only while usage is not above the limit; the scan
                    // screen opens either way.
                    if (!scrNavigator.isUsageAboveLimit()) {
                        ShareEventHelper.refreshUserInfo(mActivity, UserRefreshWrap(false, true))
                    }
                    scrNavigator.openScanByRoute(mActivity, routeId)
                }
            }
        }

        fun openSearchLocation(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    val bundle = Bundle()
                    bundle.putInt("search_location_type", 0)
                    startActivityIfExists(SearchLocationActivity::class.java, bundle)
                }
            }
        }

        fun openPassWithSource(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    PassPageUtils.openPassPageFrom(mActivity, "from_home", 9)
                }
            }
        }

        fun openWallet(mActivity: BaseActivity?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                    // A user info refresh is requested before the wallet screen starts.
                    ShareEventHelper.refreshUserInfo(mActivity, UserRefreshWrap(false, true))
                    startActivityIfExists(MyWalletActivity::class.java, null)
                }
            }
        }

        fun openLink(mActivity: BaseActivity?,linkType: Int,link: String?) {
            mActivity?.run {
                if (checkAccountPresent()) {
                   AnywheelLinkRouter.openLink(mActivity,linkType,link)
                }
            }
        }

        fun openHomeAd(mActivity: BaseActivity?, advertisBean: HomeAdBean?) {
            mActivity?.run {
                // A null bean falls back to id 0L and linkType 0. The event fires before the
                // account gate, so it is recorded even when navigation is blocked.
                val adId =advertisBean?.id ?: 0L
                AppEvents.startTripStep1FromType(mActivity, adId)
                if (checkAccountPresent()) {
                    val adLinkType =advertisBean?.linkType ?: 0
                    val adLink = advertisBean?.link
                    AnywheelLinkRouter.openLink(mActivity,adLinkType,adLink)
                }
            }
        }
    }
}
