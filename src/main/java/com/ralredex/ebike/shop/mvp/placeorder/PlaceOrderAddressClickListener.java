package com.ralredex.ebike.shop.mvp.placeorder;

/**
 * Describe:地址的点击事件
 **/
public interface PlaceOrderAddressClickListener {
    /**
     * 添加地址的点击事件
     */
    void clickAddAddressListener();

    /**
     * 修改地址的点击事件
     */
    void clickModifyAddressListener();

    /**
     * 以自提的方式提货的点击事件
     */
    void clickModifySelfListener();
}
