package com.ralredex.ebike.protablebattery.mvp.home;

/**
 * Presenter operations the home view calls: nearby lookup, shop details and teardown.
 */
public interface HomePresenter {

    void getNearJgs(int distance,String lat,String lng);

    void getCdbShopInfo(String shopId, boolean calBatteryNum);

    void destroy();
}
