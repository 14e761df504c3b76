/*
 * Contract for fetching one page of capital records; the map carries the request parameters, such
 * as page number and type.
 */
package com.ralredex.ebike.mvp.charge;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ChargeModel {
    Observable<ResultDataPageVo<List<CapitalInfo>>> getBillList(String token, HashMap<String,Object> parHas);
}
