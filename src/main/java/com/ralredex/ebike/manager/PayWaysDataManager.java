/*
 * Builds the ordered list of payment-option entries for a top-up or payment amount. The list
 * depends on the region's partner id and on flags read from the cached app configuration.
 * getPayWays is the entry point: it sends Thailand and AtaYun partners to their own builders, and
 * every other partner to getDefaultPayWays, which picks the checkout builder or the standard
 * builder. Each builder creates new PayWayBean objects on every call, all enabled and none
 * checked. The only shared object is the instance held in InstanceHolder, and the configuration
 * and balance data are queried again on every call.
 */
package com.ralredex.ebike.manager;

import android.content.Context;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayWayBean;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.config2.PayMethod;

import java.util.ArrayList;

/**
 * @Description: 显示支付方式。
 *
 */

public class PayWaysDataManager {

    /**
     * Holds the single instance. The JVM initializes this nested class once, the first time it is
     * accessed, so the instance is created then and never again.
     */
    public static class InstanceHolder {
        public static final PayWaysDataManager instance = new PayWaysDataManager();

        @SuppressWarnings("SameReturnValue")
        public static PayWaysDataManager getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the holder so every caller gets the same object. The class has no fields of its
     * own, so calls on the shared object need no particular order.
     */
    public static PayWaysDataManager getInstance() {
        return PayWaysDataManager.InstanceHolder.getInstance();
    }


    /**
     * Chooses between the two non-regional builders. Both apply the same minimum-amount and isAll
     * rules. The checkout builder always appends a balance entry at the end, even when the amount
     * is below the minimum and the rest of its list is empty.
     */
    public final ArrayList<PayWayBean> getDefaultPayWays(Context context, boolean isUseCheckouyPay, double accountAmout, boolean isAll) {
        if (isUseCheckouyPay) {// checkout 支付渠道
            return getCheckoutPayWays(context, accountAmout, isAll);
        } else {// 普通充值方式
            return getStandardPayWays(context, accountAmout, isAll);
        }
    }

    /**
     * 获取Ata Yun沙县正常的支付方式。
     *
     * @param isUseCheckoutPayment 是否使用新的支付组件。
     */
    public final ArrayList<PayWayBean> getAtaYunPayWays(Context context, boolean isUseCheckoutPayment, double accountAmout) {
        // This builder applies no minimum amount and has no isAll parameter, so the AliPayChina
        // and WxPayChina entries are always returned, in that order. accountAmout is used only as
        // the pay amount of the optional balance entry.
        ArrayList<PayWayBean> mList = new ArrayList<>();
        PayWayBean mAlipayWay = new PayWayBean();
        mAlipayWay.setPayType(PayMethod.AliPayChina.getPayType());
        mAlipayWay.setPayMethodName(PayMethod.AliPayChina.getPayMethodName());
        mAlipayWay.setPayWayIconResource(R.drawable.balance_charge_ali);
        mAlipayWay.setTopMsg(context.getString(R.string.common_text_alipaypay));
        mAlipayWay.setBottomMsg("");
        mAlipayWay.setEnable(true);
        mAlipayWay.setChecked(false);
        mList.add(mAlipayWay);


        PayWayBean mWxPayway = new PayWayBean();
        mWxPayway.setPayType(PayMethod.WxPayChina.getPayType());
        mWxPayway.setPayMethodName(PayMethod.WxPayChina.getPayMethodName());
        mWxPayway.setPayWayIconResource(R.drawable.balance_charge_wx);
        mWxPayway.setTopMsg(context.getString(R.string.common_text_wechatpay));
        mWxPayway.setBottomMsg("");
        mWxPayway.setEnable(true);
        mWxPayway.setChecked(false);
        mList.add(mWxPayway);


        // When the flag is off, the result always has exactly two entries. When it is on, the
        // balance entry is appended as the third and last.
        if (isUseCheckoutPayment) {

            PayWayBean mRemainingBalance = new PayWayBean();
            mRemainingBalance.setPayType(PayMethod.Balance.getPayType());
            mRemainingBalance.setPayMethodName(PayMethod.Balance.getPayMethodName());
            mRemainingBalance.setPayWayIconResource(R.drawable.anywheel_innner_icon);

            // The balance read from UserInfoDepositCacheData becomes the entry's account amount,
            // and accountAmout becomes its pay amount. The entry therefore carries both numbers,
            // for example a balance of 3.5 next to a pay amount of 10.
            double mBalance = UserInfoDepositCacheData.newInstance().getCacheBalance();
            RegionConfigManager.getInstance().getMoneySymbol();
            mRemainingBalance.setTopMsg(context.getString(R.string.common_text_balance));
            mRemainingBalance.setBottomMsg("");
            mRemainingBalance.setEnable(true);
            mRemainingBalance.setChecked(false);

            mRemainingBalance.setAccountAmount(mBalance);
            mRemainingBalance.setPayAmount(accountAmout);
            mList.add(mRemainingBalance);
        }
        return mList;
    }


