/*
 * Declares the card operations the payment-method screen needs as network calls: list, delete,
 * change the default, and add. Each takes the login token and returns a stream of a paged result
 * holding a card list.
 */
package com.ralredex.ebike.mvp.paymethod;

import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface PayMethodModel {

    Observable<ResultDataPageVo<List<CreditCardInfo>>> getCreditCardList(String loginToken);

    Observable<ResultDataPageVo<List<CreditCardInfo>>> deleteCredit(String loginToken, RequestBody postbody);

    Observable<ResultDataPageVo<List<CreditCardInfo>>> modifyCredit(String loginToken, RequestBody postbody);

    Observable<ResultDataPageVo<List<CreditCardInfo>>> addCredit(String loginToken, RequestBody postbody);
}
