/*
 * Callbacks the presenter invokes on the payment-method screen: a success and a failure for each
 * of list, remove, modify and add, an extra error path for adding, and a switch for the add-card
 * button.
 */
package com.ralredex.ebike.mvp.paymethod;

import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.List;

public interface PayMethodsView extends MvpView {

    void getCreditCardsSuccess(List<CreditCardInfo> cardInfos);

    void getCreditCardsFail();

    void removeCreditCardSuccess(List<CreditCardInfo> cardInfos);

    void removeCreditCardFail();

    void modifyCreditCardSuccess(List<CreditCardInfo> cardInfos);

    void modifyCreditCardFail();

    /**
     * Gets the whole result rather than its list, so the view can read the code and message too.
     */
    void addCreditCardSuccess(ResultDataPageVo<List<CreditCardInfo>> result);

    void addCreditCardFail(String msg);

    void addCreditCardError(String msg);

    //控制页面控件添加信用卡按钮状态
    void btnEnable(boolean enable);
}
