/*
 * View contract through which the checkout presenter reports payment outcomes and hides loading.
 */
package checkout;

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;

import app.mvp.base.MvpView;

public interface CheckoutView extends MvpView {

    void showError(String msg);

    void showPaySuccess(CheckoutPayResultInfo resultInfo);

    void showActionRequired(CheckoutPayResultInfo resultInfo);

    void hideLoading();
}
