/*
 * Callbacks the presenter uses to report card requests: one success and one failure per flow, plus
 * showWarning for the add flow's 3021 result. Add success gets the full response; the others get
 * only the list.
 */
package creditcard;

import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import app.mvp.base.MvpView;

import java.util.List;

public interface CreditCardView extends MvpView {

    void onLoadCardsSuccess(List<CreditCardInfo> data);
    void onLoadCardsFailed();
    void onAddCardSuccess(ResultDataPageVo<List<CreditCardInfo>> data);
    void onAddCardFailed(String message);
    void onDeleteCardSuccess(List<CreditCardInfo> data);
    void onDeleteCardFailed();
    void onModifyCardSuccess(List<CreditCardInfo> data);
    void onModifyCardFailed();
    void showWarning(String message);
}
