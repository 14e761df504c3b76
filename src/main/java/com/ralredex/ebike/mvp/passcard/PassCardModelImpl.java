/*
 * Implements PassCardModel by forwarding each call to the matching method of the API object built
 * by createEBikeApi() on RetrofitManager's singleton. The token and parameters are passed on
 * unchanged. It keeps no state and does no mapping, so response codes and errors reach the
 * presenter exactly as the API returns them.
 */
package com.ralredex.ebike.mvp.passcard;

import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class PassCardModelImpl implements PassCardModel {

    @Override
    public Observable<ResultVo> checkMobile(String token,RequestBody postBody) {
        // The API object is fetched anew on every call rather than held in a field.
        return RetrofitManager.getInstance().createEBikeApi().checkMobile(token,postBody);
    }

    @Override
    public Observable<ResultVo> checkYearCard(String token, RequestBody postBody) {
        return RetrofitManager.getInstance().createEBikeApi().checkYearCard(token,postBody);
    }

    @Override
    public  Observable<ResultDataVo<RidePassCard>> getPassCardList(String token,HashMap<String, Object> params){
        return RetrofitManager.getInstance().createEBikeApi().getPassCardList(token,params);
    }

    @Override
    public  Observable<ResultDataPageVo<List<CouponApplyInfo>>> getSpecialCoupon(String token,HashMap<String, Object> params){
        return RetrofitManager.getInstance().createEBikeApi().getSpecialCoupon(token,params);
    }

    @Override
    public Observable<ResultDataVo<OmisePayInfo>> queryOmisePayResult(String token, HashMap<String, String> params) {
        return RetrofitManager.getInstance().createEBikeApi().queryOmisePayResult(token,params);
    }

}
