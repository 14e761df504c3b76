/*
 * Declares the two network calls behind the code-entry screen: a device lookup driven by a query
 * map and a borrow request with a prepared body, both returned as Rx observables.
 */
package com.ralredex.ebike.mvp.enterqrcode;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface EnterQRCodeModel {
    Observable<ResultDataVo<LockInfo>> getDeviceInfo(String authorization, HashMap<String, String> queryMap);

    Observable<ResultDataVo<CdbOrderInfo>> goBorrowPb(String authorization, RequestBody body);
}
