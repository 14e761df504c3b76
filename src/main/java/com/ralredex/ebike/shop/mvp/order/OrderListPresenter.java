/*
 * Actions the order list screen asks of its presenter: paging, deletion and teardown.
 */
package com.ralredex.ebike.shop.mvp.order;

public interface OrderListPresenter {

    void getOrderList(int page,int status);

    void deleteAwOrder(String no);

    void destory();
}
