/*
 * Static helpers for ProtableBatteryHomeActivity and other BaseActivity screens. Most of them take
 * a possibly null activity and view model, read the user token and network state from the
 * activity, fill a request parameter object and pass it to CdbHomeVM. If the activity is null,
 * they do nothing. Other helpers read an order id from the launching Intent, format distances,
 * test event time windows and open the introduction screen. registerShareObserver and
 * unregisterShareObserver attach and detach the activity's returnObserver on the shared
 * pollCdbRentOver, so they must be called as a pair with the same activity.
 */
package app.cdb.home

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils

import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.bean.data.parms.CdbShopDetailParam
import com.ralredex.ebike.bean.data.parms.NearByOutletParam
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.ui.cdb.home.CdbHomeVM
import com.ralredex.ebike.protablebattery.activity.ProtableBatteryIntroduceActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import com.ralredex.lib_base.bean.cdb.EventInfoBean

import app.util.NumberUtils

import app.common.ShareEventHelper

import app.util5.AppHelper

import location.LocationProvider

class CdbHomeActions {
    companion object {
        @JvmStatic
        fun registerShareObserver(activity: ProtableBatteryHomeActivity?) {
            if (null != activity) {
                // observeForever is not tied to a lifecycle, so the observer stays attached until
                // unregisterShareObserver removes this same returnObserver instance. The view
                // model comes from AppViewModelManager's provider for this activity.
                AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].pollCdbRentOver.observeForever(
                    activity.returnObserver
                )
            }
        }

        @JvmStatic
        fun getOrderIdFromIntent(intent: Intent?): String {
            if (null != intent) {
                // The order id is nested: the Intent carries a Bundle under action_bundle_data,
                // and that Bundle holds cdb_order_id. A null intent, a missing bundle, a missing
                // key or a stored null all yield the empty string.
                val bundleKey: Bundle? = intent.getBundleExtra("action_bundle_data")
                if (null != bundleKey) {
                    return bundleKey.getString("cdb_order_id", "") ?: ""
                }
            }
            return ""
        }

        @JvmStatic
        fun showOrderPrompt(activity: BaseActivity?, orderInfo: CdbOrderInfo?) {
            val orderId: String = orderInfo?.orderId ?: ""
            // A null orderInfo or a null orderId becomes empty, so onOrderExists is signalled only
            // for a non-empty id and a non-null activity.
            if (!TextUtils.isEmpty(orderId) && null != activity) {
                ShareEventHelper.onOrderExists(activity, true)
            }
        }

        @JvmStatic
        fun formatDistance(distance: Int): String {
            // Zero and negative inputs return 0km without formatting. Other values are divided by
            // 1000 before two-decimal formatting; for example, 1234 becomes 1.234 and is then
            // passed to NumberUtils.formatTwoDecimals.
            if (distance <= 0) {
                return "0km"
            } else {
                return NumberUtils.formatTwoDecimals(distance.toDouble() / 1000) + "km"
            }
        }

        @JvmStatic
        fun loadNearbyOutlets(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?) {
            if (null != activity) {
                // Without a last known location, no request is sent and nothing is reported to the
                // caller.
                val location: Location? = LocationProvider.getInstance().getLastLocation()
                if (null != location) {
                    val oParam = NearByOutletParam()
                    oParam.lat = location.latitude.toString()
                    oParam.lng = location.longitude.toString()
                    // The search radius is fixed. Coordinates are sent as the Double text form of
                    // latitude and longitude, and authorization carries the current user id.
                    oParam.radius = 10000
                    oParam.netValid = AppHelper.isNetworkAvailable(activity)
                    oParam.authorization = activity.currentUserId
                    oParam.loginToken = activity.userToken
                    // The parameter object is built even when the view model is null; in that case
                    // it is simply dropped.
                    if (null != mCdbHomeVM) {
                        mCdbHomeVM.loadNearbyOutlets(oParam)
                    }
                }
            }
        }

