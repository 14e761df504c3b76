/*
 * Implements the trip data source by delegating straight to the shared Retrofit API client.
 */
package com.ralredex.ebike.mvp.temporary;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.HashMap;

public class TemporaryModelImpl implements TemporaryModel {

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String loginToken, HashMap<String, String> map) {
        // Token and query map are passed through unchanged; threading and lifecycle binding are
        // applied by the presenter.
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(loginToken, map);
    }

}
