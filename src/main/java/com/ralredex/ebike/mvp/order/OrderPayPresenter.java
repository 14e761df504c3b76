/*
 * Declares the actions an order payment screen can trigger: starting each payment method, querying
 * results, and loading cards and coupons, with onDestroy as the teardown step.
 */
package com.ralredex.ebike.mvp.order;

import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;
import com.ralredex.ebike.bean.data.pay.DbsPayParam;
import com.ralredex.ebike.bean.data.pay.OmisePayParam;
import com.ralredex.ebike.bean.data.pay.PayNowPayParam;
import com.ralredex.ebike.bean.data.pay.StripePayParam;

public interface OrderPayPresenter {

    void checkoutPay(CheckoutPayParam param);

    void dbsPay(DbsPayParam param);

    void getLastCheckoutPayCard(CheckoutPayParam param);

    /**
     * Unlike the methods that take a param object, pass purchase takes its values separately,
     * including the token and whether balance is used.
     */
    void goBuyPass(int passId, int couponId, String payNo, String token,boolean isBlanceUse);

    void getPayAnyOneResult(String payNo);

    void payNowPay(PayNowPayParam param);

    void stripeWxPay(StripePayParam param);

    void getCouponByRideCardId(int cardType, int rideCardId);

    void getCreditList();

    void goBalanceBuyShopProduct(String payId);
    void goOmisePay(OmisePayParam param);
    void queryOmisePayResult(String couponId);

    void onDestroy();
}
