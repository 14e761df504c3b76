/*
 * Presenter contract for the entry screen: look up a device by tno, plus an onDestory hook.
 */
package com.ralredex.ebike.mvp.enterqrcode;

public interface  EnterQRCodePresenter {

    void onDestory();
    void getLockInfo(String tno);
}
