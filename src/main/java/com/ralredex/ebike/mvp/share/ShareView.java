/*
 * Screen callback that fires once the trip-share reward request returns code 0.
 */
package com.ralredex.ebike.mvp.share;

import com.ralredex.ebike.mvp.MvpView;

public interface ShareView extends MvpView {
	
	void shareTripSuccess();
}
