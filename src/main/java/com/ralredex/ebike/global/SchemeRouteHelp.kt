/*
 * Turns deep-link parameters into screen launches. Each route reads its raw string or flag
 * arguments, checks feature switches from AppConfigCacheData, RegionConfigManager or
 * RideCardManager, packs the results into a Bundle under string keys, and calls goToActivity on
 * the given BaseActivity, so a null activity means no screen opens. Numeric ids are parsed with
 * CommonUtil.stringToInt, and a route goes on only when the result is above zero. The object keeps
 * no state of its own. The SBS route opens no screen and only writes to the SbsBackFLowManager
 * singleton, and the news route updates shared home state through ShareVMHelper.
 */
package com.ralredex.ebike.global

import android.os.Bundle
import android.text.TextUtils

import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.manager.RideCardManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.mvvm.ui.balnace.TopUpCodeActivity
import com.ralredex.ebike.mvvm.ui.card.redeem.PassCodeActivity
import com.ralredex.ebike.mvvm.ui.communications.CommunicationsActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.email.bind.BindEmailActivity
import com.ralredex.ebike.mvvm.ui.goldparking.eventreward.EventResultActivity
import com.ralredex.ebike.mvvm.ui.host.ui.`fun`.FunctionsActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.LDObRide
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import com.ralredex.ebike.utils.CommonUtil

object SchemeRouteHelp {
    /**
     * 跳转到challenge reward页面，商家tab
     */
    fun routeToChallengePartner(activity: BaseActivity?) {
        val bundle = Bundle()
        // The parent tab is always rb_reward_clg. The child tab id is added only when the
        // challengeStore switch is on; otherwise the bundle has no child id key at all.
        bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)

