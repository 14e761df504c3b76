package app.common

import android.content.Context
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.AliPayWayBean
import com.ralredex.ebike.bean.PayWayBean
import app.config2.Country
import app.config2.PayMethod
import app.config.AppConfigStore
import config2.UserInfoCache

internal class RegionalPayWayProvider {

    companion object {

        @JvmStatic
        fun loadPayWays(context: Context?, payAmount: Double): ArrayList<PayWayBean> {
            // A null context yields an empty list, never null.
            if (context != null) {
                val cityConfig = CityConfig.getInstance()
                val parentId = cityConfig.beginTime

                // Thailand has its own list and Vietnam gets none. Every other id, including an
                // unknown one, falls through to the balance list. Unlike PayWayProvider, no
                // minimum amount check is made.
                val payWays = when (parentId) {
                    Country.Thailand.parintId -> buildThailandPayWays(context, payAmount)
                    Country.Vietnam.parintId -> arrayListOf()
                    else -> buildBalancePayWays(context, payAmount)
                }

                return payWays ?: arrayListOf()
            }
            return arrayListOf()
        }

        @JvmStatic
        fun buildBankPayWays(context: Context): ArrayList<PayWayBean> {
            val appConfig = AppConfigStore.getInstance()
            val payNowEnable = appConfig.isPayNowEnable
            val payNowEnable2 = appConfig.isPayNowEnable2
            val dbsPayEnable = appConfig.isDbsPayEnable

            val payWays = arrayListOf<PayWayBean>()
            if (dbsPayEnable) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.DBS.payType
                payWay.payMethodName = PayMethod.DBS.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_dbs_pay
                payWay.topMsg = context.getString(R.string.common_text_dbsposb)
                payWay.bottomMsg = ""
                payWay.enable = true
                // Each entry is checked only if none added before it is, so at most one entry in
                // the list is checked.
                payWay.checked = !hasCheckedPayWay(payWays)
                payWays.add(payWay)
            }
            // The PayAnyOne entry is gated by the second PayNow flag, not by a flag of its own.
            if (payNowEnable2) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.PayAnyOne.payType
                payWay.payMethodName = PayMethod.PayAnyOne.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_ocbc
                payWay.topMsg = context.getString(R.string.common_text_payanyone)
                payWay.bottomMsg = context.getString(R.string.common_text_openpayonetopay)
                payWay.enable = true
                payWay.checked = !hasCheckedPayWay(payWays)
                payWays.add(payWay)
            }
            if (payNowEnable) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.PayNow.payType
                payWay.payMethodName = PayMethod.PayNow.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_pay_now_new
                payWay.topMsg = context.getString(R.string.common_text_otherbank)
                payWay.bottomMsg = context.getString(R.string.common_text_uploadqrtopay)
                payWay.enable = true
                payWay.checked = !hasCheckedPayWay(payWays)
                payWays.add(payWay)
            }

            return payWays
        }

        @JvmStatic
        fun buildAliPayWays(context: Context): ArrayList<AliPayWayBean> {
            val payWays = arrayListOf<AliPayWayBean>()

            val ka = AliPayWayBean()
            ka.payType = PayMethod.AliKaKao.payType
            ka.payMethodName = PayMethod.AliKaKao.payMethodName
            ka.payWayIconResource = R.drawable.pay_icon_ka
            ka.topMsg = context.getString(R.string.common_text_kakaopay)
            ka.bottomMsg = ""
            ka.enable = true
            ka.checked = !hasCheckedAliPayWay(payWays)
            // Each wallet has a fixed source key alongside its payType.
            ka.source = "kakaopay"
            payWays.add(ka)

            val touch = AliPayWayBean()
            touch.payType = PayMethod.AliTouch.payType
            touch.payMethodName = PayMethod.AliTouch.payMethodName
            touch.payWayIconResource = R.drawable.pay_icon_touch
            touch.topMsg = context.getString(R.string.common_text_touch)
            touch.bottomMsg = ""
            touch.enable = true
            touch.checked = !hasCheckedAliPayWay(payWays)
            touch.source = "touch_n_go"
            payWays.add(touch)

            val alihk = AliPayWayBean()
            alihk.payType = PayMethod.AliHK.payType
            alihk.payMethodName = PayMethod.AliHK.payMethodName
            alihk.payWayIconResource = R.drawable.pay_icon_hk
            alihk.topMsg = context.getString(R.string.common_text_alipayhk)
            alihk.bottomMsg = ""
            alihk.enable = true
            alihk.checked = !hasCheckedAliPayWay(payWays)
            alihk.source = "alipay_hk"
            payWays.add(alihk)

            val ali = AliPayWayBean()
            ali.payType = PayMethod.AliPay.payType
            ali.payMethodName = PayMethod.AliPay.payMethodName
            ali.payWayIconResource = R.drawable.pay_icon_alipay
            ali.topMsg = context.getString(R.string.common_text_alipay)
            ali.bottomMsg = ""
            ali.enable = true
            ali.checked = !hasCheckedAliPayWay(payWays)
            ali.source = "alipay"
            payWays.add(ali)

            return payWays
        }

        /**
         * The balance entry is always first and always listed, whatever the flags or the user's
         * balance.
         */
        fun buildBalancePayWays(context: Context, payAmount: Double): ArrayList<PayWayBean> {
            val payWays = arrayListOf<PayWayBean>()
            val balance = PayWayBean()
            balance.payType = PayMethod.Balance.payType
            balance.payMethodName = PayMethod.Balance.payMethodName
            balance.payWayIconResource = R.drawable.anywheel_innner_icon
            // The balance is read from the user cache when the list is built, so it does not
            // follow later changes.
            val userBalance = UserInfoCache.getInstance().getBalance()
            balance.topMsg = context.getString(R.string.common_text_balance)
            balance.bottomMsg = ""
            balance.enable = true
            balance.checked = false
            // Both amounts are stored on the entry. Nothing here compares them, so balance is
            // listed even when it is lower than payAmount.
            balance.accountAmount = userBalance
            balance.payAmount = payAmount
            payWays.add(balance)

            val appConfig = AppConfigStore.getInstance()
            // Any of the three flags adds a single PayNowA entry. Its label comes from a different
            // string than the one PayWayProvider uses for PayNowA.
            if (appConfig.isPayNowEnable || appConfig.isPayNowEnable2 || appConfig.isDbsPayEnable) {
                val payWay = PayWayBean()
                payWay.payType = PayMethod.PayNowA.payType
                payWay.payMethodName = PayMethod.PayNowA.payMethodName
                payWay.payWayIconResource = R.drawable.pay_icon_pay_now
                payWay.topMsg = context.getString(R.string.common_text_instantlyrefund)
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

            // The three WeChat entries share one icon and label and differ only in payType. If
            // several flags are on, the user sees several identical-looking WeChat rows.
            if (appConfig.isStripeWechatPayEnable) {
                val wechat: PayWayBean = PayWayBean()
                wechat.payType = PayMethod.StripeWxSG.payType
                wechat.payMethodName = PayMethod.StripeWxSG.payMethodName
                wechat.payWayIconResource = R.drawable.pay_icon_wx
                wechat.topMsg = context.getString(R.string.common_text_wechat)
                wechat.bottomMsg = ""
                wechat.enable = true
                wechat.checked = false
                payWays.add(wechat)
            }

            if (appConfig.isFomoPayWechatPayEnable) {
                val wechat: PayWayBean = PayWayBean()
                wechat.payType = PayMethod.FoMoWxSG.payType
                wechat.payMethodName = PayMethod.FoMoWxSG.payMethodName
                wechat.payWayIconResource = R.drawable.pay_icon_wx
                wechat.topMsg = context.getString(R.string.common_text_wechat)
                wechat.bottomMsg = ""
                wechat.enable = true
                wechat.checked = false
                payWays.add(wechat)
            }

            if (appConfig.isAsiaPayWechatPayEnable) {
                val wechat: PayWayBean = PayWayBean()
                wechat.payType = PayMethod.AsiaPayWx.payType
                wechat.payMethodName = PayMethod.AsiaPayWx.payMethodName
                wechat.payWayIconResource = R.drawable.pay_icon_wx
                wechat.topMsg = context.getString(R.string.common_text_wechat)
                wechat.bottomMsg = ""
                wechat.enable = true
                wechat.checked = false
                payWays.add(wechat)
            }

            return payWays
        }

        /**
         * Only LinePay depends on a flag. TrueMoney, card, WeChat, Alipay and balance are always
         * listed, in that order, with balance last rather than first. Nothing is preselected.
         */
        fun buildThailandPayWays(context: Context, payAmount: Double): ArrayList<PayWayBean> {
            val payWays = arrayListOf<PayWayBean>()

            // Prompt pay and mobile banking flags are read, but those ways are not offered
            AppConfigStore.getInstance().isOmisePromptPayEnable
            AppConfigStore.getInstance().isLinePayPromptPayEnable
            AppConfigStore.getInstance().isLineMobileBankEnable

            if (AppConfigStore.getInstance().isLinePayEnable) {
                val linepay = PayWayBean()
                linepay.payType = PayMethod.LinePay.payType
                linepay.payMethodName = PayMethod.LinePay.payMethodName
                linepay.payWayIconResource = R.drawable.pay_icon_line_pay
                linepay.topMsg = context.getString(R.string.common_text_linepay)
                linepay.bottomMsg = ""
                linepay.enable = true
                linepay.checked = false
                payWays.add(linepay)
            }

            val truemonry = PayWayBean()
            truemonry.payType = PayMethod.TrueMoney.payType
            truemonry.payMethodName = PayMethod.TrueMoney.payMethodName
            truemonry.payWayIconResource = R.drawable.pay_icon_truemoney
            truemonry.topMsg = context.getString(R.string.common_text_trueMoney)
            truemonry.bottomMsg = ""
            truemonry.enable = true
            truemonry.checked = false
            payWays.add(truemonry)

            val omiseCredit = PayWayBean()
            omiseCredit.payType = PayMethod.OmiseCredit.payType
            omiseCredit.payMethodName = PayMethod.OmiseCredit.payMethodName
            omiseCredit.payWayIconResource = R.drawable.pay_icon_credit_card
            omiseCredit.topMsg = context.getString(R.string.common_text_creditcard)
            // This card entry has no subtitle, unlike the card entries in the other lists.
            omiseCredit.bottomMsg = ""
            omiseCredit.enable = true
            omiseCredit.checked = false
            payWays.add(omiseCredit)

            val wechat = PayWayBean()
            wechat.payType = PayMethod.OmiseWx.payType
            wechat.payMethodName = PayMethod.OmiseWx.payMethodName
            wechat.payWayIconResource = R.drawable.pay_icon_wx
            wechat.topMsg = context.getString(R.string.common_text_wechat)
            wechat.bottomMsg = ""
            wechat.enable = true
            wechat.checked = false
            payWays.add(wechat)

            val ali = PayWayBean()
            ali.payType = PayMethod.AliA.payType
            ali.payMethodName = PayMethod.AliA.payMethodName
            ali.payWayIconResource = R.drawable.pay_icon_alia
            ali.topMsg = context.getString(R.string.common_text_alipa)
            ali.bottomMsg = ""
            ali.enable = true
            ali.checked = false
            payWays.add(ali)

            val balance = PayWayBean()
            balance.payType = PayMethod.Balance.payType
            balance.payMethodName = PayMethod.Balance.payMethodName
            balance.payWayIconResource = R.drawable.anywheel_innner_icon
            val userBalance = UserInfoCache.getInstance().getBalance()
            balance.topMsg = context.getString(R.string.common_text_balance)
            balance.bottomMsg = ""
            balance.enable = true
            balance.checked = false
            balance.accountAmount = userBalance
            balance.payAmount = payAmount
            payWays.add(balance)

            return payWays
        }

        /**
         * An empty list gives false. The check stops at the first checked entry.
         */
        fun hasCheckedPayWay(payWays: ArrayList<PayWayBean>): Boolean {
            for (appType in payWays) {
                if (appType.checked)
                    return true
            }
            return false
        }

        fun hasCheckedAliPayWay(payWays: ArrayList<AliPayWayBean>): Boolean {
            for (appType in payWays) {
                if (appType.checked)
                    return true
            }
            return false
        }

        @JvmStatic
        fun findCheckedPayWay(payWays: ArrayList<PayWayBean>): PayWayBean? {
            var checkPayWay: PayWayBean? = null
            for (payWay in payWays) {
                if (payWay.checked) {
                    checkPayWay = payWay
                    break
                }
            }
            return checkPayWay
        }

        @JvmStatic
        fun findCheckedAliPayWay(payWays: ArrayList<AliPayWayBean>): AliPayWayBean? {
            var checkPayWay: AliPayWayBean? = null
            for (payWay in payWays) {
                if (payWay.checked) {
                    checkPayWay = payWay
                    break
                }
            }
            return checkPayWay
        }
    }
}
