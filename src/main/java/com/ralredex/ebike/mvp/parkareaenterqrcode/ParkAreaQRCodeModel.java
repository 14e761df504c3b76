/*
 * Declares the two network calls for ending a trip by QR scan and loading a trip's details, each
 * returning an RxJava Observable of the server's wrapped result.
 */
package com.ralredex.ebike.mvp.parkareaenterqrcode;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface ParkAreaQRCodeModel {

    Observable<ResultVo> scanQrEndTrip(String token, RequestBody data);

    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String token, HashMap<String,String> map);
}
