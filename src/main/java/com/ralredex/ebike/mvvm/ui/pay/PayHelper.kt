/*
 * Collects the details of one payment, turns them into VietPay requests and opens the matching
 * payment screens. The PayHelper object is a Java-friendly front: each static method forwards to
 * one shared PayHelperImpl. readPayInfo rebuilds a PayInfoWrapBean from the launching intent's
 * "action_bundle_data" bundle and derives its additional field from the pay type. The payBy
 * methods turn that bean into a VietPayParam with a method code and pass it to FomoWxPayVM. The
 * open methods copy bean fields into a Bundle and start a screen. addPromoInfo reads the pass kept
 * in SelectedPassHolder, and setPayFrom has to run before openCardList or openVnPayWebView, which
 * copy bean.from into the bundle.
 */
package com.ralredex.ebike.mvvm.ui.pay

import android.os.Bundle
import android.text.TextUtils

import com.ralredex.ebike.R
import com.ralredex.ebike.activity.VnPayWebViewActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.JumpInfo
import com.ralredex.ebike.bean.JumpParameter
import com.ralredex.ebike.bean.OrderPayOtherData
import com.ralredex.ebike.bean.OrderPayParameter
import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.pay.BasePayParam
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.ui.bankcard.VNPayCardListActivity
import com.ralredex.ebike.mvvm.ui.pass.SelectedPassHolder
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.ralredex.lib_base.bean.data.PayInfoWrapBean

import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PriceFormatter
import app.config.AppConfigStore

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds VietPay payment parameters and opens the payment related screens.
 **/
object PayHelper {
    @JvmField
    val impl: PayHelperImpl = PayHelperImpl()

    @JvmStatic
    fun addPromoInfo(param: JSONObject?, payBusinessType: Int) {
        impl.addPromoInfo(param, payBusinessType)
    }

    @JvmStatic
    fun requestPay(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
        impl.requestPay(activity, vm, bean)
    }

    @JvmStatic
    fun openPayResultUrl(activity: BaseActivity?, payResultUrl: String?) {
        impl.openPayResultUrl(activity, payResultUrl)
    }

    @JvmStatic
    fun openVnPayWebView(activity: BaseActivity?, bean: PayInfoWrapBean?, vietPayResBean: VietPayResBean?) {
        impl.openVnPayWebView(activity, bean, vietPayResBean)
    }

    @JvmStatic
    fun payByCards(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?, cardList: List<VnCardInfo?>?) {
        impl.payByCards(activity, vm, bean, cardList)
    }

    @JvmStatic
    fun payByVirtualAccount(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
        impl.payByVirtualAccount(activity, vm, bean)
    }

    @JvmStatic
    fun payByEWallet(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
        impl.payByEWallet(activity, vm, bean)
    }

    @JvmStatic
    fun formatAmount(bean: PayInfoWrapBean?): String {
        return impl.formatAmount(bean)
    }

    @JvmStatic
    fun readPayInfo(activity: BaseActivity?): PayInfoWrapBean? {
        return impl.readPayInfo(activity)
    }

    @JvmStatic
    fun setPayFrom(bean: PayInfoWrapBean?, from: Int) {
        impl.setPayFrom(bean, from)
    }

    class PayHelperImpl {
        /**
         * Adds to param in place. It does nothing when param is null or no pass is selected. The
         * promo object is fully built before it is put into param, so a JSONException leaves param
         * without any promoInfo entry.
         */
        fun addPromoInfo(param: JSONObject?, payBusinessType: Int) {
            if (param == null) return
            val pass = SelectedPassHolder.selectedPass ?: return
            val promoInfo = pass.promoInfo
            // Promo info is only attached for pass purchases
            if (promoInfo != null && payBusinessType == 3) {
                try {
                    val promoJson = JSONObject()
                    promoJson.put("promoSource", promoInfo.promoSource)
                    // In org.json, putting a null value removes the key. The "" fallback keeps
                    // promoCode present even when the pass has no code.
                    promoJson.put("promoCode", promoInfo.promoCode ?: "")
                    promoJson.put("amount", promoInfo.amount)
                    promoJson.put("expireTime", promoInfo.expiryTime)
                    promoJson.put("duration", promoInfo.duration)
                    param.put("promoInfo", promoJson)
                } catch (e: JSONException) {
                    Logger.logTagged("request", "error add prompt into")
                }
            }
        }


