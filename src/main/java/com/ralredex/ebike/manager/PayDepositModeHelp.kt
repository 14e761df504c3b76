/*
 * Builds the lists of payment options for deposits and wallet payments, and tracks which single
 * entry is selected. Each builder fills PayWayBean or AliPayWayBean items with a type and name
 * from PayMethod, an icon, localised texts and flags, gated by switches in AppConfigCacheData or
 * by the region partner id. getAliPayList and getPayNowPayList pre-select the first entry they
 * add, while both deposit builders leave every entry unchecked. canRefreshPayList moves the
 * selection when an item is tapped, and getSelectPayWay, getSelectItem_2 and getSelectItem read it
 * back, so a list must be built before it is queried.
 */
package com.ralredex.ebike.manager

import android.content.Context
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.AliPayWayBean
import com.ralredex.ebike.bean.PayWayBean
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.strategy.AppTypeTag
import app.config2.PayMethod as PayWays

class PayDepositModeHelp {
    companion object {
        /**
         * Always returns four enabled wallet entries in a fixed order: KaKao, Touch, AliHK, then
         * AliPay.
         */
        @JvmStatic
        fun getAliPayList(context: Context): ArrayList<AliPayWayBean> {
            val list: ArrayList<AliPayWayBean> = ArrayList<AliPayWayBean>()
            val kaKao = AliPayWayBean()
            kaKao.payType = PayWays.AliKaKao.payType
            kaKao.payMethodName = PayWays.AliKaKao.payMethodName
            kaKao.payWayIconResource = R.drawable.pay_icon_ka
            kaKao.topMsg = context.getString(R.string.common_text_kakaopay)
            kaKao.bottomMsg = ""
            kaKao.enable = true
            // An item is checked only if no earlier item is. For KaKao the list is still empty, so
            // hasCheckedAliPay returns false and KaKao becomes checked; for Touch, AliHK and Ali
            // it returns true, so they stay unchecked.
            kaKao.checked = !hasCheckedAliPay(list)
            kaKao.source = "kakaopay"
            list.add(kaKao)

            val touch = AliPayWayBean()
            touch.payType = PayWays.AliTouch.payType
            touch.payMethodName = PayWays.AliTouch.payMethodName
            touch.payWayIconResource = R.drawable.pay_icon_touch
            touch.topMsg = context.getString(R.string.common_text_touch)
            touch.bottomMsg = ""
            touch.enable = true
            touch.checked = !hasCheckedAliPay(list)
            touch.source = "touch_n_go"
            list.add(touch)

            val aliHK = AliPayWayBean()
            aliHK.payType = PayWays.AliHK.payType
            aliHK.payMethodName = PayWays.AliHK.payMethodName
            aliHK.payWayIconResource = R.drawable.pay_icon_hk
            aliHK.topMsg = context.getString(R.string.common_text_alipayhk)
            aliHK.bottomMsg = ""
            aliHK.enable = true
            aliHK.checked = !hasCheckedAliPay(list)
            aliHK.source = "alipay_hk"
            list.add(aliHK)

            val ali = AliPayWayBean()
            ali.payType = PayWays.AliPay.payType
            ali.payMethodName = PayWays.AliPay.payMethodName
            ali.payWayIconResource = R.drawable.pay_icon_alipay
            ali.topMsg = context.getString(R.string.common_text_alipay)
            ali.bottomMsg = ""
            ali.enable = true
            ali.checked = !hasCheckedAliPay(list)
            ali.source = "alipay"
            list.add(ali)

            return list
        }

        /**
         * Scans the list and returns true at the first checked entry, or false for an empty list.
         * The builders use it so that only the first item added becomes the default.
         */
        private fun hasCheckedAliPay(payWayList: java.util.ArrayList<AliPayWayBean>): Boolean {
            for (i in 0 until payWayList.size) {
                val data = payWayList[i]
                if (data.checked) {
                    return true
                }
            }
            return false
        }

        /**
         * Performs the same scan for PayWayBean lists, and unlike the AliPay variant it is public.
         */
        fun hasCheckedPayWay(payWayList: java.util.ArrayList<PayWayBean>): Boolean {
            for (i in 0 until payWayList.size) {
                val data = payWayList[i]
                if (data.checked) {
                    return true
                }
            }
            return false
        }

        /**
         * Adds up to three bank options in the order DBS, PayAnyOne, PayNow, each only when its
         * switch is on, and checks the first one added. For example, with DBS off and both PayNow
         * switches on, the result is [PayAnyOne checked, PayNow unchecked]. With all switches off,
         * the list is empty and nothing is selected.
         */
        @JvmStatic
        fun getPayNowPayList(context: Context): java.util.ArrayList<PayWayBean> {
            // payNowEnable2 gates the PayAnyOne entry, while payNowEnable gates the PayNow entry.
            val payNowEnable = AppConfigCacheData.newIstance().payNowEnable
            val payNow2Enable = AppConfigCacheData.newIstance().payNowEnable2
            val dbsPayEnable = AppConfigCacheData.newIstance().dbsPayEnable
            val list: java.util.ArrayList<PayWayBean> = java.util.ArrayList()

            if (dbsPayEnable) {
                val dbsPay = PayWayBean()
                dbsPay.payType = PayWays.DBS.payType
                dbsPay.payMethodName = PayWays.DBS.payMethodName
                dbsPay.payWayIconResource = R.drawable.pay_icon_dbs_pay
                dbsPay.topMsg = context.getString(R.string.common_text_dbsposb)
                dbsPay.bottomMsg = ""
                dbsPay.enable = true
                dbsPay.checked = !hasCheckedPayWay(list)
                list.add(dbsPay)
            }

            if (payNow2Enable) {
                val payAnyOne = PayWayBean()
                payAnyOne.payType = PayWays.PayAnyOne.payType
                payAnyOne.payMethodName = PayWays.PayAnyOne.payMethodName
                payAnyOne.payWayIconResource = R.drawable.pay_icon_ocbc
                payAnyOne.topMsg = context.getString(R.string.common_text_payanyone)
                payAnyOne.bottomMsg = context.getString(R.string.common_text_openpayonetopay)
                payAnyOne.enable = true
                payAnyOne.checked = !hasCheckedPayWay(list)
                list.add(payAnyOne)
            }

            if (payNowEnable) {
                val payNow = PayWayBean()
                payNow.payType = PayWays.PayNow.payType
                payNow.payMethodName = PayWays.PayNow.payMethodName
                payNow.payWayIconResource = R.drawable.pay_icon_pay_now_new
                payNow.topMsg = context.getString(R.string.common_text_otherbank)
                payNow.bottomMsg = context.getString(R.string.common_text_uploadqrtopay)
                payNow.enable = true
                payNow.checked = !hasCheckedPayWay(list)
                list.add(payNow)
            }
            return list
        }

        /**
         * Builds the deposit list for non-Thailand partners. The balance entry always comes first,
         * followed by optional methods in a fixed order, each added only when its config switch is
         * on. Every entry starts unchecked, so a selection has to be made afterwards, for example
         * through canRefreshPayList.
         */
        fun buildDefaultDepositPayList(context: Context, payment: Double): java.util.ArrayList<PayWayBean> {
            val list: java.util.ArrayList<PayWayBean> = java.util.ArrayList()

            val balanceBean = PayWayBean()
            balanceBean.payType = PayWays.Balance.payType
            balanceBean.payMethodName = PayWays.Balance.payMethodName
            balanceBean.payWayIconResource = R.drawable.anywheel_innner_icon

            // The balance entry records both the cached account balance and the payment passed in,
            // so whoever reads the bean can compare them.
            val userAmount = UserInfoDepositCacheData.newInstance().getCacheBalance()
            val symbol = RegionConfigManager.getInstance().moneySymbol
            balanceBean.topMsg = context.getString(R.string.common_text_balance)
            balanceBean.bottomMsg = ""
            balanceBean.enable = true
            balanceBean.checked = false
            balanceBean.accountAmount = userAmount
            balanceBean.payAmount = payment
            list.add(balanceBean)


            // A single PayNowA entry is added if any of payNowEnable, payNowEnable2 or
            // dbsPayEnable is on. For example, with only dbsPayEnable on, the list still gets
            // exactly one PayNowA entry.
            if (AppConfigCacheData.newIstance().payNowEnable || AppConfigCacheData.newIstance().payNowEnable2 || AppConfigCacheData.newIstance().dbsPayEnable) {
                val payNow = PayWayBean()
                payNow.payType = PayWays.PayNowA.payType
                payNow.payMethodName = PayWays.PayNowA.payMethodName
                payNow.payWayIconResource = R.drawable.pay_icon_pay_now
                payNow.topMsg = context.getString(R.string.common_text_instantlyrefund)
                payNow.bottomMsg = ""
                payNow.enable = true
                payNow.checked = false
                list.add(payNow)
            }
            if (AppConfigCacheData.newIstance().checkoutPayEnable) {
                val checkoutCredit = PayWayBean()
                checkoutCredit.payType = PayWays.CheckoutCredit.payType
                checkoutCredit.payMethodName = PayWays.CheckoutCredit.payMethodName
                checkoutCredit.payWayIconResource = R.drawable.pay_icon_credit_card
                checkoutCredit.topMsg = context.getString(R.string.common_text_creditcard)
                checkoutCredit.bottomMsg = context.getString(R.string.common_text_visamastcard)
                checkoutCredit.enable = true
                checkoutCredit.checked = false
                list.add(checkoutCredit)
            }
            //sg
            if(AppConfigCacheData.newIstance().checkoutGooglePayEnable){
                // The title here is a literal rather than a string resource, so it is not
                // localised.
                val googlePay = PayWayBean()
                googlePay.payType = PayWays.GooglePaySG.payType
                googlePay.payMethodName = PayWays.GooglePaySG.payMethodName
                googlePay.payWayIconResource = R.drawable.pay_icon_google_pay
                googlePay.topMsg = "Google Pay"
                googlePay.bottomMsg =  ""
                googlePay.enable = true
                googlePay.checked = false
                list.add(googlePay)
            }
            // Up to three WeChat entries (Stripe, FoMo, AsiaPay) can appear together. They share
            // the same icon and title and differ only in payType and payMethodName, so callers
            // must tell them apart by payType.
            if (AppConfigCacheData.newIstance().stripeWechatPayEnable) {
                val stripeWxSG = PayWayBean()
                stripeWxSG.payType = PayWays.StripeWxSG.payType
                stripeWxSG.payMethodName = PayWays.StripeWxSG.payMethodName
                stripeWxSG.payWayIconResource = R.drawable.pay_icon_wx
                stripeWxSG.topMsg = context.getString(R.string.common_text_wechat)
                stripeWxSG.bottomMsg = ""
                stripeWxSG.enable = true
                stripeWxSG.checked = false
                list.add(stripeWxSG)
            }
            if (AppConfigCacheData.newIstance().fomoPayWechatPayEnable) {
                // This block reuses the name stripeWxSG, but the entry it builds is the FoMoWxSG
                // one.
                val stripeWxSG = PayWayBean()
                stripeWxSG.payType = PayWays.FoMoWxSG.payType
                stripeWxSG.payMethodName = PayWays.FoMoWxSG.payMethodName
                stripeWxSG.payWayIconResource = R.drawable.pay_icon_wx
                stripeWxSG.topMsg = context.getString(R.string.common_text_wechat)
                stripeWxSG.bottomMsg = ""
                stripeWxSG.enable = true
                stripeWxSG.checked = false
                list.add(stripeWxSG)
            }
            if (AppConfigCacheData.newIstance().asiaPayWechatPayEnable) {
                val asiaPayWx = PayWayBean()
                asiaPayWx.payType = PayWays.AsiaPayWx.payType
                asiaPayWx.payMethodName = PayWays.AsiaPayWx.payMethodName
                asiaPayWx.payWayIconResource = R.drawable.pay_icon_wx
                asiaPayWx.topMsg = context.getString(R.string.common_text_wechat)
                asiaPayWx.bottomMsg = ""
                asiaPayWx.enable = true
                asiaPayWx.checked = false
                list.add(asiaPayWx)
            }

            return list
        }

        /**
         * Builds the Thailand deposit list, which always has five entries in the order Balance,
         * OmiseCredit, AliA, TrueMoney, OmiseWx. No config switches are read and no entry is
         * checked.
         */
        fun buildThailandDepositPayList(context: Context, payment: Double): java.util.ArrayList<PayWayBean> {
            val list: java.util.ArrayList<PayWayBean> = java.util.ArrayList()

            val balanceBean = PayWayBean()
            balanceBean.payType = PayWays.Balance.payType
            balanceBean.payMethodName = PayWays.Balance.payMethodName
            balanceBean.payWayIconResource = R.drawable.anywheel_innner_icon

            val userAmount = UserInfoDepositCacheData.newInstance().getCacheBalance()
            val symbol = RegionConfigManager.getInstance().moneySymbol
            balanceBean.topMsg = context.getString(R.string.common_text_balance)
            balanceBean.bottomMsg =  ""
            balanceBean.enable = true
            balanceBean.checked = false
            balanceBean.accountAmount = userAmount
            balanceBean.payAmount = payment
            list.add(balanceBean)

            val omiseCredit = PayWayBean()
            omiseCredit.payType = PayWays.OmiseCredit.payType
            omiseCredit.payMethodName = PayWays.OmiseCredit.payMethodName
            omiseCredit.payWayIconResource = R.drawable.pay_icon_credit_card
            omiseCredit.topMsg = context.getString(R.string.common_text_creditcard)
            omiseCredit.bottomMsg = ""
            omiseCredit.enable = true
            omiseCredit.checked = false
            list.add(omiseCredit)

            val alipay = PayWayBean()
            alipay.payType = PayWays.AliA.payType
            alipay.payMethodName = PayWays.AliA.payMethodName
            alipay.payWayIconResource = R.drawable.pay_icon_alia
            alipay.topMsg = context.getString(R.string.common_text_alipa)
            alipay.bottomMsg = ""
            alipay.enable = true
            alipay.checked = false
            list.add(alipay)

            val trueMoney = PayWayBean()
            trueMoney.payType = PayWays.TrueMoney.payType
            trueMoney.payMethodName = PayWays.TrueMoney.payMethodName
            trueMoney.payWayIconResource = R.drawable.pay_icon_truemoney
            trueMoney.topMsg = context.getString(R.string.common_text_trueMoney)
            trueMoney.bottomMsg = ""
            trueMoney.enable = true
            trueMoney.checked = false
            list.add(trueMoney)

            val omiseWx = PayWayBean()
            omiseWx.payType = PayWays.OmiseWx.payType
            omiseWx.payMethodName = PayWays.OmiseWx.payMethodName
            omiseWx.payWayIconResource = R.drawable.pay_icon_wx
            omiseWx.topMsg = context.getString(R.string.common_text_wechat)
            omiseWx.bottomMsg = ""
            omiseWx.enable = true
            omiseWx.checked = false
            list.add(omiseWx)
            return list
        }

        /**
         * Picks the builder by partner id: the Thailand id gets the Thailand list, and any other
         * id gets the default list. A null context returns an empty list without reading any
         * config.
         */
        @JvmStatic
        fun getDepositPayModeList(context: Context?, payAmount: Double): java.util.ArrayList<PayWayBean> {
            if (context == null) {
                return java.util.ArrayList<PayWayBean>()
            }
            val list: java.util.ArrayList<PayWayBean>?
            if (RegionConfigManager.getInstance().partnerId == AppTypeTag.Thailand.parintId) {
                list = buildThailandDepositPayList(context, payAmount)
            } else {
                list = buildDefaultDepositPayList(context, payAmount)
            }
            if(list!=null){
                return list
            }else{
                return java.util.ArrayList<PayWayBean>()
            }
        }

        /**
         * Moves the single selection to the given position. It returns false and changes nothing
         * if the index is out of range, the entry is disabled, or the entry is already checked;
         * otherwise it clears every flag, checks the entry and returns true. For example, for [A
         * checked, B], position 1 gives [A, B checked] and true, and tapping position 1 again
         * returns false.
         */
        @JvmStatic
        fun canRefreshPayList(position: Int, payWayList: java.util.ArrayList<PayWayBean>): Boolean {
            if (payWayList.isEmpty() || position < 0 || position >= payWayList.size) {
                return false
            }
            val data = payWayList[position]
            if (!data.enable) {
                return false
            }
            if (data.checked) {
                return false
            }
            // Clearing every flag first leaves exactly one entry checked, even if the list arrived
            // with several checked entries.
            for (i in 0 until payWayList.size) {
                payWayList[i].checked = false
            }
            data.checked = true
            return true
        }

        /**
         * Returns the payType of the first checked entry, or -1 for a null, empty or unselected
         * list. A deposit list taken straight from its builder returns -1 until something is
         * selected.
         */
        @JvmStatic
        fun getSelectPayWay(payWayList: java.util.ArrayList<PayWayBean>?): Int {
            if (payWayList.isNullOrEmpty()) {
                return -1
            }
            for (data in payWayList) {
                if (data.checked) {
                    return data.payType
                }
            }
            return -1
        }

        /**
         * Returns the first checked PayWayBean, or null if none is checked. It takes a non-null
         * list and returns the whole item rather than its payType.
         */
        @JvmStatic
        fun getSelectItem_2(list: java.util.ArrayList<PayWayBean>): PayWayBean? {
            for (data in list) {
                if (data.checked) {
                    return data
                }
            }
            return null
        }

        /**
         * This is the AliPayWayBean version of getSelectItem_2. On a list fresh from getAliPayList
         * it returns the KaKao entry until the checked flags change.
         */
        @JvmStatic
        fun getSelectItem(list: java.util.ArrayList<AliPayWayBean>): AliPayWayBean? {
            for (data in list) {
                if (data.checked) {
                    return data
                }
            }
            return null
        }
    }
}
