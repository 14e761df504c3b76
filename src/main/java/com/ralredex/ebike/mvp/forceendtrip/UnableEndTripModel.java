/*
 * Declares the three calls of the force-end flow: posting the force-end request, fetching upload
 * URLs by query map, and sending a file body to a given URL with an explicit content type. The
 * upload returns the raw ResponseBody, not a result wrapper.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface UnableEndTripModel {
    Observable<ResultVo> forceEndTrip(String token, RequestBody body);
    Observable<ResultDataPageVo<List<UploadUrlInfo>>> getUploadUrl(String authorization, HashMap<String, Object> hashMap);
    Observable<ResponseBody> uploadFileByOssOrS3(String url, String contentType, RequestBody part);

}
