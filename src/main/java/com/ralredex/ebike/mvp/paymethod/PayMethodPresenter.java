/*
 * Lists the card actions the payment-method screen can ask for, plus a teardown hook.
 */
package com.ralredex.ebike.mvp.paymethod;

public interface PayMethodPresenter {

    void getCreditList();

    void deleteCredit(String cardId);

    void modifyCredit(String defaultCard);

    void addCredit(String token, String fingerprint);

    void destory();
}