    /**
     * 获取默认的支付方式。
     *
     * @param isAll 为true时只显示信用卡支付。
     */
    public final ArrayList<PayWayBean> getStandardPayWays(Context context, double accountAmout, boolean isAll) {
        // The result is built up by appending one entry per enabled option inside the
        // minimum-amount block. Nothing is added outside that block.
        ArrayList<PayWayBean> mList = new ArrayList<>();
        // The check below is inclusive. With a limit of 10, an amount of 10 lists the options,
        // while 9.99 returns an empty list.
        double mLimit = AppConfigCacheData.newIstance().getMinimumPayLimit(); // 最低充值金额
        // These three flags feed one OR condition below, so PayNowA is offered when any one of
        // them is on.
        boolean payNowEnable = AppConfigCacheData.newIstance().getPayNowEnable();
        boolean belowEablePaNowOne = AppConfigCacheData.newIstance().getPayNowEnable2();
        boolean eablePaNow = AppConfigCacheData.newIstance().getDbsPayEnable();

        // 只有金额不低于最低充值金额，才显示。
        if (accountAmout >= mLimit) {
            // 是否启用Paynow
            if (payNowEnable || belowEablePaNowOne || eablePaNow) {

                // isAll suppresses every entry except the credit-card one, so with isAll true this
                // builder returns at most that single entry.
                if(!isAll){
                    PayWayBean mPaynowPayWay = new PayWayBean();
                    mPaynowPayWay.setPayType(PayMethod.PayNowA.getPayType());
                    mPaynowPayWay.setPayMethodName(PayMethod.PayNowA.getPayMethodName());
                    mPaynowPayWay.setPayWayIconResource(R.drawable.pay_icon_pay_now);
                    mPaynowPayWay.setTopMsg(context.getString(R.string.common_text_paynw));
                    mPaynowPayWay.setBottomMsg("");
                    mPaynowPayWay.setEnable(true);
                    mPaynowPayWay.setChecked(false);
                    mList.add(mPaynowPayWay);
                }

            }

            // 是否启用checkout
            if (AppConfigCacheData.newIstance().getCheckoutPayEnable()) {

                // CheckoutCredit is the only entry here not gated by isAll, and the only one with
                // a non-empty bottom message.
                PayWayBean mCreditCardPayWay = new PayWayBean();
                mCreditCardPayWay.setPayType(PayMethod.CheckoutCredit.getPayType());
                mCreditCardPayWay.setPayMethodName(PayMethod.CheckoutCredit.getPayMethodName());
                mCreditCardPayWay.setPayWayIconResource(R.drawable.pay_icon_credit_card);
                mCreditCardPayWay.setTopMsg(context.getString(R.string.common_text_creditcard));
                mCreditCardPayWay.setBottomMsg(context.getString(R.string.common_text_visamastcard));
                mCreditCardPayWay.setEnable(true);
                mCreditCardPayWay.setChecked(false);
                mList.add(mCreditCardPayWay);
            }

            // 是否启用 checkout google pay
            if (AppConfigCacheData.newIstance().getCheckoutGooglePayEnable()) {

                if(!isAll){
                    // Entries are appended in the fixed code order PayNowA, CheckoutCredit,
                    // GooglePaySG, StripeWxSG, FoMoWxSG, AsiaPayWx. A row's position in the list
                    // follows this order, not anything in the configuration.
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.GooglePaySG.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.GooglePaySG.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_google_pay);
                    mGooglePay.setTopMsg("Google Pay");
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }

            if (AppConfigCacheData.newIstance().getStripeWechatPayEnable()) {

                if(!isAll){
                    // Three separate flags can each add an entry with the same icon and top text.
                    // When more than one is on, the rows look identical and differ only in pay
                    // type and method name.
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.StripeWxSG.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.StripeWxSG.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_wx);
                    mGooglePay.setTopMsg(context.getString(R.string.common_text_wechat));
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }

            if (AppConfigCacheData.newIstance().getFomoPayWechatPayEnable()) {

                if(!isAll){
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.FoMoWxSG.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.FoMoWxSG.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_wx);
                    mGooglePay.setTopMsg(context.getString(R.string.common_text_wechat));
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }

            if (AppConfigCacheData.newIstance().getAsiaPayWechatPayEnable()) {

                if(!isAll){
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.AsiaPayWx.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.AsiaPayWx.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_wx);
                    mGooglePay.setTopMsg(context.getString(R.string.common_text_wechat));
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }
        }

        // The list is empty when the amount is below the minimum. It is also empty when isAll is
        // true and checkout is disabled.
        return mList;
    }


