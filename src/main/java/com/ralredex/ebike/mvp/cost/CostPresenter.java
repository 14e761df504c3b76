/*
 * Presenter contract: fetch one page of records for a type, and destory.
 */
package com.ralredex.ebike.mvp.cost;

public interface CostPresenter {

    void getCostInfo(int page, int type);

    void destory();
}
