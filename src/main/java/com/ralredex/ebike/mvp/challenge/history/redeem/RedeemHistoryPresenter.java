/*
 * Contract for the redeem-history presenter: a teardown hook and a fetch for one page of history.
 */
package com.ralredex.ebike.mvp.challenge.history.redeem;

public interface RedeemHistoryPresenter {
    void destory();
    void getHistoryRedeems(int pageNum);
}