        if(AppConfigCacheData.newIstance().challengeStore){
            bundle.putInt("challenge_reward_checked_child_id", R.id.rb_partner)
        }
        activity?.goToActivity(ChallengeRewardActivity::class.java, bundle)
    }

    /**
     * 跳转到challenge reward页面，优惠券tab
     */
    fun routeToChallengeReward(activity: BaseActivity?) {
        val bundle = Bundle()
        bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)
        bundle.putInt("challenge_reward_checked_child_id", R.id.rb_coupon)

        activity?.goToActivity(ChallengeRewardActivity::class.java, bundle)
    }

    /**
     * 跳转到challenge reward页面，商城tab
     */
    fun routeToChallengeShop(activity: BaseActivity?) {
        val bundle = Bundle()
        bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)
        // This works like the partner route, but the shop child tab depends on the shopFeature
        // switch instead of challengeStore.
        if(AppConfigCacheData.newIstance().shopFeature){
            bundle.putInt("challenge_reward_checked_child_id", R.id.rb_aw)
        }
        activity?.goToActivity(ChallengeRewardActivity::class.java, bundle)
    }

    /**
     * This overload matches the coupon route above and also passes actionFrom through unchanged
     * under action_change_reward_points_from.
     */
    fun routeToChallengeReward(activity: BaseActivity?, actionFrom: Int) {
        val bundle = Bundle()
        bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)
        bundle.putInt("challenge_reward_checked_child_id", R.id.rb_coupon)
        bundle.putInt("action_change_reward_points_from", actionFrom)
        activity?.goToActivity(ChallengeRewardActivity::class.java, bundle)
    }

    fun routeToChallengePartner(activity: BaseActivity?, actionFrom: Int) {
        val bundle = Bundle()
        bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)
        if(AppConfigCacheData.newIstance().challengeStore){
            bundle.putInt("challenge_reward_checked_child_id", R.id.rb_partner)
        }

        bundle.putInt("action_change_reward_points_from", actionFrom)
        activity?.goToActivity(ChallengeRewardActivity::class.java, bundle)
    }

    fun routeToChallengeShop(activity: BaseActivity?, actionFrom: Int) {
        val bundle = Bundle()
        bundle.putInt("challenge_reward_checked_id", R.id.rb_reward_clg)
        if(AppConfigCacheData.newIstance().shopFeature){
            bundle.putInt("challenge_reward_checked_child_id", R.id.rb_aw)
        }
        bundle.putInt("action_change_reward_points_from", actionFrom)
        activity?.goToActivity(ChallengeRewardActivity::class.java, bundle)
    }

    /**
     * 验证邮箱
     */
    fun routeToAuthEmail(activity: BaseActivity?) {
        activity?.goToActivity(BindEmailActivity::class.java, null)
    }

    /**
     * 钱包充值码页面
     */
    fun routeToChargeCodePage(chargeCode : String?, activity: BaseActivity?) {
        activity?.let {
            val bundle = Bundle()
            bundle.putString("charge_code", chargeCode)
            it.goToActivity(TopUpCodeActivity::class.java, bundle)
        }
    }

    /**
     * 领优惠券码页面
     */
    fun routeToCouponsRedeemCodePage(code : String?, activity: BaseActivity?) {
        // A null or empty code becomes "", so the extra is always a non-null string. For example,
        // null gives "" and "ABC" gives "ABC".
        var tempCode = ""
        if(!TextUtils.isEmpty(code)){
            tempCode = code!!
        }

        val bundle = Bundle()
        bundle.putString("var_redeem_code", tempCode)
        activity?.goToActivity(RedeemCodeActivity::class.java, bundle)
    }

    fun routeToFunctions(activity: BaseActivity?) {
        activity?.goToActivity(FunctionsActivity::class.java, null)
    }

    /**
     * 赛事结果页面
     */
    fun routeToGoldResult(eventId : String?, luckDrawEventType: String?, activity: BaseActivity?) {
        // An empty or null event id ends the route before any parsing.
        if(TextUtils.isEmpty(eventId)){
            return
        }

        val tempEventId = CommonUtil.stringToInt(eventId)
        // Only a positive parsed id launches the result screen. For example, "12" opens it with
        // gold_event_id 12, while "0" does nothing.
        if(tempEventId > 0){
            var tempId = 0
            // isNumeric passing is not enough on its own, because toIntOrNull still returns null
            // when the value is too big for an Int. For example, "99999999999" falls back to a
            // luck_draw_type of 0.
            if(!TextUtils.isEmpty(luckDrawEventType) && CommonUtil.isNumeric(luckDrawEventType)){
                tempId = luckDrawEventType?.toIntOrNull() ?: 0
            }
            val bundle = Bundle()
            bundle.putInt("gold_event_id", tempEventId)
            bundle.putInt("luck_draw_type", tempId)
            activity?.goToActivity(EventResultActivity::class.java, bundle)

        }
    }

    /**
     * 扫码页面
     */
    fun routeToHostScanQR(activity: BaseActivity?) {
        // The scanner opens only for a logged-in user; otherwise the route returns without doing
        // anything.
        if(activity == null || !activity.isLoginNew()){
            return
        }
        val bundle = Bundle()
        // The scan position is recorded before the launch, with a flag that matches the branch
        // taken. The parking-reopen case uses scan type 22 plus fail_to_stop_reset, and the normal
        // case uses type 11.
        if (LDObRide.tempParkingReOpen(activity)) {
            ParkingUnlockManager.getInstance().recordScanUnlockPosition(activity,true)
            bundle.putBoolean("fail_to_stop_reset", true)
            bundle.putInt("scan_qr_type", 22)
        }else{
            ParkingUnlockManager.getInstance().recordScanUnlockPosition(activity,false)
            bundle.putInt("scan_qr_type", 11)
        }
        activity.goToActivity(CaptureActivity::class.java, bundle)
    }

    /**
     * 打开消息页面
     */
    fun routeToMenuNews(type : String?, activity: BaseActivity?) {
        // With an empty type, a HomeNotifyWrap with an empty tab name is posted. The value "msg"
        // selects "news" and "promo" selects "braze", both matched ignoring case. Any other
        // non-empty type posts nothing.
        if(TextUtils.isEmpty(type)){
            ShareVMHelper.changeShowNotifyNewValue(activity, HomeNotifyWrap("", true))
        }else{
            val bundle = Bundle()
            //打开news tab
            if("msg".equals(type, true)){
                ShareVMHelper.changeShowNotifyNewValue(activity, HomeNotifyWrap("news", true))

                //打开promo tab
            }else if("promo".equals(type, true)){
                ShareVMHelper.changeShowNotifyNewValue(activity, HomeNotifyWrap("braze", true))
            }
        }
    }

    /**
     * 打开消息中心页面
     */
    fun routeToNotification(activity: BaseActivity?) {
        activity?.goToActivity(CommunicationsActivity::class.java, null)
    }

    /**
     * 跳转到合作商详情页
     */
    fun routeToPartnerShop(storeIdTemp: String, activity: BaseActivity?) {
        // If the store id does not parse to a positive number, no screen is opened.
        val storeId = CommonUtil.stringToInt(storeIdTemp)
        if (storeId > 0) {
            val bundle = Bundle()
            bundle.putInt("partner_store_id", storeId)
            activity?.goToActivity(CoffeeShopDetailsActivity::class.java, bundle)
        }
    }

    /**
     * 兑换码页面
     */
    fun routeToRedeemACodePage(code: String?, activity: BaseActivity?) {
        var tempCode = ""
        if(!TextUtils.isEmpty(code)){
            tempCode = code!!
        }

        val bundle = Bundle()
        bundle.putString("var_redeem_code", tempCode)
        activity?.goToActivity(RedeemCodeActivity::class.java, bundle)
    }

    /**
     * 骑行卡购买或展示页面
     */
    fun routeToRideCardBuyOrShowPage(activity: BaseActivity?) {
        // When the pass feature is off, none of the pass screens can be reached from here.
        if(!AppConfigCacheData.newIstance().passFeature){
            return
        }
        // The bicycle card is checked first, so a user holding both card kinds opens the pass
        // screen with no from_scooter_pass extra. Scooter-only users get true, and users with no
        // card get false.
        if(RideCardManager.haveBicycleRideCard()){
            activity?.goToActivity(JustScootPassActivity::class.java, null)
        }else if(RideCardManager.haveScooterRideCard()){
            val bundle = Bundle()
            bundle.putBoolean("from_scooter_pass", true)
            activity?.goToActivity(JustScootPassActivity::class.java, bundle)
        }else{
            val bundle = Bundle()
            bundle.putBoolean("from_scooter_pass", false)
            activity?.goToActivity(JustScootPassActivity::class.java, bundle)
        }
    }

    /**
     * 跳转到骑行卡页面，单车卡
     */
    fun routeToRideCardPage(daysTemp: String?, activity: BaseActivity?) {
        if(!AppConfigCacheData.newIstance().passFeature){
            return
        }
        // Routing here depends on which pass types the region offers, not on which cards the user
        // holds. If both are offered, the wallet opens. If only bicycle passes are offered, the
        // pass screen opens. If only scooter passes or neither are offered, nothing opens.
        val haveBicycleRideCard = RegionConfigManager.getInstance().bicyclePassFeature()
        val haveScooterRideCard = RegionConfigManager.getInstance().scooterPassFeature()

        if(haveBicycleRideCard && haveScooterRideCard){
            activity?.goToActivity(MyWalletActivity::class.java, null)
        }else if(haveBicycleRideCard){
            val bundle = Bundle()
            bundle.putBoolean("from_scooter_pass", false)
            // A positive day count preselects a duration. For example, "30" sets select_duration
            // to 30, while "0" or an empty string leaves the key out.
            val days = CommonUtil.stringToInt(daysTemp)
            if(days > 0){
                bundle.putInt("select_duration", days)
            }
            activity?.goToActivity(JustScootPassActivity::class.java, bundle)
        }
    }

    /**
     * 骑行卡兑换码页面
     */
    fun routeToRideCardRedeemCodePage(code: String?, activity: BaseActivity?) {
        var tempCode = ""
        if(!TextUtils.isEmpty(code)){
            tempCode = code!!
        }

        val bundle = Bundle()
        // The empty-code handling matches the redeem routes above, but this one uses the
        // pass_redeem_code key and opens PassCodeActivity.
        bundle.putString("pass_redeem_code", tempCode)
        activity?.goToActivity(PassCodeActivity::class.java, bundle)
    }

    /**
     * 记录SBS回流来源
     */
    fun routeToSBSBackFlow(pid : String?, puid : String?, activity: BaseActivity?) {
        // Only the pid, the puid and the current time in milliseconds are stored on the manager
        // singleton. The activity argument is not used, and no screen opens.
        SbsBackFLowManager.getInstance().pid = pid
        SbsBackFLowManager.getInstance().puid = puid
        SbsBackFLowManager.getInstance().backFlowTimeStamp = System.currentTimeMillis()
    }

    /**
     * 商城订单状态页面
     */
    fun routeToShopOrderStatusPage(orderNo: String?, fromResult : Boolean, activity: BaseActivity?) {
        // An empty or null order number stops the route. fromResult is passed through as given.
        if(TextUtils.isEmpty(orderNo)){
            return
        }
        val bundle = Bundle()
        bundle.putString("product_order_no", orderNo)
        bundle.putBoolean("product_order_no_from_result", fromResult)
        activity?.goToActivity(OrderStatusDetailActivity::class.java, bundle)
    }

    fun routeToWebViewPage(webUrl: String?, activity: BaseActivity?) {
        // The URL goes straight to browseProtocol with no check here, so null and empty values are
        // left for that method to handle.
        activity?.browseProtocol(webUrl)
    }
}
