/*
 * Callbacks that the checkout presenter drives, on top of MvpView: normal and 3DS payment results,
 * generic failure, partner-coupon timeout and a button enable toggle.
 */
package com.ralredex.ebike.mvp.checkout;

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.mvp.MvpView;

public interface CheckoutView extends MvpView {

    void checkoutPaySuccess(CheckoutPayResultInfo checkoutPayResultInfo);

    void checkoutPaySuccess3DS(CheckoutPayResultInfo checkoutPayResultInfo);

    void checkoutPayFail();

    void btnEnable(boolean enable);

    //合作商优惠券，付款超时问题
    void partnerCouponPayTimeout(String msg);
}
