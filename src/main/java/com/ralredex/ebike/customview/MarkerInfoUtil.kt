/*
 * Companion helpers for a vehicle card. Some helpers open a web page, a screen or the clipboard
 * from a nullable activity. Others read LockInfo fields and fall back to 0, an empty string, false
 * or "-" when the info or the field is missing. feeIntro and goToParkArea share one flow: check
 * the activity and the network, read a base URL from AppConfigCacheData, add the device group and
 * one numeric value as query parameters, log the result, and open it in a web view titled with the
 * help string.
 */
package com.ralredex.ebike.customview

import android.text.TextUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.ChargingRulesInfo
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.manager.StartActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager
import com.ralredex.lib_base.utils.LogUtil
import com.ralredex.lib_base.utils.UrlUtils
import java.util.HashMap

class MarkerInfoUtil {
    companion object {
        fun feeIntro(activity: BaseActivity?, group: String?, chargeStrategy: Int) {
            // Returns before the event is logged when there is no activity or no network.
            if (activity == null || !CommonUtil.isNetworkAvailable(activity)) {
                return
            }
            //1、打点
            DataAnalysisServiceManager.getInstance()
                .logEvent(activity, "RIDING_FEE_RULE", null)
            //2、跳转资费页面
            //2.1 生成最终url
            val ruleJumpUrl: String? =
                AppConfigCacheData.newIstance().billingRulesUrl
            // An empty configured URL stops here, but only after the event above has already been
            // logged.
            if (TextUtils.isEmpty(ruleJumpUrl)) return
            val params = HashMap<String, String>()
            // A null group is sent as an empty value, not left out.
            params["deviceGroup"] = group ?: ""
            params["chargeStrategy"] = chargeStrategy.toString()
            val conectUrl = UrlUtils.addParameter(ruleJumpUrl, params)
            LogUtil.getInstance()
                .e("unlock", "url = $conectUrl")
            //2.2 跳转页面
            StartActivity.startJSWebViewActivity(
                activity,
                activity.getString(R.string.common_text_help),
                conectUrl
            )
        }

        fun goCopyTno(activity: BaseActivity?, tno: String?) {
            if (activity == null) return
            // Nothing is copied and no toast appears for a null or empty number.
            if (TextUtils.isEmpty(tno)) return
            CommonUtil.copyContentToClipboard(
                tno,
                activity
            )
            activity.showToast(activity.getString(R.string.common_text_copysuccess))
        }

        fun goToBalanceCharge(activity: BaseActivity?) {
            // The balance screen opens with no extras.
            if (activity == null) return
            //去钱包余额充值
            activity.goToActivity(
                BalanceChargeActivity::class.java,
                null
            )
        }

        fun goToParkArea(activity: BaseActivity?,group: String?,deviceProp: Int) {
            if (activity == null || !CommonUtil.isNetworkAvailable(
                    activity
                )
            ) {
                return
            }
            //跳转停放区推荐页面
            //生成最终url
            val parkJumpUrl: String =
                AppConfigCacheData.newIstance().parkingAreaUrl ?: ""
            if (TextUtils.isEmpty(parkJumpUrl)) return
            val params = HashMap<String, String>()
            params["deviceGroup"] = group ?: ""
            params["deviceProp"] = deviceProp.toString()
            val conectUrl = UrlUtils.addParameter(parkJumpUrl, params)
            LogUtil.getInstance()
                .e("park", "url = $conectUrl")
            //跳转页面
            StartActivity.startJSWebViewActivity(
                activity,
                activity.getString(R.string.common_text_help),
                conectUrl
            )
        }

        fun wrapDeviceChargeStrategy(lockInfo: LockInfo?): Int {
            return lockInfo?.chargeStrategy ?: 0
        }

        fun wrapDeviceCsBattery(lockInfo: LockInfo?): Int {
            var battePercent = 0
            val dianliang = lockInfo?.csBattery ?: 0.0
            // Zero, negative and missing values all stay 0.
            if (dianliang > 0) {
                // Dividing and multiplying by 100 leaves the value in place, so toInt truncates
                // it; for example, 57.8 gives 57.
                battePercent = (dianliang / 100.0 * 100.0).toInt()
            }
            return battePercent
        }

        fun wrapDeviceEstimatedAvailable(lockInfo: LockInfo?): Double {
            return lockInfo?.estimatedAvailable ?: 0.00
        }

        fun wrapDeviceGroup(lockInfo: LockInfo?): String {
            // deviceGroup is converted with toString, and a missing one gives "".
            return lockInfo?.deviceGroup?.toString() ?: ""
        }

        fun wrapDeviceHubLock(lockInfo: LockInfo?): Boolean {
            return lockInfo?.hubLock ?: false
        }

        fun wrapDeviceIcon(lockInfo: LockInfo?): String{
            return lockInfo?.deviceIcon ?: ""
        }
        fun wrapDevicePriceRule(lockInfo: LockInfo?): String {
            val priceRule : String = lockInfo?.price ?: "-"
            // A null price and an empty price both end up as "-".
            return if(!TextUtils.isEmpty(priceRule))priceRule else "-"
        }
        fun wrapDeviceProp(lockInfo: LockInfo?): Int {
            return lockInfo?.deviceProp ?: 0
        }
        fun wrapDeviceStartPrice(lockInfo: LockInfo?): Double{
            val charge: ChargingRulesInfo? = lockInfo?.charge
            // A missing info object, missing charge rules or missing starting price all give 0.0.
            return charge?.startingPrice?:0.00
        }

        fun wrapDeviceTno(lockInfo: LockInfo?): String {
            return lockInfo?.tno ?: ""
        }

    }
}
