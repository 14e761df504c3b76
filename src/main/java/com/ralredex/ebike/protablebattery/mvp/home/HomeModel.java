/*
 * Declares the network requests the home presenter makes: ongoing order lookup, order polling,
 * nearby list, shop details and map search. Each returns an RxJava Observable of a result wrapper
 * whose code the caller checks.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HomeModel {
    Observable<ResultDataVo<CdbOrderInfo>> getOnGoingOrder(String token);

    Observable<ResultVo> cdbOrderPoll(String token, RequestBody body);

    /**
     * params carries the auth and token header map, and body carries radius, lat and lng.
     */
    Observable<ResultDataPageVo<List<CdbJg>>> getNearJgsNew(Map<String, String> params, HashMap<String, Object> body);

    Observable<ResultDataVo<CdbShopInfo>> getCdbShopInfo(String token, HashMap<String, Object> body);

    Observable<ResultVo> mapSearch(String token, RequestBody body);

}
