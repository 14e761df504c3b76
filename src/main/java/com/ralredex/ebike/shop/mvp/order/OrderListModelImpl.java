/*
 * Implements OrderListModel by passing each call unchanged to the API interface taken from
 * RetrofitManager on every call. Threading and lifecycle binding of the returned Observable are
 * left to the caller.
 */
package com.ralredex.ebike.shop.mvp.order;

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class OrderListModelImpl implements OrderListModel {
    @Override
    public Observable<ResultDataPageVo<List<ShopOrderDetail>>> getShopOrderList(String token, HashMap<String, Object> map) {
        return RetrofitManager.getInstance().createEBikeApi().getShopOrderList(token, map);
    }

    @Override
    public Observable<ResultVo> deleteAwOrder(String token, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().deleteAwOrder(token, body);
    }
}
