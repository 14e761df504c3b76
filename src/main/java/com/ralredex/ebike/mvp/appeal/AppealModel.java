/*
 * Declares the appeal network calls as Observables: fetching one trip, fetching upload URLs,
 * sending two kinds of appeal as request bodies and uploading a file body to a given path. Every
 * call except the file upload takes the login token. Results are wrapped in ResultVo types, while
 * the upload returns a raw ResponseBody.
 */
package com.ralredex.ebike.mvp.appeal;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Description: 申述
 */
public interface AppealModel {
    Observable<ResultVo> fineAppeal(String loginToken, RequestBody postBody);
    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String loginToken, HashMap<String, String> parkingQuery);
    Observable<ResultDataPageVo<List<UploadUrlInfo>>> getUploadUrl(String loginToken, HashMap<String, Object> parkingQuery);
    Observable<ResultVo> parkingAppeal(String loginToken, RequestBody postBody);
    Observable<ResponseBody> uploadFileByOssOrS3(String contentType, String filePath, RequestBody requestBody);
}
