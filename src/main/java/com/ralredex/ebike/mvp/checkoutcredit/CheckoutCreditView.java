/*
 * Callbacks for the saved-card presenter, added to MvpView: delete success and failure, and list
 * loaded or failed.
 */
package com.ralredex.ebike.mvp.checkoutcredit;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.ArrayList;

public interface CheckoutCreditView extends MvpView {

    void deleteSuccess();

    void deleteFail();

    public void getCheckoutCreditListSuccess(ArrayList<CheckoutCardInfo> checkoutCardInfoList);

    public void getCheckoutCreditListFail();
}
