/*
 * Action the share screen calls to claim the reward for a given trip.
 */
package com.ralredex.ebike.mvp.share;

public interface SharePresenter {
	
	void getShareTripReward(long tripId);
}