    /**
     * 获取checkout的支付方式，总是包含余额支付。
     *
     * @param isAll 为true时只显示信用卡和余额支付。
     */
    public final ArrayList<PayWayBean> getCheckoutPayWays(Context context, double accountAmout, boolean isAll) {
        // Mirrors getStandardPayWays for the amount-gated entries. After that block it always adds
        // the balance entry.
        ArrayList<PayWayBean> mList = new ArrayList<>();
        double mLimit = AppConfigCacheData.newIstance().getMinimumPayLimit(); // 最低充值金额
        boolean payNowEnable = AppConfigCacheData.newIstance().getPayNowEnable();
        boolean belowEablePaNowOne = AppConfigCacheData.newIstance().getPayNowEnable2();
        boolean eablePaNow = AppConfigCacheData.newIstance().getDbsPayEnable();

        // The checkout flag is read once here into a local, while the other gating flags are read
        // at the point where each entry is decided.
        boolean checkoutPayEnable = AppConfigCacheData.newIstance().getCheckoutPayEnable();

        // 只有金额不低于最低充值金额，才显示。
        if (accountAmout >= mLimit) {
            // 是否启用Paynow
            if (payNowEnable || belowEablePaNowOne || eablePaNow) {

                // As in the standard builder, isAll true leaves CheckoutCredit as the only gated
                // entry that can appear. The balance entry added after the block then follows it.
                if(!isAll){
                    PayWayBean mPaynowPayWay = new PayWayBean();
                    mPaynowPayWay.setPayType(PayMethod.PayNowA.getPayType());
                    mPaynowPayWay.setPayMethodName(PayMethod.PayNowA.getPayMethodName());
                    mPaynowPayWay.setPayWayIconResource(R.drawable.pay_icon_pay_now);
                    mPaynowPayWay.setTopMsg(context.getString(R.string.common_text_paynw));
                    mPaynowPayWay.setBottomMsg("");
                    mPaynowPayWay.setEnable(true);
                    mPaynowPayWay.setChecked(false);
                    mList.add(mPaynowPayWay);
                }

            }

            // 是否启用checkout
            if (checkoutPayEnable) {

                // The credit-card entry has the same pay type, icon and messages as in
                // getStandardPayWays, so both builders show identical rows for it.
                PayWayBean mCreditCardPayWay = new PayWayBean();
                mCreditCardPayWay.setPayType(PayMethod.CheckoutCredit.getPayType());
                mCreditCardPayWay.setPayMethodName(PayMethod.CheckoutCredit.getPayMethodName());
                mCreditCardPayWay.setPayWayIconResource(R.drawable.pay_icon_credit_card);
                mCreditCardPayWay.setTopMsg(context.getString(R.string.common_text_creditcard));
                mCreditCardPayWay.setBottomMsg(context.getString(R.string.common_text_visamastcard));
                mCreditCardPayWay.setEnable(true);
                mCreditCardPayWay.setChecked(false);
                mList.add(mCreditCardPayWay);
            }

            // 是否启用 checkout google pay
            if (AppConfigCacheData.newIstance().getCheckoutGooglePayEnable()) {

                if(!isAll){
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.GooglePaySG.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.GooglePaySG.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_google_pay);
                    mGooglePay.setTopMsg("Google Pay");
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }

            if (AppConfigCacheData.newIstance().getStripeWechatPayEnable()) {

                if(!isAll){
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.StripeWxSG.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.StripeWxSG.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_wx);
                    mGooglePay.setTopMsg(context.getString(R.string.common_text_wechat));
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }

            if (AppConfigCacheData.newIstance().getFomoPayWechatPayEnable()) {

                if(!isAll){

                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.FoMoWxSG.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.FoMoWxSG.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_wx);
                    mGooglePay.setTopMsg(context.getString(R.string.common_text_wechat));
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }

            if (AppConfigCacheData.newIstance().getAsiaPayWechatPayEnable()) {

                if(!isAll){
                    PayWayBean mGooglePay = new PayWayBean();
                    mGooglePay.setPayType(PayMethod.AsiaPayWx.getPayType());
                    mGooglePay.setPayMethodName(PayMethod.AsiaPayWx.getPayMethodName());
                    mGooglePay.setPayWayIconResource(R.drawable.pay_icon_wx);
                    mGooglePay.setTopMsg(context.getString(R.string.common_text_wechat));
                    mGooglePay.setBottomMsg("");
                    mGooglePay.setEnable(true);
                    mGooglePay.setChecked(false);
                    mList.add(mGooglePay);
                }

            }
        }

        // The balance entry sits outside the minimum-amount block, so it is always appended last.
        // With a limit of 10 and an amount of 5, the result is this single entry. With isAll true,
        // it can follow only the credit-card entry.
        PayWayBean mRemainingBalance = new PayWayBean();
        mRemainingBalance.setPayType(PayMethod.Balance.getPayType());
        mRemainingBalance.setPayMethodName(PayMethod.Balance.getPayMethodName());
        mRemainingBalance.setPayWayIconResource(R.drawable.anywheel_innner_icon);

        // The account amount is the cached balance, and the pay amount is the requested
        // accountAmout. A balance of 2 against a pay amount of 10 is still listed, because
        // setEnable(true) is applied regardless of the two values.
        double mBalance = UserInfoDepositCacheData.newInstance().getCacheBalance();
        RegionConfigManager.getInstance().getMoneySymbol();
        mRemainingBalance.setTopMsg(context.getString(R.string.common_text_balance));
        mRemainingBalance.setBottomMsg("");
        mRemainingBalance.setEnable(true);
        mRemainingBalance.setChecked(false);

        mRemainingBalance.setAccountAmount(mBalance);
        mRemainingBalance.setPayAmount(accountAmout);
        // The list therefore never comes back empty from this builder. The balance entry is its
        // final element.
        mList.add(mRemainingBalance);

        return mList;
    }

