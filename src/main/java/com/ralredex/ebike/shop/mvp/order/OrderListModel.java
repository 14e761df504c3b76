/*
 * Declares the order list's two network calls, a paged query from a parameter map and a delete
 * from a request body, each taking the login token and returning an RxJava Observable.
 */
package com.ralredex.ebike.shop.mvp.order;

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public interface OrderListModel {

    Observable<ResultDataPageVo<List<ShopOrderDetail>>> getShopOrderList(String token, HashMap<String,Object> map);

    Observable<ResultVo> deleteAwOrder(String token, RequestBody body);
}
