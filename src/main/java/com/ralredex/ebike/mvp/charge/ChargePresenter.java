/*
 * Presenter contract: load one page of capital records by type, and teardown.
 */
package com.ralredex.ebike.mvp.charge;

public interface ChargePresenter {

    void getChargeInfo(int pageNum,int capitalType);

    void destory();

}
