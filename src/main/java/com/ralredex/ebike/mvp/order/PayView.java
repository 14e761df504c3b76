/*
 * Callbacks a payment presenter uses to drive the order payment screen, covering card lists,
 * Google Pay, Omise, Stripe, PayNow QR with status polling, DBS and Checkout results. Most calls
 * push data or a state change one way. getPayAmount is the only member that returns a value, so it
 * is how the presenter reads the amount to charge back from the screen.
 */
package com.ralredex.ebike.mvp.order;

import androidx.annotation.StringRes;

import com.google.android.gms.wallet.PaymentData;
import com.ralredex.ebike.bean.PayWayBean;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;

import app.mvp.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PayView extends MvpView {
    void showOmisePayInfo(OmisePayInfo omisePayInfo);

    /**
     * Takes an Android string resource ID, not text; use showErrorMessage for server text.
     */
    void showErrorRes(@StringRes int errorRes);

    void showPayProcessing();

    void onPayCancelled();

    void showStripPayInfo(StripPayInfo stripPayInfo);

    void showErrorMessage(String message);

    void onNoCardSelected();

    void showPayNowPayInfo(PayNowPayInfo payResultVo);

    void onPayNowBack();

    void showCreditCards(List<CreditCardInfo> cards);

    void onCardsEmpty();

    void showCheckoutResult(CheckoutPayResultInfo checkoutPayResultInfo);

    void hideCardList();

    void onCardAdded();

    void showCheckoutSuccess(CheckoutPayResultInfo checkoutPayResultInfo);

    void onCheckoutBack();

    void showPayLoading();

    void onPayNowSuccess();

    void onPayNowFailed();

    void showPayButton();

    void hidePayButton();

    void onGooglePayReady();

    void setPayMethodIndex(int index);

    void onPayMethodChanged();

    void showException(Exception e);

    void onCardSelectionDone();

    void showPayWay(PayWayBean selectedPayWay);

    void onPayWayEmpty();

    /**
     * The only call that returns data to the presenter: the amount to charge, as a double.
     */
    double getPayAmount();

    /**
     * Delivers one PayNow status response; onPayNowSuccess, onPayNowFailed, onPayNowRetry and
     * onPayNowTimeout report the settled outcomes.
     */
    void showPayNowStatus(PayNowStatus response);

    void onPayNowRetry();

    void onPayNowTimeout();

    void showCardList();

    void showCheckoutCards(ArrayList<CheckoutCardInfo> checkoutCardInfo);

    void onCheckoutRetry();

    void showPayNowQr(PayNowPayInfo payInfo);

    /**
     * Hands over the Google Pay sheet result so the screen can pass its token on.
     */
    void onGooglePayData(PaymentData paymentData);

    void onPayStart();

    void onPayEnd();

    void showOmiseResult(OmisePayInfo payInfo);

    void showOmiseLoading();

    void showDbsPayInfo(DbsPayRespBean dbsPayRespBean);

    void onDbsRetry();

    void hideDbsLoading();

    void onDbsSuccess();

    void onDbsFailed();

    void onLinePayClicked();

    void showDbsButton();

    void onPayFinished();

    void onPayCleanup();

    void onPayTimeout();

    void onPayReset();
}
