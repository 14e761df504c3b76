/*
 * Screen callbacks for pay-now: showPayResult answers payNow, and showPayStatus answers
 * queryOrderStatus.
 */
package app.pay;

import com.ralredex.ebike.bean.data.PayNowStatus;

import app.mvp.base.MvpView;

public interface PayNowView  extends MvpView {
    public void showPayResult(PayNowStatus status);
    public void showPayStatus(PayNowStatus status);
    public void showRetryButton();
    public void showQueryFailed();
}
