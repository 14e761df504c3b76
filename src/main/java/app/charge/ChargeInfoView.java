/*
 * Screen callbacks for the bill list: showChargeInfo replaces the list, while appendChargeInfo
 * adds a further page.
 */
package app.charge;

import com.ralredex.ebike.bean.data.CapitalInfo;

import app.mvp.base.MvpView;

import java.util.List;

public interface ChargeInfoView extends MvpView {
    void showChargeInfo(List<CapitalInfo> list);
    void finishRefresh();
    void showTotal(int total);
    void appendChargeInfo(List<CapitalInfo> list);
}
