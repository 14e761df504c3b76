package com.ralredex.ebike.mvvm.ui.sxscheme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.event.MessageEvent
import com.ralredex.ebike.global.SchemeRouteHelp
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.challenge.history.ChallengeHistoryActivity
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.businesses.UnderWriteActivity
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.setting.SettingActivity
import com.ralredex.ebike.mvvm.ui.trip.history.HistoricalJourneyActivity
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import com.ralredex.ebike.utils.L
import org.greenrobot.eventbus.EventBus

/**
 * Holds no instance state; all behaviour lives in the companion object, and only
 * startActivityByScheme is exposed as a Java static.
 */
class SchemeUtil {
    companion object{
        /**
         * 应用自身scheme跳转
         */
        @JvmStatic
        fun startActivityByScheme(activity: Activity?, uri: String?) {
            // An empty or null uri returns before any intent is built, which is what makes the
            // later uri!! reachable only with a non-null value.
            if (TextUtils.isEmpty(uri)) {
                return
            }

            try {
                // A null activity silently does nothing, since there is no context to start from.
                activity?.let {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(uri)
                    )
                    // Custom-scheme links are pinned to InnerSchemeActivity by explicit class so
                    // they stay inside the app; any other link, such as https, is left implicit
                    // for the system to resolve in a new task.
                    if(isInternalScheme(uri!!)){
                        intent.setClass(it, InnerSchemeActivity::class.java)
                    }else{
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // Failures such as no app able to handle the URI are caught below and only
                    // logged under the scheme_exp tag.
                    it.startActivity(intent)
                }
            }catch (e: Exception){
                L.e("scheme_exp","exp:$e")
            }
        }

        fun isInternalScheme(uri:String):Boolean{
            return uri.startsWith("anywheelinternal://") || uri.startsWith("anywheel://")
        }

        /**
         * 应用内跳转
         */
        fun actionInternalActivity(activity: BaseActivity,uri: Uri,fromFunction:Boolean = false) {

            // A URI with no scheme, for example a bare relative string, skips the whole dispatch
            // and nothing happens.
            val scheme: String = uri.scheme ?: ""
            L.e("request_link", "inner ---------------> scheme:$scheme")


            if (!TextUtils.isEmpty(scheme)) {
                var host = uri.host
                host = host ?: ""

                // Empty host or path values become placeholders that no branch below compares
                // against, so a link with only a path still matches by path and one with only a
                // host matches by host.
                if (TextUtils.isEmpty(host)) {
                    host = "unKnowHost"
                }
                L.e("request_link", "inner ---------------> host:$host")

                var path= uri.path

                path = path ?: ""

                if (TextUtils.isEmpty(path)) {
                    path = "unKnowPath"
                }
                L.e("request_link", "inner ---------------> path:$path")


                when {
                    // 骑行历程
                    (path!!.contains("/pub/anywheel/tripHistory") || "tripHistory" == host) -> {
                        activity.goToActivity(HistoricalJourneyActivity::class.java, null)
                    }

                    // 账户充值
                    (path.contains("/pub/anywheel/topUp") || "topUp" == host) -> {
                        activity.goToActivity(BalanceChargeActivity::class.java, null)
                    }

                    // 账户余额
                    (path.contains("/pub/anywheel/wallet") || "wallet" == host) -> {
                        activity.goToActivity(MyWalletActivity::class.java, null)
                    }

                    // 我的信用评分
                    (path.contains("/pub/anywheel/creditScore") || "creditScore" == host) -> {
                        activity.goToActivity(PersonalCreditActivity::class.java, null)
                    }

                    // 赎回优惠券
                    ((path.contains("/pub/anywheel/coupon") && !path.contains("/pub/anywheel/coupons")) || "coupon" == host) -> {
                        SchemeRouteHelp.routeToCouponsRedeemCodePage(
                            uri.getQueryParameter("code"),
                            activity
                        )
                    }

                    // 邀请我的朋友列表
                    (path.contains("/pub/anywheel/inviteFriends") || "inviteFriends" == host) -> {
                        activity.goToActivity(InviteMyFriendsActivity::class.java, null)
                    }

                    // 交易明细记录
                    (path.contains("/pub/anywheel/capitalDetails") || "capitalDetails" == host) -> {
                        activity.goToActivity(CapitalDetailActivity::class.java, null)
                    }

                    // 骑行卡购买历史
                    (path.contains("/pub/anywheel/passHistory") || "passHistory" == host) -> {
                        activity.goToActivity(BuyHistoryActivity::class.java, null)
                    }

                    // 骑行卡首页
                    (path.contains("/pub/anywheel/pass") || "pass" == host) -> {
                        // The page opened for the ride card home is decided inside
                        // SchemeRouteHelp; this branch passes only the activity.
                        SchemeRouteHelp.routeToRideCardBuyOrShowPage(activity)
                    }

                    // 购买骑行卡
                    (path.contains("/pub/anywheel/buyPass") || "buyPass" == host) -> {
                        // The days query value is forwarded as a raw string and may be null when
                        // the link has no days parameter.
                        val day = uri.getQueryParameter("days")
                        SchemeRouteHelp.routeToRideCardPage(day, activity)
                    }

                    // 骑行挑战
                    (path.contains("/pub/anywheel/challenges") || "challenges" == host) -> {
                        // When the link comes from the functions entry, the reward screen gets the
                        // int extra action_change_reward_points_from = 1; otherwise it is opened
                        // with no extras.
                        if(fromFunction){
                            val mBundle = Bundle()
                            mBundle.putInt("action_change_reward_points_from",1)
                            activity.goToActivity(ChallengeRewardActivity::class.java, mBundle)
                        }else{
                            activity.goToActivity(ChallengeRewardActivity::class.java, null)
                        }
                    }

                    // 历史订单
                    (path.contains("/pub/anywheel/shopOrder") || "shopOrder" == host) -> {
                        // The order number comes from the no query parameter, and the boolean
                        // argument is always false from this branch.
                        SchemeRouteHelp.routeToShopOrderStatusPage(uri.getQueryParameter("no"),false,activity)
                    }

                    // 赎回骑行卡
                    (path.contains("/pub/anywheel/redeemPass") || "redeemPass" == host) -> {
                        SchemeRouteHelp.routeToRideCardRedeemCodePage(
                            uri.getQueryParameter("code"),
                            activity
                        )
                    }

                    // 赎回充电码
                    (path.contains("/pub/anywheel/redeemCode") || "redeemCode" == host) -> {
                        SchemeRouteHelp.routeToRedeemACodePage(uri.getQueryParameter("code"), activity)
                    }

                    // 通知历史
                    (path.contains("/pub/anywheel/message") || "message" == host) -> {
                        // Instead of starting an activity, this pushes a HomeNotifyWrap("news",
                        // true) into shared view-model state, so the screen reacts only if
                        // something is observing it.
                        ShareVMHelper.changeShowNotifyNewValue(activity, HomeNotifyWrap("news",true))
                    }

                    // 优惠券列表
                    (path.contains("/pub/anywheel/coupons") || "coupons" == host) -> {
                        activity.goToActivity(RedeemCodeActivity::class.java, null)
                    }

                    // 账户余额
                    (path.contains("/pub/anywheel/wallet") || "wallet" == host) -> {
                        activity.goToActivity(MyWalletActivity::class.java, null)
                    }
                    // 交易记录
                    (path.contains("/pub/anywheel/billing") || "billing" == host) -> {
                        activity.goToActivity(CapitalDetailActivity::class.java, null)
                    }

                    // 信用评分
                    (path.contains("/pub/anywheel/credit") || "credit" == host) -> {
                        activity.goToActivity(PersonalCreditActivity::class.java, null)
                    }

                    // 邀请好友
                    (path.contains("/pub/anywheel/invite") || "invite" == host) -> {
                        activity.goToActivity(InviteMyFriendsActivity::class.java, null)
                    }

                    // 账户充值
                    (path.contains("/pub/anywheel/topup") || "topup" == host) -> {
                        activity.goToActivity(BalanceChargeActivity::class.java, null)
                    }

                    // 打开链接
                    (path.contains("/pub/anywheel/url") || "url" == host) -> {
                        SchemeRouteHelp.routeToWebViewPage(uri.getQueryParameter("url"), activity)
                    }

                    // 打开链接
                    (path.contains("/pub/anywheel/openUrl") || "openUrl" == host) -> {
                        SchemeRouteHelp.routeToWebViewPage(uri.getQueryParameter("url"), activity)
                    }

                    // 兑换积分
                    (path.contains("/pub/anywheel/redeemcredits") || "redeemcredits" == host) -> {
                        SchemeRouteHelp.routeToChargeCodePage(uri.getQueryParameter("code"), activity)
                    }

                    // 扫码
                    (path.contains("/pub/anywheel/scan") || "scan" == host) -> {
                        SchemeRouteHelp.routeToHostScanQR(activity)
                    }

                    // 我的资料
                    (path.contains("/pub/anywheel/profile") || "profile" == host) -> {
                        // Like the message branch, this only flips a shared view-model flag to
                        // true rather than navigating directly.
                        ShareVMHelper.changeShowProfileValue(activity,true)
                    }

                    // 操作入口
                    (path.contains("/pub/anywheel/functions") || "functions" == host) -> {
                        SchemeRouteHelp.routeToFunctions(activity)
                    }

                    // 优惠券首页
                    (path.contains("/pub/anywheel/rewardscoupons") || "rewardscoupons" == host) -> {
                        // The fromFunction flag reaches the three rewards branches as an extra
                        // argument 1; without it the single-argument overloads are used.
                        if(fromFunction){
                            SchemeRouteHelp.routeToChallengeReward(
                                activity,
                                1
                            )
                        }else{
                            SchemeRouteHelp.routeToChallengeReward(activity)
                        }
                    }

                    // 商城首页
                    (path.contains("/pub/anywheel/rewardsmerch") || "rewardsmerch" == host) -> {
                        if(fromFunction){
                            SchemeRouteHelp.routeToChallengeShop(
                                activity,
                                1
                            )
                        }else{
                            SchemeRouteHelp.routeToChallengeShop(activity)
                        }
                    }

                    // 合作伙伴首页
                    (path.contains("/pub/anywheel/rewardspartners") || "rewardspartners" == host) -> {
                        if(fromFunction){
                            SchemeRouteHelp.routeToChallengePartner(
                                activity,
                                1
                            )
                        }else{
                            SchemeRouteHelp.routeToChallengePartner(activity)
                        }
                    }

                    // 合作伙伴详情
                    (path.contains("/pub/anywheel/storeDetail") || "storeDetail" == host) -> {
                        // A store-detail link without a storeId query parameter returns from the
                        // whole method and routes nowhere.
                        val storeId = uri.getQueryParameter("storeId") ?: return
                        SchemeRouteHelp.routeToPartnerShop(storeId, activity)
                    }

                    // 邮箱验证
                    (path.contains("/pub/anywheel/emailVerification") || "emailVerification" == host) -> {
                        SchemeRouteHelp.routeToAuthEmail(activity)
                    }

                    // 滚筒详情
                    (path.contains("/pub/anywheel/detailsluckydraw") || "detailsluckydraw" == host) -> {
                        val eventId = uri.getQueryParameter("eventId")
                        val luckyType = uri.getQueryParameter("luckDrawEventType")
                        // Both the eventId and luckDrawEventType query values are passed on as
                        // possibly-null strings; any defaulting is left to SchemeRouteHelp.
                        SchemeRouteHelp.routeToGoldResult(eventId, luckyType, activity)
                    }

                    // 消息中心或通知中心
                    (path.contains("/pub/anywheel/notification") || "notification" == host) -> {
                        val newsType=uri.getQueryParameter("type")
                        SchemeRouteHelp.routeToMenuNews(newsType,activity)
                    }

                    // 通知页面
                    (path.contains("/pub/anywheel/communications") || "communications" == host) -> {
                        SchemeRouteHelp.routeToNotification(activity)
                    }

                    // 奖励历史
                    (path.contains("/pub/anywheel/rewardsHistory") || "rewardsHistory" == host) -> {
                        activity.goToActivity(ChallengeHistoryActivity::class.java, null)
                    }

                    // 首页
                    (path.contains("/pub/anywheel/home") || "home" == host) -> {
                        activity.goToActivity(HostActivity::class.java, null)
                    }

                    // 签单
                    (path.contains("/pub/anywheel/writeoff") || "writeoff" == host) -> {
                        // The write-off screen opens only when the cached user data allows it;
                        // otherwise the link is consumed with no effect.
                        if (UserInfoDepositCacheData.newInstance().showWriteOffEnter()) {
                            activity.goToActivity(UnderWriteActivity::class.java, null)
                        }
                    }

                    // 跳转骑走页
                    (path.contains("/pub/anywheel/walkhome") || "walkhome" == host) -> {
                        activity.goToActivity(WalkHomeActivity::class.java, null)
                    }

                    // 跳转充电宝主页
                    (path.contains("/pub/anywheel/cdbhome") || "cdbhome" == host) -> {
                        activity.goToActivity(ProtableBatteryHomeActivity::class.java, null)
                    }

                    // H5FQA页面
                    (path.contains("/pub/anywheel/faq") || "faq" == host) -> {
                        // The FAQ and help branches ignore the link's query and open URLs held in
                        // the cached app config.
                        SchemeRouteHelp.routeToWebViewPage(AppConfigCacheData.newIstance().fqaUrl,activity)
                    }

                    // H5使用指南
                    (path.contains("/pub/anywheel/help") || "help" == host) -> {
                        SchemeRouteHelp.routeToWebViewPage(AppConfigCacheData.newIstance().guideUrl, activity)
                    }

                    // 设置
                    (path.contains("/pub/anywheel/setting") || "setting" == host) -> {
                        activity.goToActivity(SettingActivity::class.java, null)
                    }

                    // 跳转MainActivity
                    (path.contains("/pub/anywheel/cycle") || "cycle" == host) -> {
                        activity.goToActivity(MainActivity::class.java, null)
                    }

                    // Omise支付回调
                    "omisecallback" == host -> {
                        val msg = MessageEvent()
                        msg.actionCode = 7012.toShort()
                        EventBus.getDefault().post(msg)
                    }

                    //跳转骑行历程
                    (path.contains("/pub/anywheel/tripDetail") || "tripDetail" == host)->{
                        // The trip id is written into the app-scoped ShareViewModel's tripHistory
                        // value; observers of that value act on it, and a missing tripId writes
                        // null.
                        AppViewModelManager.getAppViewModelProvider(activity)
                            .get(ShareViewModel::class.java)
                            .tripHistory.value = uri.getQueryParameter("tripId")
                    }

                    //跳转联系我们
                    (path.contains("/pub/anywheel/contactUs") || "contactUs" == host)->{
                        // Unlike tripDetail, this and the sgride branch build the view-model
                        // provider from activity.mActivity rather than from activity itself.
                        AppViewModelManager.getAppViewModelProvider(activity.mActivity!!)
                            .get(ShareViewModel::class.java)
                            .contactUs.value = true
                    }

                    //显示新加坡配置
                    (path.contains("/pub/anywheel/sgride") || "sgride" == host)->{
                        AppViewModelManager.getAppViewModelProvider(activity.mActivity!!)
                            .get(ShareViewModel::class.java)
                            .showSgConfig.value = true
                    }

                }
            }
        }

        /**
         * Custom schemes are always supported; an https link is supported only when its path
         * contains /pub/anywheel/. Plain http and any other scheme return false.
         */
        fun isSupportedLink(mUrl: String): Boolean {
            return when {
                mUrl.startsWith("anywheelinternal://") -> {
                    true
                }

                mUrl.startsWith("anywheel://") -> {
                    true
                }

                mUrl.startsWith("https://") -> {
                    isAnywheelWebLink(mUrl)
                }

                else -> {
                    false
                }
            }
        }

        /**
         * Parses the string and dispatches in-process without going through InnerSchemeActivity;
         * any exception raised while routing is logged and swallowed.
         */
        fun openInternalLink(activity: BaseActivity,linkUrl:String,fromFunction:Boolean){
            try {
                val uri: Uri = Uri.parse(linkUrl)
                actionInternalActivity(activity,uri,fromFunction)
            } catch (e: Exception) {
                L.e("scheme_exp", "exp:$e")
            }
        }

        /**
         * Hands the link to whichever app the system resolves for ACTION_VIEW, in a new task; if
         * none exists, the exception is logged and the call does nothing.
         */
        fun launchViewIntent(activity: BaseActivity, linkUrl:String){
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e: Exception) {
                L.e("scheme_exp", "exp:$e")
            }
        }

