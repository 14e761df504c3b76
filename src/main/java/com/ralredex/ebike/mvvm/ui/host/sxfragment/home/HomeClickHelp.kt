/*
 * Routes taps on the home screen to other screens. Nearly every handler first returns on a null
 * activity and then on a failed isLoginNew check. Server-driven items (banner, for-you, function,
 * welcome) are opened through SchemeUtil with their link type and link. Fixed entries call
 * goToActivity with a class and an optional Bundle of extras. Some handlers also ask ShareVMHelper
 * to refresh user info, or consult region and app-config pass flags, before deciding where to go.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import android.os.Bundle
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.bean.data.host.HomeForYouBean
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvp.temporary.TemporaryParkingActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanUnlockHelp
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.place.SearchLocationActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.SchemeUtil
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import com.ralredex.lib_base.utils.SxMoeEventHelp
import java.util.ArrayList

class HomeClickHelp {
    companion object {
        fun handlerBannerItemClick(mActivity: BaseActivity?, data: HomeAdBean?) {
            mActivity ?: return
            // The click event is sent before the login check, so taps by logged-out users are
            // still recorded; a null banner is logged with id 0.
            SxMoeEventHelp.clickHomeBannerEvent(mActivity, data?.id ?: 0)
            if (!mActivity.isLoginNew()) return

            // With a null banner, link type 0 and a null link are passed on.
            SchemeUtil.startTargetPageByScheme(mActivity, data?.linkType ?: 0, data?.link)
        }

        fun handlerForYouItemClick(mActivity: BaseActivity?, position: Int, forYouList: List<HomeForYouBean>?) {
            mActivity ?: return
            // A null or empty list, or a position outside 0 until size, returns before any event
            // is logged.
            if (forYouList == null || forYouList.isEmpty() || position < 0 || position >= forYouList.size) return
            val homeForYouBean = forYouList[position]
            SxMoeEventHelp.clickHomeForYouEvent(mActivity, homeForYouBean.id)
            if (!mActivity.isLoginNew()) return

            SchemeUtil.startTargetPageByScheme(mActivity, homeForYouBean.linkType, homeForYouBean.link)
        }

        fun handlerFunItemClick(mActivity: BaseActivity?, position: Int, funList: ArrayList<HomeFunBean>?) {
            mActivity ?: return
            if (funList == null || funList.isEmpty() || position < 0 || position >= funList.size) return
            val homeFun = funList[position]
            SxMoeEventHelp.clickHomeFunctionEvent(mActivity, homeFun.id)
            if (!mActivity.isLoginNew()) return
            // Only function items pass the extra true argument to SchemeUtil.
            SchemeUtil.startTargetPageByScheme(mActivity, homeFun.linkType, homeFun.link, true)
        }

        /**
         * Hiding removes the entry from the caller's own list in place; nothing here refreshes a
         * view showing that list.
         */
        fun handlerOrderHideItemClick(mActivity: BaseActivity?, position: Int, orderList: MutableList<OrderTipTempBean>?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return
            orderList?.let {
                // This return leaves the whole handler, not just the let block.
                if (it.isEmpty() || position < 0 || position >= it.size) return
                it.removeAt(position)
            }
        }

        fun handlerOrderItemClick(mActivity: BaseActivity?, position: Int, orderList: MutableList<OrderTipTempBean>?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            orderList?.let {
                if (it.isEmpty() || position < 0 || position >= it.size) return
                // A null type becomes "", which matches no branch below, so nothing opens.
                val tipOrderType = it[position].tipOrderType?:""
                val rideTpTime = it[position].rideTpTime
                // A ride with rideTpTime above 0 goes to temporary parking; otherwise it goes to
                // the main ride screen. Types other than ride, walk and cdb do nothing.
                if ("ride"==tipOrderType){
                    if (rideTpTime>0){
                        mActivity.goToActivity(TemporaryParkingActivity::class.java, null)
                    }else{
                        mActivity.goToActivity(MainActivity::class.java, null)
                    }
                }else if ("walk"==tipOrderType){
                    mActivity.goToActivity(WalkHomeActivity::class.java, null)
                }else if ("cdb"==tipOrderType){
                    mActivity.goToActivity(ProtableBatteryHomeActivity::class.java, null)
                }
            }
        }

        fun handlerPartnerItemClick(mActivity: BaseActivity?, position: Int, partnerList: List<IceShopBean>?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            partnerList?.let {
                if (it.isEmpty() || position < 0 || position >= it.size) return
                val iceShopBean = it[position]
                val bundle = Bundle()
                // The tapped shop's storeId travels under "partner_store_id".
                bundle.putInt("partner_store_id", iceShopBean.storeId)
                mActivity.goToActivity(CoffeeShopDetailsActivity::class.java, bundle)
            }
        }

        fun onClickPartnerMore(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            val bundle = Bundle()
            // The view id R.id.rb_reward_clg is passed under "challenge_reward_checked_id" for the
            // opened screen to read.
            bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)
            mActivity.goToActivity(ChallengeRewardActivity::class.java, bundle)
        }

        fun onClickSearchEnter(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            val bundle = Bundle()
            // The search screen is opened with "search_location_type" set to 0.
            bundle.putInt("search_location_type", 0)
            mActivity.goToActivity(SearchLocationActivity::class.java, bundle)
        }

        fun onClickRidePageEnter(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            mActivity.goToActivity(MainActivity::class.java, null)
        }

        fun onClickScanUnlockEnter(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            // When the balance condition fails, a user-info refresh is requested first. The scan
            // flow starts either way.
            if (!ScanUnlockHelp.isMeetBalanceCondition()) {
                ShareVMHelper.changeGoRefreshUserInfoNetValue(mActivity, UserRefreshWrap(false, true))
            }
            ScanUnlockHelp.goToScanUnlock(mActivity)
        }

        fun onClickInviteFriend(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            mActivity.goToActivity(InviteMyFriendsActivity::class.java, null)
        }

        fun onClickWallet(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            // A user-info refresh is requested on every wallet open, before the screen starts.
            ShareVMHelper.changeGoRefreshUserInfoNetValue(mActivity, UserRefreshWrap(false, true))
            mActivity.goToActivity(MyWalletActivity::class.java, null)
        }

        fun onClickPassEnter(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            // With both pass features on, the wallet opens and the bundle goes unused. With only
            // the bicycle feature, the pass screen opens with "from_scooter_pass" false; with only
            // the scooter feature, it opens with true. With neither, nothing opens.
            val bicyclePassFeature = RegionConfigManager.getInstance().bicyclePassFeature()
            val scooterPassFeature = RegionConfigManager.getInstance().scooterPassFeature()
            val bundle = Bundle()
            if (bicyclePassFeature && scooterPassFeature) {
                mActivity.goToActivity(MyWalletActivity::class.java, null)
            } else if (bicyclePassFeature) {
                bundle.putBoolean("from_scooter_pass", false)
                mActivity.goToActivity(JustScootPassActivity::class.java, bundle)
            } else if (scooterPassFeature) {
                bundle.putBoolean("from_scooter_pass", true)
                mActivity.goToActivity(JustScootPassActivity::class.java, bundle)
            }
        }

        fun onClickBicyclePass(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            // The pass screen opens, with no extras, only when the app-config pass feature and the
            // region's bicycle pass feature are both on.
            val isShowPass = AppConfigCacheData.newIstance().passFeature
            val bicyclePassFeature = RegionConfigManager.getInstance().bicyclePassFeature()
            if (isShowPass && bicyclePassFeature) {
                val haveBikePass = UserInfoDepositCacheData.newInstance().haveBikePass()
                if (haveBikePass) {
                    mActivity.goToActivity(JustScootPassActivity::class.java, null)
                } else {
                    mActivity.goToActivity(JustScootPassActivity::class.java, null)
                }
            }
        }

        fun onClickScooterPass(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            // Like the bicycle handler, this needs both the app-config and regional flags, but the
            // pass screen is opened with "from_scooter_pass" set to true.
            val isShowPass = AppConfigCacheData.newIstance().passFeature
            val scooterPassFeature = RegionConfigManager.getInstance().scooterPassFeature()
            if (isShowPass && scooterPassFeature) {
                val haveScooterPass = UserInfoDepositCacheData.newInstance().haveScooterPass()
                val bundle = Bundle()
                bundle.putBoolean("from_scooter_pass", true)
                if (haveScooterPass) {
                    mActivity.goToActivity(JustScootPassActivity::class.java, bundle)
                } else {
                    mActivity.goToActivity(JustScootPassActivity::class.java, bundle)
                }
            }
        }

        fun onClickChallenge(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            mActivity.goToActivity(ChallengeRewardActivity::class.java, null)
        }

        fun onClickChargeEnter(mActivity: BaseActivity?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return
            mActivity.goToActivity(BalanceChargeActivity::class.java, null)
        }

        /**
         * The link type and link come from the caller rather than from a list item, and no click
         * event is logged here.
         */
        fun onClickWelcomeEnter(mActivity: BaseActivity?,linkType:Int, link:String?) {
            mActivity ?: return
            if (!mActivity.isLoginNew()) return

            SchemeUtil.startTargetPageByScheme(mActivity,linkType, link)
        }
    }
}
