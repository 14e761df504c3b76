/*
 * Implements the entry-screen model by passing each call's arguments straight to the API returned
 * by RetrofitManager.getInstance().createEBikeApi(), which is fetched again on every call. It
 * keeps no state and adds no checks, so the authorization value, query map and body are whatever
 * the presenter built.
 */
package com.ralredex.ebike.mvp.enterqrcode;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class EnterQRCodeModelImpl implements EnterQRCodeModel {

    @Override
    public Observable<ResultDataVo<LockInfo>> getDeviceInfo(String authorization, HashMap<String, String> queryMap) {
        return RetrofitManager.getInstance().createEBikeApi().getDeviceInfo(authorization,queryMap);
    }

    @Override
    public Observable<ResultDataVo<CdbOrderInfo>> goBorrowPb(String authorization, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().goBorrowPb(authorization, body);
    }

}
