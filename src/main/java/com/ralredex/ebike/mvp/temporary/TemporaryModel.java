/*
 * Declares the data source for the trip screen: fetching one trip's details as an observable
 * server result.
 */
package com.ralredex.ebike.mvp.temporary;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.HashMap;

public interface TemporaryModel {

    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String loginToken, HashMap<String, String> map);

}
