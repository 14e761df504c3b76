/*
 * Fetches the bill list by handing the token and parameter map unchanged to the EBike API created
 * by RetrofitManager, and returns its Observable for the caller to subscribe to.
 */
package com.ralredex.ebike.mvp.charge;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ChargeModelImpl implements ChargeModel {
    @Override
    public Observable<ResultDataPageVo<List<CapitalInfo>>> getBillList(String token, HashMap<String, Object> parHas) {
        return RetrofitManager.getInstance().createEBikeApi().getBillList(token,parHas);
    }
}
