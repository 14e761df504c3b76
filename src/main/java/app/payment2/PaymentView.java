/*
 * Screen callbacks that PaymentPresenter invokes on the main thread after each request.
 * Implementations used by the presenter must also be LifecycleOwner, since requests bind to them.
 */
package app.payment2;

import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;

import app.mvp.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PaymentView extends MvpView {

    void showCoupons(ArrayList<CouponApplyInfo> list);

    void showCouponError();

    void showCouponEmpty();

    void showPasses(List<PassInfo> passes);

    void showRewardInfo(String rewardInfo);

    void showPassError();

    /**
     * Opened from checkMobileWithCard on a 3602 reply, only while cardLoading was false.
     */
    void showCardLimitDialog();

    void showMobileChecked();

    void showMobileValid();

    void showMobileConflict();

    void showPayResult(OmisePayInfo info);

    void showPayError();

    void showOmisePayInfo(OmisePayInfo info);

    void showRetryOption();

    void showEmailDiscount(boolean emailDiscount);
}