        /**
         * When bean is null, fillPayParams leaves p untouched, so the caller gets a default
         * VietPayParam with only payMethod set. A null payMethod becomes "".
         */
        fun createVietPayParam(bean: PayInfoWrapBean?, payMethod: String?): VietPayParam {
            val p = VietPayParam()
            fillPayParams(bean, p)
            p.payMethod = payMethod ?: ""
            return p
        }

        /**
         * Starts no charge. It only asks the view model to load saved VN cards, passing the user
         * token and the current network state. Type, amount and payMethod stay unset here. A null
         * vm makes the call a no-op.
         */
        fun requestPay(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
            if (null == bean || null == activity) {
                return
            }
            val p = VietPayParam()
            p.loginToken = activity.userToken
            p.netValid = AppHelper.isNetworkAvailable(activity)
            vm?.loadVnCards(p)
        }

        /**
         * Null or empty URLs are ignored. Anything else goes to AnywheelLinkRouter with the fixed
         * arguments 0 and false.
         */
        fun openPayResultUrl(activity: BaseActivity?, payResultUrl: String?) {
            if (TextUtils.isEmpty(payResultUrl)) return
            AnywheelLinkRouter.openLink(activity, 0, payResultUrl, false)
        }

        /**
         * Follows resultBean.parameters.payParameters and stops quietly if any link is null or the
         * activity is missing. pay_type, pay_amount, ev_car_order_no and ev_car_pay_result_url are
         * among the keys readPayInfo reads.
         */
        fun openOrderPay(activity: BaseActivity?, resultBean: JumpInfo?) {
            val p: OrderPayParameter?
            if (resultBean != null) {
                val parameters: JumpParameter? = resultBean.parameters
                p = if (parameters != null) parameters.payParameters else null
            } else {
                return
            }
            if (null == p || null == activity) return
            val b = Bundle()
            b.putInt("pay_type", p.payFor)
            b.putDouble("pay_amount", p.originAmount)
            b.putString("ev_car_order_no", if (p.additional == null) "" else p.additional)
            val o: OrderPayOtherData? = p.otherData
            val successUrl = o?.successUrl ?: ""
            b.putString("ev_car_pay_result_url", successUrl)
            activity.startActivityIfExists(OrderPayActivity::class.java, b)
        }

        /**
         * A null bean returns early. A null activity is tolerated and simply starts nothing.
         * charge_additional carries the value readPayInfo already derived, not a fresh
         * buildAdditional result.
         */
        fun openCardList(activity: BaseActivity?, bean: PayInfoWrapBean?) {
            if (null == bean) {
                return
            }
            val b = Bundle()
            fillBundle(bean, b)
            b.putString("charge_additional", if (bean.additional == null) "" else bean.additional)
            b.putInt("charge_from", bean.from)
            b.putBoolean("auto_renew_pass", bean.autoRenewFlag)
            activity?.startActivityIfExists(VNPayCardListActivity::class.java, b)
        }

        /**
         * Needs both a non-empty paymentUrl and a bean. The VietPay trade number goes along so the
         * web view screen gets it together with the URL, with "" when it is absent.
         */
        fun openVnPayWebView(activity: BaseActivity?, bean: PayInfoWrapBean?, vietPayResBean: VietPayResBean?) {
            val paymentUrl = vietPayResBean?.paymentUrl ?: ""
            if (TextUtils.isEmpty(paymentUrl) || bean == null) {
                return
            }
            val b = Bundle()
            fillBundle(bean, b)
            b.putString("charge_additional", if (bean.additional == null) "" else bean.additional)
            b.putInt("charge_from", bean.from)
            b.putString("web_view_url", paymentUrl)
            b.putString("viet_trade_no", vietPayResBean?.tradeNo ?: "")
            activity?.startActivityIfExists(VnPayWebViewActivity::class.java, b)
        }

