/*
 * Builds the list of payment options offered for a given amount, chosen by the value in
 * CityConfig.beginTime. Only when that value matches AppTypeTag.AnywheelApp.parintId does
 * loadPayWays call buildAnywheelPayWays; any other value, or a null context, yields an empty list.
 * The builder reads flags from AppConfigStore and adds one PayWayBean per enabled method in a
 * fixed order, and it leaves every entry unchecked.
 */
package app.common

import android.content.Context
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.PayWayBean
import com.ralredex.ebike.strategy.AppTypeTag
import app.config2.PayMethod
import app.config.AppConfigStore

internal class PayWayProvider {
    companion object {
        /**
         * Returns a new list on each call. A null context returns an empty list at once, because
         * the builder needs the context to resolve its string resources.
         */
        @JvmStatic
        fun loadPayWays(context: Context?, payAmount: Double): ArrayList<PayWayBean> {

            if (context != null) {
                val cityConfig = CityConfig.getInstance()
                val parentId = cityConfig.beginTime

                var payWays: ArrayList<PayWayBean>? = when (parentId) {
                    AppTypeTag.AnywheelApp.parintId -> {
                        buildAnywheelPayWays(context, payAmount)
                    }
                    else -> {
                        arrayListOf()
                    }
                }

                return payWays ?: arrayListOf()
            }
            return arrayListOf()
        }

        /**
         * Returns an empty list when payAmount is below minimumPayLimit. For example, with a limit
         * of 1.0 an amount of 0.5 gets no options, while an amount of exactly 1.0 passes.
         * Otherwise entries are appended in the order PayNowA, credit card, Google Pay.
         */
        fun buildAnywheelPayWays(context: Context, payAmount: Double): ArrayList<PayWayBean> {

            val appConfig = AppConfigStore.getInstance()

            val payWays = arrayListOf<PayWayBean>()

            if (payAmount < appConfig.minimumPayLimit) {
                return payWays
            }

            // Any one of the three PayNow/DBS flags enables this single PayNowA entry, so turning
            // on two or three of them still adds it only once.
            if (appConfig.isPayNowEnable || appConfig.isPayNowEnable2 || appConfig.isDbsPayEnable) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.PayNowA.payType
                payWay.payMethodName = PayMethod.PayNowA.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_pay_now
                payWay.topMsg = context.getString(R.string.common_text_paynw)
                payWay.bottomMsg = ""
                payWay.enable = true
                payWay.checked = false
                payWays.add(payWay)
            }

            if (appConfig.isCheckoutPayEnable) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.CheckoutCredit.payType
                payWay.payMethodName = PayMethod.CheckoutCredit.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_credit_card
                payWay.topMsg = context.getString(R.string.common_text_creditcard)
                payWay.bottomMsg = context.getString(R.string.common_text_visamastcard)
                payWay.enable = true
                payWay.checked = false
                payWays.add(payWay)
            }

            if (appConfig.isCheckoutGooglePayEnable) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.GooglePaySG.payType
                payWay.payMethodName = PayMethod.GooglePaySG.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_google_pay
                payWay.topMsg = "Google Pay"
                payWay.bottomMsg = ""
                payWay.enable = true
                payWay.checked = false
                payWays.add(payWay)
            }

            return payWays
        }
    }
}
