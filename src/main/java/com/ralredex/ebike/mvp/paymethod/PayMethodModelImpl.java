/*
 * Fulfils the card model by handing each call straight to the e-bike API obtained from the
 * RetrofitManager singleton. The presenter gets the Observable back unsubscribed and chooses
 * threading and lifecycle itself. No state is kept here; the API object is requested afresh on
 * every call, and the token and JSON body pass through unchanged.
 */
package com.ralredex.ebike.mvp.paymethod;

import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class PayMethodModelImpl implements PayMethodModel {
    @Override
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> getCreditCardList(String loginToken) {
        return RetrofitManager.getInstance().createEBikeApi().getCreditCardList(loginToken);
    }

    @Override
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> deleteCredit(String loginToken, RequestBody postbody) {
        return RetrofitManager.getInstance().createEBikeApi().deleteCredit(loginToken, postbody);
    }

    @Override
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> modifyCredit(String loginToken, RequestBody postbody) {
        return RetrofitManager.getInstance().createEBikeApi().modifyCredit(loginToken, postbody);
    }

    @Override
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> addCredit(String loginToken, RequestBody postbody) {
        return RetrofitManager.getInstance().createEBikeApi().addCredit(loginToken, postbody);
    }
}