        fun payByCards(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?, cardList: List<VnCardInfo?>?) {
            if (null == bean || null == activity) {
                return
            }
            // With saved cards the user picks one, otherwise a new card payment starts
            if (!cardList.isNullOrEmpty()) {
                openCardList(activity, bean)
                return
            }
            // A null or empty card list falls through to a new credit card payment with method
            // "CC".
            payByCreditCard(activity, vm, bean)
        }

        /**
         * Puts the common_text_rpp string, formatted with "100", in front of "=" and the formatted
         * money from NumberUtils.multiplyNonNegative(pointsRedeemRate, 100). A null activity gives
         * "-".
         */
        fun getRateText(activity: BaseActivity?): String {
            return if (activity != null) {
                val rate = AppConfigStore.getInstance().pointsRedeemRate
                val pointsString = String.format(activity.getString(R.string.common_text_rpp), "100")
                val rateMoney = NumberUtils.multiplyNonNegative(rate, 100)
                pointsString + "=" + PriceFormatter.formatMoneyDefault(rateMoney)
            } else {
                "-"
            }
        }

        /**
         * Fills the fields shared by every BasePayParam. Null strings become "", and couponId is
         * widened from Int to Long. The Other object carries the country code and phone. A null
         * bean leaves p as it was.
         */
        fun fillPayParams(bean: PayInfoWrapBean?, p: BasePayParam) {
            if (null == bean) return
            p.type = bean.payType
            p.amount = bean.payOriginAmount
            p.additional = if (bean.additional == null) "" else bean.additional
            p.couponId = bean.couponId.toLong()
            val o = BasePayParam.Other()
            o.cc = if (bean.otherCc == null) "" else bean.otherCc
            o.mobile = if (bean.otherPhone == null) "" else bean.otherPhone
            p.other = o
        }

        /**
         * Writes the charge keys that openCardList and openVnPayWebView both send. Null strings
         * are stored as "" so the receiver never reads a null.
         */
        fun fillBundle(bean: PayInfoWrapBean?, b: Bundle) {
            if (null == bean) return
            b.putInt("charge_type", bean.payType)
            b.putDouble("charge_amount", bean.payOriginAmount)
            b.putInt("pass_card_id", bean.passId)
            b.putInt("ride_card_duration", bean.passDuration)
            b.putInt("charge_coupon_id", bean.couponId)
            b.putString("pay_cc", if (bean.otherCc == null) "" else bean.otherCc)
            b.putString("pay_phone", if (bean.otherPhone == null) "" else bean.otherPhone)
            b.putString("order_no", if (bean.shopOrderNo == null) "" else bean.shopOrderNo)
            b.putDouble("pay_cdb_free", bean.cdbFee)
        }

        /**
         * This is the only pay method that sets passAutoRenew. readPayInfo leaves autoRenewFlag
         * true only for pay type 3, so other payments send false.
         */
        fun payByCreditCard(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
            if (null == bean || null == activity) return
            val p = createVietPayParam(bean, "CC")
            p.passAutoRenew = bean.autoRenewFlag
            p.loginToken = activity.userToken
            p.netValid = AppHelper.isNetworkAvailable(activity)
            vm?.requestVietPay(p)
        }

        /**
         * Same steps as payByEWallet except for the "VA" method code. Neither sets passAutoRenew.
         */
        fun payByVirtualAccount(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
            if (bean == null || null == activity) return
            val p = createVietPayParam(bean, "VA")
            p.loginToken = activity.userToken
            p.netValid = AppHelper.isNetworkAvailable(activity)
            vm?.requestVietPay(p)
        }

        fun payByEWallet(activity: BaseActivity?, vm: FomoWxPayVM?, bean: PayInfoWrapBean?) {
            if (null == bean || null == activity) return
            val p = createVietPayParam(bean, "EWALLET")
            p.loginToken = activity.userToken
            p.netValid = AppHelper.isNetworkAvailable(activity)
            vm?.requestVietPay(p)
        }