    /**
     * 获取泰国支付渠道。
     */
    public final ArrayList<PayWayBean> getThailandPayWays(Context context, boolean isUseCheckoutPayment, double accountAmout, boolean isAll) {

        // This builder uses the same inclusive minimum as the others. Below the minimum, only the
        // optional balance entry can appear.
        double mLimit = AppConfigCacheData.newIstance().getMinimumPayLimit(); // 最低充值金额
        ArrayList<PayWayBean> mList = new ArrayList<>();

        if (accountAmout >= mLimit) {

            // OmiseCredit needs no configuration flag, so any amount at or above the minimum
            // yields at least this entry, even with isAll true.
            PayWayBean mCreditCartPay = new PayWayBean();
            mCreditCartPay.setPayType(PayMethod.OmiseCredit.getPayType());
            mCreditCartPay.setPayMethodName(PayMethod.OmiseCredit.getPayMethodName());
            mCreditCartPay.setPayWayIconResource(R.drawable.pay_icon_credit_card);
            mCreditCartPay.setTopMsg(context.getString(R.string.common_text_creditcard));
            mCreditCartPay.setBottomMsg("");
            mCreditCartPay.setEnable(true);
            mCreditCartPay.setChecked(false);
            mList.add(mCreditCartPay);


            // 是否允许
            if(!isAll){
                // The next four entries are gated only by isAll, not by configuration. With isAll
                // false the order is OmiseCredit, AliA, TrueMoney, OmiseWx, Prompt, then
                // GooglePayTh if it is enabled.
                PayWayBean mOmiseAlipay = new PayWayBean();
                mOmiseAlipay.setPayType(PayMethod.AliA.getPayType());
                mOmiseAlipay.setPayMethodName(PayMethod.AliA.getPayMethodName());
                mOmiseAlipay.setPayWayIconResource(R.drawable.pay_icon_alia);
                mOmiseAlipay.setTopMsg(context.getString(R.string.common_text_alipa));
                mOmiseAlipay.setBottomMsg("");
                mOmiseAlipay.setEnable(true);
                mOmiseAlipay.setChecked(false);
                mList.add(mOmiseAlipay);
            }

            if(!isAll){
                PayWayBean mTrueMoney = new PayWayBean();
                mTrueMoney.setPayType(PayMethod.TrueMoney.getPayType());
                mTrueMoney.setPayMethodName(PayMethod.TrueMoney.getPayMethodName());
                mTrueMoney.setPayWayIconResource(R.drawable.pay_icon_truemoney);
                mTrueMoney.setTopMsg(context.getString(R.string.common_text_trueMoney));
                mTrueMoney.setBottomMsg("");
                mTrueMoney.setEnable(true);
                mTrueMoney.setChecked(false);
                mList.add(mTrueMoney);
            }

            if(!isAll){
                PayWayBean mWxPayway = new PayWayBean();
                mWxPayway.setPayType(PayMethod.OmiseWx.getPayType());
                mWxPayway.setPayMethodName(PayMethod.OmiseWx.getPayMethodName());
                mWxPayway.setPayWayIconResource(R.drawable.pay_icon_wx);
                mWxPayway.setTopMsg(context.getString(R.string.common_text_wechat));
                mWxPayway.setBottomMsg("");
                mWxPayway.setEnable(true);
                mWxPayway.setChecked(false);
                mList.add(mWxPayway);
            }

            if(!isAll){
                PayWayBean mPromptPayWay = new PayWayBean();
                mPromptPayWay.setPayType(PayMethod.Prompt.getPayType());
                mPromptPayWay.setPayMethodName(PayMethod.Prompt.getPayMethodName());
                mPromptPayWay.setPayWayIconResource(R.drawable.pay_icon_prompt);
                mPromptPayWay.setTopMsg(context.getString(R.string.common_text_promptpay));
                mPromptPayWay.setBottomMsg("");
                mPromptPayWay.setEnable(true);
                mPromptPayWay.setChecked(false);
                mList.add(mPromptPayWay);
            }

            // 是否启用 Omise Google Pay
            if (AppConfigCacheData.newIstance().getOmiseGooglePayEnable()) {
                // GooglePayTh needs both the Omise flag on and isAll false. It is the only
                // Thailand entry that configuration can switch off.
                if(!isAll){
                    PayWayBean mOmiseGooglePay = new PayWayBean();
                    mOmiseGooglePay.setPayType(PayMethod.GooglePayTh.getPayType());
                    mOmiseGooglePay.setPayMethodName(PayMethod.GooglePayTh.getPayMethodName());
                    mOmiseGooglePay.setPayWayIconResource(R.drawable.pay_icon_google_pay);
                    mOmiseGooglePay.setTopMsg("Google Pay");
                    mOmiseGooglePay.setBottomMsg("");
                    mOmiseGooglePay.setEnable(true);
                    mOmiseGooglePay.setChecked(false);
                    mList.add(mOmiseGooglePay);
                }

            }
        }

         // Unlike getCheckoutPayWays, this balance entry depends on isUseCheckoutPayment and
         // ignores isAll. When added, it is appended even if the amount is below the minimum.
         if (isUseCheckoutPayment) {
             PayWayBean mRemainingBalance = new PayWayBean();
             mRemainingBalance.setPayType(PayMethod.Balance.getPayType());
             mRemainingBalance.setPayMethodName(PayMethod.Balance.getPayMethodName());
             mRemainingBalance.setPayWayIconResource(R.drawable.anywheel_innner_icon);

             double mBalance = UserInfoDepositCacheData.newInstance().getCacheBalance();
             RegionConfigManager.getInstance().getMoneySymbol();
             mRemainingBalance.setTopMsg(context.getString(R.string.common_text_balance));
             mRemainingBalance.setBottomMsg("");
             mRemainingBalance.setEnable(true);
             mRemainingBalance.setChecked(false);

             mRemainingBalance.setAccountAmount(mBalance);
             mRemainingBalance.setPayAmount(accountAmout);
             mList.add(mRemainingBalance);
         }


        // Results range from an empty list (amount below the minimum and flag off) up to seven
        // entries: six amount-gated ones plus the balance entry.
        return mList;
    }

