/*
 * Fills the home screen's account panels and builds data for in-progress order tips and
 * nearby-device requests, using stateless helpers in a companion object. loginUserInfo reads
 * cached balance, challenge points and pass expiry times, formats them, and passes them to the
 * show methods. Those methods show or hide each panel according to app and region feature flags.
 * unLogin sends "--" through the same show methods. handlerCdbRideOrWalkData rebuilds a
 * caller-owned tip list from whichever ride, walk and rental records exist, and
 * refreshNearDeviceOrPark packs location, cached trip state and session data into a
 * NearDeviceParam for the view model.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.bean.data.temp.RefreshDeviceWrap
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.databinding.HomeHostLayoutFragmentBinding
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.cache.LastTripInfoCache
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail

class HomeDataHelp {

    companion object{

        /**
         * Writes the already formatted text as given and does nothing when the binding is null, as
         * do the other show methods.
         */
        fun showBalance(vBinding: HomeHostLayoutFragmentBinding?, balance:String){
            vBinding?.apply {
                tvAmountHome.setText(balance)
            }
        }


        fun showChallengePoints(vBinding: HomeHostLayoutFragmentBinding?, points:String){
            vBinding?.apply {
                //是否有挑战嘉年华功能配置
                val hasChallengeFeature = AppConfigCacheData.newIstance().challengeFeature
                // Visibility is recomputed from the config flag on every call, so the points text
                // is only written while the panel is shown.
                if(hasChallengeFeature){
                    flChallengeHome.visibility=View.VISIBLE
                    tvPointsHome.setText(points)
                }else{
                    flChallengeHome.visibility=View.GONE
                }

            }
        }

        fun showBicyclePass(vBinding: HomeHostLayoutFragmentBinding?, passDes:String){
            vBinding?.apply {
                //是否有pass功能配置
                val hasPassFeature = AppConfigCacheData.newIstance().passFeature
                val hasBicyclePassFeature =
                    RegionConfigManager.getInstance().bicyclePassFeature()
                // Both the app-wide pass flag and the region's bicycle flag must be true;
                // otherwise the panel is hidden and passDes is ignored.
                if(hasPassFeature && hasBicyclePassFeature){
                    flBicycleHome.visibility=View.VISIBLE
                    tvBicyclePassHome.setText(passDes)
                }else{
                    flBicycleHome.visibility=View.GONE
                }
            }
        }


        fun showScooterPass(vBinding: HomeHostLayoutFragmentBinding?, passDes:String){
            vBinding?.apply {
                //是否有pass功能配置
                val hasPassFeature = AppConfigCacheData.newIstance().passFeature
                val hasScooterPassFeature = RegionConfigManager.getInstance()
                    .scooterPassFeature()
                // Uses the same rule as the bicycle panel, but checks the region's scooter flag
                // instead.
                if(hasPassFeature && hasScooterPassFeature){
                    flScooterHome.visibility=View.VISIBLE
                    tvScooterPassHome.setText(passDes)

                }else{
                    flScooterHome.visibility=View.GONE
                }
            }
        }

        /**
         * Returns purchase unchanged when the pass has expired or expireTime is zero or negative;
         * otherwise it fills dayUnit with the remaining days rounded up to whole days.
         */
        fun formatRemainDays(expireTime: Long, dayUnit:String, purchase:String):String{
            var tempString = purchase
            val currentTime = System.currentTimeMillis()
            //未过期
            if (currentTime > expireTime || expireTime <= 0) {
            } else {
                //Math.ceil(1.23)  (向上)    结果 2.0;
                val remainTime = expireTime - currentTime
                // Uses 86,400,000 ms per day, so 90,000,000 ms left gives 1 plus 1 for the
                // remainder, which is 2 days, while exactly 172,800,000 ms gives 2.
                val remainDays = if(remainTime % 86400000L ==0L) {
                    (remainTime / 86400000L)
                }else{
                    (remainTime / 86400000L) +1
                }
                // dayUnit needs exactly one string placeholder, because remainDays is passed in as
                // text.
                tempString = String.format(dayUnit, remainDays.toString())
            }
            return  tempString
        }


        /**
         * 共享单车的行程与步行的行程，刷新
         */
         fun handlerCdbRideOrWalkData(
            activity: BaseActivity?,
            cdbBean: CdbOrderDetail?,
            rideBean: SpecifiedTripInfo?,
            walkBean: WalkDetailBean?,
            orderTipList:MutableList<OrderTipTempBean>
        ) {
            // Without an activity no titles can be resolved, so the list is left as it was,
            // including any earlier entries.
            if(activity == null){
                return
            }
            // Clearing first lets repeated refreshes rebuild the caller's list without adding the
            // same tips twice.
            orderTipList.clear()

            //用车记录
            if (rideBean != null) {
                //ride 状态:-1失败, 0进行中, 5 暂停, 8已完成
                if(rideBean.status==0){
                    val orderTipBean = OrderTipTempBean()
                    orderTipBean.tipOrderType="ride"
                    orderTipBean.titleMsg= activity.getString(R.string.common_text_tripon)
                    orderTipBean.startTimeStamp= rideBean.startTime
                    orderTipBean.needRefreshTime=true
                    orderTipList.add(orderTipBean)
                }else if(rideBean.status==5 && rideBean.canUpdateTpTime && rideBean.tpTime > 0){
                    val orderTipBean = OrderTipTempBean()
                    orderTipBean.tipOrderType="ride"
                    orderTipBean.titleMsg= activity.getString(R.string.common_text_tripon)
                    orderTipBean.startTimeStamp= rideBean.startTime
                    orderTipBean.needRefreshTime=true
                    orderTipBean.rideTpTime=rideBean.tpTime
                    orderTipList.add(orderTipBean)
                }

            }
            //步行记录
            if(walkBean!=null){
                //步行状态: 0进行中, 5 暂停
                if(walkBean.status==0 || walkBean.status == 5){
                    val orderTipBean = OrderTipTempBean()
                    orderTipBean.tipOrderType="walk"
                    orderTipBean.titleMsg= activity.getString(R.string.common_text_walkoning)
                    orderTipBean.startTimeStamp= walkBean.startTime
                    orderTipBean.needRefreshTime=(walkBean.status == 0) //暂停状态就不需要刷新
                    orderTipBean.duration=walkBean.duration
                    orderTipBean.pauseDuration=walkBean.pauseDuration
                    orderTipList.add(orderTipBean)
                }

            }
            //滑板车订单
            if(cdbBean!=null){
                val orderTipBean = OrderTipTempBean()
                orderTipBean.tipOrderType="cdb"
                orderTipBean.titleMsg= activity.getString(R.string.common_text_rentalon)
                orderTipBean.startTimeStamp= cdbBean.gmtCreate
                orderTipBean.needRefreshTime=true
                orderTipList.add(orderTipBean)
            }
            //排序
            if(orderTipList.size>1) {
                // Puts the newest start time first; because the sort is stable, entries with equal
                // times keep the order ride, walk, rental.
                orderTipList.sortByDescending { bean ->
                    bean.startTimeStamp
                }
            }
        }

        /**
         * 登录后刷新对应的用户信息
         */
        fun loginUserInfo(
            activity: BaseActivity?,
            vBinding: HomeHostLayoutFragmentBinding?
        ) {
            // With a null activity no panel is touched, so whatever was shown before stays.
            if(activity==null){
                return
            }
            // A missing symbol falls back to "-"; for example, symbol "$" and balance 3.5 give "$
            // 3.50".
            val currencySymbol =
                RegionConfigManager.getInstance().getMoneySymbol() ?: "-"
            val balance = UserInfoDepositCacheData.newInstance().cacheBalance
            showBalance(vBinding, (currencySymbol+" %.2f").format(balance))
            val challengePoints = UserInfoDepositCacheData.newInstance().userChallengePoints()
            // Zero or negative points are shown as "0 RP".
            showChallengePoints(vBinding, if(challengePoints>0) "$challengePoints RP" else "0 RP")
            //Bicycle
            val bicycleExpire = UserInfoDepositCacheData.newInstance().cacheBicyclePassExpire
            // Both passes use the same day-unit and purchase strings, so they only differ in their
            // expiry times.
            showBicyclePass(vBinding, formatRemainDays(bicycleExpire,activity.getString(R.string.common_text_da), activity.getString(R.string.common_text_purchas)))
            //Scooter
            val scooterExpire = UserInfoDepositCacheData.newInstance().cacheScooterPassExpire
            showScooterPass(vBinding, formatRemainDays(scooterExpire,activity.getString(R.string.common_text_da), activity.getString(R.string.common_text_purchas)))

        }

        fun refreshNearDeviceOrPark(
            activity: BaseActivity?,
            vm: HomeHostVM?,
            bean: RefreshDeviceWrap
        ) {
            if(activity==null){
                return
            }
            val source = bean
            // needHandle set to false means this location update should not trigger a request.
            if(!source.needHandle){
                return
            }
            // No request is sent until the region config has been initialised, so early location
            // updates are dropped.
            if(!activity.haveInitRegionConfig()){
                return
            }
            val param =  NearDeviceParam()
            param.lat = source.latCurrent
            param.lng = source.lngCurrent
            // These trip fields are a snapshot of LastTripInfoCache taken at call time.
            param.tripProgress= LastTripInfoCache.getInstance().isRiding(activity)
            param.deviceGroup=LastTripInfoCache.getInstance().getDeviceGroup(activity)
            param.deviceProp=LastTripInfoCache.getInstance().getDeviceProp(activity)
            param.rideStatus=LastTripInfoCache.getInstance().getStatus(activity)
            param.readEnvelopeSwitchFlag = AppConfigCacheData.newIstance().readEnvelopeSwitchFlag
            param.authorization = activity.latestAuthNew()
            // Network state is sent along with the request instead of stopping it here.
            param.netValid=CommonUtil.isNetworkAvailable(activity.mActivity)
            param.loginToken = activity.getUserToken()
            // When vm is null, the prepared param is discarded.
            vm?.refreshNearDeviceAndPark(param)
        }

        fun unLogin(
            activity: BaseActivity?,
            vBinding: HomeHostLayoutFragmentBinding?,
        ) {
            if(activity==null){
                return
            }
            // Each show method still applies its feature flags, so panels that are disabled stay
            // hidden even when logged out.
            showBalance(vBinding, "--")
            showChallengePoints(vBinding, "--")
            //Bicycle
            showBicyclePass(vBinding, "--")
            //Scooter
            showScooterPass(vBinding, "--")
        }

    }
}
