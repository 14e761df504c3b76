/*
 * Implements the data call by passing the token and parameters unchanged to the API object from
 * RetrofitManager, with no caching or transformation of the result.
 */
package com.ralredex.ebike.mvp.cost;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class CostModelImpl implements CostModel {
    @Override
    public Observable<ResultDataPageVo<List<CapitalInfo>>> getBillList(String token, HashMap<String, Object> params) {
        return RetrofitManager.getInstance().createEBikeApi().getBillList(token,params);
    }
}
