/*
 * Collects stateless helpers for the bike unlock flow. Two of them open a help web page whose URL
 * comes from app config plus query parameters, one copies a trade number and shows a toast, and
 * one opens the balance charge screen. The rest read single fields from a possibly null LockInfo
 * and substitute fixed defaults. The web-page helpers return silently when there is no activity or
 * no network, and do nothing when the configured URL is empty.
 */
package com.ralredex.ebike.customview

import android.text.TextUtils
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import app.common.Navigator
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util.Logger
import app.util.UrlParamUtils

class BikeUnlockHelper {
    companion object {
        /**
         * The billingRuleId is sent as the chargeStrategy parameter, and a null deviceGroup is
         * sent as an empty value; for example, group "A" with rule 3 adds deviceGroup "A" and
         * chargeStrategy "3" to the configured URL.
         */
        fun showRidingFeeRule(activity: BaseActivity?, deviceGroup: String?, billingRuleId: Int) {
            if (null == activity || !AppHelper.isNetworkAvailable(activity)) {
                return
            }
            // Analytics
            AnalyticsManager.getInstance().logEvent(activity, "RIDING_FEE_RULE", null)
            // Open Url
            val url = AppConfigStore.getInstance().billingRulesUrl
            // TextUtils.isEmpty is true for null, so the url!! below is only reached with a
            // non-empty string.
            if (!TextUtils.isEmpty(url)) {
                val params = HashMap<String,String>()
                params["deviceGroup"] = deviceGroup ?: ""
                params["chargeStrategy"] = billingRuleId.toString()
                val urlStr = UrlParamUtils.addParameter(url!!,params)
                Logger.getInstance().log("unlock", "url = $urlStr")
                Navigator.openWebView(activity,activity.getString(R.string.common_text_help),urlStr,false)
            }
        }

        fun copyTradeNo(activity: BaseActivity?, tradeNo: String?) {
            // A missing activity or a null or empty number ends the call before the clipboard is
            // touched, which is what lets tradeNo!! pass.
            if (null == activity || TextUtils.isEmpty(tradeNo)) {
                return
            }
            AppHelper.copyToClipboard(tradeNo!!, activity)
            activity.showToast(activity.getString(R.string.common_text_copysuccess))
        }

        fun openBalanceCharge(activity: BaseActivity?) {
            activity?.startActivityIfExists(BalanceChargeActivity::class.java, null)
        }

        fun showParkingRule(activity: BaseActivity?, deviceGroup: String? , deviceProp: Int) {
            if (null == activity || !AppHelper.isNetworkAvailable(activity)) {
                return
            }
            // A null config value becomes empty here, so the emptiness check below covers both
            // cases.
            val url = AppConfigStore.getInstance().parkingAreaUrl ?:""
            if (!TextUtils.isEmpty(url)) {
                val params = HashMap<String,String>()
                params["deviceGroup"] = deviceGroup ?: ""
                params["deviceProp"] = deviceProp.toString()
                val urlStr = UrlParamUtils.addParameter(url,params)
                Logger.getInstance().log("park", "url = $urlStr")
                Navigator.openWebView(activity,activity.getString(R.string.common_text_help),urlStr,false)
            }
        }

        fun getUnlockConfirmAdverts (mLockInfo: LockInfo?): List<HomeAdBean>{
            return mLockInfo?.unlockConfirmAdverts?: listOf()
        }

        fun getUnlockTopAdvert (mLockInfo: LockInfo?): HomeAdBean?{
            return mLockInfo?.unlockTopAdvert
        }

        fun getChargeStrategy (mLockInfo: LockInfo?): Int{
            return mLockInfo?.chargeStrategy?: 0
        }

        fun getBatteryPercent (mLockInfo: LockInfo?): Int{
            val battery = mLockInfo?.csBattery?:0.0
            // Zero, negative and missing readings give 0; a positive reading is truncated toward
            // zero, so 73.6 becomes 73.
            return if (battery <= 0.0) 0 else (battery / 100.0 * 100.0).toInt()
        }

        fun getEstimatedAvailable (mLockInfo: LockInfo?): Double{
            return mLockInfo?.estimatedAvailable?:0.0
        }

        fun getDeviceGroupText (mLockInfo: LockInfo?): String{
            // Yields an empty string when the group is missing, while getDeviceGroup below yields
            // -1 for the same case.
            return mLockInfo?.deviceGroup?.toString()?:""
        }

        fun getDeviceGroup (mLockInfo: LockInfo?): Int{
            return mLockInfo?.deviceGroup?:-1
        }

        fun isHubLock (mLockInfo: LockInfo?): Boolean{
            return mLockInfo?.hubLock?:false
        }

        fun getDeviceIcon (mLockInfo: LockInfo?): String{
            return mLockInfo?.deviceIcon?:""
        }

        fun getPriceOrDash (mLockInfo: LockInfo?): String{
            // Both a null and an empty price are shown as "-".
            return (mLockInfo?.price?: "-").let { if (TextUtils.isEmpty(it))"-" else it }

        }

        fun getDeviceProp (mLockInfo: LockInfo?): Int{
            return mLockInfo?.deviceProp?:0
        }

        fun getTno (mLockInfo: LockInfo?): String{
            return mLockInfo?.tno?:""
        }

        fun getType (mLockInfo: LockInfo?): Int{
            return mLockInfo?.type?:-1
        }
    }
}