        /**
         * Only the two custom prefixes are dispatched in-app here, so an https /pub/anywheel/ link
         * passed to this method opens externally.
         */
        fun routeLink(activity: BaseActivity, linkUrl: String, fromFunction: Boolean){
            if (isInternalScheme(linkUrl)) {
                openInternalLink(activity, linkUrl, fromFunction)
            }else{
                launchExternalLink(activity,linkUrl)
            }
        }

        fun launchExternalLink(activity: BaseActivity, linkUrl: String) {
            launchViewIntent(activity,linkUrl)
        }

        /**
         * Only the path is tested; the host is logged but not compared, so any https host whose
         * path contains /pub/anywheel/ qualifies. A parse failure or empty scheme yields false
         * rather than throwing.
         */
        fun isAnywheelWebLink(mUrl: String) : Boolean {
            return try {
                val uri: Uri = Uri.parse(mUrl)
                val scheme: String = uri.scheme ?: ""
                L.e("request_link", "inner ---------------> scheme:$scheme")
                if (!TextUtils.isEmpty(scheme)) {
                    val host = uri.host
                    L.e("request_link", "inner ---------------> host:${host ?: ""}")
                    val path= uri.path ?: ""
                    path.contains("/pub/anywheel/")
                }else{
                    false
                }
            }catch (e:Exception){
                false
            }
        }

