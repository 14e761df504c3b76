/*
 * Declares the callbacks a payment screen implements as an MvpView: success and failure results
 * for each payment method, delivery of cards, coupons and payment info, and hooks that switch the
 * screen to a chosen payment method. It also reports Google Pay token results as PaymentData or an
 * Exception.
 */
package com.ralredex.ebike.mvp.order;

import androidx.annotation.StringRes;

import com.google.android.gms.wallet.PaymentData;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface OrderPayView extends MvpView {
    void buyFail();
    void buySuccess();
    /**
     * Takes a string resource id, so the message text is resolved on the view side.
     */
    void invalidPassRenew(@StringRes int messageId);
    void payAnyOnePay();
    void payAnyOneQuerySuccess(PayNowStatus payNowStatus);
    void payAnyOneQueryFail();
    void payNowPay();
    void payNowPayA();
    void stripWxPay();
    void getCheckoutCardList(ArrayList<CheckoutCardInfo> list);
    void checkoutPaySuccess(CheckoutPayResultInfo resultInfo);
    /**
     * This is a variant of checkoutPaySuccess that receives the same CheckoutPayResultInfo, kept
     * separate for the 3DS case.
     */
    void checkoutPaySuccess3DS(CheckoutPayResultInfo resultInfo);

    void checkoutPayFail();
    void checkoutCreditPay();
    void foMoWxPay();
    void asiaWxPay();
    void dbsPay();

    void notifyPayFrom(int payFrom);
    void balancePay();
    void balancePayForShop();
    /**
     * Receives the String id of the coupon whose payment timed out.
     */
    void partnerCouponPayTimeout(String couponId);
    void balancePayPartnerCoupon();
    void getCreditCardsSuccess(List<CreditCardInfo> list);
    void getCreditCardsFail();
    void getPayNowInfoSuccess(PayNowPayInfo info);
    void getPayNowInfoFail();
    void getPayPayAnyOneInfoSuccess(PayNowPayInfo info);
    void getDbsPayInfoSuccess(DbsPayRespBean info);

    void getDbsPayInfoFail();

    void getStripePayInfoSuccess(StripPayInfo stripPayInfo);
    void getSpecialCouponSuccess(ArrayList<CouponApplyInfo> list);
    void getSpecialCouponFail();

    /**
     * This is the only method here that returns a value, letting callers read the amount to charge
     * as a double, such as the totalPrice that PaymentsUtil.getPaymentDataRequest takes.
     */
    double getFinalPrice();

    void balanceNotEnough();
    void noGetSpecialCoupon();

    void stripCreditPay();

    void balancePayCdbDeposit();

    void omisePaySuccess(OmisePayInfo payInfo);

    void omiseCreditPay();

    void omiseWxPay();

    void omisePromptPay();
    void omiseAliPay();

    void omiseTrueMoneyPay();

    void omiseAliA();

    void haveQueryOmisePay(OmisePayInfo omisePayInfo);

    /**
     * Google Pay results arrive here as PaymentData on success, or through
     * handleGooglePayInitTokenFail with the raised Exception on failure.
     */
    void handleGooglePayInitTokenSuccess(PaymentData paymentData);

    void handleGooglePayInitTokenFail(Exception e);

    void notifyRefreshPayWayList();
}