    /**
     * 按当前地区获取支付方式。
     */
    public ArrayList<PayWayBean> getPayWays(Context context, boolean isUseCheckouyPay, double accountAmout, boolean isAll) {
        // A null context returns an empty list instead of reaching the builders, all of which call
        // context.getString.
        if (context == null) {
            return new ArrayList<>();
        } else {
            // Thailand is checked before AtaYun, and any other partner id falls through to
            // getDefaultPayWays. isAll is not passed to the AtaYun builder, so it has no effect
            // there.
            int partnerId = RegionConfigManager.getInstance().getPartnerId();
            if (partnerId == AppTypeTag.Thailand.getParintId()) {
                return getThailandPayWays(context, isUseCheckouyPay, accountAmout, isAll);
            } else if (partnerId == AppTypeTag.AtaYun.getParintId()) {
                return getAtaYunPayWays(context, isUseCheckouyPay, accountAmout);
            } else {
                return getDefaultPayWays(context, isUseCheckouyPay, accountAmout, isAll);
            }
        }
    }

    /**
     * Derives a count from the same configuration flags the builders use. For Thailand it stays at
     * 4. Elsewhere it starts at 4 and then follows the two steps below.
     */
    public int getDefaultShowSize() {
        int mSize = 4;
        if (RegionConfigManager.getInstance().getPartnerId() != AppTypeTag.Thailand.getParintId()) {
            // When StripeWxSG is disabled the base drops to 3. With it enabled, the base stays at
            // 4.
            if (!AppConfigCacheData.newIstance().getStripeWechatPayEnable()) {
                mSize = 3;
            }
            boolean asiaPayWechatPayEnable = AppConfigCacheData.newIstance().getAsiaPayWechatPayEnable();
            boolean fomoPayWechatPayEnable = AppConfigCacheData.newIstance().getFomoPayWechatPayEnable();
            // The AsiaPayWx and FoMoWxSG flags together add at most one, so both on still adds 1.
            // For example, Stripe off with FoMo on gives 4, Stripe on with Asia on gives 5, and
            // Stripe on with both on also gives 5.
            if (asiaPayWechatPayEnable || fomoPayWechatPayEnable) {
                mSize++;
            }
        }
        return mSize;
    }
}