        /**
         * 应用自身scheme跳转
         */
        fun startActivityBySchemeForMoengage(activity: Activity?, uri: String?) {
            // Same flow as startActivityByScheme, but the broader isSupportedLink test is used, so
            // https /pub/anywheel/ links are also sent to InnerSchemeActivity here.
            if (TextUtils.isEmpty(uri)) {
                return
            }

            try {
                activity?.let {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(uri)
                    )
                    if(isSupportedLink(uri?:"")){
                        intent.setClass(it, InnerSchemeActivity::class.java)
                    }else{
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    it.startActivity(intent)
                }
            }catch (e: Exception){
                L.e("scheme_exp","exp:$e")
            }
        }

        /**
         * linkType matters only for http(s) links; non-web links ignore it and go through
         * routeLink with the given fromFunction flag.
         */
        fun startTargetPageByScheme(activity: BaseActivity?,linkType:Int,link:String?,fromFunction:Boolean = false){

            L.e("request_link", "inner ---------------> linkType:$linkType")
            L.e("request_link", "inner ---------------> link:$link")

            // A null activity or a null or empty link makes the call a no-op.
            activity?.let {
                val mLink = link ?: ""
               if(!TextUtils.isEmpty(mLink)){
                   if (!mLink.startsWith("http://") && !mLink.startsWith("https://")) {
                       //目标页面不是h5
                       routeLink(it, mLink, fromFunction)
                   } else {
                       //linkType:1：表示使用外部浏览器打开
                       //其他：表示应用内webview打开
                       if (linkType == 1) {
                           launchViewIntent(it,mLink)
                       } else {
                           it.browseProtocol(mLink)
                       }
                   }
               }
            }
        }

    }
}