        /**
         * Chooses the extra value by pay type. For example, type 3 with passId 12 gives "12" and
         * passId 0 gives "". Type 6 with cdbFee 1.5 gives "1.5". Types 7 and 8 give the shop order
         * number, and 9 and 10 give the EV car order number. A null bean has payType -1, which
         * gives "".
         */
        fun buildAdditional(bean: PayInfoWrapBean?): String {
            val payType = bean?.payType ?: -1
            val passId = bean?.passId ?: -1
            val orderNo = bean?.shopOrderNo ?: ""
            val cdbFee = bean?.cdbFee ?: 0.0
            val evCarOrderNo = bean?.evCarOrderNo ?: ""
            return when (payType) {
                3 -> if (passId > 0) passId.toString() else ""
                6 -> if (cdbFee > 0) cdbFee.toString() else ""
                7, 8 -> if (TextUtils.isEmpty(orderNo)) "" else orderNo
                9, 10 -> if (TextUtils.isEmpty(evCarOrderNo)) "" else evCarOrderNo
                else -> ""
            }
        }

        /**
         * Adds the charge amount and cdbFee through NumberUtils.add2. A null bean gives 0.0.
         */
        fun getNetAmount(bean: PayInfoWrapBean?): Double {
            return if (bean != null) NumberUtils.add2(bean.payOriginAmount, bean.cdbFee) else 0.0
        }

        /**
         * Type 6 shows the amount with cdbFee added. Types 9 and 10 use the two-digit formatter
         * with both flags true. All other types show the plain amount. An empty formatter result
         * or a null bean becomes "-".
         */
        fun formatAmount(bean: PayInfoWrapBean?): String {
            val result: String
            if (bean != null) {
                result = when (bean.payType) {
                    6 -> PriceFormatter.formatMoneyDefault(getNetAmount(bean))
                    9, 10 -> PriceFormatter.formatMoneyWithDigits(bean.payOriginAmount, 2, true, true)
                    else -> PriceFormatter.formatMoneyDefault(bean.payOriginAmount)
                }
            } else {
                result = "-"
            }
            return if (TextUtils.isEmpty(result)) "-" else result
        }

        /**
         * Returns null when the activity, its intent or the bundle is missing. Every field has a
         * default, so a sparse bundle still gives a usable bean.
         */
        fun readPayInfo(activity: BaseActivity?): PayInfoWrapBean? {
            if (activity == null || null == activity.intent) return null
            val b = activity.intent.getBundleExtra("action_bundle_data") ?: return null
            val bean = PayInfoWrapBean()
            bean.payType = b.getInt("pay_type", 0)
            val amount = b.getDouble("pay_amount", 0.0)
            // Amounts at or below zero become 0.0, so -5.0 reads as 0.0. Positive amounts are
            // rounded to two decimals.
            bean.payOriginAmount = if (amount <= 0.0) 0.0 else NumberUtils.roundTo(2, amount)
            bean.passId = b.getInt("ride_card_id", 0)
            bean.passDuration = b.getInt("ride_card_duration", 0)
            bean.couponId = b.getInt("charge_coupon_id", 0)
            val autoRenewFlag = b.getBoolean("auto_renew_pass", false)
            // Auto renew is kept only for pay type 3. A bundle with the flag true and pay type 6
            // ends up false.
            bean.autoRenewFlag = bean.payType == 3 && autoRenewFlag
            bean.otherPhone = b.getString("pay_phone", "")
            bean.otherCc = b.getString("pay_cc", "")
            bean.shopOrderNo = b.getString("order_no", "")
            bean.evCarOrderNo = b.getString("ev_car_order_no", "")
            bean.evCarPayResultUrl = b.getString("ev_car_pay_result_url", "")
            bean.fromSubmitOrder = b.getBoolean("from_submit_order", false)
            bean.cdbFee = b.getDouble("pay_cdb_free", 0.0)
            bean.yuuCurrentUsePts = b.getInt("pay_use_yuu_pts", 0)
            // Has to come last, because buildAdditional reads payType, passId, shopOrderNo, cdbFee
            // and evCarOrderNo, which are all assigned above.
            bean.additional = buildAdditional(bean)
            return bean
        }

        /**
         * A null bean is ignored. The value set here is copied into "charge_from" by openCardList
         * and openVnPayWebView.
         */
        fun setPayFrom(bean: PayInfoWrapBean?, from: Int) {
            bean?.from = from
        }
    }
}
