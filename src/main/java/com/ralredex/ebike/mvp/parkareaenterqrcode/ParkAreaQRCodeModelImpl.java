/*
 * Implements both calls by passing the arguments straight to the API object obtained from
 * RetrofitManager, with no caching, retries or mapping, so each Observable is exactly what that
 * API returns. Threading, subscription and lifecycle binding are left to the caller.
 */
package com.ralredex.ebike.mvp.parkareaenterqrcode;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ParkAreaQRCodeModelImpl implements ParkAreaQRCodeModel {

    @Override
    public Observable<ResultVo> scanQrEndTrip(String token, RequestBody data) {
        return RetrofitManager.getInstance().
                createEBikeApi().scanQrEndTrip(token,data);
    }

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String token, HashMap<String, String> map) {
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(token,map);
    }
}
