/*
 * Lists what the checkout screen asks of its presenter: paying and teardown.
 */
package com.ralredex.ebike.mvp.checkout;

import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;

public interface CheckoutPresenter {

    public void checkoutPay(CheckoutPayParam checkoutPayParam);

    public void destroy();

}
