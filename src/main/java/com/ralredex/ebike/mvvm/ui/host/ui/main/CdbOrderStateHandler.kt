/*
 * Reacts to observed order values for the logged-in user by requesting order data, scheduling
 * delayed polls and keeping the shared order detail current. The orderDetail of HostShareVM is the
 * shared state: new-order, order-over and no-order values set it to null, while detail and update
 * values store the bean. Network requests go through HostNetHelp, and delayed polls go through
 * MessageScheduler on the caller's Handler. Every function needs a non-null activity and, except
 * for handleRentSuccess, which partly works while logged out, a logged-in user.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.text.TextUtils
import config2.UserInfoCache
import app.common.ShareEventHelper
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail

/**
 * Handles CDB order state observer callbacks.
 */
class CdbOrderStateHandler {

    companion object {

        // ================= 订单 =================
        fun handleQueryOrder(
            mActivity: BaseActivity?,
            mCdbOrderVM: CdbOrderVM?,
            query: Boolean,
        ) {
            // handleQueryOrder and handleQueryEnd make the same request but write back different
            // flags: checkOrderAlt here and query there. handleRentSuccess is what sets
            // checkOrderAlt to true.
            if (mActivity != null && query && mActivity.isLoggedIn()) {
                HostNetHelp.requestCdbOrder(
                    mActivity,
                    mCdbOrderVM
                )
                ShareEventHelper.setCheckOrderAlt(mActivity, false)
            }
        }

        // ================= 订单 =================
        fun handleNewOrder(
            activity: BaseActivity?,
            hostShareVM: HostShareVM?,
            orderId: String,
        ) {
            if (activity != null && !TextUtils.isEmpty(orderId) && activity.isLoggedIn()) {
                // If hostShareVM or its orderDetail is null, this clearing step is skipped and the
                // rest still runs.
                hostShareVM?.orderDetail?.apply { this.value = null }
                ShareEventHelper.setUserRefresh(activity.hostActivity, UserRefreshWrap(false, true))
                // The order is returned: the power-bank home, if open, leaves it for its scan card, and its
                // long polling ends (a later host does not poll it again).
                ShareVMHelper.changePollCdbRentOverValue(activity, orderId)
                // orderIdNext is emptied here and refilled by handleOrderDetail from the next
                // detail bean.
                ShareEventHelper.setOrderIdNext(activity, "")
                val couponId = UserInfoCache.getInstance().getSelectedCouponId()
                // Example: a selected coupon id of null or 3 writes the new order id to
                // orderIdAlt, while id 5 skips that write and leaves orderIdAlt as it was.
                if (couponId == null || couponId != 5) {
                    ShareEventHelper.setOrderIdAlt(activity, orderId)
                }
            }
        }

        // ================= 订单 =================
        fun handleOrderOver(
            activity: BaseActivity?,
            hostShareVM: HostShareVM?,
            over: Boolean,
        ) {
            if (activity != null && over && activity.isLoggedIn()) {
                hostShareVM?.orderDetail?.apply { this.value = null }
                // Unlike handleNewOrder, this changes no refresh or poll state, and it writes the
                // flag back through hostActivity.
                ShareEventHelper.setOver(activity.hostActivity, false)
            }
        }

        // ================= 订单 =================
        fun handleRentSuccess(
            activity: BaseActivity?,
            rentSuccess: Boolean,
        ) {
            if (activity != null && rentSuccess) {
                // Home takes the flag signed in or not, so a screen opened after it doesn't close on it.
                if ("HostActivity" == activity.subclassName || "ProtableBatteryHomeActivity" == activity.subclassName) {
                    // On the two home screens the back flag is written false even when logged out,
                    // while setting checkOrderAlt to true needs login. Any other screen finishes
                    // only when logged in, so a logged-out rent success does nothing there.
                    ShareEventHelper.setBackNext(activity, false)
                    if (activity.isLoggedIn()) ShareEventHelper.setCheckOrderAlt(activity, true)
                } else if (activity.isLoggedIn()) {
                    activity.finish()
                }
            }
        }

        // ================= 订单 =================
        fun handleQueryEnd(
            mActivity: BaseActivity?,
            mCdbOrderVM: CdbOrderVM?,
            query: Boolean,
        ) {
            if (mActivity != null && query && mActivity.isLoggedIn()) {
                HostNetHelp.requestCdbOrder(
                    mActivity,
                    mCdbOrderVM
                )
                ShareEventHelper.setQuery(mActivity, false)
            }
        }

        // ================= 订单 =================
        fun handleTimeOut(
            activity: BaseActivity?,
            timeOut: Boolean,
        ) {
            if (activity != null && timeOut && activity.isLoggedIn()) {
                // This uses the same screen split as handleRentSuccess, but the whole branch needs
                // login, so a logged-out timeout does nothing on any screen.
                if ("HostActivity" == activity.subclassName || "ProtableBatteryHomeActivity" == activity.subclassName) {
                    ShareEventHelper.setBackThird(activity, false)
                    ShareEventHelper.setRentTimeOut(activity, true)
                } else {
                    activity.finish()
                }
            }
        }

        // ================= 订单详情 =================
        fun handleOrderDetail(
            activity: BaseActivity?,
            hostShareVM: HostShareVM?,
            bean: CdbOrderDetail,
        ) {
            if (activity != null && activity.isLoggedIn()) {
                hostShareVM?.orderDetail?.apply { this.value = bean }
                // A detail with a null orderId stores an empty string, the same value
                // handleNewOrder writes.
                ShareEventHelper.setOrderIdNext(activity.hostActivity, bean.orderId?:"")
            }
        }

        fun updateOrderDetail(
            activity: BaseActivity?,
            hostShareVM: HostShareVM?,
            bean: CdbOrderDetail
        ) {
            if (activity != null && activity.isLoggedIn() && hostShareVM != null) {
                // Unlike handleOrderDetail, this leaves orderIdNext alone, so refreshing a detail
                // does not change it.
                hostShareVM.orderDetail?.apply { this.value = bean }
            }
        }

        // ================= 订单扫码 =================
        fun scheduleOrderQuery(
            activity: BaseActivity?,
            handler: Handler?,
            orderId: String,
        ) {
            if (activity != null && activity.isLoggedIn()) {
                // MessageScheduler drops any pending poll first, so repeated calls leave a single
                // poll, 3000 ms after the last call.
                MessageScheduler.scheduleOrderQuery(handler, orderId)
            }
        }

        // ================= 订单扫码 =================
        fun scheduleOrderFail(
            activity: BaseActivity?,
            handler: Handler?,
            fail: Boolean,
        ) {
            if (activity != null && fail && activity.isLoggedIn()) {
                // A false fail schedules nothing, and a true one restarts the 5000 ms check timer.
                MessageScheduler.scheduleOrderCheck(handler)
            }
        }

        // ================= 订单扫码 =================
        fun handleStatusQuery(
            activity: BaseActivity?,
            mCdbStatusVM: CdbStatusVM?,
            orderId: String,
        ) {
            if (activity != null && activity.isLoggedIn()) {
                // This passes activity.hostActivity rather than the activity itself.
                HostNetHelp.requestCdbStatus(
                    activity.hostActivity,
                    orderId,
                    mCdbStatusVM
                )
            }
        }

        // ================= 订单扫码 =================
        fun handleNoOrder(
            activity: BaseActivity?,
            hostShareVM: HostShareVM?,
            noOrder: Boolean,
        ) {
            if (activity != null && noOrder && activity.isLoggedIn()) {
                // The detail is cleared only for a true noOrder; false leaves it as it is.
                hostShareVM?.orderDetail?.apply { this.value = null }
            }
        }
    }
}
