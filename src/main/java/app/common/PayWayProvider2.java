/*
 * Builds the ordered list of PayWayBean payment options to offer for an amount, based on the
 * region currently set in CityConfig. getPayWays compares CityConfig's parent id against the
 * AppTypeTag parintIds and passes the call to a builder for Thailand, China or Vietnam; any other
 * id gets the Singapore list. Most builders add external methods only when the amount reaches
 * AppConfigStore's minimum pay limit, and only if the matching AppConfigStore flags are on. The
 * balance entry reads the cached balance from UserInfoCache. Every bean is created enabled and
 * unchecked, and entries appear in the order they are added.
 */
package app.common;

import android.content.Context;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayWayBean;

import java.util.ArrayList;

import app.config.AppConfigStore;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.config2.PayMethod;
import config2.UserInfoCache;

public class PayWayProvider2 {

    /**
     * The holder's static field creates the shared provider when the holder class loads. The
     * provider keeps no state, so every list is rebuilt from the current config on each call.
     */
    public static class PayWayProviderHolder {
        public static final PayWayProvider2 instance = new PayWayProvider2();

        public static PayWayProvider2 getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is public, so extra instances can be created; they behave the same because
     * the class holds no fields.
     */
    public PayWayProvider2() {

    }

    /**
     * This returns the holder's shared provider.
     */
    public static PayWayProvider2 getInstance() {
        return PayWayProviderHolder.getInstance();
    }

    /**
     * withBalance asks for a balance entry. needPay is compared with the minimum pay limit and
     * copied onto that balance entry. underAge hides some entries in the Thailand and Singapore
     * lists, and the Vietnam builder receives it as isLimitArea. The China list ignores underAge.
     */
    public ArrayList<PayWayBean> getPayWays(Context context, boolean withBalance, double needPay, boolean underAge) {
        // With no Context there is no way to resolve the string resources, so a fresh empty list
        // comes back instead of null.
        if (context == null) {
            return new ArrayList<>();
        }
        // When no region is set this is -1. Unless some tag's parintId equals -1, that case drops
        // to the Singapore fallback below.
        int regionId = CityConfig.getInstance().getBeginTime();
        // The checks run in order: Thailand, then AtaYun (the China builder), then Vietnam. Any id
        // that matches none of them, including the Malaysia tag that CityConfig can set, reaches
        // the final return.
        if (regionId == AppTypeTag.Thailand.getParintId()) {
            return getThailandPayWays(context, withBalance, needPay, underAge);
        } else if (regionId == AppTypeTag.AtaYun.getParintId()) {
            return getChinaPayWays(context, withBalance, needPay);
        } else if (regionId == AppTypeTag.Vietnam.getParintId()) {
            return getVietnamPayWays(context, withBalance, needPay, underAge);
        }

        // The fallback path still honours withBalance, by choosing between the two Singapore
        // builders.
        return getSingaporePayWaysByMode(context, withBalance, needPay, underAge);
    }

    /**
     * withBalance only decides which of the two Singapore builders runs. Both apply the same
     * minimum-amount and flag rules; the balance variant also appends a balance entry.
     */
    public final ArrayList<PayWayBean> getSingaporePayWaysByMode(Context context, boolean withBalance,
                                                                 double needPay, boolean underAge) {
        if (withBalance) {
            return getSingaporePayWaysWithBalance(context, needPay, underAge);
        } else {
            return getSingaporePayWays(context, needPay, underAge);
        }
    }

