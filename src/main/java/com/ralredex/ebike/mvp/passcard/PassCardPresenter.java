/*
 * Lists the actions a pass-card screen can request; an implementation reports results back through
 * PassCardView callbacks.
 */
package com.ralredex.ebike.mvp.passcard;

public interface PassCardPresenter {

    void getCouponByRideCardId(int cardId);

    void checkMobile(String cc,String mobile);

    void checkYearCard(int cardId,String cc,String mobile);

    void getPassCardList(int type);

    void queryOmisePayResult(String chargeId,boolean showPb);

    void backQueryOmisePayResult(String chargeId);

    void destory();
}
