/*
 * Declares three network calls for saved checkout cards: deleting one, and two ways of fetching
 * the card list, each returning an Rx stream of the server's wrapped reply.
 */
package com.ralredex.ebike.mvp.checkoutcredit;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface CheckoutCreditModel {
    Observable<ResultVo> checkoutCreditCardDelete(String token, RequestBody requestBody);

    Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getCheckOutCreditCardList(String token);

    Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getLastCheckoutPayCardNew(String token, RequestBody requestBody);
}
