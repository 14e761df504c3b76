/*
 * Implements HomeModel by forwarding each call unchanged to the EBike API from RetrofitManager. No
 * caching, retry or transformation happens here. The returned Observables are cold Retrofit calls,
 * so a request is sent only when the caller subscribes. Threading and lifecycle binding are left
 * to the caller.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import com.ralredex.ebike.network.retrofit.RetrofitManager;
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

public class HomeModelImpl implements HomeModel {

    /**
     * Each method asks RetrofitManager.getInstance().createEBikeApi() for the API at call time
     * rather than holding one in a field.
     */
    @Override
    public  Observable<ResultDataVo<CdbOrderInfo>> getOnGoingOrder(String token){
        return RetrofitManager.getInstance().createEBikeApi().getOnGoingOrder(token);
    }

    @Override
    public  Observable<ResultVo> cdbOrderPoll(String token, RequestBody body){
        return RetrofitManager.getInstance().createEBikeApi().cdbOrderPoll(token,body);
    }

    @Override
    public Observable<ResultDataPageVo<List<CdbJg>>> getNearJgsNew(Map<String, String> params,HashMap<String, Object> body){
        return RetrofitManager.getInstance().createEBikeApi().getNearJgsNew(params,body);
    }

    @Override
    public  Observable<ResultDataVo<CdbShopInfo>> getCdbShopInfo(String token, HashMap<String, Object> body){
        return RetrofitManager.getInstance().createEBikeApi().getCdbShopInfo(token,body);
    }


    @Override
    public Observable<ResultVo> mapSearch(String token, RequestBody body){
        return RetrofitManager.getInstance().createEBikeApi().mapSearch(token,body);
    }
}
