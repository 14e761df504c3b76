/*
 * Callbacks the pay-now presenter uses to report each query's outcome, one success/failure pair
 * per query.
 */
package com.ralredex.ebike.mvp.paynow;

import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.mvp.MvpView;

public interface PayNowView extends MvpView {
	
	void payNowQuerySuccess(PayNowStatus data);
	
	void payNowQueryFail();

	void backQuerySuccess(PayNowStatus data);

	void backQueryFail();
}