        @JvmStatic
        fun handleOutletShops(activity: ProtableBatteryHomeActivity?, cdbJgs: List<CdbJg>?, mCdbHomeVM: CdbHomeVM?) {
            if (null != activity) {
                if (null != cdbJgs && cdbJgs.isNotEmpty()) {
                    // The list is handed to the activity first, and details are then requested
                    // only for the first outlet, so the order of cdbJgs decides which shop's
                    // detail loads.
                    activity.processShopList(cdbJgs, true)
                    val cdbJg: CdbJg = cdbJgs[0]
                    val oParam = CdbShopDetailParam()
                    oParam.shopId = cdbJg.id.toString()
                    oParam.calBatteryNum = true
                    oParam.netValid = AppHelper.isNetworkAvailable(activity)
                    oParam.loginToken = activity.userToken
                    if (null != mCdbHomeVM) {
                        mCdbHomeVM.loadShopDetail(oParam)
                    }
                } else {
                    // An empty or null list shows the no-power-bank toast, and processShopList
                    // still receives cdbJgs as it is, possibly null, together with false.
                    activity.showToast(activity.getString(R.string.common_text_nopowerbank))
                    activity.processShopList(cdbJgs, false)
                }
            }
        }

        @JvmStatic
        fun loadOrderDetail(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?, orderId: String?) {
            if (null != activity) {
                val oParam = CdbOrderDetailParam()
                // orderId is passed through unchecked, so null or empty ids reach loadOrderDetail.
                oParam.orderId = orderId
                oParam.loginToken = activity.userToken
                oParam.netValid = AppHelper.isNetworkAvailable(activity)
                if (null != mCdbHomeVM) {
                    mCdbHomeVM.loadOrderDetail(oParam)
                }
            }
        }

        @JvmStatic
        fun loadUserInfo(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?) {
            if (null != activity) {
                val oPm = BaseParam()
                oPm.loginToken = activity.userToken
                oPm.netValid = AppHelper.isNetworkAvailable(activity)
                if (null != mCdbHomeVM) {
                    // Sends checkOrderStatus the same token and network-state request that
                    // refreshOrderStatus sends, but without a flag and without the onCheckOrder
                    // event.
                    mCdbHomeVM.checkOrderStatus(oPm)
                }
            }
        }

        @JvmStatic
        fun refreshOrderStatus(activity: BaseActivity?, mCdbHomeVM: CdbHomeVM?, checkOrder: Boolean) {
            if (null != activity) {
                // When checkOrder is false, nothing happens. Otherwise onCheckOrder(activity,
                // false) is raised before the status request is built and sent.
                if (checkOrder) {
                    ShareEventHelper.onCheckOrder(activity, false)
                    val oPm = BaseParam()
                    oPm.loginToken = activity.userToken
                    oPm.netValid = AppHelper.isNetworkAvailable(activity)
                    if (null != mCdbHomeVM) {
                        mCdbHomeVM.checkOrderStatus(oPm)
                    }
                }
            }
        }

        @JvmStatic
        fun openIntroduce(activity: BaseActivity?, backCdbHome: Boolean, showHowToUse: Boolean) {
            if (null != activity) {
                val bundle = Bundle()
                bundle.putBoolean("cdb_back_map", backCdbHome)
                bundle.putBoolean("cdb_how_to_use_show", showHowToUse)
                // The two flags reach the introduction screen under cdb_back_map and
                // cdb_how_to_use_show. finish is called right after startActivityIfExists without
                // checking its outcome.
                activity.startActivityIfExists(ProtableBatteryIntroduceActivity::class.java, bundle)
                activity.finish()
            }
        }

        @JvmStatic
        fun unregisterShareObserver(activity: ProtableBatteryHomeActivity?) {
            if (null != activity) {
                // Must run with the same activity that was used in registerShareObserver, so that
                // the same returnObserver instance is removed.
                AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].pollCdbRentOver.removeObserver(
                    activity.returnObserver
                )
            }
        }

        @JvmStatic
        fun hasActiveEvent(events: List<EventInfoBean>?): Boolean {
            if (null == events || events.isEmpty()) return false
            val now = System.currentTimeMillis()
            for (i in events.indices) {
                val event: EventInfoBean = events[i]
                // Both bounds are exclusive and are compared against epoch milliseconds; for
                // example, with startTime 1000 and endTime 2000, a now of 2000 gives false. The
                // first event in range ends the scan.
                if (now > event.startTime && now < event.endTime) {
                    return true
                }
            }
            return false
        }
    }
}
