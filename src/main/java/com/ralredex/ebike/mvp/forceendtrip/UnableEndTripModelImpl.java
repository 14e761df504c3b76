/*
 * Implements the force-end model as a thin pass-through. Every call fetches the API from
 * RetrofitManager.getInstance().createEBikeApi() and forwards its arguments unchanged, keeping no
 * state of its own.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UnableEndTripModelImpl implements UnableEndTripModel{
    @Override
    public Observable<ResultVo> forceEndTrip(String token, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().forceEndTrip(token,body);
    }

    @Override
    public Observable<ResultDataPageVo<List<UploadUrlInfo>>> getUploadUrl(String authorization, HashMap<String, Object> hashMap) {
        return RetrofitManager.getInstance().createEBikeApi().getUploadUrl(authorization,hashMap);
    }

    /**
     * The url and contentType arguments go straight to the API method. The presenter builds the
     * upload body from the file, so this class never touches the file itself.
     */
    @Override
    public Observable<ResponseBody> uploadFileByOssOrS3(String url, String contentType, RequestBody part) {
        return RetrofitManager.getInstance().createEBikeApi().uploadFileByOssOrS3(url,contentType,part);
    }
}
