/*
 * Declares the one data call for paged deposit records: a token and a parameter map in, an
 * Observable paged result out.
 */
package com.ralredex.ebike.mvp.deposit;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface DepositModel {
    Observable<ResultDataPageVo<List<CapitalInfo>>> getBillList(String token, HashMap<String, Object> params);
}
