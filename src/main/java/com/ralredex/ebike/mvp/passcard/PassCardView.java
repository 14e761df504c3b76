/*
 * Callbacks the pass-card presenter uses to report each request's outcome to the screen. The
 * progress, toast, token and default error methods the presenter also calls are inherited through
 * MvpView.
 */
package com.ralredex.ebike.mvp.passcard;

import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PassCardView extends MvpView {

    void noRegister();

    void haveRegister();

    /**
     * Called when the year-card check returns code 0.
     */
    void goBuyYearCard();

    void showDiscountTip(boolean showDiscountTip);

    void moreTimeBuyYearCard();

    void noGetSpecialCoupon();

    void getSpecialCouponSuccess(ArrayList<CouponApplyInfo> data);

    void getSpecialCouponFail();

    void getPassListFail();

    void passCardList(List<PassInfo> cardList);

    void haveQueryOmisePay(OmisePayInfo omisePayInfo);

    void haveQueryOmisePayFail();

    void backOmiseQuerySuccess(OmisePayInfo omisePayInfo);

    void backOmiseQueryFail();
}
