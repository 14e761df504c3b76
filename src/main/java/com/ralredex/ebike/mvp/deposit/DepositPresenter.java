/*
 * Presenter contract: fetch one page of deposit records by type, and destory.
 */
package com.ralredex.ebike.mvp.deposit;

public interface DepositPresenter {

    void getDepositInfo(int page, int type);

    void destory();
}
