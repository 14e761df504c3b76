/*
 * Declares the remote calls behind the pass-card screen: coupon lookup for a card, mobile and
 * year-card checks, the pass list, and an Omise payment result query. Each call takes the login
 * token first. Each returns an Observable wrapping the server's coded response, which the
 * presenter subscribes to and branches on by code.
 */
package com.ralredex.ebike.mvp.passcard;

import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public interface PassCardModel {

    Observable<ResultDataPageVo<List<CouponApplyInfo>>> getSpecialCoupon(String token, HashMap<String, Object> map);

    Observable<ResultVo> checkMobile(String token,RequestBody postBody);

    Observable<ResultVo> checkYearCard(String token, RequestBody postBody);

    Observable<ResultDataVo<RidePassCard>> getPassCardList(String token, HashMap<String, Object> params);

    Observable<ResultDataVo<OmisePayInfo>> queryOmisePayResult(String token, HashMap<String, String> params);
}
