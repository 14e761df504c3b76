/*
 * Actions the pay-now screen calls: two order status queries and a teardown hook.
 */
package com.ralredex.ebike.mvp.paynow;

public interface PayNowPresenter {
	
	void getPayNowResult(String orderId);
	
	void backQueryResult(String orderId);
	
	void destory();
}
