/*
 * Implements AppealModel by forwarding each call unchanged to the API obtained from
 * RetrofitManager.getInstance().createEBikeApi(), asking for it anew on every call. No request is
 * subscribed here: the Observables are returned as they are, and AppealPresenterImpl adds
 * threading, lifecycle binding and result handling.
 */
package com.ralredex.ebike.mvp.appeal;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AppealModelImpl implements AppealModel{

    @Override
    public Observable<ResultVo> fineAppeal(String loginToken, RequestBody postBody) {
        return RetrofitManager.getInstance().createEBikeApi().fineAppeal(loginToken,postBody);
    }

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String loginToken, HashMap<String, String> parkingQuery) {
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(loginToken,parkingQuery);
    }

    @Override
    public Observable<ResultDataPageVo<List<UploadUrlInfo>>> getUploadUrl(String loginToken, HashMap<String, Object> parkingQuery) {
        return RetrofitManager.getInstance().createEBikeApi().getUploadUrl(loginToken,parkingQuery);
    }

    @Override
    public Observable<ResultVo> parkingAppeal(String loginToken, RequestBody postBody) {
        return RetrofitManager.getInstance().createEBikeApi().parkingAppeal(loginToken,postBody);
    }

    @Override
    public Observable<ResponseBody> uploadFileByOssOrS3(String contentType, String filePath, RequestBody requestBody) {
        // contentType and filePath are passed through as given, together with the prebuilt body.
        // The result is the raw response body rather than a ResultVo, so callers have no code to
        // read from it.
        return RetrofitManager.getInstance().createEBikeApi().uploadFileByOssOrS3(contentType,filePath,requestBody);
    }
}
