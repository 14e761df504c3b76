/*
 * Callbacks the presenter reports through: page 1 goes to getOrderList, later pages to
 * addMoreOrderList, and each success is followed by setAllItemCount.
 */
package com.ralredex.ebike.shop.mvp.order;

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface OrderListView extends MvpView {

    void getOrderList(List<ShopOrderDetail> orders);

    void addMoreOrderList(List<ShopOrderDetail> orders);

    void setAllItemCount(int allItemCount);

    void hideLoadMore();

    void deleteSuccess();

    void failOtherReason();
}
