/*
 * Presenter contract: request a redemption by type, and release on teardown.
 */
package com.ralredex.ebike.mvp.challenge.reward;

public interface RedeemPresenter {

    void redeemPoints(int redeemType);

    void destory();

}
