/*
 * Builds request parameters for the power-bank home screen and hands them to CdbHomeVM, which
 * loads order status, nearby outlets, shop detail and order detail; no result comes back through
 * these helpers. Most helpers first return early on a null activity, then read the login token and
 * current network availability from it. The class also attaches and detaches a lifetime observer
 * on a shared view model, which must be done in pairs. It sets shared flags through ShareVMHelper,
 * formats distances and checks whether any event window is open.
 */
package com.ralredex.ebike.protablebattery.mvp.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.bean.data.parms.CdbShopDetailParam
import com.ralredex.ebike.bean.data.parms.NearByOutletParam
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.ui.cdb.home.CdbHomeVM
import com.ralredex.ebike.protablebattery.activity.ProtableBatteryIntroduceActivity
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import com.ralredex.lib_base.bean.cdb.EventInfoBean
import com.ralredex.lib_base.config.LastKnowLocation
import com.ralredex.lib_base.utils.KeepDecimalPoint

class CdbHomeHelp {
    companion object {
        /**
         * 获取进行中的Cdb订单
         * @param activity
         * @param mCdbHomeVM
         */
        @JvmStatic
        fun getOnGoingCdbOrder(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?) {
            if (activity == null) {
                return
            }
            // The status check carries only the login token and the network flag, and it is passed
            // on even when netValid is false.
            val param = BaseParam()
            param.loginToken = activity.getUserToken()
            param.netValid = CommonUtil.isNetworkAvailable(activity)
            if (mCdbHomeVM != null) {
                mCdbHomeVM.checkOrderStatus(param)
            }
        }

        /**
         * 获取进行中的Cdb订单
         * @param activity
         * @param mCdbHomeVM
         * @param checkOrder
         */
        @JvmStatic
        fun getOnGoingCdbOrder(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?, checkOrder: Boolean) {
            if (activity == null) {
                return
            }

            // Nothing happens when checkOrder is false. When it is true, the shared check flag is
            // set back to false before the query, so each true value is used once.
            if (checkOrder) {
                ShareVMHelper.changeCdbCheckOnGoOrderValue(activity, false)
                val param = BaseParam()
                param.loginToken = activity.getUserToken()
                param.netValid = CommonUtil.isNetworkAvailable(activity)
                if (mCdbHomeVM != null) {
                    mCdbHomeVM.checkOrderStatus(param)
                }
            }
        }

        /**
         * 添加永久观察者
         */
        @JvmStatic
        fun addShareForeverOB(activity: ProtableBatteryHomeActivity?) {
            if (activity == null) {
                return
            }
            val shareViewModel = AppViewModelManager.getAppViewModelProvider(activity).get(
                ShareViewModel::class.java)
            // observeForever is not bound to the activity lifecycle, so removeShareForeverOB must
            // later be called with the same returnObserver to stop delivery and release the
            // activity.
            shareViewModel.pollCdbRentOver.observeForever(activity.returnObserver)
        }

        /**
         * 获取cdb订单id
         * @param intent
         * @return
         */
        @JvmStatic
        fun cdbHomeGetOrderId(intent: Intent?): String {
            // Returns an empty string, never null, when the intent, the action_bundle_data bundle
            // or the cdb_order_id key is missing.
            var orderId = ""
            val bundle = intent?.getBundleExtra("action_bundle_data")
            orderId = bundle?.getString("cdb_order_id", "") ?: ""
            return orderId
        }

        /**
         * Cdb租借成功
         * @param activity
         * @param orderInfo
         */
        @JvmStatic
        fun cdbRentSuccess(activity: BaseActivity?, orderInfo: CdbOrderInfo?) {
            val orderId = orderInfo?.orderId ?: ""
            // A missing or empty order id means no rent success is signalled. A null activity also
            // skips the flag update.
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            activity?.run {
                ShareVMHelper.changeCdbRentSuccessValue(this, true)
            }

        }

        /**
         * 格式化距离
         * @param distance 距离单位m
         * @return
         */
        @JvmStatic
        fun cdbTargetShopDistanceWrap(distance: Int): String {
            // Zero or negative metres give 0km. Otherwise metres are divided by 1000, so 1500
            // becomes remain2 of 1.5 followed by km.
            return if (distance <= 0) {
                "0km"
            } else {
                KeepDecimalPoint.remain2(distance.toDouble() / 1000) + "km"
            }
        }

        @JvmStatic
        fun getDistanceStr(distance: Int): String {
            // There are three bands. A value of 1 or less prints as 1 m, so 0 also gives 1 m.
            // Values from 2 to 999 print as whole metres, for example 532 m. Values of 1000 and up
            // are converted to kilometres.
            return if (distance <= 1) {
                "1 m"
            } else if (distance < 1000) {
                    "$distance m"
            } else {
                // distance * 1.0 forces floating-point division, so 1500 gives 1.5. That value is
                // formatted with the pattern 0.0, then a space and km are appended.
                KeepDecimalPoint.remainDecimalPoint(
                    ((distance * 1.0 / 1000).toDouble()), "0.0"
                ) + " km"
            }
        }

        /**
         * 查询附近网点
         * @param activity
         * @param mCdbHomeVM
         */
        @JvmStatic
        fun getNearbyOutlet(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?) {
            if (activity == null) {
                return
            }
            // Without a last known location the search is skipped silently, with no message to the
            // user.
            val loc = LastKnowLocation.getInstance().lastLocation ?: return

                val nearByOutletParam = NearByOutletParam()
                nearByOutletParam.lat = loc.latitude.toString()
                nearByOutletParam.lng = loc.longitude.toString()
                // This fixed radius is sent with every nearby search. Latitude and longitude go as
                // strings.
                nearByOutletParam.radius = 10000
                nearByOutletParam.netValid = CommonUtil.isNetworkAvailable(activity)
                // authorization carries the current user id, while loginToken carries the token.
                nearByOutletParam.authorization = activity.currentUserId
                nearByOutletParam.loginToken = activity.getUserToken()
                if (mCdbHomeVM != null) {
                    mCdbHomeVM.loadNearbyOutlets(nearByOutletParam)
                }
        }

        /**
         * 网点详情
         * @param activity
         * @param cdbJgs
         * @param mCdbHomeVM
         */
        @JvmStatic
        fun getNearbyOutletDetail(activity: ProtableBatteryHomeActivity?, cdbJgs: MutableList<CdbJg>?, mCdbHomeVM: CdbHomeVM?) {
            if (activity == null) {
                return
            }
            // For a non-empty list, the shop list is shown with true and detail is loaded for the
            // first entry only, so the order of cdbJgs decides which shop is detailed.
            if (cdbJgs != null && cdbJgs.isNotEmpty()) {
                activity.processShopList(cdbJgs, true)
                val cdbJg = cdbJgs.get(0)
                val cdbShopDetailparam = CdbShopDetailParam()
                cdbShopDetailparam.shopId = cdbJg.id.toString()
                cdbShopDetailparam.calBatteryNum = true
                cdbShopDetailparam.netValid = CommonUtil.isNetworkAvailable(activity)
                cdbShopDetailparam.loginToken = activity.getUserToken()
                if (mCdbHomeVM != null) {
                    mCdbHomeVM.loadShopDetail(cdbShopDetailparam)
                }
            } else {
                // A null or empty result shows the no-power-bank toast. It still calls
                // processShopList with false, passing the list as it is, possibly null.
                activity.showToast(activity.getString(R.string.common_text_nopowerbank))
                activity.processShopList(cdbJgs, false)
            }
        }

        /**
         * 获取进行中的订单详情
         * @param activity
         * @param mCdbHomeVM
         * @param orderId
         */
        @JvmStatic
        fun getOnGoingCdbDetail(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?, orderId: String?) {
            if (activity == null) {
                return
            }
            val cdbOrderDeatilParam = CdbOrderDetailParam()
            // orderId may be null or empty and goes into the request unchecked.
            cdbOrderDeatilParam.orderId = orderId
            cdbOrderDeatilParam.loginToken = activity.getUserToken()
            cdbOrderDeatilParam.netValid = CommonUtil.isNetworkAvailable(activity)
            if (mCdbHomeVM != null) {
                mCdbHomeVM.loadOrderDetail(cdbOrderDeatilParam)
            }
        }

        /**
         * 获取返回的网点详情
         * @param activity
         * @param cdbJg
         * @param mCdbHomeVM
         */
        @JvmStatic
        fun getSearchGuideDetail(activity: ProtableBatteryHomeActivity?, cdbJg: CdbJg, mCdbHomeVM: CdbHomeVM?) {
            if (activity == null) {
                return
            }
            // This builds the same detail request as getNearbyOutletDetail, but for a single given
            // shop, and it leaves the shop list untouched.
            val param = CdbShopDetailParam()
            param.shopId = cdbJg.id.toString()
            param.calBatteryNum = true
            param.netValid = CommonUtil.isNetworkAvailable(activity)
            param.loginToken = activity.getUserToken()
            if (mCdbHomeVM != null) {
                mCdbHomeVM.loadShopDetail(param)
            }
        }

        /**
         * 跳转到cdb介绍页面
         * @param activity
         * @param backCdbHome
         * @param showHowToUse
         */
        @JvmStatic
        fun goToCdbIntroducePage(activity: BaseActivity?, backCdbHome: Boolean, showHowToUse: Boolean) {
            if (activity == null) {
                return
            }
            val cdbBundle = Bundle()
            cdbBundle.putBoolean("cdb_back_map", backCdbHome)
            cdbBundle.putBoolean("cdb_how_to_use_show", showHowToUse)
            activity.goToActivity(ProtableBatteryIntroduceActivity::class.java, cdbBundle)
            // finish runs right after the introduce page is started, so the home activity does not
            // stay behind it in the back stack.
            activity.finish()
        }

        /**
         * 移除永久观察者
         * @param activity
         */
        @JvmStatic
        fun removeShareForeverOB(activity: ProtableBatteryHomeActivity?) {
            if (activity == null) {
                return
            }
            val shareViewModel = AppViewModelManager.getAppViewModelProvider(activity).get(
                ShareViewModel::class.java)
            // This must pair with addShareForeverOB. If a different observer instance were passed,
            // the forever observer would stay attached.
            shareViewModel.pollCdbRentOver.removeObserver(activity.returnObserver)
        }

        /**
         * 判断是否有活动处于有效期内
         */
        @JvmStatic
        fun validEvents(events: MutableList<EventInfoBean>?) : Boolean{
            var valid = false
            // A null or empty list counts as having no active event.
            if (events.isNullOrEmpty()){
                return valid
            }
            val currentTime = System.currentTimeMillis()
            events.indices.forEach {index ->
                val eventInfoBean = events[index]
                // Both bounds are exclusive and are compared with currentTimeMillis. An event
                // whose endTime equals the current time already counts as invalid.
                if (currentTime > eventInfoBean.startTime && currentTime < eventInfoBean.endTime) {
                    valid = true
                    // return@forEach only leaves the current lambda call, so the remaining events
                    // are still checked. valid never goes back to false once it is set.
                    return@forEach
                }
            }
            return valid
        }



    }
}