    /**
     * Unlike the other builders, this one checks neither the minimum pay limit nor any
     * AppConfigStore flag. With withBalance false it always returns exactly the AliPayChina and
     * WxPayChina entries, in that order.
     */
    public final ArrayList<PayWayBean> getChinaPayWays(Context context, boolean withBalance, double needPay) {
        ArrayList<PayWayBean> chinaPayWayArrayList = new ArrayList<>();
        PayWayBean aliPayWayBean = new PayWayBean();
        aliPayWayBean.setPayType(PayMethod.AliPayChina.getPayType());
        aliPayWayBean.setPayMethodName(PayMethod.AliPayChina.getPayMethodName());
        aliPayWayBean.setPayWayIconResource(R.drawable.balance_charge_ali);
        aliPayWayBean.setTopMsg(context.getString(R.string.common_text_alipaypay));
        // An empty bottom message is set explicitly on every bean that has no subtitle, rather
        // than leaving the field unset.
        aliPayWayBean.setBottomMsg("");
        aliPayWayBean.setEnable(true);
        aliPayWayBean.setChecked(false);
        chinaPayWayArrayList.add(aliPayWayBean);

        PayWayBean wcPayWayBean = new PayWayBean();
        wcPayWayBean.setPayType(PayMethod.WxPayChina.getPayType());
        wcPayWayBean.setPayMethodName(PayMethod.WxPayChina.getPayMethodName());
        wcPayWayBean.setPayWayIconResource(R.drawable.balance_charge_wx);
        wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechatpay));
        wcPayWayBean.setBottomMsg("");
        wcPayWayBean.setEnable(true);
        wcPayWayBean.setChecked(false);
        chinaPayWayArrayList.add(wcPayWayBean);

