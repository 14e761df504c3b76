/*
 * Lists the saved-card screen's presenter actions: delete, list, teardown.
 */
package com.ralredex.ebike.mvp.checkoutcredit;

public interface CheckoutCreditPresenter {

    void deleteCheckoutCreditCard(String cardId);

    void destroy();

    void getCheckoutCreditCardList();
}
