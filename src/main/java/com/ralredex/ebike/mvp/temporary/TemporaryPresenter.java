/*
 * Presenter actions for the trip screen: a one-off detail load and a polling request.
 */
package com.ralredex.ebike.mvp.temporary;

public interface TemporaryPresenter {

    void getEndTripDetail(long tripId);

    void loopCountDownTime(long tripId);

}
