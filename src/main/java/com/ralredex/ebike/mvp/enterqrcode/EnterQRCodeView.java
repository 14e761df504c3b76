/*
 * View callbacks for the code-entry screen, added to MvpView: button state, device-lookup results
 * and the separate outcomes of a borrow that EnterQRCodePresenterImpl routes by result code.
 */
package com.ralredex.ebike.mvp.enterqrcode;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

public interface  EnterQRCodeView extends MvpView {

    void setBtnEnable(boolean enable);
    void getLockInfoSuccess(LockInfo lockInfo);
    void getLockInfoFail();
    void borrowSuccess(CdbOrderInfo cdbOrderInfo);
    void borrowFail();
    void borrowTimeOut();
    void balanceNotEnough(String msg);
    void borrowProtableBattery();
}