        PayWayBean balancePayWayBean;
        double accountAmount;
        // When requested, the balance entry comes third and carries both the cached balance and
        // needPay.
        if (withBalance) {
            balancePayWayBean = new PayWayBean();
            balancePayWayBean.setPayType(PayMethod.Balance.getPayType());
            balancePayWayBean.setPayMethodName(PayMethod.Balance.getPayMethodName());
            balancePayWayBean.setPayWayIconResource(R.drawable.anywheel_innner_icon);
            // The balance is read from the cache at the moment the list is built. A later change
            // to the cache does not update a list already returned.
            UserInfoCache mUserInfoCache = UserInfoCache.getInstance();
            accountAmount = mUserInfoCache.getBalance();
            balancePayWayBean.setTopMsg(context.getString(R.string.common_text_balance));
            balancePayWayBean.setBottomMsg("");
            balancePayWayBean.setEnable(true);
            balancePayWayBean.setChecked(false);
            balancePayWayBean.setAccountAmount(accountAmount);
            balancePayWayBean.setPayAmount(needPay);
            chinaPayWayArrayList.add(balancePayWayBean);
        }
        return chinaPayWayArrayList;
    }

    /**
     * This builds the Singapore list without a balance entry. If needPay is below the minimum, or
     * every flag is off, the list comes back empty.
     */
    public final ArrayList<PayWayBean> getSingaporePayWays(Context context, double needPay, boolean underAge) {
        ArrayList<PayWayBean> singaporePayWayArrayList = new ArrayList<>();
        // Four settings are read once at the start; the other flags are read inline at each check.
        double needPayMinio = AppConfigStore.getInstance().getMinimumPayLimit();
        boolean payNowEnable = AppConfigStore.getInstance().isPayNowEnable();
        boolean payNowEnable2 = AppConfigStore.getInstance().isPayNowEnable2();
        boolean dbsPayEnable = AppConfigStore.getInstance().isDbsPayEnable();
        // The check is inclusive. For example, with a limit of 1.0, needPay 1.0 qualifies and 0.99
        // yields no entries.
        if (needPay >= needPayMinio) {
            // PayNow, the second PayNow flag and the DBS flag all lead to a single
            // PayMethod.PayNowA entry, so turning on several of them never adds duplicates.
            // Under-age users never see it.
            if ((payNowEnable || payNowEnable2 || dbsPayEnable) && !underAge) {
                PayWayBean payNowBean = new PayWayBean();
                payNowBean.setPayType(PayMethod.PayNowA.getPayType());
                payNowBean.setPayMethodName(PayMethod.PayNowA.getPayMethodName());
                payNowBean.setPayWayIconResource(R.drawable.pay_icon_pay_now);
                payNowBean.setTopMsg(context.getString(R.string.common_text_paynw));
                payNowBean.setBottomMsg("");
                payNowBean.setEnable(true);
                payNowBean.setChecked(false);
                singaporePayWayArrayList.add(payNowBean);
            }
            // The CheckoutCredit card entry is the only one here that under-age users can still
            // receive. It is also the only one with a subtitle.
            if (AppConfigStore.getInstance().isCheckoutPayEnable()) {
                PayWayBean creditBean = new PayWayBean();
                creditBean.setPayType(PayMethod.CheckoutCredit.getPayType());
                creditBean.setPayMethodName(PayMethod.CheckoutCredit.getPayMethodName());
                creditBean.setPayWayIconResource(R.drawable.pay_icon_credit_card);
                creditBean.setTopMsg(context.getString(R.string.common_text_creditcard));
                creditBean.setBottomMsg(context.getString(R.string.common_text_visamastcard));
                creditBean.setEnable(true);
                creditBean.setChecked(false);
                singaporePayWayArrayList.add(creditBean);
            }
            // The Google Pay title is a literal string, not a resource, so it is not localised
            // through the Context.
            if (AppConfigStore.getInstance().isCheckoutGooglePayEnable() && !underAge) {
                PayWayBean googleBean = new PayWayBean();
                googleBean.setPayType(PayMethod.GooglePaySG.getPayType());
                googleBean.setPayMethodName(PayMethod.GooglePaySG.getPayMethodName());
                googleBean.setPayWayIconResource(R.drawable.pay_icon_google_pay);
                googleBean.setTopMsg("Google Pay");
                googleBean.setBottomMsg("");
                googleBean.setEnable(true);
                googleBean.setChecked(false);
                singaporePayWayArrayList.add(googleBean);
            }
            // The Stripe, FoMo and AsiaPay WeChat flags are checked independently. With all three
            // on, the list holds three entries that share the same title and icon and differ only
            // in pay type and method name.
            if (AppConfigStore.getInstance().isStripeWechatPayEnable() && !underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.StripeWxSG.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.StripeWxSG.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                singaporePayWayArrayList.add(wcPayWayBean);
            }
            if (AppConfigStore.getInstance().isFomoPayWechatPayEnable() && !underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.FoMoWxSG.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.FoMoWxSG.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                singaporePayWayArrayList.add(wcPayWayBean);
            }
            if (AppConfigStore.getInstance().isAsiaPayWechatPayEnable() && !underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.AsiaPayWx.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.AsiaPayWx.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                singaporePayWayArrayList.add(wcPayWayBean);
            }
        }
        // The order of entries is fixed by the order of the checks above: PayNow, card, Google
        // Pay, then the WeChat variants.
        return singaporePayWayArrayList;
    }

    /**
     * This builds the same gated entries as getSingaporePayWays, then always adds the balance
     * entry at the end.
     */
    public final ArrayList<PayWayBean> getSingaporePayWaysWithBalance(Context context, double needPay, boolean underAge) {
        ArrayList<PayWayBean> singaporePayWayArrayList = new ArrayList<>();
        double needPayMinio = AppConfigStore.getInstance().getMinimumPayLimit();
        boolean payNowEnable = AppConfigStore.getInstance().isPayNowEnable();
        boolean payNowEnable2 = AppConfigStore.getInstance().isPayNowEnable2();
        boolean dbsPayEnable = AppConfigStore.getInstance().isDbsPayEnable();
        // The checkout flag is read up front here, whereas getSingaporePayWays reads it inline at
        // its check.
        boolean isIQBILLEnable = AppConfigStore.getInstance().isCheckoutPayEnable();
        // The entries inside this block follow the same rules and order as in getSingaporePayWays.
        if (needPay >= needPayMinio) {
            if ((payNowEnable || payNowEnable2 || dbsPayEnable) && !underAge) {
                PayWayBean payNowBean = new PayWayBean();
                payNowBean.setPayType(PayMethod.PayNowA.getPayType());
                payNowBean.setPayMethodName(PayMethod.PayNowA.getPayMethodName());
                payNowBean.setPayWayIconResource(R.drawable.pay_icon_pay_now);
                payNowBean.setTopMsg(context.getString(R.string.common_text_paynw));
                payNowBean.setBottomMsg("");
                payNowBean.setEnable(true);
                payNowBean.setChecked(false);
                singaporePayWayArrayList.add(payNowBean);
            }
            if (isIQBILLEnable) {
                PayWayBean creditBean = new PayWayBean();
                creditBean.setPayType(PayMethod.CheckoutCredit.getPayType());
                creditBean.setPayMethodName(PayMethod.CheckoutCredit.getPayMethodName());
                creditBean.setPayWayIconResource(R.drawable.pay_icon_credit_card);
                creditBean.setTopMsg(context.getString(R.string.common_text_creditcard));
                creditBean.setBottomMsg(context.getString(R.string.common_text_visamastcard));
                creditBean.setEnable(true);
                creditBean.setChecked(false);
                singaporePayWayArrayList.add(creditBean);
            }
            if (AppConfigStore.getInstance().isCheckoutGooglePayEnable() && !underAge) {
                PayWayBean googleBean = new PayWayBean();
                googleBean.setPayType(PayMethod.GooglePaySG.getPayType());
                googleBean.setPayMethodName(PayMethod.GooglePaySG.getPayMethodName());
                googleBean.setPayWayIconResource(R.drawable.pay_icon_google_pay);
                googleBean.setTopMsg("Google Pay");
                googleBean.setBottomMsg("");
                googleBean.setEnable(true);
                googleBean.setChecked(false);
                singaporePayWayArrayList.add(googleBean);
            }
            if (AppConfigStore.getInstance().isStripeWechatPayEnable() && !underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.StripeWxSG.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.StripeWxSG.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                singaporePayWayArrayList.add(wcPayWayBean);
            }
            if (AppConfigStore.getInstance().isFomoPayWechatPayEnable() && !underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.FoMoWxSG.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.FoMoWxSG.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                singaporePayWayArrayList.add(wcPayWayBean);
            }
            if (AppConfigStore.getInstance().isAsiaPayWechatPayEnable() && !underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.AsiaPayWx.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.AsiaPayWx.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                singaporePayWayArrayList.add(wcPayWayBean);
            }
        }
        // The balance entry sits outside the minimum-amount check. For example, with a limit of
        // 1.0 and needPay 0.5, the result is just this one entry.
        double accountAmount;
        PayWayBean balancePayWayBean = new PayWayBean();
        balancePayWayBean.setPayType(PayMethod.Balance.getPayType());
        balancePayWayBean.setPayMethodName(PayMethod.Balance.getPayMethodName());
        balancePayWayBean.setPayWayIconResource(R.drawable.anywheel_innner_icon);
        UserInfoCache mUserInfoCache = UserInfoCache.getInstance();
        accountAmount = mUserInfoCache.getBalance();
        balancePayWayBean.setTopMsg(context.getString(R.string.common_text_balance));
        balancePayWayBean.setBottomMsg("");
        balancePayWayBean.setEnable(true);
        balancePayWayBean.setChecked(false);
        balancePayWayBean.setAccountAmount(accountAmount);
        balancePayWayBean.setPayAmount(needPay);
        singaporePayWayArrayList.add(balancePayWayBean);

        return singaporePayWayArrayList;
    }

    /**
     * The Thailand list has up to nine external entries, then an optional balance entry. Only
     * LinePay and OmiseCredit ignore underAge.
     */
    public final ArrayList<PayWayBean> getThailandPayWays(Context context, boolean withBalance, double needPay,
                                                          boolean underAge) {
        ArrayList<PayWayBean> thailandPayWayArrayList = new ArrayList<>();
        double needPayMinio = AppConfigStore.getInstance().getMinimumPayLimit();
        // The three Line flags and the Omise PromptPay flag are read once; the Omise Google Pay
        // flag is read inline at its check.
        boolean omisePromptPayEnable = AppConfigStore.getInstance().isOmisePromptPayEnable();
        boolean linePromptPayEnable = AppConfigStore.getInstance().isLinePayPromptPayEnable();
        boolean lineMobileBankEnable = AppConfigStore.getInstance().isLineMobileBankEnable();
        boolean lineEnable = AppConfigStore.getInstance().isLinePayEnable();

        // Below the minimum, no external method is offered, and only the balance entry can appear.
        if (needPay >= needPayMinio) {
            // LinePrompt and Prompt can both be added. They share the same title and icon, and
            // differ only in pay type and method name.
            if (!underAge && linePromptPayEnable) {
                PayWayBean promptPayBean = new PayWayBean();
                promptPayBean.setPayType(PayMethod.LinePrompt.getPayType());
                promptPayBean.setPayMethodName(PayMethod.LinePrompt.getPayMethodName());
                promptPayBean.setPayWayIconResource(R.drawable.pay_icon_prompt);
                promptPayBean.setTopMsg(context.getString(R.string.common_text_promptpay));
                promptPayBean.setBottomMsg("");
                promptPayBean.setEnable(true);
                promptPayBean.setChecked(false);
                thailandPayWayArrayList.add(promptPayBean);
            }
            if (!underAge && omisePromptPayEnable) {
                PayWayBean promptPayBean = new PayWayBean();
                promptPayBean.setPayType(PayMethod.Prompt.getPayType());
                promptPayBean.setPayMethodName(PayMethod.Prompt.getPayMethodName());
                promptPayBean.setPayWayIconResource(R.drawable.pay_icon_prompt);
                promptPayBean.setTopMsg(context.getString(R.string.common_text_promptpay));
                promptPayBean.setBottomMsg("");
                promptPayBean.setEnable(true);
                promptPayBean.setChecked(false);
                thailandPayWayArrayList.add(promptPayBean);
            }
            if (!underAge && lineMobileBankEnable) {
                PayWayBean mobileBankBean = new PayWayBean();
                mobileBankBean.setPayType(PayMethod.MobileBankTh.getPayType());
                mobileBankBean.setPayMethodName(PayMethod.MobileBankTh.getPayMethodName());
                mobileBankBean.setPayWayIconResource(R.drawable.pay_icon_mobile_bank_th);
                mobileBankBean.setTopMsg(context.getString(R.string.common_text_mobilebank));
                mobileBankBean.setBottomMsg("");
                mobileBankBean.setEnable(true);
                mobileBankBean.setChecked(false);
                thailandPayWayArrayList.add(mobileBankBean);
            }

            // LinePay depends only on its flag, so under-age users can still see it.
            if (lineEnable) {
                PayWayBean linePayBean = new PayWayBean();
                linePayBean.setPayType(PayMethod.LinePay.getPayType());
                linePayBean.setPayMethodName(PayMethod.LinePay.getPayMethodName());
                linePayBean.setPayWayIconResource(R.drawable.pay_icon_line_pay);
                linePayBean.setTopMsg(context.getString(R.string.common_text_linepay));
                linePayBean.setBottomMsg("");
                linePayBean.setEnable(true);
                linePayBean.setChecked(false);
                thailandPayWayArrayList.add(linePayBean);
            }


            // TrueMoney has no feature flag; for users who are not under age it appears whenever
            // the amount reaches the minimum.
            if (!underAge) {
                PayWayBean trueMoney = new PayWayBean();
                trueMoney.setPayType(PayMethod.TrueMoney.getPayType());
                trueMoney.setPayMethodName(PayMethod.TrueMoney.getPayMethodName());
                trueMoney.setPayWayIconResource(R.drawable.pay_icon_truemoney);
                trueMoney.setTopMsg(context.getString(R.string.common_text_trueMoney));
                trueMoney.setBottomMsg("");
                trueMoney.setEnable(true);
                trueMoney.setChecked(false);
                thailandPayWayArrayList.add(trueMoney);
            }

            // OmiseCredit is added unconditionally once the minimum is met. An under-age user with
            // LinePay off therefore gets exactly this entry, plus balance if withBalance is true.
            PayWayBean thailandVisaPayWayBean = new PayWayBean();
            thailandVisaPayWayBean.setPayType(PayMethod.OmiseCredit.getPayType());
            thailandVisaPayWayBean.setPayMethodName(PayMethod.OmiseCredit.getPayMethodName());
            thailandVisaPayWayBean.setPayWayIconResource(R.drawable.pay_icon_credit_card);
            thailandVisaPayWayBean.setTopMsg(context.getString(R.string.common_text_creditcard));
            thailandVisaPayWayBean.setBottomMsg("");
            thailandVisaPayWayBean.setEnable(true);
            thailandVisaPayWayBean.setChecked(false);
            thailandPayWayArrayList.add(thailandVisaPayWayBean);
            // Google Pay is the only entry further down that also needs a store flag.
            if (AppConfigStore.getInstance().isOmiseGooglePayEnable() && !underAge) {
                PayWayBean googlePayWayBean = new PayWayBean();
                googlePayWayBean.setPayType(PayMethod.GooglePayTh.getPayType());
                googlePayWayBean.setPayMethodName(PayMethod.GooglePayTh.getPayMethodName());
                googlePayWayBean.setPayWayIconResource(R.drawable.pay_icon_google_pay);
                googlePayWayBean.setTopMsg("Google Pay");
                googlePayWayBean.setBottomMsg("");
                googlePayWayBean.setEnable(true);
                googlePayWayBean.setChecked(false);
                thailandPayWayArrayList.add(googlePayWayBean);
            }
            // The OmiseWx and AliA entries depend only on underAge.
            if (!underAge) {
                PayWayBean wcPayWayBean = new PayWayBean();
                wcPayWayBean.setPayType(PayMethod.OmiseWx.getPayType());
                wcPayWayBean.setPayMethodName(PayMethod.OmiseWx.getPayMethodName());
                wcPayWayBean.setPayWayIconResource(R.drawable.pay_icon_wx);
                wcPayWayBean.setTopMsg(context.getString(R.string.common_text_wechat));
                wcPayWayBean.setBottomMsg("");
                wcPayWayBean.setEnable(true);
                wcPayWayBean.setChecked(false);
                thailandPayWayArrayList.add(wcPayWayBean);
            }
            if (!underAge) {
                PayWayBean aliPayWayBean = new PayWayBean();
                aliPayWayBean.setPayType(PayMethod.AliA.getPayType());
                aliPayWayBean.setPayMethodName(PayMethod.AliA.getPayMethodName());
                aliPayWayBean.setPayWayIconResource(R.drawable.pay_icon_alia);
                aliPayWayBean.setTopMsg(context.getString(R.string.common_text_alipa));
                aliPayWayBean.setBottomMsg("");
                aliPayWayBean.setEnable(true);
                aliPayWayBean.setChecked(false);
                thailandPayWayArrayList.add(aliPayWayBean);
            }
        }
        // As in the China list, the balance entry depends on withBalance but not on the minimum,
        // and it comes last.
        if (withBalance) {
            PayWayBean balancePayWayBean = new PayWayBean();
            balancePayWayBean.setPayType(PayMethod.Balance.getPayType());
            balancePayWayBean.setPayMethodName(PayMethod.Balance.getPayMethodName());
            balancePayWayBean.setPayWayIconResource(R.drawable.anywheel_innner_icon);
            UserInfoCache mUserInfoCache = UserInfoCache.getInstance();
            double accountAmount = mUserInfoCache.getBalance();
            balancePayWayBean.setTopMsg(context.getString(R.string.common_text_balance));
            balancePayWayBean.setBottomMsg("");
            balancePayWayBean.setEnable(true);
            balancePayWayBean.setChecked(false);
            balancePayWayBean.setAccountAmount(accountAmount);
            balancePayWayBean.setPayAmount(needPay);
            thailandPayWayArrayList.add(balancePayWayBean);
        }
        return thailandPayWayArrayList;
    }

    /**
     * getPayWays passes its underAge argument in as isLimitArea. When that is true, the list holds
     * at most the balance entry.
     */
    public final ArrayList<PayWayBean> getVietnamPayWays(Context context, boolean withBalance,
                                                         double mNeedPay, boolean isLimitArea) {
        ArrayList<PayWayBean> payWayBeans = new ArrayList<>();
        double needPayMinio = AppConfigStore.getInstance().getMinimumPayLimit();
        // The same inclusive minimum-amount check applies here as in the other regional builders.
        if (mNeedPay >= needPayMinio) {
            // The VietCredit, VietQR and VietZaloPay entries share one condition, so they appear
            // together or not at all, always in that order.
            if (!isLimitArea) {
                PayWayBean creditPayBean = new PayWayBean();
                creditPayBean.setPayType(PayMethod.VietCredit.getPayType());
                creditPayBean.setPayMethodName(PayMethod.VietCredit.getPayMethodName());
                creditPayBean.setPayWayIconResource(R.drawable.pay_icon_credit_card);
                creditPayBean.setTopMsg(context.getString(R.string.common_text_visa));
                creditPayBean.setBottomMsg("");
                creditPayBean.setEnable(true);
                creditPayBean.setChecked(false);
                payWayBeans.add(creditPayBean);
            }
            if (!isLimitArea) {
                PayWayBean vietQrPayBean = new PayWayBean();
                vietQrPayBean.setPayType(PayMethod.VietQR.getPayType());
                vietQrPayBean.setPayMethodName(PayMethod.VietQR.getPayMethodName());
                vietQrPayBean.setPayWayIconResource(R.drawable.pay_icon_viet_qr);
                vietQrPayBean.setTopMsg(context.getString(R.string.common_text_vietqr));
                vietQrPayBean.setBottomMsg("");
                vietQrPayBean.setEnable(true);
                vietQrPayBean.setChecked(false);
                payWayBeans.add(vietQrPayBean);
            }
            if (!isLimitArea) {
                PayWayBean creditPayBean = new PayWayBean();
                creditPayBean.setPayType(PayMethod.VietZaloPay.getPayType());
                creditPayBean.setPayMethodName(PayMethod.VietZaloPay.getPayMethodName());
                creditPayBean.setPayWayIconResource(R.drawable.pay_icon_zalo);
                creditPayBean.setTopMsg(context.getString(R.string.common_text_zalopay));
                creditPayBean.setBottomMsg("");
                creditPayBean.setEnable(true);
                creditPayBean.setChecked(false);
                payWayBeans.add(creditPayBean);
            }
        }
        // The balance entry is added last, and only when withBalance is true, whatever the amount
        // and isLimitArea.
        if (withBalance) {
            PayWayBean balancePayWayBean = new PayWayBean();
            balancePayWayBean.setPayType(PayMethod.Balance.getPayType());
            balancePayWayBean.setPayMethodName(PayMethod.Balance.getPayMethodName());
            balancePayWayBean.setPayWayIconResource(R.drawable.anywheel_innner_icon);
            UserInfoCache mUserInfoCache = UserInfoCache.getInstance();
            double accountAmount = mUserInfoCache.getBalance();
            balancePayWayBean.setTopMsg(context.getString(R.string.common_text_balance));
            balancePayWayBean.setBottomMsg("");
            balancePayWayBean.setEnable(true);
            balancePayWayBean.setChecked(false);
            balancePayWayBean.setAccountAmount(accountAmount);
            balancePayWayBean.setPayAmount(mNeedPay);
            payWayBeans.add(balancePayWayBean);
        }
        // With needPay below the minimum and withBalance false, this returns an empty list.
        return payWayBeans;
    }
}
