/*
 * Callbacks that receive the nearby station list and the shop detail after a successful request.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import java.util.List;

public interface HomeView extends MvpView {

    void getJgListSuccess(List<CdbJg> list);

    void getAddressSuccess(CdbShopInfo result);
}
