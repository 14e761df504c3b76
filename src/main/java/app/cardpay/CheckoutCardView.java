/*
 * Callbacks the card presenter calls with the loaded card list, bind success, and each request's
 * failure.
 */
package app.cardpay;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;

import app.mvp.base.MvpView;

import java.util.ArrayList;

public interface CheckoutCardView extends MvpView {

    void showCards(ArrayList<CheckoutCardInfo> cardlist);
    void onBindSuccess();

    void onRequestFailed();

    void onQueryFailed();
}
