/*
 * View contract that ShopPresenter fills: it gets the nearby CdbJg list and the shop details when
 * a response comes back with code 0.
 */
package app.cdb.home;

import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import app.mvp.base.MvpView;

import java.util.List;

public interface ShopDataView extends MvpView {
    /**
     * 附近的 CdbJg 列表
     * @param result 请求返回的列表
     */
    void showNearbyJgList(List<CdbJg> result);

    void showShopInfo(CdbShopInfo shopInfo);
}
